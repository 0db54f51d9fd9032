package jet.server.api.rmi.admin.cfg;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.cfg.ConfigurationAdvanced.
 */
public interface RemoteConfigurationAdvanced extends Remote
{
	/**
	 * The admin port is an int here, while the cluster admin RMI port in
	 * RemoteConfigurationCluster is a String.
	 */
	public int getAdminPort() throws RemoteException;

	public boolean getConnectionKeepAlive() throws RemoteException;

	public boolean getEnablePublishTempToVersion() throws RemoteException;

	public boolean getEnableSecurityCheck() throws RemoteException;

	public String getEngineDefaultLanguage() throws RemoteException;

	public int getEnginePriority() throws RemoteException;

	public String getLinkedCatalog() throws RemoteException;

	public int getMaxCompletedRecordCount() throws RemoteException;

	/**
	 * Algorithm types are plain ints, and this interface declares no constants for them.
	 */
	public int getPermissionAlgorithmType() throws RemoteException;

	/**
	 * Result life is a long while the timeouts below are ints, and this interface gives units for
	 * none of them.
	 */
	public long getReportResultLife() throws RemoteException;

	public boolean getScheduleShouldRun() throws RemoteException;

	public int getTaskDurationCheckPeriod() throws RemoteException;

	public int getUserSessionTimeout() throws RemoteException;

	public int getViewReportTimeout() throws RemoteException;

	/**
	 * The getters spell Dispaly and the setters Display. Both spellings belong to the remote
	 * contract, so search for both.
	 */
	public boolean isEnableDispalyGroupPermissionUI() throws RemoteException;

	public boolean isEnableDispalyRolePermissionUI() throws RemoteException;

	public boolean isEnableDispalyUserPermissionUI() throws RemoteException;

	public boolean isEnableDynamicResource() throws RemoteException;

	public boolean isEnableLinkedCatalog() throws RemoteException;

	public boolean isEnableMultipleLogin() throws RemoteException;

	public boolean isEnableRoleBasedAuthorization() throws RemoteException;

	public boolean isEnableTaskDuration() throws RemoteException;

	public void loadProperties() throws RemoteException;

	/**
	 * Each getter and setter is a separate remote call, so several settings changed in sequence
	 * are not applied as one step.
	 */
	public void setAdminPort(int port) throws RemoteException;

	public void setConnectionKeepAlive(boolean enabled) throws RemoteException;

	public void setEnableDisplayGroupPermissionUI(boolean enable) throws RemoteException;

	public void setEnableDisplayRolePermissionUI(boolean enable) throws RemoteException;

	public void setEnableDisplayUserPermissionUI(boolean enable) throws RemoteException;

	public void setEnableDynamicResource(boolean enable) throws RemoteException;

	public void setEnableLinkedCatalog(boolean enable) throws RemoteException;

	public void setEnableMultipleLogin(boolean enable) throws RemoteException;

	public void setEnablePublishTempToVersion(boolean enabled) throws RemoteException;

	public void setEnableRoleBasedAuthorization(boolean enable) throws RemoteException;

	public void setEnableSecurityCheck(boolean enabled) throws RemoteException;

	public void setEnableTaskDuration(boolean enable) throws RemoteException;

	public void setEngineDefaultLanguage(String language) throws RemoteException;

	public void setEnginePriority(int priority) throws RemoteException;

	public void setLinkedCatalog(String catalog) throws RemoteException;

	public void setMaxCompletedRecordCount(int maxCompletedRecordCount) throws RemoteException;

	public void setPermissionAlgorithmType(int type) throws RemoteException;

	public void setReportResultLife(long life) throws RemoteException;

	public void setScheduleShouldRun(boolean enabled) throws RemoteException;

	public void setTaskDurationCheckPeriod(int period) throws RemoteException;

	public void setUserSessionTimeout(int timeout) throws RemoteException;

	public void setViewReportTimeout(int timeout) throws RemoteException;
}
