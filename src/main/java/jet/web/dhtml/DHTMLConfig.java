package jet.web.dhtml;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.JDException;

/**
 * Settings of the DHTML viewer (skins, toolbars, menus, features, panel sizes, zoom, paths) per
 * session and view mode, and the menus built for a report component. DHTMLConfigImpl holds them
 * in the server; JRDHTMLConfig reaches a remote server's.
 */
public interface DHTMLConfig {
	/**
	 * The error page takes no session key, so one page serves every session.
	 */
	public void setErrorPage(String page);

	public String getErrorPage();

	public boolean isNoFrame(String dsid, String iid);

	public String getTitle(String dsid);

	public void setTitle(String dsid, String title);

	public void setSkinFilePath(String dsid, String path);

	public String getDHTMLSkinPath(String dsid, String skinFileName);

	public String getDHTMLSkinImagePath(String dsid, String skinDir);

	public String getDHTMLCssPath(String dsid, String ui);

	public String getDHTMLSkinCssPath(String dsid, String skinFileName);

	public String getDHTMLJsPath(String dsid);

	public List getDHTMLSkins(String dsid, String name) throws JDException;

	/**
	 * Like the error page, the style is set without a session or view key.
	 */
	public String[] getStyle();

	public void setStyle(String[] style);

	public void setIsNoFrame(String dsid, String viewMode, boolean isNoFrame);

	public void customizeToolbar(String dsid, String vid, String action, int[] array);

	/**
	 * The lock flag is the only difference from the four-argument form above.
	 */
	public void customizeToolbar(String dsid, String vid, String action, int[] array, boolean lock);

	/**
	 * Separator and view mode pick the toolbar; the overload further down also takes
	 * showPopulateButton.
	 */
	public Vector getToolbar(String dsid, String vid, String viewMode, int separator) throws JDException;

	public List getToolbarsDisplayName(String dsid, String vid, String viewMode) throws JDException;

	public Hashtable getCurrentToolbarInfo(String dsid, String vid, String viewMode);

	public String getCurrentSkinName(String dsid, String iid);

	/**
	 * Menus are built from a parameter table, not from a session and view key like the settings
	 * around them.
	 */
	public ShortCutMenu getShortcutMenu(Hashtable params);

	public void setPopupFilterItemEnabled(String dsid, int menuIndex, boolean enabled);

	public void setShortcutMenu(String dsid, String vid, int menuIndex, boolean enabled);

	public ShortCutMenu getChartTypeMenu(Hashtable params);

	public boolean isCloseWindow(String dsid, String viewMode);

	public boolean isFeatureEnabled(String dsid, String viewMode, String ui);

	public void setFeatureEnabled(String dsid, String viewMode, String fid, boolean enabled);

	public boolean isComponentVisible(String dsid, String viewMode, String cid);

	public void setComponentVisible(String dsid, String viewMode, String cid, boolean isVisible);

	public void setCurrentUILanguage(String dsid, String vid, String uid, String lang);

	public int getZoomValue(String dsid, String name);

	public void setZoomValue(String dsid, String cid, int percent);

	public String getUserEncoding(String dsid);

	public String getUserScheme(String dsid);

	public String getUILanguage(String dsid, String vid);

	public boolean enableLinkCatalogMode(String dsid);

	public String getLinkCatalogMode(String dsid);

	public void setLeftPanelWidth(String dsid, String vid, int width);

	public int getLeftPanelWidth(String dsid, String vid);

	public void setTocPanelHeight(String dsid, String vid, int height);

	public int getTocPanelHeight(String dsid, String vid);

	public boolean isAdhoc(String dsid, String viewMode);

	public int getAutoRefreshInterval(String dsid, String cid);

	public void setAutoRefreshInterval(String dsid, String cid, int interval);

	public int getLockScreenTimeOut(String dsid, String vid);

	public Menu getMainMenu(Hashtable params);

	public void setLockScreenTimeOut(String dsid, String vid, int interval);

	public boolean isAdvanceUser(String dsid, String uid);

	public List getToolbarIndexArray(String dsid, String vid, String viewMode) throws JDException;

	public String[][] getToolbarInfo(String dsid, String vid, String viewMode);

	/**
	 * The display-name sort, filter, search and scroll settings are keyed by the first argument
	 * alone, with no view id, so sessions sharing that key share one value.
	 */
	public void setDisplayNameSortEnabled(String server, boolean isDisplayNameSortEnabled);

	public boolean isDisplayNameSortEnabled(String server);

	public void setSortDisplayNameSortType(String server, int sortDisplayNameSortType);

	public int getSortDisplayNameSortType(String server);

	public void setFilterDisplayNameSortType(String server, int filterDisplayNameSortType);

	public int getFilterDisplayNameSortType(String server);

	public int getGridSize(String server, String viewMode);

	public boolean isShowGrid(String server, String viewMode);

	public boolean isSnapGrid(String server, String viewMode);

	public String getGridImagePath(String server, String viewMode, String direction);

	public void setSearchDisplayNameSortType(String server, int searchDisplayNameSortType);

	public int getSearchDisplayNameSortType(String server);

	public void setReportScroll(String server, int reportScroll);

	public int getReportScroll(String server);

	public void setRecordNumber(String dsid, String vid, int recordNumber);

	public int getRecordNumber(String dsid, String vid);

	public boolean isLocked(String dsid, String userID, String vid);

	public boolean isCheckAllReportTimeOut(String dsid, String vid);

	public void setIsCheckAllReportTimeOut(String dsid, String vid, boolean setCheckAllSettingOnReportTimeOut);

	/**
	 * The host name is keyed by a device id, while the host port below is keyed by a session id.
	 */
	public String getHostName(String deviceID);

	public void setHostName(String deviceID, String hos);

	public String getHostPort(String dsid);

	public void setHostPort(String dsid, String prot);

	public void setToolBoxPanelHeight(String dsid, String vid, int height);

	public int getToolBoxPanelHeight(String dsid, String vid);

	/**
	 * Toolbar use is marked per category and path, within a view mode.
	 */
	public void setUsedToolbar(String server, String viewMode, String category, String path, boolean isUsed);

	public void setDSOPanelHeight(String server, String viewMode, int height);

	public int getDSOPanelHeight(String server, String viewMode);

	/**
	 * The zoom is looked up by a base id here, unlike getZoomValue and setZoomValue.
	 */
	public int getCurrentZoom(String server, String viewMode, String baseID);

	public String getDHTMLContextPath(String server);

	public String getDHTMLJspUrl(String server);

	public String getDHTMLServletUrl(String server, String name);

	public void setDHTMLContextPath(String server, String contextPath);

	public void setDHTMLJspUrl(String server, String dhtmlJspUrl);

	public void setDHTMLServletUrl(String server, String name, String dhtmlServletUrl);

	public void setDHTMLSkins(String server, String dhtmlSkins);

	public boolean isPipeLineMode(String server, String viewMode, String type);

	/**
	 * Same toolbar as the four-argument form, with showPopulateButton also given.
	 */
	public Vector getToolbar(String dsid, String vid, String viewMode, int separator, boolean showPopulateButton) throws JDException;

	public boolean isSimpleViewMode(String server, String viewMode, String ui);

	public boolean isVisibleMenu(String server, String viewMode, String category);

	public boolean getCurrentToolbarButtonIsDisabled(String dsid, String vid, String viewMode, int action);

	public int getResolutionValue(String server, String viewMode);

	public int getCurrentResolution(String server, String viewMode, String imgPath);
}
