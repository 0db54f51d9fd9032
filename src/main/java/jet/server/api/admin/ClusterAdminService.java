package jet.server.api.admin;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.cluster.ClusterException;
import jet.server.api.cluster.Member;

/**
 * Cluster Admin is managed by schedule server and each application server 
 * can have one.  
 */
public interface ClusterAdminService {
	/**
	 * Stop an appserver
	 * Stop a server by server's id
	 * @param serverId server's id
	 * @param adminPsw the administrator password for the appserver 
	 * @throws ClusterException
	 */
	public String stopServer(String serverId, String adminPsw) throws ClusterException;
	/**
	 * Overload of the two-argument form that also passes the user name of whoever requests the
	 * stop.
	 */
	public String stopServer(String serverId, String adminPwd, String userName) throws ClusterException;
	
	/**
	 * Stop the whole cluster
	 * Broadcast cluster stop message
	 * @param clusterAdminPwd the administrator password for the cluster 
	 * @throws ClusterException
	 */
	public String stopCluster(String clusterAdminPwd) throws ClusterException;
	
	/**
	 * Is allowed to edit Predefined Servers.
	 * @return If dispatch type is PREDEFINED, it returns true.Otherwise, it
	 * returns false.
	 */
	public boolean canEditPredefinedServers();
	/**
	 * Get the server checking interval to detect the administrator crashed.
	 * 
	 * @return the checking interval in seconds. The value 0 means the setting 
	 * has not been set. In that case, the system will automatically find out a
	 * proper value according to the server counter.
	 */
	public int getCheckAdminCrashedInterval();
	
	/**
	 * Set the server checking interval to detect the administrator crashed.
	 * 
	 * @param intervals the checking interval in seconds. If the value is 0 or
	 * negative, it means automatically set the interval according to the 
	 * server counter.
	 */
	public void setCheckAdminCrashedInterval(int intervals);
	
	/**
	 * Add a new predefined server, if the connection between admin and 
	 * appserver is not established yet, then add it to predefined server list
	 * @param serverName appserver's name
	 * @param hostName appserver's hostname
	 * @param strPort appserver's port in String
	 * @throws ClusterException if the server name has been used
	 * @return
	 */
	public String addPredefinedServer(String serverName, String hostName, String strPort, String pwd) throws ClusterException;
	
	/**
	 * Overload of the four-argument form that also takes a server weight. Weights are also saved
	 * and loaded as Properties by saveClusterWeights and loadClusterWeights.
	 */
	public String addPredefinedServer(String serverName, String hostName, String strPort, int weight, String pwd) throws ClusterException;
	
	/**
	 * Remove a predefined server from ClusterMember
	 * @param serverName
	 * @return
	 */
	public String removePredefinedServer(String serverName, String pwd) throws ClusterException;
	
	/**
	 * Return the predefined server list for application server (ClusterMember)
	 * @return
	 */
	public Member[] getPredefinedServers();
	
	
	/*
	 *  Server down notification
	 */
	public void setEnableNotifyServerDown(boolean v);
	
	/**
	 * Paired with setEnableNotifyServerDown. These notification setters take no cluster password,
	 * unlike the security, JSP, mail and compress setters.
	 */
	public boolean isEnableNotifyServerDown();
	
	public void setNotifyServerDownAddress(String addr);
	
	public String getNotifyServerDownAddress();
	
	
	/*
	 * Active Realm
	 */
	public String getActiveRealm();
	
	/**
	 * Changing the active realm requires the cluster admin password, while reading it does not.
	 */
	public void setActiveRealm(String realmName, String clusterPwd);
	
	public boolean isNeedSecurity();
	/**
	 * Pattern for the cluster-wide switches below: the getter is free, but the setter must be
	 * given the cluster admin password.
	 */
	public void setNeedSecurity(boolean v, String clusterPwd);
	
	public boolean isEnableJSP();
	public void setEnableJSP(boolean v, String clusterPwd);
	
	public boolean isEnablePublishTempToVersion();
	public void setEnablePublishTempToVersion(boolean v, String clusterPwd);
	
	
	/*
	 * Mail
	 */
	public void setMailServer(String addr , String clusterPwd);
	
	public String getMailServer();
	
	/**
	 * The port is an int, while the mail server and mail box are Strings. Every mail setter needs
	 * the cluster password.
	 */
	public void setMailPort(int port , String clusterPwd);
	
	public int getMailPort();
	
	public void setMailBox(String box, String clusterPwd);
	
	public String getMailBox();
	
	/**
	 * The format is an int. getMailFormats returns the available formats as a Vector.
	 */
	public void setDefaultMailFormat(int format, String clusterPwd);
	
	public int getDefaultMailFormat();
	
	public Vector getMailFormats();
	
	
	/*
	 * Compress
	 */
	public void setEnableCompress(boolean v, String clusterPwd);
	
	/**
	 * Reading needs no password. Only setEnableCompress requires the cluster password.
	 */
	public boolean isEnableCompress();
	
	
	/*
	 * Run a report
	 */
	public long runTestReport(String rpt, Properties params) 
	    throws ClusterException;
	
	
	/**
	 * Declares no checked exception, while loadClusterWeights declares IOException, so a load
	 * failure reaches the caller but this signature reports none.
	 */
	public void saveClusterWeights(Properties weights);
	
	public Properties loadClusterWeights() throws IOException;
	
}
