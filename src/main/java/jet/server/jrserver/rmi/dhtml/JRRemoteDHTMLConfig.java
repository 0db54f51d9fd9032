/*
 * Publishes one DHTMLConfig to remote clients through Java RMI. The constructor exports the object
 * and stores the config, and every remote method after that forwards its arguments, in the order
 * received, to the method of the same name on that config and hands back its result unchanged.
 * Nothing is cached, checked or converted here, so values, ranges and failures, including
 * JDException, come straight from config. RMI may run remote calls on several threads at once and
 * this class adds no locking, so any thread safety has to come from the config object.
 */
package jet.server.jrserver.rmi.dhtml;

import java.util.Hashtable;

import jet.JDException;
import jet.server.intf.dhtml.RemoteDHTMLConfig;
import jet.web.dhtml.DHTMLConfig;
import jet.web.dhtml.Menu;
import jet.web.dhtml.ShortCutMenu;

/**
 * Extending UnicastRemoteObject means creating an instance exports it; clients reach it through
 * the RemoteDHTMLConfig interface rather than through this class.
 */
public class JRRemoteDHTMLConfig extends java.rmi.server.UnicastRemoteObject implements RemoteDHTMLConfig {
    /**
     * The single target of every call; it is set once in the constructor and never replaced, so
     * all clients of one instance act on the same configuration object.
     */
    private DHTMLConfig config = null;

    /**
     * The super call exports the object and throws RemoteException if that fails; inConfig is
     * stored without a null check, so a null config makes each later call fail with
     * NullPointerException.
     */
    public JRRemoteDHTMLConfig(DHTMLConfig inConfig) throws java.rmi.RemoteException {
        super();
        config = inConfig;
    }

    /**
     * Writes into the shared config, so a later getErrorPage from any client of this instance asks
     * that same object.
     */
    public void setErrorPage(java.lang.String page) throws java.rmi.RemoteException {
        config.setErrorPage(page);
    }

    public String getErrorPage() throws java.rmi.RemoteException {
        return config.getErrorPage();
    }

    /**
     * Both strings are passed through untouched, so matching rules such as case sensitivity are
     * whatever config applies.
     */
    public boolean isNoFrame(String atReportName, String DHTMLFlag) throws java.rmi.RemoteException {
        return config.isNoFrame(atReportName, DHTMLFlag);
    }

    public String getTitle(String atReportName) throws java.rmi.RemoteException {
        return config.getTitle(atReportName);
    }

    /**
     * Writes through to the shared config; whether getTitle then returns this title for the same
     * report name is decided there.
     */
    public void setTitle(String atReportName, String title) throws java.rmi.RemoteException {
        config.setTitle(atReportName, title);
    }

    /**
     * checkFileExists is a String rather than a boolean and is forwarded as is, so any parsing of
     * it happens in config.
     */
    public void setSkinFilePath(String skinFilePath, String checkFileExists) throws java.rmi.RemoteException {
        config.setSkinFilePath(skinFilePath, checkFileExists);
    }

    /**
     * Path building for skins, images, CSS and scripts in this group is done entirely by config;
     * these methods only carry the strings across RMI.
     */
    public String getDHTMLSkinPath(String DHTMLFlag, String Skinfolder) throws java.rmi.RemoteException {
        return config.getDHTMLSkinPath(DHTMLFlag, Skinfolder);
    }

    public String getDHTMLSkinImagePath(String userAgent, String Skinfolder) throws java.rmi.RemoteException {
        return config.getDHTMLSkinImagePath(userAgent, Skinfolder);
    }

    public String getDHTMLCssPath(String ReportName, String userAgent) throws java.rmi.RemoteException {
        return config.getDHTMLCssPath(ReportName, userAgent);
    }

    public String getDHTMLSkinCssPath(String SkinFile, String userAgent) throws java.rmi.RemoteException {
        return config.getDHTMLSkinCssPath(SkinFile, userAgent);
    }

    public String getDHTMLJsPath(String filePath) throws java.rmi.RemoteException {
        return config.getDHTMLJsPath(filePath);
    }

    /**
     * Over RMI the returned list is serialized to the client, so the client gets its own copy and
     * changes to it do not reach config; JDException from config passes to the caller.
     */
    public java.util.List getDHTMLSkins(String type, String SkinPath) throws JDException, java.rmi.RemoteException {
        return config.getDHTMLSkins(type, SkinPath);
    }

    /**
     * A remote caller receives a serialized copy of the array config returns, not the array
     * itself.
     */
    public String[] getStyle() throws java.rmi.RemoteException {
        return config.getStyle();
    }

    /**
     * The array a remote client sends arrives as a deserialized copy, so later edits on the client
     * side are not seen by config.
     */
    public void setStyle(String[] styles) throws java.rmi.RemoteException {
        config.setStyle(styles);
    }

    /**
     * Arguments go in the order isNoFrame, report name, flag, exactly as config.setIsNoFrame takes
     * them, while isNoFrame above takes the report name first.
     */
    public void setIsNoFrame(String isNoFrame, String atReportName, boolean flag) throws java.rmi.RemoteException {
        config.setIsNoFrame(isNoFrame, atReportName, flag);
    }

    /**
     * This form forwards to the four-argument form on config, not to the five-argument one with a
     * chosen restore value, so any default for restore is left to config.
     */
    public void customizeToolbar(String strToolbar, String toolbarPositionals, String atReportName, int[] toolbarPositionalsBarNumber) throws java.rmi.RemoteException {
        config.customizeToolbar(strToolbar, toolbarPositionals, atReportName, toolbarPositionalsBarNumber);
    }

    /**
     * Same forwarding as the four-argument form with restore added; the int array is handed to
     * config as received.
     */
    public void customizeToolbar(String strToolbar, String toolbarPositionals, String atReportName, int[] toolbarPositionalsBarNumber, boolean restore) throws java.rmi.RemoteException {
        config.customizeToolbar(strToolbar, toolbarPositionals, atReportName, toolbarPositionalsBarNumber, restore);
    }

    /**
     * One of two getToolbar overloads: this one ends with an int and the other with an int plus a
     * boolean, and each reaches its own overload on config.
     */
    public java.util.Vector getToolbar(String type, String displayType, String atReportName, int defaultShow) throws JDException, java.rmi.RemoteException {
        return config.getToolbar(type, displayType, atReportName, defaultShow);
    }

    public java.util.List getToolbarsDisplayName(String displayType, String atReportName, String toolbarsType) throws JDException, java.rmi.RemoteException {
        return config.getToolbarsDisplayName(displayType, atReportName, toolbarsType);
    }

    /**
     * The Hashtable comes back from config as is; remote callers get a serialized copy, so editing
     * it on the client leaves config unchanged.
     */
    public java.util.Hashtable getCurrentToolbarInfo(String displayType, String atReportName, String type) throws java.rmi.RemoteException {
        return config.getCurrentToolbarInfo(displayType, atReportName, type);
    }

    public String getCurrentSkinName(String type, String atReportName) throws java.rmi.RemoteException {
        return config.getCurrentSkinName(type, atReportName);
    }

    /**
     * When called remotely both the Hashtable argument and the returned ShortCutMenu cross the
     * connection by serialization, so their contents must be serializable.
     */
    public ShortCutMenu getShortcutMenu(Hashtable menuParam) throws java.rmi.RemoteException {
        return config.getShortcutMenu(menuParam);
    }

    public void setPopupFilterItemEnabled(String filterParam, int itemEnabled, boolean enabled) throws java.rmi.RemoteException {
        config.setPopupFilterItemEnabled(filterParam, itemEnabled, enabled);
    }

    /**
     * The category int and the enabled flag go to config in the same positions; no validation is
     * done here.
     */
    public void setShortcutMenu(String shortcutMenuParam, String categorys, int categoryParameter, boolean enabled) throws java.rmi.RemoteException {
        config.setShortcutMenu(shortcutMenuParam, categorys, categoryParameter, enabled);
    }

    /**
     * The chart-type menu is built by config from the given parameter table and returned without
     * changes.
     */
    public ShortCutMenu getChartTypeMenu(Hashtable JSChartTypeMenuParam) {
        return config.getChartTypeMenu(JSChartTypeMenuParam);
    }

   public boolean isCloseWindow(String displayType, String atReportName) throws java.rmi.RemoteException {
        return config.isCloseWindow(displayType, atReportName);
    }

    /**
     * This check and setFeatureEnabled below both act on the same config object shared by every
     * client of this instance.
     */
    public boolean isFeatureEnabled(String str, String atReportName, String displayType) throws java.rmi.RemoteException {
        return config.isFeatureEnabled(str, atReportName, displayType);
    }

    public void setFeatureEnabled(String str, String atReportName, String filterParam, boolean enabled) throws java.rmi.RemoteException {
        config.setFeatureEnabled(str, atReportName, filterParam, enabled);
    }

    /**
     * Three strings identify the component; nothing is cached, so each call reaches config again.
     */
    public boolean isComponentVisible(String atReportName, String componentName, String currentReport) throws java.rmi.RemoteException {
        return config.isComponentVisible(atReportName, componentName, currentReport);
    }

    public void setComponentVisible(String atReportName, String DHTMLFlag, String componentName, boolean visible) throws java.rmi.RemoteException {
        config.setComponentVisible(atReportName, DHTMLFlag, componentName, visible);
    }

    public void setCurrentUILanguage(String str, String attribute, String atReportName, String DHTMLFlag) throws java.rmi.RemoteException {
        config.setCurrentUILanguage(str, attribute, atReportName, DHTMLFlag);
    }

    /**
     * The zoom int comes from config unchanged; like every int getter here, no range or default is
     * applied in this class.
     */
    public int getZoomValue(String str, String atReportName) throws java.rmi.RemoteException {
        return config.getZoomValue(str, atReportName);
    }

    /**
     * zoom is sent to config without bounds checking, so zero or negative values reach it as
     * given.
     */
    public void setZoomValue(String atReportName, String currentReport, int zoom) throws java.rmi.RemoteException {
        config.setZoomValue(atReportName, currentReport, zoom);
    }

    public String getUserEncoding(String currentReport) throws java.rmi.RemoteException {
        return config.getUserEncoding(currentReport);
    }

    public String getUserScheme(String currentReport) throws java.rmi.RemoteException {
        return config.getUserScheme(currentReport);
    }

    public String getUILanguage(String str, String currentReport) throws java.rmi.RemoteException {
        return config.getUILanguage(str, currentReport);
    }

    /**
     * Returns a boolean for link catalog mode, while getLinkCatalogMode below returns the mode
     * string; both ask config about the same report.
     */
    public boolean enableLinkCatalogMode(String currentReport) throws java.rmi.RemoteException {
        return config.enableLinkCatalogMode(currentReport);
    }

    public String getLinkCatalogMode(String currentReport) throws java.rmi.RemoteException {
        return config.getLinkCatalogMode(currentReport);
    }

    /**
     * The widthName string and width int are passed on together; the matching getter takes
     * different arguments and is answered by config.
     */
    public void setLeftPanelWidth(String atReportName, String widthName, int width) throws java.rmi.RemoteException {
        config.setLeftPanelWidth(atReportName, widthName, width);
    }

    public int getLeftPanelWidth(String atReportName, String currentReport) throws java.rmi.RemoteException {
        return config.getLeftPanelWidth(atReportName, currentReport);
    }

    /**
     * heightHeight is forwarded as received; getTocPanelHeight asks the same config.
     */
    public void setTocPanelHeight(String strTocParm, String attribute, int heightHeight) throws java.rmi.RemoteException {
        config.setTocPanelHeight(strTocParm, attribute, heightHeight);
    }

    public int getTocPanelHeight(String atReportName, String strTocParm) throws java.rmi.RemoteException {
        return config.getTocPanelHeight(atReportName, strTocParm);
    }

    public boolean isAdhoc(String userName, String currentReport) throws java.rmi.RemoteException {
        return config.isAdhoc(userName, currentReport);
    }

    public int getAutoRefreshInterval(String strisRefreshInterval, String isRefreshInterval) throws java.rmi.RemoteException {
        return config.getAutoRefreshInterval(strisRefreshInterval, isRefreshInterval);
    }

    /**
     * intervalTime goes to config unchecked; zero or negative values are not filtered here.
     */
    public void setAutoRefreshInterval(String userName, String startTime, int intervalTime) throws java.rmi.RemoteException {
        config.setAutoRefreshInterval(userName, startTime, intervalTime);
    }

    public int getLockScreenTimeOut(String userName, String currentReport) throws java.rmi.RemoteException {
        return config.getLockScreenTimeOut(userName, currentReport);
    }

    /**
     * The main menu is built by config from the given table, and the Menu result is serialized to
     * remote callers.
     */
    public Menu getMainMenu(Hashtable hshParameter) throws java.rmi.RemoteException {
        return config.getMainMenu(hshParameter);
    }

    public void setLockScreenTimeOut(String userName, String attribute, int timeOutTime) throws java.rmi.RemoteException {
        config.setLockScreenTimeOut(userName, attribute, timeOutTime);
    }

    public boolean isAdvanceUser(String userName, String advanceAtReportName) throws java.rmi.RemoteException {
        return config.isAdvanceUser(userName, advanceAtReportName);
    }

    public java.util.List getToolbarIndexArray(String atReportName, String name, String type) throws JDException, java.rmi.RemoteException {
        return config.getToolbarIndexArray(atReportName, name, type);
    }

    /**
     * Returns the two-dimensional array config builds; remote callers receive a copy, including
     * each inner row.
     */
    public String[][] getToolbarInfo(String index, String atReportName, String toolbarInfo) throws java.rmi.RemoteException {
        return config.getToolbarInfo(index, atReportName, toolbarInfo);
    }

    /**
     * The display-name sort setters and getters that follow each pair a string with an int or
     * boolean and forward both in order.
     */
    public void setDisplayNameSortEnabled(String alwaysSort, boolean alwaysSortflag) throws java.rmi.RemoteException {
        config.setDisplayNameSortEnabled(alwaysSort, alwaysSortflag);
    }

    public boolean isDisplayNameSortEnabled(String ServerName) throws java.rmi.RemoteException {
        return config.isDisplayNameSortEnabled(ServerName);
    }

    public void setSortDisplayNameSortType(String enable, int svrAlwaysSortType) throws java.rmi.RemoteException {
        config.setSortDisplayNameSortType(enable, svrAlwaysSortType);
    }

    public int getSortDisplayNameSortType(String userATReportParam) throws java.rmi.RemoteException {
        return config.getSortDisplayNameSortType(userATReportParam);
    }

    public void setFilterDisplayNameSortType(String svrDisplayNameSortEnable, int svrSortType) throws java.rmi.RemoteException {
        config.setFilterDisplayNameSortType(svrDisplayNameSortEnable, svrSortType);
    }

    public int getFilterDisplayNameSortType(String svrDisplayNameSortType) throws java.rmi.RemoteException {
        return config.getFilterDisplayNameSortType(svrDisplayNameSortType);
    }

    /**
     * Grid size, grid visibility, snapping and grid image path are each answered by config from
     * the string arguments alone.
     */
    public int getGridSize(String userSearchSortType, String currentReport) throws java.rmi.RemoteException {
        return config.getGridSize(userSearchSortType, currentReport);
    }

    public boolean isShowGrid(String strIsShowGrid, String isShowGrid) throws java.rmi.RemoteException {
        return config.isShowGrid(strIsShowGrid, isShowGrid);
    }

    public boolean isSnapGrid(String userIsShowGrid, String userGridSnapEnable) throws java.rmi.RemoteException {
        return config.isSnapGrid(userIsShowGrid, userGridSnapEnable);
    }

    public String getGridImagePath(String currentReport, String userGridImagePath, String atReportName) throws java.rmi.RemoteException {
        return config.getGridImagePath(currentReport, userGridImagePath, atReportName);
    }

    /**
     * The string and int go to config in the order received; getSearchDisplayNameSortType reads
     * through the same config.
     */
    public void setSearchDisplayNameSortType(String path, int name) throws java.rmi.RemoteException {
        config.setSearchDisplayNameSortType(path, name);
    }

    public int getSearchDisplayNameSortType(String userATReportName) throws java.rmi.RemoteException {
        return config.getSearchDisplayNameSortType(userATReportName);
    }

    public void setReportScroll(String currentReport, int currentReportType) throws java.rmi.RemoteException {
        config.setReportScroll(currentReport, currentReportType);
    }

    public int getReportScroll(String RefreshTime) throws java.rmi.RemoteException {
        return config.getReportScroll(RefreshTime);
    }

    public void setRecordNumber(String userReportScrollType, String recordNumber, int userTocfilter) throws java.rmi.RemoteException {
        config.setRecordNumber(userReportScrollType, recordNumber, userTocfilter);
    }

    public int getRecordNumber(String pageSize, String atReportName) throws java.rmi.RemoteException {
        return config.getRecordNumber(pageSize, atReportName);
    }

    /**
     * Lock state for the three strings is decided by config on every call, with nothing stored
     * here.
     */
    public boolean isLocked(String accessProperty, String atReportName, String localhost) throws java.rmi.RemoteException {
        return config.isLocked(accessProperty, atReportName, localhost);
    }

    public boolean isCheckAllReportTimeOut(String localAddrss, String atReportName) throws java.rmi.RemoteException {
        return config.isCheckAllReportTimeOut(localAddrss, atReportName);
    }

    public void setIsCheckAllReportTimeOut(String strIsCheckAllReportTimeOut, String strisTimeOutMsg, boolean localAddress) throws java.rmi.RemoteException {
        config.setIsCheckAllReportTimeOut(strIsCheckAllReportTimeOut, strisTimeOutMsg, localAddress);
    }

    /**
     * Host name and port stay strings in both directions; any parsing of the port is left to
     * config.
     */
    public String getHostName(String localhost) throws java.rmi.RemoteException {
        return config.getHostName(localhost);
    }

    public void setHostName(String localhost, String localAddress) throws java.rmi.RemoteException {
        config.setHostName(localhost, localAddress);
    }

    public String getHostPort(String localhost) throws java.rmi.RemoteException {
        return config.getHostPort(localhost);
    }

    public void setHostPort(String localhost, String portString) throws java.rmi.RemoteException {
        config.setHostPort(localhost, portString);
    }

    /**
     * Toolbox and DSO panel heights are sent as ints without bounds checks and read back only
     * through config.
     */
    public void setToolBoxPanelHeight(String portString, String strToolboxMsgPanel, int heightHeight) throws java.rmi.RemoteException {
        config.setToolBoxPanelHeight(portString, strToolboxMsgPanel, heightHeight);
    }

    public int getToolBoxPanelHeight(String FrameType, String strToolboxMsgPanel) throws java.rmi.RemoteException {
        return config.getToolBoxPanelHeight(FrameType, strToolboxMsgPanel);
    }

    public void setUsedToolbar(String TForm, String ContinueTForm, String EndSQL, String currentToolbars, boolean names) throws java.rmi.RemoteException {
        config.setUsedToolbar(TForm, ContinueTForm, EndSQL, currentToolbars, names);
    }

    public void setDSOPanelHeight(String EndSQL, String nAfterFalse, int DSOPanelHeight) throws java.rmi.RemoteException {
        config.setDSOPanelHeight(EndSQL, nAfterFalse, DSOPanelHeight);
    }

    public int getDSOPanelHeight(String NOADD, String nAfterFalseDSOPanel) throws java.rmi.RemoteException {
        return config.getDSOPanelHeight(NOADD, nAfterFalseDSOPanel);
    }

    public int getCurrentZoom(String DSOPanelHeight, String strCurrentZoom, String path) throws java.rmi.RemoteException {
        return config.getCurrentZoom(DSOPanelHeight, strCurrentZoom, path);
    }


    /**
     * The context path, JSP URL and servlet URL getters and setters all delegate to config, so URL
     * formats and defaults are defined there.
     */
    public String getDHTMLContextPath(String ServerName) throws java.rmi.RemoteException {
        return config.getDHTMLContextPath(ServerName);
    }

    public String getDHTMLJspUrl(String ServerName) throws java.rmi.RemoteException {
        return config.getDHTMLJspUrl(ServerName);
    }

    public String getDHTMLServletUrl(String ContextPath, String ServerName) throws java.rmi.RemoteException {
        return config.getDHTMLServletUrl(ContextPath, ServerName);
    }

    public void setDHTMLContextPath(String jspUrl, String ContextPath) throws java.rmi.RemoteException {
        config.setDHTMLContextPath(jspUrl, ContextPath);
    }

    public void setDHTMLJspUrl(String servletUrl, String jspUrl) throws java.rmi.RemoteException {
        config.setDHTMLJspUrl(servletUrl, jspUrl);
    }

    /**
     * Three strings are passed on in order; unlike the other two URL setters this one takes an
     * extra argument.
     */
    public void setDHTMLServletUrl(String contextPath, String servletUrl, String DHTMLServletUrl) throws java.rmi.RemoteException {
        config.setDHTMLServletUrl(contextPath, servletUrl, DHTMLServletUrl);
    }

    public void setDHTMLSkins(String type, String path) throws java.rmi.RemoteException {
        config.setDHTMLSkins(type, path);
    }

    public boolean isPipeLineMode(String enTitle, String buttonTitle, String strButtonTitle) throws java.rmi.RemoteException {
        return config.isPipeLineMode(enTitle, buttonTitle, strButtonTitle);
    }

    /**
     * Second getToolbar overload, chosen by the trailing boolean; it lets JDException through like
     * the first.
     */
    public java.util.Vector getToolbar(String ContextPath, String toolbarIndex, String atReportName, int positionalsBarNumber, boolean path) throws JDException, java.rmi.RemoteException {
        return config.getToolbar(ContextPath, toolbarIndex, atReportName, positionalsBarNumber, path);
    }

    public boolean isSimpleViewMode(String currentReport, String type, String simple) throws java.rmi.RemoteException {
        return config.isSimpleViewMode(currentReport, type, simple);
    }

    public boolean isVisibleMenu(String ContextPath, String menuName, String atReportName) throws java.rmi.RemoteException {
        return config.isVisibleMenu(ContextPath, menuName, atReportName);
    }

    /**
     * Returns the boolean config gives for the toolbar name, report, index string and int
     * position.
     */
    public boolean getCurrentToolbarButtonIsDisabled(String toolbarsDisplayName, String atReportName, String index, int toolbarsIndex) throws java.rmi.RemoteException {
        return config.getCurrentToolbarButtonIsDisabled(toolbarsDisplayName, atReportName, index, toolbarsIndex);
    }

    public int getResolutionValue(String DSOTOC, String dsotoc) throws java.rmi.RemoteException {
        return config.getResolutionValue(DSOTOC, dsotoc);
    }

    public int getCurrentResolution(String atReportName, String strCurrentResolution, String atReportNameTwo) throws java.rmi.RemoteException {
        return config.getCurrentResolution(atReportName, strCurrentResolution, atReportNameTwo);
    }
}
