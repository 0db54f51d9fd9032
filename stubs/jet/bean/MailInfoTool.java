/* Stand-in for the maker's mail recipient lookup (not in this tree): gives the mail of each user a report is sent to. */
package jet.bean;

public interface MailInfoTool
{
	/** The mail of the user; null when the user has no address. */
	public MailInfo getMailInfo(String user);

	/** The mail settings with the user's addresses as recipients; null when the user has none. */
	public MailInformation getMailInformation(String user);
}
