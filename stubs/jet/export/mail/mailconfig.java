/* Stand-in for the maker's mail settings (not in this tree): the SMTP server, sender and default mail format the server keeps. */
package jet.export.mail;

import jet.JSvrResource;

public class mailconfig
{
	/** The settings key of the largest mail size. */
	public static final String TAG_MAXMAILSIZE = "max.mail.size";

	public static String SMTPServerIP = null;
	public static int SMTPServerPort = 25;
	public static String MyMailAddress = null;
	public static boolean CompressMail = false;
	/** The largest mail size; 0 means no limit. */
	public static int maxMailSize = 0;

	/**
	 * The mail formats a user chooses from; the position of each is its format number:
	 * 0 HTML mail, 1 plain text, 2 HTML file, 3 PDF, 4 result file, 5 SDF text, 6 PostScript,
	 * 7 Excel, 8 RTF, 9 XML, 10 DHTML.
	 */
	public static final String[] mailformat = {
		JSvrResource.getMessage("MAILFORMAT_HTMLMAIL"),
		JSvrResource.getMessage("MAILFORMAT_PLAINTXT"),
		JSvrResource.getMessage("MAILFORMAT_HTMLFILE"),
		JSvrResource.getMessage("MAILFORMAT_PDFFILE"),
		JSvrResource.getMessage("MAILFORMAT_RSTFILE"),
		JSvrResource.getMessage("MAILFORMAT_SDFTEXT"),
		JSvrResource.getMessage("MAILFORMAT_PSFILE"),
		JSvrResource.getMessage("MAILFORMAT_XLSFILE"),
		JSvrResource.getMessage("MAILFORMAT_RTFFILE"),
		JSvrResource.getMessage("MAILFORMAT_XMLFILE"),
		JSvrResource.getMessage("MAILFORMAT_DHTMLFILE")
	};

	/** The default choice in mailformat. */
	public static int defaultIndex = 0;
	/** The format number of the default choice. */
	public static int DefaultFormat = getTrueFormat(defaultIndex);

	private mailconfig()
	{
	}

	/** The format number of a choice in mailformat; a choice out of range gives the default one. */
	public static int getTrueFormat(int index)
	{
		if (index < 0 || index >= mailformat.length)
			index = defaultIndex;
		return index;
	}
}
