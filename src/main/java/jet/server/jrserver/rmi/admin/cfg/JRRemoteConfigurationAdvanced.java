package jet.server.jrserver.rmi.admin.cfg;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.admin.cfg.ConfigurationAdvanced;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced;

/**
 * Exports the advanced server configuration over RMI: every call is forwarded to it.
 */
public class JRRemoteConfigurationAdvanced extends UnicastRemoteObject implements RemoteConfigurationAdvanced {

	/**
	 * Set once by the constructor and never reassigned. Every remote caller reads and changes this
	 * one configuration, and RMI may run those calls concurrently.
	 */
	private ConfigurationAdvanced configuration;

	public JRRemoteConfigurationAdvanced(ConfigurationAdvanced configuration) throws RemoteException {
		super();
		this.configuration = configuration;
	}

	public int getAdminPort() throws RemoteException {
		return configuration.getAdminPort();
	}

	public boolean getConnectionKeepAlive() throws RemoteException {
		return configuration.getConnectionKeepAlive();
	}

	public boolean getEnablePublishTempToVersion() throws RemoteException {
		return configuration.getEnablePublishTempToVersion();
	}

	public boolean getEnableSecurityCheck() throws RemoteException {
		return configuration.getEnableSecurityCheck();
	}

	public String getEngineDefaultLanguage() throws RemoteException {
		return configuration.getEngineDefaultLanguage();
	}

	public int getEnginePriority() throws RemoteException {
		return configuration.getEnginePriority();
	}

	public String getLinkedCatalog() throws RemoteException {
		return configuration.getLinkedCatalog();
	}

	public int getMaxCompletedRecordCount() throws RemoteException {
		return configuration.getMaxCompletedRecordCount();
	}

	public int getPermissionAlgorithmType() throws RemoteException {
		return configuration.getPermissionAlgorithmType();
	}

	/**
	 * This is the only long value here; the other numbers are ints, so its setter must keep the
	 * wider type.
	 */
	public long getReportResultLife() throws RemoteException {
		return configuration.getReportResultLife();
	}

	public boolean getScheduleShouldRun() throws RemoteException {
		return configuration.getScheduleShouldRun();
	}

	public int getTaskDurationCheckPeriod() throws RemoteException {
		return configuration.getTaskDurationCheckPeriod();
	}

	public int getUserSessionTimeout() throws RemoteException {
		return configuration.getUserSessionTimeout();
	}

	public int getViewReportTimeout() throws RemoteException {
		return configuration.getViewReportTimeout();
	}

	/**
	 * The three permission UI getters spell the word "Dispaly" and their setters spell it
	 * "Display", so a search for one spelling misses the other.
	 */
	public boolean isEnableDispalyGroupPermissionUI() throws RemoteException {
		return configuration.isEnableDispalyGroupPermissionUI();
	}

	public boolean isEnableDispalyRolePermissionUI() throws RemoteException {
		return configuration.isEnableDispalyRolePermissionUI();
	}

	public boolean isEnableDispalyUserPermissionUI() throws RemoteException {
		return configuration.isEnableDispalyUserPermissionUI();
	}

	public boolean isEnableDynamicResource() throws RemoteException {
		return configuration.isEnableDynamicResource();
	}

	public boolean isEnableLinkedCatalog() throws RemoteException {
		return configuration.isEnableLinkedCatalog();
	}

	public boolean isEnableMultipleLogin() throws RemoteException {
		return configuration.isEnableMultipleLogin();
	}

	public boolean isEnableRoleBasedAuthorization() throws RemoteException {
		return configuration.isEnableRoleBasedAuthorization();
	}

	public boolean isEnableTaskDuration() throws RemoteException {
		return configuration.isEnableTaskDuration();
	}

	/**
	 * Forwarded with no arguments; what reloading affects is decided by the configuration alone.
	 */
	public void loadProperties() throws RemoteException {
		configuration.loadProperties();
	}

	/**
	 * Values reach the configuration unchecked, so a port of 0 or a negative number is passed on
	 * as is.
	 */
	public void setAdminPort(int adminPort) throws RemoteException {
		configuration.setAdminPort(adminPort);
	}

	public void setConnectionKeepAlive(boolean connectionKeepAlive) throws RemoteException {
		configuration.setConnectionKeepAlive(connectionKeepAlive);
	}

	public void setEnableDisplayGroupPermissionUI(boolean enableDisplayGroupPermissionUI) throws RemoteException {
		configuration.setEnableDisplayGroupPermissionUI(enableDisplayGroupPermissionUI);
	}

	public void setEnableDisplayRolePermissionUI(boolean enableDisplayRolePermissionUI) throws RemoteException {
		configuration.setEnableDisplayRolePermissionUI(enableDisplayRolePermissionUI);
	}

	public void setEnableDisplayUserPermissionUI(boolean enableDisplayUserPermissionUI) throws RemoteException {
		configuration.setEnableDisplayUserPermissionUI(enableDisplayUserPermissionUI);
	}

	public void setEnableDynamicResource(boolean enableDynamicResource) throws RemoteException {
		configuration.setEnableDynamicResource(enableDynamicResource);
	}

	public void setEnableLinkedCatalog(boolean enableLinkedCatalog) throws RemoteException {
		configuration.setEnableLinkedCatalog(enableLinkedCatalog);
	}

	public void setEnableMultipleLogin(boolean enableMultipleLogin) throws RemoteException {
		configuration.setEnableMultipleLogin(enableMultipleLogin);
	}

	public void setEnablePublishTempToVersion(boolean enablePublishTempToVersion) throws RemoteException {
		configuration.setEnablePublishTempToVersion(enablePublishTempToVersion);
	}

	public void setEnableRoleBasedAuthorization(boolean enableRoleBasedAuthorization) throws RemoteException {
		configuration.setEnableRoleBasedAuthorization(enableRoleBasedAuthorization);
	}

	public void setEnableSecurityCheck(boolean enableSecurityCheck) throws RemoteException {
		configuration.setEnableSecurityCheck(enableSecurityCheck);
	}

	public void setEnableTaskDuration(boolean enableTaskDuration) throws RemoteException {
		configuration.setEnableTaskDuration(enableTaskDuration);
	}

	public void setEngineDefaultLanguage(String engineDefaultLanguage) throws RemoteException {
		configuration.setEngineDefaultLanguage(engineDefaultLanguage);
	}

	public void setEnginePriority(int enginePriority) throws RemoteException {
		configuration.setEnginePriority(enginePriority);
	}

	public void setLinkedCatalog(String linkedCatalog) throws RemoteException {
		configuration.setLinkedCatalog(linkedCatalog);
	}

	public void setMaxCompletedRecordCount(int maxCompletedRecordCount) throws RemoteException {
		configuration.setMaxCompletedRecordCount(maxCompletedRecordCount);
	}

	public void setPermissionAlgorithmType(int permissionAlgorithmType) throws RemoteException {
		configuration.setPermissionAlgorithmType(permissionAlgorithmType);
	}

	public void setReportResultLife(long reportResultLife) throws RemoteException {
		configuration.setReportResultLife(reportResultLife);
	}

	public void setScheduleShouldRun(boolean scheduleShouldRun) throws RemoteException {
		configuration.setScheduleShouldRun(scheduleShouldRun);
	}

	public void setTaskDurationCheckPeriod(int taskDurationCheckPeriod) throws RemoteException {
		configuration.setTaskDurationCheckPeriod(taskDurationCheckPeriod);
	}

	/**
	 * Like the other numeric setters, the timeout is forwarded without a range check, and 0
	 * reaches the configuration unchanged.
	 */
	public void setUserSessionTimeout(int userSessionTimeout) throws RemoteException {
		configuration.setUserSessionTimeout(userSessionTimeout);
	}

	public void setViewReportTimeout(int viewReportTimeout) throws RemoteException {
		configuration.setViewReportTimeout(viewReportTimeout);
	}

}
