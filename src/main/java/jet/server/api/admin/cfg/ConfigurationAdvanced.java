package jet.server.api.admin.cfg;

/**
 * The advanced server settings (session and view timeouts, engine, security and permission
 * options, task duration, linked catalog).
 */
public interface ConfigurationAdvanced {
    /** Reads the settings again from the server properties. */
    public void loadProperties();

    public void setUserSessionTimeout(int timeout);
    public int getUserSessionTimeout();
    public void setViewReportTimeout(int timeout);
    public int getViewReportTimeout();
    /**
     * ConfigurationService has its own getAdminPort and setAdminPort, so the admin port can be
     * read and set through either section.
     */
    public void setAdminPort(int port);
    public int getAdminPort();
    /**
     * Held as a long, while the session and view timeouts are ints.
     */
    public void setReportResultLife(long life);
    public long getReportResultLife();
    public void setEnginePriority(int priority);
    public int getEnginePriority();
    public void setEnableJSP(boolean enabled);
    public boolean getEnableJSP();
    public void setEnableSecurityCheck(boolean enabled);
    public boolean getEnableSecurityCheck();
    public void setEnablePublishTempToVersion(boolean enabled);
    public boolean getEnablePublishTempToVersion();
    public void setConnectionKeepAlive(boolean enabled);
    public boolean getConnectionKeepAlive();
    public void setScheduleShouldRun(boolean enabled);
    public boolean getScheduleShouldRun();
    public void setEngineDefaultLanguage(String language);
    public String getEngineDefaultLanguage();
    public void setMaxCompletedRecordCount(int maxCompletedRecordCount);
    public int getMaxCompletedRecordCount();
    public boolean isEnableMultipleLogin();
    public void setEnableMultipleLogin(boolean enable);
    public boolean isEnableDynamicResource();
    public void setEnableDynamicResource(boolean enable);
    /**
     * Role-based authorization and the three permission display switches below are set one by one;
     * setting one does not set the others.
     */
    public void setEnableRoleBasedAuthorization(boolean enable);
    public void setEnableDisplayUserPermissionUI(boolean enable);
    public void setEnableDisplayRolePermissionUI(boolean enable);
    public void setEnableDisplayGroupPermissionUI(boolean enable);
    public boolean isEnableRoleBasedAuthorization();
    public boolean isEnableDispalyUserPermissionUI();
    public boolean isEnableDispalyRolePermissionUI();
    public boolean isEnableDispalyGroupPermissionUI();
    public int getPermissionAlgorithmType();
    public void setPermissionAlgorithmType(int type);
    public boolean isEnableTaskDuration();
    public void setEnableTaskDuration(boolean enable);
    /**
     * The period sits beside the isEnableTaskDuration switch; each has its own setter.
     */
    public int getTaskDurationCheckPeriod();
    public void setTaskDurationCheckPeriod(int period);
    /**
     * The switch and the catalog name from getLinkedCatalog are set separately.
     */
    public boolean isEnableLinkedCatalog();
    public void setEnableLinkedCatalog(boolean enable);
    public String getLinkedCatalog();
    public void setLinkedCatalog(String catalog);
}
