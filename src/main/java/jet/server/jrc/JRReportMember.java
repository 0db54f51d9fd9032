package jet.server.jrc;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.Properties;

import jet.server.api.cluster.ReportMember;

public class JRReportMember extends JRMember implements ReportMember, Serializable
{
	private static final long serialVersionUID = 2044442293887371619L;
	
	/**
	 * A value of 0 means no limit; the round-robin balancer treats this member as always
	 * selectable.
	 */
	protected int maxConcurrentReports = 0;
	protected int concurrentReports = 0;
	protected int performancePriority = 0;
	
	public JRReportMember(int iType, int iMaxConcurrentReports, String sServerName, String sHost) throws UnknownHostException
	{
		super(iType, sServerName, sHost);
		maxConcurrentReports = iMaxConcurrentReports;
	}

	public JRReportMember(String sServerName, String sHost, String sPort, int iType) throws UnknownHostException 
	{
		super(sServerName, sHost, sPort, iType);
	}

	public JRReportMember(String sHost, String sPort) throws UnknownHostException
	{
		// Builds a member with the fixed server name "Admin" and type 0.
		super("Admin", sHost, sPort, 0);
	}
	
	public JRReportMember(Properties props) throws UnknownHostException 
	{
		super(props);
	}

	public JRReportMember() 
	{
		super();
	}

	//Each report member has a max concurrent report count in addition to a current report count.
	//This method returns the maximum number of concurrent reports allowed for this server.
	public int getMaxConcurrentReports() 
	{
		return maxConcurrentReports;
	}

	//This method returns the number of concurrent reports currently being executed by the server.
	public int getConcurrentReports() 
	{
		return concurrentReports;
	}

	public int getPerformancePriority() 
	{
		return performancePriority;
	}

	//This method allows setting the concurrent report count for this server. This can be used to
	//overwrite the server's current value
	public void setConcurrentReports(int concurrentReports) 
	{
		this.concurrentReports = concurrentReports;
	}

	/**
	 * Shows name/host:port,type and leaves out the report counts.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer("Clustered server [");
		sb.append(getServerName());
		sb.append("/");
		sb.append(getHost());
		sb.append(":");
		sb.append(port);
		sb.append(",");
		sb.append(memberType);
		sb.append("]");
		return sb.toString();
	}
	
	//Helper methods specific for JRReportMember
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
 		// Fields are read in exactly the order writeObject writes them; changing the order or
 		// adding a field on one side only breaks the stream for both peers.
 		serverName = (String)in.readObject();
		host = (String)in.readObject();
		port = (String)in.readObject();
		memberType = in.readInt();
		maxConcurrentReports = in.readInt();
		concurrentReports = in.readInt();		
		performancePriority = in.readInt();
    }

	private void writeObject(ObjectOutputStream out) throws IOException
    {
		out.writeObject(serverName);
		out.writeObject(host);
		out.writeObject(port);
		out.writeInt(memberType);
		out.writeInt(maxConcurrentReports);
		out.writeInt(concurrentReports);
		out.writeInt(performancePriority);
    }	

}
