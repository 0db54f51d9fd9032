/* Stand-in for the maker's fax cover page (not in this tree): the sender, recipient, subject, comments and marks of a fax's cover. */
package jet.bean;

public class JRCoverInfo implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private String from;
	private String to;
	private String fromCompany;
	private String fromPhone;
	private String date;
	private String subject;
	private String comments;
	private boolean urgent;
	private boolean forReview;
	private boolean needComment;
	private boolean needReply;

	public JRCoverInfo(String from, String to, String fromCompany, String fromPhone, String date, String subject,
		String comments, boolean urgent, boolean forReview, boolean needComment, boolean needReply)
	{
		this.from = from;
		this.to = to;
		this.fromCompany = fromCompany;
		this.fromPhone = fromPhone;
		this.date = date;
		this.subject = subject;
		this.comments = comments;
		this.urgent = urgent;
		this.forReview = forReview;
		this.needComment = needComment;
		this.needReply = needReply;
	}
}
