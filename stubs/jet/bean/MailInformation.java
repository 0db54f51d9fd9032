/* Stand-in for the maker's mail export settings (not in this tree): recipients, text and the result formats (with their files and options) of a report sent by mail. */
package jet.bean;

import java.io.Serializable;

/**
 * The formats are numbered as the mail formats of jet.export.mail.mailconfig: 0 HTML mail,
 * 1 text file, 2 HTML file, 3 PDF, 4 result file, 5 SDF text, 6 PostScript, 7 spreadsheet, 8 RTF,
 * 9 XML, 10 DHTML, 11 plain text mail. Giving a format its options turns it on.
 */
public class MailInformation implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final int FORMATS = 12;

	private String mailFrom;
	private String mailTo;
	private String mailCc;
	private String mailBcc;
	private String subject;
	private String comments;

	private boolean archiveCompress;
	private int limitSize = -1;
	private String filename;
	private String filenameFmt;
	private String folder;
	private String encoding;
	private String authName;
	private String authPassword;
	private String authAddress;
	private boolean rstAsCompressed;
	private boolean sentMail;

	private boolean[] formats = new boolean[FORMATS];
	private String[] fileNames = new String[FORMATS];
	private String[] fileNameFmts = new String[FORMATS];
	private int[] precise = new int[FORMATS];
	private Object[] parameters = new Object[FORMATS];

	public MailInformation(String mailFrom, String mailTo, String mailCc, String mailBcc,
		String subject, String comments)
	{
		this.mailFrom = mailFrom;
		this.mailTo = mailTo;
		this.mailCc = mailCc;
		this.mailBcc = mailBcc;
		this.subject = subject;
		this.comments = comments;
	}

	public String getMailFrom()
	{
		return mailFrom;
	}

	public String getMailTo()
	{
		return mailTo;
	}

	public void setMailTo(String mailTo)
	{
		this.mailTo = mailTo;
	}

	public String getMailCc()
	{
		return mailCc;
	}

	public String getMailBcc()
	{
		return mailBcc;
	}

	public String getSubject()
	{
		return subject;
	}

	public String getComments()
	{
		return comments;
	}

	/** Whether the attachments go zipped into one archive (named by getFilename). */
	public boolean isArchiveCompress()
	{
		return archiveCompress;
	}

	public void setArchiveCompress(boolean archiveCompress)
	{
		this.archiveCompress = archiveCompress;
	}

	/** The largest mail size in KB; -1 for no limit. */
	public int getLimitSize()
	{
		return limitSize;
	}

	public void setLimitSize(int limitSize)
	{
		this.limitSize = limitSize;
	}

	public String getFilename()
	{
		return filename;
	}

	public void setFilename(String filename)
	{
		this.filename = filename;
	}

	public String getFilenameFmt()
	{
		return filenameFmt;
	}

	public void setFilenameFmt(String filenameFmt)
	{
		this.filenameFmt = filenameFmt;
	}

	/** The folder the attachments are written to. */
	public String getFolder()
	{
		return folder;
	}

	public void setFolder(String folder)
	{
		this.folder = folder;
	}

	public String getEncoding()
	{
		return encoding;
	}

	public void setEncoding(String encoding)
	{
		this.encoding = encoding;
	}

	/** SMTP sign-in of this mail: account, password and server address. */
	public void setAuthencatorMessage(String authName, String authPassword, String authAddress)
	{
		this.authName = authName;
		this.authPassword = authPassword;
		this.authAddress = authAddress;
	}

	public boolean isSentMail()
	{
		return sentMail;
	}

	public void setSentMail(boolean sentMail)
	{
		this.sentMail = sentMail;
	}

	public boolean getMailFormat(int format)
	{
		return formats[format];
	}

	public void setMailFormat(int format, boolean on)
	{
		formats[format] = on;
	}

	/** The name template of the attachment of a format. */
	public String getMailFileNameFmt(int format)
	{
		return fileNameFmts[format];
	}

	public void setMailFileNameFmt(int format, String fmt)
	{
		fileNameFmts[format] = fmt;
	}

	/** The file the attachment of a format is written to. */
	public String getFileName(int format)
	{
		return fileNames[format];
	}

	public int getPrecise(int format)
	{
		return precise[format];
	}

	public void setPrecise(int format, int value)
	{
		precise[format] = value;
	}

	private void set(int format, String fileName, Object parameter)
	{
		fileNames[format] = fileName;
		parameters[format] = parameter;
		formats[format] = parameter != null;
	}

	public HtmlParameter getHtmlParameter(int format)
	{
		return (HtmlParameter) parameters[format];
	}

	public void setHtmlParameter(int format, HtmlParameter parameter)
	{
		set(format, fileNames[format], parameter);
	}

	public void setHtmlParameter(int format, String fileName, HtmlParameter parameter)
	{
		set(format, fileName, parameter);
	}

	public TextParameter getTextParameter(int format)
	{
		return (TextParameter) parameters[format];
	}

	/** The text file attachment (format 1). */
	public void setTextParameter(String fileName, TextParameter parameter)
	{
		set(1, fileName, parameter);
	}

	public void setTextParameter(int format, String fileName, TextParameter parameter)
	{
		set(format, fileName, parameter);
	}

	public PDFParameter getPDFParameters()
	{
		return (PDFParameter) parameters[3];
	}

	public void setPDFParameters(String fileName, PDFParameter parameter)
	{
		set(3, fileName, parameter);
	}

	public PSParameter getPSParameter()
	{
		return (PSParameter) parameters[6];
	}

	public void setPSParameter(String fileName, PSParameter parameter)
	{
		set(6, fileName, parameter);
	}

	public ExcelParameter getExcelParameter()
	{
		return (ExcelParameter) parameters[7];
	}

	public void setExcelParameter(String fileName, ExcelParameter parameter)
	{
		set(7, fileName, parameter);
	}

	public RtfParameter getRtfParameter()
	{
		return (RtfParameter) parameters[8];
	}

	public void setRtfParameter(String fileName, RtfParameter parameter)
	{
		set(8, fileName, parameter);
	}

	public XmlParameter getXmlParameter()
	{
		return (XmlParameter) parameters[9];
	}

	public void setXmlParameter(String fileName, XmlParameter parameter)
	{
		set(9, fileName, parameter);
	}

	/** The result file attachment (format 4); its format is turned on by setMailFormat. */
	public void setRSTFileName(String fileName)
	{
		fileNames[4] = fileName;
	}

	public void setRstAsCompressed(boolean rstAsCompressed)
	{
		this.rstAsCompressed = rstAsCompressed;
	}

	public String toString()
	{
		return "from=" + mailFrom + " to=" + mailTo + " cc=" + mailCc + " bcc=" + mailBcc
			+ " subject=" + subject;
	}
}
