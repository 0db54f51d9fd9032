/*
 * Keeps the cluster's list of report members and reports their arrivals, departures and crashes as
 * events. registerMember and removeMember grow and shrink the list by copying it into a new array
 * under memberLock, and each posts a startup or shutdown event to the server event queue under the
 * ClusterService topic. refreshMemberTable compares non-admin entries with the servers the
 * JRClusterReceiver reports as active, treats any missing one as crashed, posts a crash event, may
 * mail a notice, tells the ClusterListener and drops the entry. getAllMembers runs that check
 * first, so addClusterListener must be called before a refresh can find a crashed member.
 */
package jet.server.jrc;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import jet.JSvrResource;
import jet.server.ServerEnv;
import jet.server.api.cluster.ReportMember;
import jet.server.intf.jrs.ClusterListener;
import jet.server.intf.jrs.MemberTable;
import jet.server.log.ServiceLogger;
import jet.server.util.ServerUtil;

public class JRMemberTable implements MemberTable
{
	public static final String CLUSTER_TOPIC = "ClusterService";
	/**
	 * Event types passed to postEventToQueue, one for each of the three add...EventToMonitor
	 * methods.
	 */
	public static final int START_SERVER = 0;
	public static final int SHUT_SERVER = 1;
	public static final int CRASH_SERVER = 2;

	/**
	 * Keys of the event Properties; every value stored under them is a string, numbers included.
	 */
	public static final String SERVER_NAME = "serverName";
	public static final String SERVER_HOST = "serverHost";
	public static final String SERVER_PORT = "serverPort";
	public static final String SERVER_TYPE = "serverType";
	public static final String START_TIME = "startTime";
	public static final String CLOSE_TIME = "closeTime";
	public static final String CRASH_REASON = "crashReason";

	/**
	 * Server type codes sent under SERVER_TYPE, chosen in registerMember from the backup priority.
	 */
	public static int ADMIN_SERVER = 0,
									  BACKUP_SERVER = 1,
									  SLAVE_SERVER = 2;
	
	/**
	 * Replaced by a new array on every add or remove and never resized in place; guarded by
	 * memberLock.
	 */
	private ReportMember[] memberList;
	private final Object memberLock = new Object();
	private JRClusterReceiver clusterReceiver;
	
	private ClusterListener clusterListener;

    private boolean serverShutdownFlag = false;

    public JRMemberTable(JRClusterReceiver clusterReceiver)
    {
    	// Starts empty so lookups and loops work before any member registers.
    	memberList = new ReportMember[0];
    	this.clusterReceiver = clusterReceiver;
    } // end Constructor JRMemberTable()
    
    public ReportMember[] getAllMembers()
    {
    	// Prunes crashed members first, so each call may post crash events, print notices and send
    	// mail before returning.
    	refreshMemberTable();
    	return memberList;
    } // end method getAllMembers()
    
    public ReportMember getAdminMember()
    {
    	synchronized(memberLock)
    	{
			// Returns the first admin entry found, or null when none is registered.
			for (int i = 0, n = memberList.length; i < n; i++)
			{
				if (memberList[i].isAdmin())
					return memberList[i];
			}
			return null;
    	}
    } // end method getAdminMember()
    
    public void registerMember(ReportMember member)
    {
    	int type;
    	// A backup priority of -1 marks a slave, 0 the admin and any other value a backup; for
    	// example priority 3 gives BACKUP_SERVER, sent as "1".
    	int priority = member.getBackupPriority();
    	if (priority == -1)
    		type = SLAVE_SERVER;
    	else if (priority == 0)
    		type = ADMIN_SERVER;
    	else
    		type = BACKUP_SERVER;
    	
		// The startup event is posted on every call, even when the member is already listed. Null
		// name, host or port become empty strings because Properties rejects null values.
		addServerStartupEventToMonitor(
			member.getServerName() == null ? "" : member.getServerName(),
			member.getHost() == null ? "" : member.getHost(),
			member.getPort() == null ? "" : member.getPort(),
			type,
			System.currentTimeMillis());

    	synchronized(memberLock)
    	{
			int idx = indexOf(member);
			// A member already present, by equals, is not added a second time.
			if (idx == -1)
			{
				ReportMember[] newArray = new ReportMember[memberList.length + 1];
				System.arraycopy(memberList, 0, newArray, 0, memberList.length);
				newArray[memberList.length] = member;
				memberList = newArray;
			}
    	}
    	if (!member.isAdmin())
    		System.out.println(JSvrResource.getMessage("SVR_78", member));
    	ServiceLogger.logDebug(6650030, member, 6);
    } // end method registerMember()
    
    public void removeMember(ReportMember member)
    {
    	// The shutdown event is posted even when the member is not listed; the console, mail and
    	// log steps below run only when an entry was actually removed.
    	addServerShutdownEventToMonitor(
    		member.getHost() == null ? "" : member.getHost(),
    		member.getPort() == null ? "" : member.getPort(),
    		System.currentTimeMillis());

    	int idx;
    	synchronized(memberLock)
    	{
    		idx = indexOf(member);
    		if (idx != -1)
    			removeMemberAt(idx);
    	}
    	if (idx != -1)
    	{
    		if (!member.isAdmin())
    			System.out.println(JSvrResource.getMessage("SVR_79", member));

            if(ServerEnv.enableNotifyServerDown()) {
                try {
                    Object obj = null; 
                    ReportMember admin=null;
                    // A departing admin is no longer in the list after removal, so it names itself
                    // as the reporting server instead of being looked up.
                    if(member.isAdmin())
                        admin = member;
                    else
                        admin = this.getAdminMember();
                    String serverName = admin.getServerName()  + "(" + admin.getHost() + ":" + admin.getPort() + ")";
                    ServerUtil.sendNormalMail(ServerEnv.getNotifyServerDownAddress(), null, null, JSvrResource.getMessage("SVR_87", (Object) member.getServerName()), JSvrResource.getMessage("SVR_88", new String[] {member.getServerName(), serverName, new Date() + ""}), null);
                } catch(Exception e) {
                    ServiceLogger.logError(e, 5);
                }
            }
    		ServiceLogger.logDebug(6650031, member, 6);
    	}
    } // end method removeMember()
    
    /**
     * Copies the elements before and after idx into an array one shorter; with length 4 and idx 1,
     * element 0 is copied, then elements 2 and 3 move to positions 1 and 2. idx must be a valid
     * index. The lock is reentrant, so calling this while already holding memberLock is allowed.
     */
    private void removeMemberAt(int idx)
    {
		synchronized(memberLock)
		{
			ReportMember[] newArray = new ReportMember[memberList.length - 1];
			System.arraycopy(memberList, 0, newArray, 0, idx);
			System.arraycopy(memberList, idx + 1, newArray, idx, newArray.length - idx);
			memberList = newArray;
		}
    } // end method removeMemberAt()
    
    /**
     * Copies only the concurrent report count onto the stored entry equal to member; its other
     * fields are kept, and an unknown member is ignored.
     */
    public void modifyConcurrentReports(ReportMember member)
    {
    	synchronized(memberLock)
    	{
	    	for (int i = 0; i < memberList.length; i++)
	    	{
	    		if (memberList[i].equals(member))
	    		{
	    			memberList[i].setConcurrentReports(member.getConcurrentReports());
	    			break;
	    		}
	    	} // end for (int i = 0 ...)
    	}
    } // end method modifyConcurrentReports()
    
    public void refreshMemberTable()
    {
    	synchronized(memberLock)
    	{
    	for (int i = 0; i < memberList.length; i++)
    	{
    		// The admin is never matched against active servers, so it leaves the list only
    		// through removeMember.
    		if (memberList[i].isAdmin())
    			continue;
    		boolean found = false;
    		// The active-server enumeration is fetched again for each entry, so every member is
    		// matched against a fresh scan.
    		Enumeration ports = clusterReceiver.getActiveServers();
    		while (ports.hasMoreElements())
    		{
    			ReportMember member = (ReportMember) ports.nextElement();
    			if (memberList[i].equals(member))
    			{
    				found = true;
    				break;
    			} // end if (memberList...)
    		} // end while (ports...)
    		
    		if (!found)
    		{
    			// The crash reason is the same localized message that is printed to the console.
    			addServerCrashedEventToMonitor(
    				memberList[i].getHost() == null ? "" : memberList[i].getHost(),
    				memberList[i].getPort() == null ? "" : memberList[i].getPort(),
    				System.currentTimeMillis(),
    				JSvrResource.getMessage("SVR_79", memberList[i]));
    			System.out.println(JSvrResource.getMessage("SVR_79", memberList[i]));

                if(ServerEnv.enableNotifyServerDown()) {
                    try {
                        ReportMember admin = this.getAdminMember();
                        String serverName = admin.getServerName()  + "(" + admin.getHost() + ":" + admin.getPort() + ")";
                        ServerUtil.sendNormalMail(ServerEnv.getNotifyServerDownAddress(), null, null, JSvrResource.getMessage("SVR_87", (Object) memberList[i].getServerName()), JSvrResource.getMessage("SVR_88", new String[] {memberList[i].getServerName(), serverName, new Date() + ""}), null);
                    } catch(Exception e) {
                        ServiceLogger.logError(e, 5);
                    }
                }
    			ServiceLogger.logDebug(6650031, memberList[i], 6);
    			clusterListener.removeMember(memberList[i]);
    			// the array shrank, so revisit the same index
    			removeMemberAt(i--);
    		}
    	}
    	}
    } // end method refreshMemberTable()

    /**
     * Linear search by equals returning -1 when absent; callers hold memberLock so the index stays
     * valid until they use it.
     */
    private int indexOf(ReportMember member)
    {
    	int idx = -1;
    	for (int i = 0, n = memberList.length; i < n; i++)
    	{
    		if (memberList[i].equals(member))
    		{
    			idx = i;
    			break;
    		}
    	}
    	return idx;
    } // end method indexOf()

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void addClusterListener(ClusterListener listener)
    {
    	clusterListener = listener;
    } // end method addClusterListener()
    
    public void printTable()
    {
    	for (int i = 0, n = memberList.length; i < n; i++)
    	{
    		System.out.println("members[" + i + "] = " + memberList[i]);
    	}
    } // end method printTable()
    
	/**
	 * Posts to the ClusterService topic; a RemoteException from the queue is logged and dropped,
	 * so posting an event never fails the caller.
	 */
	public void postEventToQueue(int eventType, Properties props)
	{
	    try
	    {
	        ServerEnv.getEventQueue().postEvent(CLUSTER_TOPIC, eventType, props, 1);
	    }
	    catch (RemoteException e)
	    {
	        ServiceLogger.logError(e, 6);
	    }
	}


    /**
     * serverType and startupTime are stored as decimal strings.
     */
    public void addServerStartupEventToMonitor(String serverName, String host, String portNumber, int serverType, long startupTime)
	{
		Properties props = new Properties();
		props.put(SERVER_NAME, serverName);
		props.put(SERVER_HOST, host);
		props.put(SERVER_PORT, portNumber);
		props.put(SERVER_TYPE, String.valueOf(serverType));
		props.put(START_TIME, String.valueOf(startupTime));
		postEventToQueue(START_SERVER, props);
	}

    public void addServerShutdownEventToMonitor(String serverHost, String portNumber, long closeTime)
	{
		Properties props = new Properties();
		props.put(SERVER_HOST, serverHost);
		props.put(SERVER_PORT, portNumber);
		props.put(CLOSE_TIME, String.valueOf(closeTime));
		postEventToQueue(SHUT_SERVER, props);
	}

 	/**
 	 * Crash events store the crash time under CLOSE_TIME and add CRASH_REASON.
 	 */
 	public void addServerCrashedEventToMonitor(String serverHost, String portNumber, long crashTime, String crashReason)

	{
		Properties props = new Properties();
		props.put(SERVER_HOST, serverHost);
		props.put(SERVER_PORT, portNumber);
		props.put(CLOSE_TIME, String.valueOf(crashTime));
		props.put(CRASH_REASON, crashReason);
		postEventToQueue(CRASH_SERVER, props);
	}
}
