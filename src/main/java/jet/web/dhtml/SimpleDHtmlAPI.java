package jet.web.dhtml;

import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.exception.InvalidParameterException;
import jet.server.api.RptServerException;

/**
 * The DHTML viewer's settings and actions as a report server offers them: paths, skins, styles, which
 * controls show, and the pages and actions of a DHTML report.
 */
public interface SimpleDHtmlAPI {
	/**
	 * setPath cannot fail, while setURI and setSkins may throw IOException. Paths are read back as
	 * plain strings.
	 */
	void setPath(String path);

	String getPath();

	void setURI(String path) throws IOException;

	String getURI();

	String getRscUri();

	String getRscPath();

	void setSkins(String skinName, String basePath) throws IOException;

	void setTitle(String title);

	String getTitle();

	/**
	 * Most settings come in pairs: a server-wide form and a form for one report id, with the id
	 * given first.
	 */
	void setTitle(String title, String rptId);

	String getTitle(String rptId);

	void setStyle(String[] styleNames);

	String[] getStyle();

	void setHostName(String hostName);

	String getHostName();

	/**
	 * The password form can fail with server or I/O errors and answers with a number. The
	 * one-argument form answers only true or false.
	 */
	int checkUser(String userName, String pwd) throws RptServerException, IOException;

	boolean checkUser(String userName);

	void expire(String userName);

	void setJS_CSSPath(String jsCssPath);

	String getJS_CSSPath();

	void setImagePath(String jsCssPath);

	String getImagePath();

	void setHelpImagePath(String helpImagePath);

	String getHelpImagePath();

	/**
	 * Text files come back as characters and other files as bytes. Both can fail with an
	 * IOException.
	 */
	char[] copyText(String jetHome, String file) throws IOException;

	byte[] copyOctet(String jetHome, String file) throws IOException;

	char[] publishRptCss(String rptID) throws IOException;

	char[] mainPage(String rptID) throws IOException, RptServerException;

	char[] welcomePage(String welcomeStr, Hashtable requestParams) throws IOException, RptServerException;

	/**
	 * Runs one named action with the request's parameters. Besides server and I/O errors, it may
	 * throw InvalidParameterException.
	 */
	Vector dispatch(String action, Hashtable requestParams) throws InvalidParameterException, RptServerException, IOException;

	void destroy();

	void setDebug(boolean isDebug);

	void setUserbarEnabled(boolean enable);

	boolean isUserbarEnabled();

	void setUserbarEnabled(String rptId, boolean enable);

	boolean isUserbarEnabled(String rptId);

	void setTocEnabled(boolean enable);

	boolean isTocEnabled();

	void setTocEnabled(String rptId, boolean enable);

	boolean isTocEnabled(String rptId);

	void setFilterEnabled(boolean enable);

	void setFilterEnabled(String rptId, boolean enable);

	boolean isFilterEnabled();

	boolean isFilterEnabled(String rptId);

	void setSortEnabled(boolean enable);

	void setSortEnabled(String rptId, boolean enable);

	boolean isSortEnabled();

	boolean isSortEnabled(String rptId);

	void setSaveEnabled(boolean enable);

	void setSaveEnabled(String rptId, boolean enable);

	boolean isSaveEnabled();

	void setSaveResultEnabled(boolean enable);

	void setSaveResultEnabled(String rptId, boolean enable);

	boolean isSaveResultEnabled();

	boolean isSaveResultEnabled(String rptId);

	boolean isSaveEnabled(String rptId);

	void setExportEnabled(boolean enable);

	void setExportEnabled(String rptId, boolean enable);

	boolean isExportEnabled();

	boolean isExportEnabled(String rptId);

	void setPrintEnabled(boolean enable);

	void setPrintEnabled(String rptId, boolean enable);

	boolean isPrintEnabled();

	boolean isPrintEnabled(String rptId);

	void setSearchEnabled(boolean enable);

	void setSearchEnabled(String rptId, boolean enable);

	boolean isSearchEnabled();

	boolean isSearchEnabled(String rptId);

	void setStyleEnabled(boolean enable);

	void setStyleEnabled(String rptId, boolean enable);

	boolean isStyleEnabled();

	boolean isStyleEnabled(String rptId);

	void setZoomEnabled(boolean enable);

	void setZoomEnabled(String rptId, boolean enable);

	boolean isZoomEnabled();

	boolean isZoomEnabled(String rptId);

	void setSkinEnabled(boolean enable);

	void setSkinEnabled(String rptId, boolean enable);

	boolean isSkinEnabled();

	boolean isSkinEnabled(String rptId);

	void setPopupMenuEnabled(boolean enable);

	void setPopupMenuEnabled(String rptId, boolean enable);

	boolean isPopupMenuEnabled();

	boolean isPopupMenuEnabled(String rptId);

	void setDrillEnabled(boolean enable);

	void setDrillEnabled(String rptId, boolean enable);

	boolean isDrillEnabled();

	boolean isDrillEnabled(String rptId);

	void setRefreshEnabled(boolean enable);

	void setRefreshEnabled(String rptId, boolean enable);

	boolean isRefreshEnabled();

	boolean isRefreshEnabled(String rptId);

	void setResetEnabled(boolean enable);

	void setResetEnabled(String rptId, boolean enable);

	boolean isResetEnabled();

	boolean isResetEnabled(String rptId);

	void setUnredoEnabled(boolean enable);

	void setUnredoEnabled(String rptId, boolean enable);

	boolean isUnredoEnabled();

	boolean isUnredoEnabled(String rptId);

	void setNavEnabled(boolean enable);

	void setNavEnabled(String rptId, boolean enble);

	boolean isNavEnabled();

	void setCreateEnabled(boolean enable);

	void setCreateEnabled(String rptId, boolean enable);

	boolean isCreateEnabled();

	boolean isCreateEnabled(String rptId);

	void setMenuEnabled(boolean enable);

	void setMenuEnabled(String rptId, boolean enable);

	boolean isMenuEnabled();

	boolean isMenuEnabled(String rptId);

	void setToolbarEnabled(boolean enable);

	void setToolbarEnabled(String rptId, boolean enable);

	boolean isToolbarEnabled();

	boolean isToolbarEnabled(String rptId);

	/**
	 * Main menu, toc, toolbar, userbar and navibar visibility exist only per report id. No
	 * server-wide form is declared for them.
	 */
	void setMainMenuVisible(String rptId, boolean visible);

	boolean isMainMenuVisible(String rptId);

	void setAdvanceUserEnabled(boolean enable);

	void setAdvanceUserEnabled(String rptId, boolean enable);

	boolean isAdvanceUserEnabled();

	boolean isAdvanceUserEnabled(String rptId);

	boolean isNavEnabled(String rptId);

	void setTocGroupbyNameVisible(boolean visible);

	void setTocGroupbyNameVisible(String rptId, boolean visible);

	boolean isTocGroupbyNameVisible();

	boolean isTocGroupbyNameVisible(String rptId);

	void setTocVisible(String rptId, boolean visible);

	boolean isTocVisible(String rptId);

	void setToolbarVisible(String rptId, boolean visible);

	boolean isToolbarVisible(String rptId);

	void setUserbarVisible(String rptId, boolean visible);

	boolean isUserbarVisible(String rptId);

	void setNavibarVisible(String rptId, boolean visible);

	boolean isNavibarVisible(String rptId);

	/**
	 * Setting the refresh interval of a report can fail with an IOException; reading it cannot.
	 */
	void setRefreshInterval(String rptId, int interval) throws IOException;

	int getRefreshInterval(String rptId);

	boolean isLocalSave(String rptId);

	String getRstFileName(String rptId);

	byte[] copyRstFile(String rptId) throws IOException;

	boolean isSupport(String act);

	void setUserAgent(String userAgent);

	void addExpiryListener(String sessionId);

	void setMainPage(String mainPage);

	String getMainPage();

	/**
	 * The scroll position is an int percent, kept per report token, not per report id.
	 */
	void setReportScroll(String rptToken, int percent);

	int getReportScroll(String rptToken);

	void setIgnoreServerSetting(boolean ignore);

	boolean isIgnoreServerSetting();

	String getUserEncoding(String rptToken);

	DHTMLToolkit getDHTMLToolkit();

	int getOpenedReports(String rptToken);

	String getReportName(String rptToken, int i);

	boolean isFirstDetail(String rptToken);

	boolean isLastDetail(String rptToken);

	boolean isDetailReport(String rptToken);

	void setJsFolder(String jsFolder);

	void setCssFolder(String cssFolder);

	void setImageFolder(String imageFolder);

	void setDHTMLJSPPath(String dhtmljspPath);

	/**
	 * Auto refresh has a per-user form, keyed by user id, and a server-wide form below.
	 */
	void setUserAutoRefresh(String userId,boolean autoRefresh);

	boolean getUserAutoRefresh(String userId);

	void setAutoRefresh(boolean autoRefresh);

	boolean getAutoRefresh();

	void setContextPath(String contextPath);

	String initMainPage(String rptId, Hashtable options) throws IOException, RptServerException;

	String getRSTRemoteFullPath(String rstName);

	void setFrameEnabled(boolean flag);

	void setFrameEnabled(String rptId, boolean flag);

	boolean isFrameEnabled();

	boolean isFrameEnabled(String rptId);

	void setErrorPage(String errorPage);

	void customizeToolbar(String rptId, int toolbarItem, boolean visible);

	/**
	 * Like the form above, but it also passes a text for the item.
	 */
	void customizeToolbar(String rptId, int toolbarItem, boolean visible, String text);

	void setReportNum(String rptId, int num);

	/**
	 * Closes a report given both its token and its id, and can fail with server or I/O errors.
	 */
	void closeDHTMLReport(String rptToken, String rptId) throws RptServerException, IOException;

	void setReportTimeout(String rptToken, int duration);

	int getReportTimeout(String rptToken);

	List getReportsId(String rptToken);

	List getRuntimesId(String rptToken);

	List getRuntimesId(String rptToken, String instId, String bookmark);

	void setApplyToOpenedReports(String rptToken, boolean apply);

	String getNewOpenedRuntimeId(String rptToken);

	void setDisplayNameSortEnabled(String rptToken, boolean enable);

	boolean isDisplayNameSortEnabled(String rptToken);

	void setSortDisplayNameSortType(String rptToken, int sortType);

	int getSortDisplayNameSortType(String rptToken);

	void setFilterDisplayNameSortType(String rptToken, int sortType);

	int getFilterDisplayNameSortType(String rptToken);

	void setSearchDisplayNameSortType(String rptToken, int sortType);

	int getSearchDisplayNameSortType(String rptToken);

	/**
	 * Read-only here: no setters are declared for the queue size or the concurrency limit.
	 */
	int getQueueSize();

	int getMaxConcurrent();

	boolean isRestrictAction(int act);
}
