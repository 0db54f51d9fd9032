package jet.server.api.rmi.admin.cfg;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.cfg.ConfigurationAdvanced.
 */
public interface RemoteConfigurationAdvanced extends Remote
{
	public int getAdminPort() throws RemoteException;

	public boolean getConnectionKeepAlive() throws RemoteException;

	public boolean getEnablePublishTempToVersion() throws RemoteException;

	public boolean getEnableSecurityCheck() throws RemoteException;

	public String getEngineDefaultLanguage() throws RemoteException;

	public int getEnginePriority() throws RemoteException;

	public String getLinkedCatalog() throws RemoteException;

	public int getMaxCompletedRecordCount() throws RemoteException;

	public int getPermissionAlgorithmType() throws RemoteException;

	public long getReportResultLife() throws RemoteException;

	public boolean getScheduleShouldRun() throws RemoteException;

	public int getTaskDurationCheckPeriod() throws RemoteException;

	public int getUserSessionTimeout() throws RemoteException;

	public int getViewReportTimeout() throws RemoteException;

	public boolean isEnableDispalyGroupPermissionUI() throws RemoteException;

	public boolean isEnableDispalyRolePermissionUI() throws RemoteException;

	public boolean isEnableDispalyUserPermissionUI() throws RemoteException;

	public boolean isEnableDynamicResource() throws RemoteException;

	public boolean isEnableLinkedCatalog() throws RemoteException;

	public boolean isEnableMultipleLogin() throws RemoteException;

	public boolean isEnableRoleBasedAuthorization() throws RemoteException;

	public boolean isEnableTaskDuration() throws RemoteException;

	public void loadProperties() throws RemoteException;

	public void setAdminPort(int p1) throws RemoteException;

	public void setConnectionKeepAlive(boolean p1) throws RemoteException;

	public void setEnableDisplayGroupPermissionUI(boolean p1) throws RemoteException;

	public void setEnableDisplayRolePermissionUI(boolean p1) throws RemoteException;

	public void setEnableDisplayUserPermissionUI(boolean p1) throws RemoteException;

	public void setEnableDynamicResource(boolean p1) throws RemoteException;

	public void setEnableLinkedCatalog(boolean p1) throws RemoteException;

	public void setEnableMultipleLogin(boolean p1) throws RemoteException;

	public void setEnablePublishTempToVersion(boolean p1) throws RemoteException;

	public void setEnableRoleBasedAuthorization(boolean p1) throws RemoteException;

	public void setEnableSecurityCheck(boolean p1) throws RemoteException;

	public void setEnableTaskDuration(boolean p1) throws RemoteException;

	public void setEngineDefaultLanguage(String p1) throws RemoteException;

	public void setEnginePriority(int p1) throws RemoteException;

	public void setLinkedCatalog(String p1) throws RemoteException;

	public void setMaxCompletedRecordCount(int p1) throws RemoteException;

	public void setPermissionAlgorithmType(int p1) throws RemoteException;

	public void setReportResultLife(long p1) throws RemoteException;

	public void setScheduleShouldRun(boolean p1) throws RemoteException;

	public void setTaskDurationCheckPeriod(int p1) throws RemoteException;

	public void setUserSessionTimeout(int p1) throws RemoteException;

	public void setViewReportTimeout(int p1) throws RemoteException;
}
