/* Stand-in for the maker's fax server settings (not in this tree): the server, account, recipient and retry settings of a fax export. */
package jet.bean;

public class JRFaxServerInfo implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private String serverIP;
	private int serverPort;
	private String userID;
	private transient String password;
	private String toFaxNumber;
	private String userName;
	private int timeOut;
	private int maxRetries;
	private String specParameters;

	public JRFaxServerInfo(String serverIP, int serverPort, String userID, String password, String toFaxNumber,
		String userName, int timeOut, int maxRetries, String specParameters)
	{
		this.serverIP = serverIP;
		this.serverPort = serverPort;
		this.userID = userID;
		this.password = password;
		this.toFaxNumber = toFaxNumber;
		this.userName = userName;
		this.timeOut = timeOut;
		this.maxRetries = maxRetries;
		this.specParameters = specParameters;
	}
}
