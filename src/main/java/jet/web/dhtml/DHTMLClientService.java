package jet.web.dhtml;

import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jet.JDException;
import jet.api.DesignerErrorException;
import jet.rptservice.api.exception.JRScheduleException;
import jet.server.api.RptServerException;

/**
 * What a DHTML client (servlet, JSP, taglib) asks of the DHTML service: open, dispatch and close
 * report sets and sheets, read their pages, properties, parameters and state, and the background
 * reports. DHTMLService serves it in the server; JRDHTMLClientService reaches a remote server's.
 */
public interface DHTMLClientService {
	/**
	 * Fails as a server, I/O or report error, and callers must handle all three.
	 */
	public Hashtable openReport(Hashtable params) throws RptServerException, IOException, JDException;

	public DHTMLWriter getDHTMLWriter(String reportid, String lang);

	/**
	 * The object declares no operations of its own, since DHTMLAction is empty.
	 */
	public DHTMLAction getDHTMLAction();

	public Throwable[] getDHTMLExceptions(String reportID, String sheetName);

	public void addDHTMLException(String reportSetID, String sheetName, Throwable e);

	public String buildPropertyElement(String reportSetID, String reportName, String propGroup, String propName, String propInfo);

	public String buildPropertyElement(String reportSetID, String reportName, String propGroup, String propName, String propInfo, String type);

	public String buildRenderPropertyElement(String reportSetID, String reportName, String parent, String propGroup, int compIndex, String propName);

	public String buildReportPropertyElement(String reportSetID, String reportName, String propGroup, String propName);

	public String buildPagePropertyElement(String reportSetID, String reportName, String sheetName, String pageName, String propGroup, String propName);

	public void clearDHTMLExceptions(String reportID, String sheetName);

	public int closeReportSet(String reportSetID, String sheetName);

	public void closeRptSheet(String reportSetID, String sheetName, String sheetNamestr);

	public String getVersion();

	public int getBuildNumber();

	public int getBuildUpdate();

	public String getLicenseUser();

	public String getExpire();

	public String getLicenseType();

	public String getRestrictID();

	public String getConcurrentUsers();

	public String getConcurrentReports();

	public String[][][] getNewReportInfo(String propGroup, String propName) throws DesignerErrorException;

	public Vector getRuntimeDHTMLReportsStatus(String reportId);

	public DHTMLRunTimeReportInfo getBackgroundReportInfo(String reportSetID);

	public void closeBackgroundReport(String reportID, String sheetName);

	public boolean stopProcessingBackgroundReport(String reportID, String sheetName);

	public void reStartRunBackgroundReport(String sheetName);

	public String openBackgroundReportURI(String reportStatus, String reportSetID) throws Exception;

	public String getBVTree(String typeid, String className, String removeselected, String searchtype, boolean bvscope, String search) throws DesignerErrorException;

	public String[] getChartPrimTypeName();

	public String[] getChartSubTypeName(int type);

	public String[][][][] getChartAvailableComboType();

	public boolean isReportSetFirstOpen(String reportSetID, String reportID);

	public String getSubReportKey(String reportSetID, String reportName, String sheetName, String runtimeID);

	public String[] getSubReportKeys(String reportSetID, String reportID);

	public List getTempFileDirectories();

	public String[] getAllRptNames(String sessionId);

	public String[] getOpenedRptNames(String sessionId);

	public String[][] getOpenedRptsNames(String reportSetID);

	public String[] getOpenedRptDisplayNames(String reportSetID);

	public boolean isOpened(String reportSetID, String reportName);

	public String getCurReportId(String sessionID);

	public String getRptSetDisplayName(String sessionID);

	public String getReportName(String sessionID, int index);

	public String getCatalogName(String sessionID);

	public String getCatalogName(String sessionID, String reportName);

	public String getUserName(String sessionID);

	public String getUsableReportName(String sessionID);

	public int getCurrentPageNumber(String reportSetID, String layoutName, String reportName);

	public int getTotalPageNumnber(String reportSetID, String reportSetName, String reportName);

	public int createDHTMLSession(String reportSetID, String sessionID);

	public String createReportSetId();

	public PropertyInfo getPropertyInfo(String sessionID, String reportSetID, String reportName, String sheetName, String reportID);

	public PropertyInfo getRenderPropertyInfo(String sessionID, String reportSetID, String reportName, String sheetName, int compIndex, String reportID);

	/**
	 * All three search-info calls fail with JRScheduleException.
	 */
	public SearchInfo getSearchInfo(String reportSetID, String reportName, String sheetName) throws JRScheduleException;

	public SearchInfo getSearchInfo(String reportSetID, String reportName, String sheetName, String info) throws JRScheduleException;

	public SearchInfo updateSearchInfo(String reportSetID, String reportName, String sheetName) throws JRScheduleException;

	/**
	 * The Hashtable forms fail with JDException; the forms taking a uri and a servlet path fail
	 * with IOException.
	 */
	public char[] copyText(Hashtable params) throws JDException;

	public char[] copyText(String uri, String imgserveletPath) throws IOException;

	public byte[] copyOctet(Hashtable uri) throws JDException;

	public byte[] copyOctet(String uri, String imgserveletPath) throws IOException;

	public int getPageCompCount(String reportname, String reportname1, String pagename, String detailName);

	public int getBrowserType(String reportSetID,String reportName,String sheetName);

	public boolean hasMaster(String reportSetID, String reportName, String sheetName);

	public boolean hasPrevDetail(String reportSetID, String reportName ,String sheetName);

	public boolean hasNextDetail(String reportSetID, String reportSetName, String sheetName);

	public Hashtable handleDHTMLRunTimeInfo(Hashtable params);

	public boolean isLink(String reportSetID, String reportName ,String sheetName);

	public boolean isModified(String reportSetID, String reportName);

	public boolean isFirstOpen(String reportSetID);

	/**
	 * Runs one action of the request and answers it as a Hashtable; failures arrive as
	 * JDException.
	 */
	public Hashtable dispatch(Hashtable params) throws JDException;

	/**
	 * The report-set form answers a Vector and fails with a server or I/O error instead.
	 */
	public Vector dispatch(String reportSetID, Hashtable params) throws RptServerException, IOException;

	public Map OpenAndGetReportInfo(Hashtable params) throws JDException;

	public Vector getDlgStatus(String reportSetID, String reportSetName, String sheetName, String reportName) throws JRScheduleException;

	public DHTMLToolkit getDHTMLToolkit();

	public int[] getRptPageWH(String reportSetID, String reportSetName, String sheetName);

	public DHTMLConfig getDHTMLConfig();

	public DHTMLDataInfo getDHTMLDataInfo();

	public void expire(String sessionID);

	public boolean isParameterReferedBy(String reportSetId, String sheetName, String parameterName);

	public Hashtable getReferedByParameters(String reportSetId, String sheetName, String parameterName, String compName);

	/**
	 * The second form takes no session id.
	 */
	public void setCloseWindow(String sessionId, boolean flag);

	public void setCloseWindow(boolean flag);

	public boolean isCloseWindow(String reportSetID);

	public boolean isDesignerViewMode(String sessionId, String reportName);

	public String getMainPage();

	public String getRptSheetDesc(String reportSetID, String reportName);

	public String getRptSheetDisplayName(String reportSetID, String reportName);

	public void setParsedOpenreport(String reportSetID, String reportName, Hashtable ht);

	public Hashtable getParsedOpenreport(String reportSetID, String reportName);

	public String[] getParameterNames(String sessionId, String reportName);

	public String[] getParameterDefaultValues(String reportSetID, String reportName, String parameter);

	public String getParameterDefaultValue(String reportSetID, String reportName, String parameter);

	public String[][] getParameterDisplayAndRealValues(String reportSetID, String reportName, String parameter);

	public boolean isParameterOnlySelect(String reportSetID, String reportName, String parameter);

	public String getParameterFormat(String reportSetID, String reportName, String parameter);

	public String getParameterType(String sessionId, String reportName, String parameter);

	public String getParameterPrompt(String reportSetID, String reportName, String parameter);

	public boolean isParameterRequired(String sessionId, String reportName, String parameter);

	public void loadSkin(String reportSetID, String skinName);

	public String[] getJoinPathList(String reportSetID, String reportName);

	public PropertyInfo getPagePropertyInfo(String reportname, String eleRowIndex, String eleColIndex, String propGroup);

	public PropertyInfo getPagePropertyInfo(String reportSetId, String reportName, String pageName, String eleRowIndex, String eleColIndex, String propGroup);

	public PropertyInfo getReportPropertyInfo(String reportSetId, String reportName, String eleRowIndex, String eleColIndex);

	public String getHomePath();

	public String getHelpPath(String sessionId);

	public String getHelpRootPath();

	public String getCatalogResourceName(String reportSetId, String group, String propGroup);

	public String getReportResourceName(String reportSetId, String group, String propGroup);

	public boolean getCanUndo(String reportSetId, String rptSheetName, String rptname);

	public boolean getCanRedo(String reportSetId, String rptSheetName, String rptname);

	public String[] parseRuntimeID(String runtimeID);

	public void setDHTMLRptSheetByteArrayContent(String reportSetId, String rptSheetName, String version, byte[] content);

	public Hashtable getRptSheetOpenState(String reportSetID, String rptSheetName);

	public int[] getOpenReportStates(String reportSetID, String rptSheetName);

	public boolean canNewReport(String reportSetID, String rptSheetName, String contextPath);

	public String checkSelectParameters(String sessionId, String reportname, String rptSheetName, Hashtable ht);

	public String convertingOldReport(String sessionId, String reportname);

	public boolean isOldReport(String sessionId) throws JDException;

	public boolean isNewReportSet(String reportSetID, String rptSheetName);

	public boolean isRSD(String reportSetID, String rptSheetName);

	public boolean isRsdFile(String reportSetID, String rptSheetName);

	public boolean isRptSheetSaved(String reportSetID, String rptSheetName, String reportName);

	public boolean isSaved(String reportSetID, String rptSheetName);

	public boolean isShowSpalshScreen(String adhoc);

	public boolean isTaglib(String reportSetID, String rptSheetName);

	public String[][] getStyleList();

	public String getCurrentStyle(String reportSetID, String rptSheetName, String reportName);

	public String getRptLanguage(String sessionid,String reportName,String rptSheetName);

	public String getRptEncoding(String sessionid,String reportName,String rptSheetName);

	public String getRptCountry(String sessionid,String reportName,String rptSheetName);

	public String[][] getPagePanelsObject(String sessionid,String reportSetName,String reportName);

	public PropertyInfo getPropertyInfo(String reportname, String reportSetID, String sheetName, String rptName, String eleRowIndex, String eleColIndex);

	public String getPropertyValue(String reportId,String groupName,String reportName,String compName,String propName, String propValue);

	public String[] getPropertyValueList(String reportId, String groupName, String reportName, String compName, String propName, String propValue);

	public boolean isFinishPipeline(String reportId, String groupName, String reportName);

	public void notify_change_engine_dosort_buffer_size(int size);

	public String[] getAllFonts();

	public String[][] getGotoList(String reportSetID, String reportName);

	public void removeParsedOpenreportParameter(String reportSetID, String reportName);
}
