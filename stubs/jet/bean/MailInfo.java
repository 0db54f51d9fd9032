/* Stand-in for the maker's mail of one user (not in this tree): recipients, text and format options of a report mailed to one user. */
package jet.bean;

import java.io.Serializable;

public class MailInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String mailTo;
	private String cc;
	private String bcc;
	private String subject;
	private String comments;
	private boolean groupMail;
	private int format;
	private boolean noMargin;
	private int udcharWidth;
	private int udcharHeight;
	private boolean printModePdf;
	private int compressImagePdf;
	private boolean onlyData;
	private String xsdFile;

	public MailInfo(String mailTo, String cc, String bcc, String subject, String comments,
		boolean groupMail, int format, boolean noMargin, int udcharWidth, int udcharHeight,
		boolean printModePdf, int compressImagePdf, boolean onlyData, String xsdFile)
	{
		this.mailTo = mailTo;
		this.cc = cc;
		this.bcc = bcc;
		this.subject = subject;
		this.comments = comments;
		this.groupMail = groupMail;
		this.format = format;
		this.noMargin = noMargin;
		this.udcharWidth = udcharWidth;
		this.udcharHeight = udcharHeight;
		this.printModePdf = printModePdf;
		this.compressImagePdf = compressImagePdf;
		this.onlyData = onlyData;
		this.xsdFile = xsdFile;
	}

	public String toString()
	{
		return "to=" + mailTo + " cc=" + cc + " bcc=" + bcc + " subject=" + subject + " format=" + format;
	}
}
