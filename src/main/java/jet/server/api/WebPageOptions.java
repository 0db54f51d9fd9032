package jet.server.api;

import javax.servlet.http.HttpServletRequest;

/**
 * Every member only reads a setting. Nothing here changes configuration, so implementations decide
 * where the values come from.
 */
public interface WebPageOptions {
    public boolean hasDbOption();
    public boolean hasEncoding();
    public boolean isShowNameWithPostfix();
    public boolean usePermissionDialog();
    public boolean useRelativeWebAppUrl();
    public boolean hasStyleGroupOption();
    public boolean hasConvertEncOption();
    public boolean hasTaskListener();
    /**
     * One flag per output format, from applet through DHTML. Adding a format means adding a getter
     * here and in every implementation.
     */
    public boolean getToApplet();
    public boolean getToHtml();
    public boolean getToPdf();
    public boolean getToText();
    public boolean getToExcel();
    public boolean getToPs();
    public boolean getToRtf();
    public boolean getToXML();
    public boolean getToDHTML();
    public boolean hasNewWindowSameName();
    public boolean isShowVersionParamContents();
    public boolean isPublishTempToVersion();
    /**
     * Overload of the no-argument form that narrows the check to one file extension.
     */
    public boolean isPublishTempToVersion(String ext);
    public boolean isPipeline();
    public boolean needSecurity();
    /**
     * Returned as a long, unlike most options here, which are boolean, int or String.
     */
    public long getReportWaitTimeouts();
    public String getJSPWebAppName(String webAppName);
    public String getAdhocServletPath();
    public String getAdhocJspPath();
    public String getJRServletPath();
    public boolean getAdHoc();
    public int getActiveRealmScheme();
    public String getEngineDefaultEncoding();
    public boolean isEnableDynamicResource();
    public boolean showCatalogNode();
    public String getWebSiteUrl();
    public String getHelpUrl();
    public String getSkinDir();
    public String getRootDirOfFolderSelector();
    public boolean isEnableRoleBasedAuthorization();
    /**
     * Returns whether the function of displaying the user permission UI is enabled or not.
     * This configuration will affect whether the Permision link is displayed for the users 
     * in the user manager page.
     * 
     * @return true if the function of displaying the user permission UI is enabled; 
     * otherwise false.
     */
    public boolean isEnableDispalyUserPermissionUI();
    /**
     * Returns whether the function of displaying the role permission UI is enabled or not.
     * This configuration will affect whether the Permission link is displayed for the role 
     * in the role manager page.
     * 
     * @return true if the function of displaying the role permission UI is enabled; otherwise false.
     */
    public boolean isEnableDispalyRolePermissionUI();
    /**
     * Returns whether the function of displaying the group permission UI is enabled or not.
     * This configuration will affect whether the Permission link is displayed for the group 
     * in the group manager page.
     * 
     * @return true if the function of displaying the group permission UI is enabled; otherwise false.
     */
    public boolean isEnableDispalyGroupPermissionUI();
    public String getMultipleParameterValuesDelimiter();
    public String getMonitoringWebURL();
    public boolean isEnableMonitorLink();
    /**
     * Used together with the interval and redo-all options below: a maximum count, a long
     * interval, and a flag.
     */
    public int getAutoRecoverTaskMaxTimes();
    public long getAutoRecoverTaskInterval();
    public boolean getAutoRecoverTaskRedoAll();
    public boolean isEnableTaskDuration();
    public boolean isWebAdHoc();
    
    public int getOndemandTaskInitPriority();
    public int getScheduleTaskInitPriority();

    /**
     * Overload of getSkinDir() that receives the current HTTP request, so the result may vary per
     * request.
     */
    public String getSkinDir(HttpServletRequest request);
}
