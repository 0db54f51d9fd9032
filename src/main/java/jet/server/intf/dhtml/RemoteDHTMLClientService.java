package jet.server.intf.dhtml;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jet.JDException;
import jet.api.DesignerErrorException;
import jet.rptservice.api.exception.JRScheduleException;
import jet.server.api.RptServerException;
import jet.web.dhtml.DHTMLRunTimeReportInfo;

/**
 * The DHTML client service (the interactive report viewer's server side) over RMI.
 */
public interface RemoteDHTMLClientService extends Remote
{
	/**
	 * Called through an RMI stub, both the request table and the returned table are serialized.
	 * Every key and value must be serializable, and changes the caller makes to the returned table
	 * never reach the server.
	 */
	public Hashtable openReport(Hashtable ht) throws RptServerException, IOException, JDException, RemoteException;

	/**
	 * Returns a remote reference when the server's writer is exported, so each call on the result
	 * is another RMI round trip.
	 */
	public RemoteDHTMLWriter getDHTMLWriter(String reportSetId, String strRptSheet) throws RemoteException;

	public RemoteDHTMLAction getDHTMLAction() throws RemoteException;

	/**
	 * Each Throwable is serialized back to the caller. If the class of any one, or of its cause,
	 * is missing on the caller's classpath, the whole call fails while unmarshalling.
	 */
	public Throwable[] getDHTMLExceptions(String reportSetId, String strRptSheet) throws RemoteException;

	/**
	 * The server receives a serialized copy of the Throwable, so its stack trace shows the
	 * caller's frames, not the server's.
	 */
	public void addDHTMLException(String reportSetId, String strRptSheet, Throwable e) throws RemoteException;

	public String buildPropertyElement(String strRptId, String pageName, String id, String element, String index) throws RemoteException;

	public String buildPropertyElement(String strRptId, String reportKey, String section_name, String objGubn, String oldId, String newId) throws RemoteException;

	public String buildRenderPropertyElement(String strRptId, String reportKey, String section_name, String objGubn, int render_type, String propName) throws RemoteException;

	public String buildReportPropertyElement(String strRptId, String reportKey, String objGubn, String propName) throws RemoteException;

	public String buildPagePropertyElement(String strRptId, String reportKey, String section_name, String childGubn, String parentGubn, String propName) throws RemoteException;

	public void clearDHTMLExceptions(String reportSetId, String strRptId) throws RemoteException;

	public int closeReportSet(String reportSetId, String reportSetName) throws RemoteException;

	public void closeRptSheet(String reportSetId, String reportSetName, String rptKey) throws RemoteException;

	public String getVersion() throws RemoteException;

	public int getBuildNumber() throws RemoteException;

	public int getBuildUpdate() throws RemoteException;

	public String getLicenseUser() throws RemoteException;

	public String getExpire() throws RemoteException;

	public String getLicenseType() throws RemoteException;

	public String getRestrictID() throws RemoteException;

	public String getConcurrentUsers() throws RemoteException;

	public String getConcurrentReports() throws RemoteException;

	public String[][][] getNewReportInfo(String type, String templ_file) throws DesignerErrorException, RemoteException;

	public Vector getRuntimeDHTMLReportsStatus(String sessionID) throws RemoteException;

	public DHTMLRunTimeReportInfo getBackgroundReportInfo(String sessionID) throws RemoteException;

	public void closeBackgroundReport(String reportSetId, String strRptSheet) throws RemoteException;

	public boolean stopProcessingBackgroundReport(String sessionID, String strReportSheetName) throws RemoteException;

	public void reStartRunBackgroundReport(String strReportSheetName) throws RemoteException;

	/**
	 * Declares Exception, so callers must catch Exception, which already covers RemoteException.
	 */
	public String openBackgroundReportURI(String session_id, String strReportSheetName) throws Exception, RemoteException;

	/**
	 * DesignerErrorException is declared, so it reaches the caller as itself rather than wrapped
	 * in a RemoteException.
	 */
	public String getBVTree(String reportSetId, String rptKey, String user_locale, String encoding, boolean useCheckBox, String parameterStr) throws DesignerErrorException, RemoteException;

	public String[] getChartPrimTypeName() throws RemoteException;

	public String[] getChartSubTypeName(int curPrimType) throws RemoteException;

	public String[][][][] getChartAvailableComboType() throws RemoteException;

	public boolean isReportSetFirstOpen(String reportSetId, String reportSetName) throws RemoteException;

	public String getSubReportKey(String reportSetId, String strRptSheet, String path, String relativePath) throws RemoteException;

	public String[] getSubReportKeys(String reportSetId, String strRptSheet) throws RemoteException;

	public List getTempFileDirectories() throws RemoteException;

	public String[] getAllRptNames(String reportSetId) throws RemoteException;

	public String[] getOpenedRptNames(String reportSetId) throws RemoteException;

	public String[][] getOpenedRptsNames(String reportSetId) throws RemoteException;

	public String[] getOpenedRptDisplayNames(String reportSetId) throws RemoteException;

	public boolean isOpened(String reportSetId, String reportName) throws RemoteException;

	public String getCurReportId(String reportSetId) throws RemoteException;

	public String getRptSetDisplayName(String reportSetName) throws RemoteException;

	public String getReportName(String reportSetName, int opt) throws RemoteException;

	public String getCatalogName(String reportSetId) throws RemoteException;

	public String getCatalogName(String reportSetId, String rptKey) throws RemoteException;

	public String getUserName(String reportSetId) throws RemoteException;

	public String getUsableReportName(String strRptKey) throws RemoteException;

	public int getCurrentPageNumber(String reportSetId, String strRptId, String pageCompId) throws RemoteException;

	/**
	 * Clients call this by exactly this name. The name and parameter types form the RMI method
	 * hash, so client and server must agree on it.
	 */
	public int getTotalPageNumnber(String reportSetId, String strRptId, String pageCompId) throws RemoteException;

	public int createDHTMLSession(String strRptKey, String sessionName) throws RemoteException;

	public String createReportSetId() throws RemoteException;

	/**
	 * This five-String overload returns a RemotePropertyInfo, while the six-String overload below
	 * returns jet.web.dhtml.PropertyInfo. The argument count alone picks which one runs.
	 */
	public RemotePropertyInfo getPropertyInfo(String reportSetId, String strRptId, String pageName, String childId, String parentId) throws RemoteException;

	public jet.web.dhtml.PropertyInfo getRenderPropertyInfo(String reportSetId, String strRptId, String pageName, String childId, int renderType, String editor) throws RemoteException;

	/**
	 * JRScheduleException is declared on these search calls, so it reaches the caller as itself.
	 * It does not arrive as the cause of a RemoteException as in RemoteDHTMLDataInfo.
	 */
	public jet.web.dhtml.SearchInfo getSearchInfo(String reportSetId, String strRptKey, String obj_id) throws JRScheduleException, RemoteException;

	public jet.web.dhtml.SearchInfo getSearchInfo(String reportSetId, String strRptKey, String childId, String pageName) throws JRScheduleException, RemoteException;

	public jet.web.dhtml.SearchInfo updateSearchInfo(String reportSetId, String strRptKey, String exp) throws JRScheduleException, RemoteException;

	/**
	 * The whole text comes back in one array, held in memory on both ends. This overload fails
	 * with JDException, the String overload below with IOException.
	 */
	public char[] copyText(Hashtable ht) throws JDException, RemoteException;

	public char[] copyText(String strRptId, String searchText) throws IOException, RemoteException;

	/**
	 * Same as copyText, in bytes.
	 */
	public byte[] copyOctet(Hashtable ht) throws JDException, RemoteException;

	public byte[] copyOctet(String strRptId, String searchText) throws IOException, RemoteException;

	public int getPageCompCount(String reportSetId, String strRptKey, String pageCompId, String childGubn) throws RemoteException;

	public int getBrowserType(String reportSetId, String strRptId, String pageCompId) throws RemoteException;

	public boolean hasMaster(String reportSetId, String strRptId, String pageName) throws RemoteException;

	public boolean hasPrevDetail(String reportSetId, String strRptId, String pageName) throws RemoteException;

	public boolean hasNextDetail(String reportSetId, String strRptId, String pageName) throws RemoteException;

	public Hashtable handleDHTMLRunTimeInfo(Hashtable ht) throws RemoteException;

	public boolean isLink(String reportSetId, String strRptKey, String cur_obj_nm) throws RemoteException;

	public boolean isModified(String reportSetId, String strRptKey) throws RemoteException;

	public boolean isFirstOpen(String reportSetId) throws RemoteException;

	/**
	 * The two dispatch overloads differ in result and failures. This one returns a Hashtable and
	 * may throw JDException; the one with a reportSetId returns a Vector and may throw
	 * RptServerException or IOException.
	 */
	public Hashtable dispatch(Hashtable request) throws JDException, RemoteException;

	public Vector dispatch(String reportSetId, Hashtable request) throws RptServerException, IOException, RemoteException;

	public Map OpenAndGetReportInfo(Hashtable request) throws JDException, RemoteException;

	public Vector getDlgStatus(String reportSetId, String strRptId, String dlgURL, String uri) throws JRScheduleException, RemoteException;

	/**
	 * Like the writer, the toolkit, config and data info below come back as remote references, so
	 * every call on them goes to the server again.
	 */
	public RemoteDHTMLToolkit getDHTMLToolkit() throws RemoteException;

	public int[] getRptPageWH(String reportSetId, String strRptKey, String realPageName) throws RemoteException;

	public RemoteDHTMLConfig getDHTMLConfig() throws RemoteException;

	public RemoteDHTMLDataInfo getDHTMLDataInfo() throws RemoteException;

	public void expire(String reportSetId) throws RemoteException;

	public boolean isParameterReferedBy(String reportSetId, String pmName, String reportSetName) throws RemoteException;

	public Hashtable getReferedByParameters(String reportSetId, String refrencedBy, String oldName, String newName) throws RemoteException;

	/**
	 * Keyed by ro_id, while the overload below takes no id at all and isCloseWindow reads by
	 * sessionID.
	 */
	public void setCloseWindow(String ro_id, boolean closeWindow) throws RemoteException;

	public void setCloseWindow(boolean isCloseWindow) throws RemoteException;

	public boolean isCloseWindow(String sessionID) throws RemoteException;

	public boolean isDesignerViewMode(String designerMode, String strRptKey) throws RemoteException;

	public String getMainPage() throws RemoteException;

	public String getRptSheetDesc(String reportSetId, String rptKey) throws RemoteException;

	public String getRptSheetDisplayName(String reportSetId, String rptKey) throws RemoteException;

	/**
	 * The server gets a copy of parsedOpenreport. Later changes to the caller's table are not seen
	 * unless it is set again.
	 */
	public void setParsedOpenreport(String reportSetId, String session, Hashtable parsedOpenreport) throws RemoteException;

	/**
	 * Returns a copy; editing it does not change the server's table.
	 */
	public Hashtable getParsedOpenreport(String reportSetId, String session) throws RemoteException;

	public String[] getParameterNames(String reportSetId, String rptKey) throws RemoteException;

	public String[] getParameterDefaultValues(String reportSetId, String rptKey, String name) throws RemoteException;

	public String getParameterDefaultValue(String reportSetId, String rptKey, String name) throws RemoteException;

	public String[][] getParameterDisplayAndRealValues(String reportSetId, String rptKey, String name) throws RemoteException;

	public boolean isParameterOnlySelect(String reportSetId, String rptKey, String name) throws RemoteException;

	public String getParameterFormat(String reportSetId, String rptKey, String name) throws RemoteException;

	public String getParameterType(String reportSetId, String rptKey, String name) throws RemoteException;

	public String getParameterPrompt(String reportSetId, String rptKey, String name) throws RemoteException;

	public boolean isParameterRequired(String reportSetId, String rptKey, String name) throws RemoteException;

	public void loadSkin(String reportSetId, String rptKey) throws RemoteException;

	public String[] getJoinPathList(String reportSetId, String rptSheetName) throws RemoteException;

	public jet.server.intf.dhtml.RemotePropertyInfo getPagePropertyInfo(String reportSetId, String strRptId, String pageName, String objGubn) throws RemoteException;

	public jet.server.intf.dhtml.RemotePropertyInfo getPagePropertyInfo(String reportSetId, String strRptId, String pageName, String objGubn, String parentgubun, String parentId) throws RemoteException;

	public jet.server.intf.dhtml.RemotePropertyInfo getReportPropertyInfo(String reportSetId, String strRptId, String reportName, String objGubn) throws RemoteException;

	public String getHomePath() throws RemoteException;

	public String getHelpPath(String reportSetId) throws RemoteException;

	public String getHelpRootPath() throws RemoteException;

	public String getCatalogResourceName(String reportSetId, String rptKey, String curRSName) throws RemoteException;

	public String getReportResourceName(String reportSetId, String rptKey, String curRSName) throws RemoteException;

	public boolean getCanUndo(String reportSetId, String rptKey, String curRSName) throws RemoteException;

	public boolean getCanRedo(String reportSetId, String rptKey, String curRSName) throws RemoteException;

	public String[] parseRuntimeID(String id) throws RemoteException;

	/**
	 * The whole report content goes in one byte array, so its size is bounded by memory on both
	 * ends.
	 */
	public void setDHTMLRptSheetByteArrayContent(String reportSetId, String curRSName, String strRptId, byte[] report_CONTENT) throws RemoteException;

	public Hashtable getRptSheetOpenState(String reportSetId, String curRSName) throws RemoteException;

	public int[] getOpenReportStates(String reportSetId, String curRSName) throws RemoteException;

	public boolean canNewReport(String reportSetId, String rptKey, String rptServerences) throws RemoteException;

	public String checkSelectParameters(String reportSetId, String rptKey, String string, Hashtable parameter) throws RemoteException;

	public String convertingOldReport(String reportSetId, String filePath) throws RemoteException;

	public boolean isOldReport(String session_id) throws JDException, RemoteException;

	public boolean isNewReportSet(String rptKey, String session_id) throws RemoteException;

	public boolean isRSD(String reportSetId, String rptKey) throws RemoteException;

	public boolean isRsdFile(String types, String strReportFile) throws RemoteException;

	public boolean isRptSheetSaved(String reportSetId, String rptKey, String curRSName) throws RemoteException;

	public boolean isSaved(String reportSetId, String rptKey) throws RemoteException;

	public boolean isShowSpalshScreen(String visibaleString) throws RemoteException;

	public boolean isTaglib(String strReportFile, String rptKey) throws RemoteException;

	public String[][] getStyleList() throws RemoteException;

	public String getCurrentStyle(String reportSetId, String rsName, String rptKey) throws RemoteException;

	public String getRptLanguage(String reportSetId, String rptKey, String curRSName) throws RemoteException;

	public String getRptEncoding(String reportSetId, String rptKey, String curRSName) throws RemoteException;

	public String getRptCountry(String reportSetId, String rptKey, String curRSName) throws RemoteException;

	public String[][] getPagePanelsObject(String reportSetId, String rptKey, String curRSName) throws RemoteException;

	/**
	 * Returns jet.web.dhtml.PropertyInfo rather than the RemotePropertyInfo of the five-String
	 * overload above.
	 */
	public jet.web.dhtml.PropertyInfo getPropertyInfo(String reportSetId, String strRptKey, String pageDispName, String elementDispName, String pageCompRefName, String elementRefName) throws RemoteException;

	public String getPropertyValue(String reportSetId, String strRptKey, String pageDispName, String elementDispName, String pageCompRefName, String elementRefName) throws RemoteException;

	public String[] getPropertyValueList(String reportSetId, String strRptKey, String pageDispName, String elementDispName, String pageCompRefName, String elementRefName) throws RemoteException;

	public boolean isFinishPipeline(String strSession_id, String strReportSetName, String rptKey) throws RemoteException;

	public void notify_change_engine_dosort_buffer_size(int line_buffer_size) throws RemoteException;

	public String[] getAllFonts() throws RemoteException;

	public String[][] getGotoList(String reportSetId, String strRSName) throws RemoteException;

	/**
	 * Keyed by strServerId, unlike setParsedOpenreport and getParsedOpenreport, which take a
	 * reportSetId and a session.
	 */
	public void removeParsedOpenreportParameter(String strServerId, String paramName) throws RemoteException;
}
