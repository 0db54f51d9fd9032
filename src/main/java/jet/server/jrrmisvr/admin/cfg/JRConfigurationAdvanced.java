/*
 * Forwards advanced server configuration reads and writes to a remote stub. Most methods call the
 * remote method of the same name with unchanged arguments. On a RemoteException they log through
 * ServiceLogger and fall back to 0 for numbers, false for flags and null for strings, while the
 * setters return silently. A failed write is therefore visible only in the log. A later read can
 * show whether a value took effect, but only if that read does not fail as well. The
 * linked-catalog accessors follow the same rule but keep their result in a local variable that
 * starts at the fallback value.
 */
package jet.server.jrrmisvr.admin.cfg;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.ConfigurationAdvanced;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigurationAdvanced implements ConfigurationAdvanced {
	/**
	 * Holds the stub that all forwarding calls use. It is set only in the constructor and is never
	 * checked for null.
	 */
	private RemoteConfigurationAdvanced remote;
	
	/**
	 * Only stores the stub; nothing in the body throws, despite the broad throws clause.
	 */
	public JRConfigurationAdvanced(RemoteConfigurationAdvanced advanced) throws Exception {
		this.remote = advanced;
	}

	/**
	 * Returns 0 on a transport failure, so a caller must not treat a 0 port as a real setting
	 * without checking the log. The other int getters below use the same fallback.
	 */
	@Override
	public int getAdminPort() {
		try {
			return remote.getAdminPort();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	/**
	 * Returns false on failure, the fallback shared by every boolean getter in this class.
	 */
	@Override
	public boolean getConnectionKeepAlive() {
		try {
			return remote.getConnectionKeepAlive();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	@Override
	public boolean getEnablePublishTempToVersion() {
		try {
			return remote.getEnablePublishTempToVersion();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	@Override
	public boolean getEnableSecurityCheck() {
		try {
			return remote.getEnableSecurityCheck();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	/**
	 * Returns null on failure, so callers that use the language string must check for null.
	 */
	@Override
	public String getEngineDefaultLanguage() {
		try {
			return remote.getEngineDefaultLanguage();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	@Override
	public int getEnginePriority() {
		try {
			return remote.getEnginePriority();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	@Override
	public int getMaxCompletedRecordCount() {
		try {
			return remote.getMaxCompletedRecordCount();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	@Override
	public int getPermissionAlgorithmType() {
		try {
			return remote.getPermissionAlgorithmType();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	/**
	 * The fallback here is the long 0, which may be indistinguishable from a stored life of 0.
	 */
	@Override
	public long getReportResultLife() {
		try {
			return remote.getReportResultLife();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	@Override
	public boolean getScheduleShouldRun() {
		try {
			return remote.getScheduleShouldRun();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	@Override
	public int getTaskDurationCheckPeriod() {
		try {
			return remote.getTaskDurationCheckPeriod();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	@Override
	public int getUserSessionTimeout() {
		try {
			return remote.getUserSessionTimeout();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	@Override
	public int getViewReportTimeout() {
		try {
			return remote.getViewReportTimeout();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	/**
	 * Reads the flag that setEnableDisplayGroupPermissionUI writes; the getter is spelled Dispaly
	 * as it stands, and the same pairing holds for the role and user variants.
	 */
	@Override
	public boolean isEnableDispalyGroupPermissionUI() {
		try {
			return remote.isEnableDispalyGroupPermissionUI();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	@Override
	public boolean isEnableDispalyRolePermissionUI() {
		try {
			return remote.isEnableDispalyRolePermissionUI();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	@Override
	public boolean isEnableDispalyUserPermissionUI() {
		try {
			return remote.isEnableDispalyUserPermissionUI();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	@Override
	public boolean isEnableDynamicResource() {
		try {
			return remote.isEnableDynamicResource();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	@Override
	public boolean isEnableMultipleLogin() {
		try {
			return remote.isEnableMultipleLogin();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	@Override
	public boolean isEnableRoleBasedAuthorization() {
		try {
			return remote.isEnableRoleBasedAuthorization();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	@Override
	public boolean isEnableTaskDuration() {
		try {
			return remote.isEnableTaskDuration();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	/**
	 * Asks the remote side to load its properties. A failure is only logged, so getters called
	 * afterwards may still return fallback values.
	 */
	@Override
	public void loadProperties() {
		try {
			remote.loadProperties();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Setters pass their argument through without checking its range and swallow a RemoteException
	 * after logging it. Every setter below follows this pattern.
	 */
	@Override
	public void setAdminPort(int adminPort) {
		try {
			remote.setAdminPort(adminPort);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setConnectionKeepAlive(boolean flag) {
		try {
			remote.setConnectionKeepAlive(flag);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setEnableDisplayGroupPermissionUI(boolean enable) {
		try {
			remote.setEnableDisplayGroupPermissionUI(enable);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setEnableDisplayRolePermissionUI(boolean enable) {
		try {
			remote.setEnableDisplayRolePermissionUI(enable);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setEnableDisplayUserPermissionUI(boolean enable) {
		try {
			remote.setEnableDisplayUserPermissionUI(enable);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setEnableDynamicResource(boolean enable) {
		try {
			remote.setEnableDynamicResource(enable);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setEnableMultipleLogin(boolean enableMultipleLogin) {
		try {
			remote.setEnableMultipleLogin(enableMultipleLogin);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setEnablePublishTempToVersion(boolean enablePublishTempToVersion) {
		try {
			remote.setEnablePublishTempToVersion(enablePublishTempToVersion);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setEnableRoleBasedAuthorization(boolean enable) {
		try {
			remote.setEnableRoleBasedAuthorization(enable);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setEnableSecurityCheck(boolean enableSecurityCheck) {
		try {
			remote.setEnableSecurityCheck(enableSecurityCheck);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setEnableTaskDuration(boolean enable) {
		try {
			remote.setEnableTaskDuration(enable);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setEngineDefaultLanguage(String engineDefaultLanguage) {
		try {
			remote.setEngineDefaultLanguage(engineDefaultLanguage);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setEnginePriority(int enginePriority) {
		try {
			remote.setEnginePriority(enginePriority);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setMaxCompletedRecordCount(int maxCount) {
		try {
			remote.setMaxCompletedRecordCount(maxCount);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setPermissionAlgorithmType(int permissionAlgorithmType) {
		try {
			remote.setPermissionAlgorithmType(permissionAlgorithmType);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * The value is sent unchanged, with no unit conversion in this wrapper.
	 */
	@Override
	public void setReportResultLife(long lifeInMilliSeconds) {
		try {
			remote.setReportResultLife(lifeInMilliSeconds);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setScheduleShouldRun(boolean should) {
		try {
			remote.setScheduleShouldRun(should);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setTaskDurationCheckPeriod(int period) {
		try {
			remote.setTaskDurationCheckPeriod(period);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setUserSessionTimeout(int userSessionTimeout) {
		try {
			remote.setUserSessionTimeout(userSessionTimeout);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setViewReportTimeout(int viewReportTimeout) {
		try {
			remote.setViewReportTimeout(viewReportTimeout);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	@Override
	public boolean getEnableJSP() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setEnableJSP(boolean enable) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * result starts at false and is overwritten only if the remote call returns, so a
	 * RemoteException leaves false, the same outcome as the other boolean getters.
	 */
	public boolean isEnableLinkedCatalog() {
		boolean result = false;
		try {
			result = remote.isEnableLinkedCatalog();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return result;
	}
	
	/**
	 * Any RemoteException is logged and dropped, leaving the remote flag as it was as far as the
	 * caller can tell.
	 */
	public void setEnableLinkedCatalog(boolean enable){
		try {
			remote.setEnableLinkedCatalog(enable);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	/**
	 * result starts at null, so a failed call returns null; callers must handle that case.
	 */
	public String getLinkedCatalog() {
		String result = null;
		try {
			result = remote.getLinkedCatalog();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return result;
	}
	
	/**
	 * The catalog string is sent as given, including null, and a transport failure is only logged.
	 */
	public void setLinkedCatalog(String catalog) {
		try {
			remote.setLinkedCatalog(catalog);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
}
