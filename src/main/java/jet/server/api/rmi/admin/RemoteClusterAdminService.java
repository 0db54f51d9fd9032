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
	public String addPredefinedServer(String s, String s1, String s2, int i, String s3) throws RemoteException, ClusterException;

	public String addPredefinedServer(String s, String s1, String s2, String s3) throws RemoteException, ClusterException;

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

	public Properties loadClusterWeights() throws IOException, RemoteException;

	public String removePredefinedServer(String s, String s1) throws RemoteException, ClusterException;

	public long runTestReport(String s, Properties properties) throws RemoteException, ClusterException;

	public void saveClusterWeights(Properties properties) throws RemoteException;

	public void setActiveRealm(String s, String s1) throws RemoteException;

	public void setDefaultMailFormat(int i, String s) throws RemoteException;

	public void setEnableCompress(boolean flag, String s) throws RemoteException;

	public void setEnableJSP(boolean flag, String s) throws RemoteException;

	public void setEnableNotifyServerDown(boolean flag) throws RemoteException;

	public void setEnablePublishTempToVersion(boolean flag, String s) throws RemoteException;

	public void setMailBox(String s, String s1) throws RemoteException;

	public void setMailPort(int i, String s) throws RemoteException;

	public void setMailServer(String s, String s1) throws RemoteException;

	public void setNeedSecurity(boolean flag, String s) throws RemoteException;

	public void setNotifyServerDownAddress(String s) throws RemoteException;

	public String stopCluster(String s) throws RemoteException, ClusterException;

	public String stopServer(String s, String s1) throws RemoteException, ClusterException;
}
