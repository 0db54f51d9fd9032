package jet.server.jrserver.rmi.admin;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.admin.ClusterAdminService;
import jet.server.api.cluster.ClusterException;
import jet.server.api.cluster.Member;
import jet.server.api.rmi.admin.RemoteClusterAdminService;

/**
 * Exports the cluster admin service of the admin server over RMI: every call is forwarded to it.
 */
public class JRRemoteClusterAdminService extends UnicastRemoteObject implements RemoteClusterAdminService {

	private ClusterAdminService service;

	/**
	 * Constructing exports this object. Arguments and results cross RMI by value: Properties,
	 * Vector and arrays are copies, so changing them on one side leaves the other untouched.
	 */
	public JRRemoteClusterAdminService(ClusterAdminService service) throws RemoteException {
		super();
		this.service = service;
	}

	/**
	 * The two overloads forward to the matching overloads of the service, with the arguments in
	 * the same order.
	 */
	public String addPredefinedServer(String s, String s1, String s2, int i, String s3) throws RemoteException, ClusterException {
		return service.addPredefinedServer(s, s1, s2, i, s3);
	}

	public String addPredefinedServer(String s, String s1, String s2, String s3) throws RemoteException, ClusterException {
		return service.addPredefinedServer(s, s1, s2, s3);
	}

	public boolean canEditPredefinedServers() throws RemoteException {
		return service.canEditPredefinedServers();
	}

	public String getActiveRealm() throws RemoteException {
		return service.getActiveRealm();
	}

	public int getDefaultMailFormat() throws RemoteException {
		return service.getDefaultMailFormat();
	}

	public String getMailBox() throws RemoteException {
		return service.getMailBox();
	}

	public Vector getMailFormats() throws RemoteException {
		return service.getMailFormats();
	}

	public int getMailPort() throws RemoteException {
		return service.getMailPort();
	}

	public String getMailServer() throws RemoteException {
		return service.getMailServer();
	}

	public String getNotifyServerDownAddress() throws RemoteException {
		return service.getNotifyServerDownAddress();
	}

	/**
	 * The array is marshalled with its elements; any Member that is neither serializable nor
	 * remote makes the call fail with a RemoteException.
	 */
	public Member[] getPredefinedServers() throws RemoteException {
		return service.getPredefinedServers();
	}

	public boolean isEnableCompress() throws RemoteException {
		return service.isEnableCompress();
	}

	public boolean isEnableJSP() throws RemoteException {
		return service.isEnableJSP();
	}

	public boolean isEnableNotifyServerDown() throws RemoteException {
		return service.isEnableNotifyServerDown();
	}

	public boolean isEnablePublishTempToVersion() throws RemoteException {
		return service.isEnablePublishTempToVersion();
	}

	public boolean isNeedSecurity() throws RemoteException {
		return service.isNeedSecurity();
	}

	/**
	 * An IOException from loading reaches the caller as is. The weights come back as a copy to
	 * edit and pass to saveClusterWeights.
	 */
	public Properties loadClusterWeights() throws IOException, RemoteException {
		return service.loadClusterWeights();
	}

	public String removePredefinedServer(String s, String s1) throws RemoteException, ClusterException {
		return service.removePredefinedServer(s, s1);
	}

	public long runTestReport(String s, Properties properties) throws RemoteException, ClusterException {
		return service.runTestReport(s, properties);
	}

	/**
	 * The service receives a copy; the caller's Properties stays as it was.
	 */
	public void saveClusterWeights(Properties properties) throws RemoteException {
		service.saveClusterWeights(properties);
	}

	public void setActiveRealm(String s, String s1) throws RemoteException {
		service.setActiveRealm(s, s1);
	}

	public void setDefaultMailFormat(int i, String s) throws RemoteException {
		service.setDefaultMailFormat(i, s);
	}

	public void setEnableCompress(boolean flag, String s) throws RemoteException {
		service.setEnableCompress(flag, s);
	}

	public void setEnableJSP(boolean flag, String s) throws RemoteException {
		service.setEnableJSP(flag, s);
	}

	public void setEnableNotifyServerDown(boolean flag) throws RemoteException {
		service.setEnableNotifyServerDown(flag);
	}

	public void setEnablePublishTempToVersion(boolean flag, String s) throws RemoteException {
		service.setEnablePublishTempToVersion(flag, s);
	}

	public void setMailBox(String s, String s1) throws RemoteException {
		service.setMailBox(s, s1);
	}

	public void setMailPort(int i, String s) throws RemoteException {
		service.setMailPort(i, s);
	}

	public void setMailServer(String s, String s1) throws RemoteException {
		service.setMailServer(s, s1);
	}

	public void setNeedSecurity(boolean flag, String s) throws RemoteException {
		service.setNeedSecurity(flag, s);
	}

	public void setNotifyServerDownAddress(String s) throws RemoteException {
		service.setNotifyServerDownAddress(s);
	}

	/**
	 * Cluster errors reach the caller as ClusterException, not wrapped in RemoteException.
	 */
	public String stopCluster(String s) throws RemoteException, ClusterException {
		return service.stopCluster(s);
	}

	public String stopServer(String s, String s1) throws RemoteException, ClusterException {
		return service.stopServer(s, s1);
	}

}
