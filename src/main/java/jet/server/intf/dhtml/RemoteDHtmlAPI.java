package jet.server.intf.dhtml;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.exception.InvalidParameterException;
import jet.server.api.RptServerException;

/**
 * The simple DHTML API (jet.web.dhtml.SimpleDHtmlAPI) over RMI.
 */
public interface RemoteDHtmlAPI extends Remote
{
	/**
	 * Each setter here is a separate RMI round trip, and any effect it has lives on the server
	 * object. Configuring many options costs one call per option.
	 */
	public void setPath(String path) throws RemoteException;

	public String getPath() throws RemoteException;

	/**
	 * Unlike setPath, this setter declares IOException, so a failure can surface while setting it.
	 */
	public void setURI(String uri) throws IOException, RemoteException;

	public String getURI() throws RemoteException;

	public String getRscUri() throws RemoteException;

	public String getRscPath() throws RemoteException;

	/**
	 * Declares IOException, so applying the skin and base URL can fail on I/O.
	 */
	public void setSkins(String skin, String baseUrl) throws IOException, RemoteException;

	public void setTitle(String title) throws RemoteException;

	public String getTitle() throws RemoteException;

	public void setTitle(String rptName, String title) throws RemoteException;

	public String getTitle(String rptName) throws RemoteException;

	public void setStyle(String[] style) throws RemoteException;

	public String[] getStyle() throws RemoteException;

	public void setHostName(String host) throws RemoteException;

	public String getHostName() throws RemoteException;

	/**
	 * The two checkUser overloads differ in result and failures. This one returns an int and may
	 * throw RptServerException or IOException; the one-argument form returns a boolean and throws
	 * only RemoteException.
	 */
	public int checkUser(String reportName, String userName) throws RptServerException, IOException, RemoteException;

	public boolean checkUser(String reportName) throws RemoteException;

	public void expire(String reportName) throws RemoteException;

	public void setJS_CSSPath(String path) throws RemoteException;

	public String getJS_CSSPath() throws RemoteException;

	public void setImagePath(String path) throws RemoteException;

	public String getImagePath() throws RemoteException;

	public void setHelpImagePath(String path) throws RemoteException;

	public String getHelpImagePath() throws RemoteException;

	/**
	 * The file's content comes back whole in one array, held in memory on both ends. copyOctet
	 * below does the same with bytes.
	 */
	public char[] copyText(String filename, String encoding) throws IOException, RemoteException;

	public byte[] copyOctet(String filename, String encoding) throws IOException, RemoteException;

	public char[] publishRptCss(String reportName) throws IOException, RemoteException;

	public char[] mainPage(String reportName) throws IOException, RptServerException, RemoteException;

	/**
	 * viewerParams is serialized with the call, so its keys and values must be serializable, and
	 * the server's changes to it do not reach the caller.
	 */
	public char[] welcomePage(String reportName, Hashtable viewerParams) throws IOException, RptServerException, RemoteException;

	/**
	 * Returns a Vector copied back to the caller. InvalidParameterException, RptServerException
	 * and IOException arrive as themselves, not wrapped.
	 */
	public Vector dispatch(String reportName, Hashtable params) throws InvalidParameterException, RptServerException, IOException, RemoteException;

	public void destroy() throws RemoteException;

	public void setDebug(boolean isEnabled) throws RemoteException;

	/**
	 * Most options below come in sets: a setter without a report name and one taking reportName,
	 * each with a getter of the same shape. Adding an option means keeping all four in step.
	 */
	public void setUserbarEnabled(boolean isEnabled) throws RemoteException;

	public boolean isUserbarEnabled() throws RemoteException;

	public void setUserbarEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isUserbarEnabled(String reportName) throws RemoteException;

	public void setTocEnabled(boolean isEnabled) throws RemoteException;

	public boolean isTocEnabled() throws RemoteException;

	public void setTocEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isTocEnabled(String reportName) throws RemoteException;

	public void setFilterEnabled(boolean isEnabled) throws RemoteException;

	public void setFilterEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isFilterEnabled() throws RemoteException;

	public boolean isFilterEnabled(String reportName) throws RemoteException;

	public void setSortEnabled(boolean isEnabled) throws RemoteException;

	public void setSortEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isSortEnabled() throws RemoteException;

	public boolean isSortEnabled(String reportName) throws RemoteException;

	public void setSaveEnabled(boolean isEnabled) throws RemoteException;

	public void setSaveEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isSaveEnabled() throws RemoteException;

	public boolean isSaveEnabled(String reportName) throws RemoteException;

	public void setSaveResultEnabled(boolean isEnabled) throws RemoteException;

	/**
	 * The name argument of this overload is named path, while the matching getter's is reportName.
	 */
	public void setSaveResultEnabled(String path, boolean isEnabled) throws RemoteException;

	public boolean isSaveResultEnabled() throws RemoteException;

	public boolean isSaveResultEnabled(String reportName) throws RemoteException;

	public boolean isExportEnabled(String reportName) throws RemoteException;

	public void setExportEnabled(boolean isEnabled) throws RemoteException;

	public void setExportEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isExportEnabled() throws RemoteException;

	public void setPrintEnabled(boolean isEnabled) throws RemoteException;

	public void setPrintEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isPrintEnabled() throws RemoteException;

	public boolean isPrintEnabled(String reportName) throws RemoteException;

	public void setSearchEnabled(boolean isEnabled) throws RemoteException;

	public void setSearchEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isSearchEnabled() throws RemoteException;

	public boolean isSearchEnabled(String reportName) throws RemoteException;

	public void setStyleEnabled(boolean isEnabled) throws RemoteException;

	public void setStyleEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isStyleEnabled() throws RemoteException;

	public boolean isStyleEnabled(String reportName) throws RemoteException;

	public void setZoomEnabled(boolean isEnabled) throws RemoteException;

	public void setZoomEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isZoomEnabled() throws RemoteException;

	public boolean isZoomEnabled(String reportName) throws RemoteException;

	public void setSkinEnabled(boolean isEnabled) throws RemoteException;

	public void setSkinEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isSkinEnabled() throws RemoteException;

	public boolean isSkinEnabled(String reportName) throws RemoteException;

	public void setPopupMenuEnabled(boolean isEnabled) throws RemoteException;

	public void setPopupMenuEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isPopupMenuEnabled() throws RemoteException;

	public boolean isPopupMenuEnabled(String reportName) throws RemoteException;

	public void setDrillEnabled(boolean isEnabled) throws RemoteException;

	public void setDrillEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isDrillEnabled() throws RemoteException;

	public boolean isDrillEnabled(String reportName) throws RemoteException;

	public void setRefreshEnabled(boolean isEnabled) throws RemoteException;

	public void setRefreshEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isRefreshEnabled() throws RemoteException;

	public boolean isRefreshEnabled(String reportName) throws RemoteException;

	public void setResetEnabled(boolean isEnabled) throws RemoteException;

	public void setResetEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isResetEnabled() throws RemoteException;

	public boolean isResetEnabled(String reportName) throws RemoteException;

	public void setUnredoEnabled(boolean isEnabled) throws RemoteException;

	public void setUnredoEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isUnredoEnabled() throws RemoteException;

	public boolean isUnredoEnabled(String reportName) throws RemoteException;

	public void setNavEnabled(boolean isEnabled) throws RemoteException;

	public void setNavEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isNavEnabled() throws RemoteException;

	public void setCreateEnabled(boolean isEnabled) throws RemoteException;

	public void setCreateEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isCreateEnabled() throws RemoteException;

	public boolean isCreateEnabled(String reportName) throws RemoteException;

	public void setMenuEnabled(boolean isEnabled) throws RemoteException;

	public void setMenuEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isMenuEnabled() throws RemoteException;

	public boolean isMenuEnabled(String reportName) throws RemoteException;

	public void setToolbarEnabled(boolean isEnabled) throws RemoteException;

	public void setToolbarEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isToolbarEnabled() throws RemoteException;

	public boolean isToolbarEnabled(String reportName) throws RemoteException;

	/**
	 * Main-menu visibility has only the per-report form; there is no overload without a name.
	 */
	public void setMainMenuVisible(String rptName, boolean isVisible) throws RemoteException;

	public boolean isMainMenuVisible(String rptName) throws RemoteException;

	public void setAdvanceUserEnabled(boolean isEnabled) throws RemoteException;

	public void setAdvanceUserEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isAdvanceUserEnabled() throws RemoteException;

	public boolean isAdvanceUserEnabled(String reportName) throws RemoteException;

	/**
	 * This per-report getter belongs with setNavEnabled above. Interface order has no effect on
	 * RMI dispatch, which goes by method hash.
	 */
	public boolean isNavEnabled(String reportName) throws RemoteException;

	public void setTocGroupbyNameVisible(boolean isVisible) throws RemoteException;

	public void setTocGroupbyNameVisible(String rptName, boolean isVisible) throws RemoteException;

	public boolean isTocGroupbyNameVisible() throws RemoteException;

	public boolean isTocGroupbyNameVisible(String rptName) throws RemoteException;

	/**
	 * The visibility options below take a report name only, with no overload lacking it.
	 */
	public void setTocVisible(String reportName, boolean isVisible) throws RemoteException;

	public boolean isTocVisible(String reportName) throws RemoteException;

	public void setToolbarVisible(String reportName, boolean isVisible) throws RemoteException;

	public boolean isToolbarVisible(String reportName) throws RemoteException;

	public void setUserbarVisible(String reportName, boolean isVisible) throws RemoteException;

	public boolean isUserbarVisible(String reportName) throws RemoteException;

	public void setNavibarVisible(String reportName, boolean isVisible) throws RemoteException;

	public boolean isNavibarVisible(String reportName) throws RemoteException;

	/**
	 * Keyed by rstFileName rather than a report name, and declares IOException. getRefreshInterval
	 * takes the same key.
	 */
	public void setRefreshInterval(String rstFileName, int interval) throws IOException, RemoteException;

	public int getRefreshInterval(String rstFileName) throws RemoteException;

	public boolean isLocalSave(String reportName) throws RemoteException;

	public String getRstFileName(String viewerName) throws RemoteException;

	/**
	 * The whole file comes back in one byte array.
	 */
	public byte[] copyRstFile(String rstFileName) throws IOException, RemoteException;

	public boolean isSupport(String feature) throws RemoteException;

	public void setUserAgent(String userAgent) throws RemoteException;

	/**
	 * The listener is named by a viewerId String; no callback object is exported from the client.
	 */
	public void addExpiryListener(String viewerId) throws RemoteException;

	public void setMainPage(String uri) throws RemoteException;

	public String getMainPage() throws RemoteException;

	public void setReportScroll(String rptName, int scrollType) throws RemoteException;

	public int getReportScroll(String rptName) throws RemoteException;

	public void setIgnoreServerSetting(boolean ignore) throws RemoteException;

	public boolean isIgnoreServerSetting() throws RemoteException;

	public String getUserEncoding(String userName) throws RemoteException;

	/**
	 * Returns a remote reference, so each call on the toolkit is another round trip.
	 */
	public RemoteDHTMLToolkit getDHTMLToolkit() throws RemoteException;

	public int getOpenedReports(String reportName) throws RemoteException;

	public String getReportName(String reportName, int rptIndex) throws RemoteException;

	public boolean isFirstDetail(String runtimeId) throws RemoteException;

	public boolean isLastDetail(String runtimeId) throws RemoteException;

	public boolean isDetailReport(String runtimeId) throws RemoteException;

	public void setJsFolder(String folder) throws RemoteException;

	public void setCssFolder(String folder) throws RemoteException;

	public void setImageFolder(String folder) throws RemoteException;

	public void setDHTMLJSPPath(String path) throws RemoteException;

	public void setUserAutoRefresh(String reportName, boolean autofresh) throws RemoteException;

	public boolean getUserAutoRefresh(String reportName) throws RemoteException;

	public void setAutoRefresh(boolean autofresh) throws RemoteException;

	public boolean getAutoRefresh() throws RemoteException;

	public void setContextPath(String contextPath) throws RemoteException;

	/**
	 * params is serialized like viewerParams above, so its contents must be serializable.
	 */
	public String initMainPage(String rptName, Hashtable params) throws IOException, RptServerException, RemoteException;

	public String getRSTRemoteFullPath(String rstFileName) throws RemoteException;

	public void setFrameEnabled(boolean isEnabled) throws RemoteException;

	public void setFrameEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isFrameEnabled() throws RemoteException;

	public boolean isFrameEnabled(String reportName) throws RemoteException;

	public void setErrorPage(String page) throws RemoteException;

	public void customizeToolbar(String reportName, int group, boolean visible) throws RemoteException;

	/**
	 * Adds hideItems to the three-argument form; both take the group as a plain int.
	 */
	public void customizeToolbar(String reportName, int group, boolean visible, String hideItems) throws RemoteException;

	public void setReportNum(String reportName, int num) throws RemoteException;

	/**
	 * Declares RptServerException and IOException, so closing a report can fail with either.
	 */
	public void closeDHTMLReport(String reportName, String runtimeIndex) throws RptServerException, IOException, RemoteException;

	public void setReportTimeout(String reportName, int timeout) throws RemoteException;

	public int getReportTimeout(String reportName) throws RemoteException;

	/**
	 * The returned lists are copies taken at call time. Reports opened or closed afterwards do not
	 * change them.
	 */
	public List getReportsId(String runtimeIndex) throws RemoteException;

	public List getRuntimesId(String runtimeIndex) throws RemoteException;

	public List getRuntimesId(String reportName, String userName, String sessionId) throws RemoteException;

	public void setApplyToOpenedReports(String reportName, boolean isApply) throws RemoteException;

	public String getNewOpenedRuntimeId(String reportName) throws RemoteException;

	public void setDisplayNameSortEnabled(String reportName, boolean isEnabled) throws RemoteException;

	public boolean isDisplayNameSortEnabled(String reportName) throws RemoteException;

	/**
	 * These three sort-type pairs are keyed by runtimeIndex rather than by report name.
	 */
	public void setSortDisplayNameSortType(String runtimeIndex, int enabled) throws RemoteException;

	public int getSortDisplayNameSortType(String runtimeIndex) throws RemoteException;

	public void setFilterDisplayNameSortType(String runtimeIndex, int enabled) throws RemoteException;

	public int getFilterDisplayNameSortType(String runtimeIndex) throws RemoteException;

	public void setSearchDisplayNameSortType(String runtimeIndex, int enabled) throws RemoteException;

	public int getSearchDisplayNameSortType(String runtimeIndex) throws RemoteException;

	/**
	 * Both counts are snapshots that can change as soon as the call returns. A check on them
	 * followed by an action is not atomic.
	 */
	public int getQueueSize() throws RemoteException;

	public int getMaxConcurrent() throws RemoteException;

	public boolean isRestrictAction(int reportAction) throws RemoteException;
}
