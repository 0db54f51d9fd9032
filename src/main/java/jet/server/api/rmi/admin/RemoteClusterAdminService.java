package jet.server.api.rmi.admin;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.cluster.ClusterException;
import jet.server.api.cluster.Member;

/**
 * The remote form of jet.server.api.admin.ClusterAdminService.
 */
public interface RemoteClusterAdminService extends Remote
{
	/**
	 * The port is passed as a String here, unlike the int taken by setMailPort.
	 */
	public String addPredefinedServer(String serverName, String hostName, String strPort, int weight, String pwd) throws RemoteException, ClusterException;

	public String addPredefinedServer(String serverName, String hostName, String strPort, String pwd) throws RemoteException, ClusterException;

	public boolean canEditPredefinedServers() throws RemoteException;

	public String getActiveRealm() throws RemoteException;

	public int getDefaultMailFormat() throws RemoteException;

	public String getMailBox() throws RemoteException;

	public Vector getMailFormats() throws RemoteException;

	public int getMailPort() throws RemoteException;

	public String getMailServer() throws RemoteException;

	public String getNotifyServerDownAddress() throws RemoteException;

	public Member[] getPredefinedServers() throws RemoteException;

	public boolean isEnableCompress() throws RemoteException;

	public boolean isEnableJSP() throws RemoteException;

	public boolean isEnableNotifyServerDown() throws RemoteException;

	public boolean isEnablePublishTempToVersion() throws RemoteException;

	public boolean isNeedSecurity() throws RemoteException;

	/**
	 * RemoteException is itself an IOException, so a single IOException catch covers both declared
	 * failures.
	 */
	public Properties loadClusterWeights() throws IOException, RemoteException;

	public String removePredefinedServer(String serverName, String pwd) throws RemoteException, ClusterException;

	public long runTestReport(String rpt, Properties params) throws RemoteException, ClusterException;

	/**
	 * The Properties argument is sent as a copy, and Properties rejects null keys and values.
	 */
	public void saveClusterWeights(Properties properties) throws RemoteException;

	public void setActiveRealm(String realmName, String clusterPwd) throws RemoteException;

	public void setDefaultMailFormat(int format, String clusterPwd) throws RemoteException;

	public void setEnableCompress(boolean v, String clusterPwd) throws RemoteException;

	public void setEnableJSP(boolean v, String clusterPwd) throws RemoteException;

	/**
	 * Unlike most setters in this interface, this one and setNotifyServerDownAddress take no
	 * cluster password.
	 */
	public void setEnableNotifyServerDown(boolean v) throws RemoteException;

	public void setEnablePublishTempToVersion(boolean v, String clusterPwd) throws RemoteException;

	public void setMailBox(String box, String clusterPwd) throws RemoteException;

	public void setMailPort(int port, String clusterPwd) throws RemoteException;

	public void setMailServer(String addr, String clusterPwd) throws RemoteException;

	public void setNeedSecurity(boolean v, String clusterPwd) throws RemoteException;

	public void setNotifyServerDownAddress(String addr) throws RemoteException;

	/**
	 * Results come back as a String or a ClusterException. A RemoteException here leaves unknown
	 * whether the stop already took effect.
	 */
	public String stopCluster(String clusterAdminPwd) throws RemoteException, ClusterException;

	public String stopServer(String serverId, String adminPsw) throws RemoteException, ClusterException;
}
