/*
 * Exposes a local DHTMLClientService to remote callers over RMI. Nearly every method hands its
 * arguments to the delegate given at construction and returns the delegate's result, with no
 * checks, logging or exception translation. Five accessors, for the writer, action, toolkit,
 * config and data info, and some property-info lookups instead wrap what the delegate returns so
 * that callers get the RemoteDHTML* interface types. The action, toolkit, config and data-info
 * wrappers are built once on first request and then reused. The writer and property-info wrappers
 * are built anew on each call. The delegate, the four cached wrappers and the latest writer
 * wrapper are the only state shared between calls.
 */
package jet.server.jrserver.rmi.dhtml;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jet.JDException;
import jet.api.DesignerErrorException;
import jet.rptservice.api.exception.JRScheduleException;
import jet.server.api.RptServerException;
import jet.server.intf.dhtml.RemoteDHTMLAction;
import jet.server.intf.dhtml.RemoteDHTMLClientService;
import jet.server.intf.dhtml.RemoteDHTMLConfig;
import jet.server.intf.dhtml.RemoteDHTMLDataInfo;
import jet.server.intf.dhtml.RemoteDHTMLToolkit;
import jet.server.intf.dhtml.RemoteDHTMLWriter;
import jet.server.intf.dhtml.RemotePropertyInfo;
import jet.web.dhtml.DHTMLClientService;
import jet.web.dhtml.DHTMLRunTimeReportInfo;

/**
 * The exported instance is one object shared by every client holding its stub, so the cached
 * wrappers handed out by the lazy getters are the same objects for all callers.
 */
public class JRRemoteDHTMLClientService extends UnicastRemoteObject implements RemoteDHTMLClientService {
	/**
	 * Target of every forwarded call. It is set once in the constructor and never reassigned, and
	 * the constructor does not check it, so a null delegate surfaces as a NullPointerException on
	 * the first method called.
	 */
	private DHTMLClientService delegate = null;
	/**
	 * Latest wrapper built by getDHTMLWriter. Each call overwrites it, so it reflects only the
	 * most recent report set and sheet requested.
	 */
	private RemoteDHTMLWriter dhtmlWriter = null;
	/**
	 * Null until getDHTMLAction first runs, then fixed for the life of this object.
	 */
	private RemoteDHTMLAction dhtmlAction = null;
	/**
	 * Null until getDHTMLConfig first runs, then fixed for the life of this object.
	 */
	private RemoteDHTMLConfig dhtmlConfig = null;
	/**
	 * Null until getDHTMLDataInfo first runs, then fixed for the life of this object.
	 */
	private RemoteDHTMLDataInfo dhtmlDataInfo = null;
	/**
	 * Null until getDHTMLToolkit first runs, then fixed for the life of this object.
	 */
	private RemoteDHTMLToolkit dhtmlToolkit = null;
	
	public JRRemoteDHTMLClientService(DHTMLClientService delegate) throws RemoteException{
		// The UnicastRemoteObject constructor exports this object so it can receive remote calls.
		// If export fails it throws RemoteException before the delegate is stored, and no instance
		// is produced.
		super();
		this.delegate = delegate;
	}
	/**
	 * For a call arriving over RMI, ht is a deserialized copy, so entries the delegate adds to it
	 * never reach the caller. Only the returned Hashtable carries results back.
	 */
	public Hashtable openReport(Hashtable ht) throws RptServerException, IOException, JDException, RemoteException {
		return delegate.openReport(ht);
	}

	public RemoteDHTMLWriter getDHTMLWriter(String reportSetId, String strRptSheet) throws RemoteException {
		// A new wrapper is built on every call, even for the same report set and sheet. Two calls
		// therefore yield two distinct writer wrappers around whatever the delegate returns each
		// time.
		RemoteDHTMLWriter writer = new JRRemoteDHTMLWriter(delegate.getDHTMLWriter(reportSetId, strRptSheet));
		// Replaces any wrapper stored by an earlier call, regardless of which sheet it was for.
		dhtmlWriter = writer;
		return writer;
	}

	public RemoteDHTMLAction getDHTMLAction() throws RemoteException {
		// Lazy creation means the delegate is asked only on the first call. Later calls return the
		// same wrapper, so a different action the delegate might hand out afterwards is never seen
		// here.
		if(dhtmlAction == null)
			dhtmlAction = new JRRemoteDHTMLAction(delegate.getDHTMLAction());
		return dhtmlAction;
	}

	/**
	 * The array comes straight from the delegate. A remote caller receives it as a serialized
	 * copy, so changing its elements does not alter the delegate's stored exceptions.
	 */
	public Throwable[] getDHTMLExceptions(String reportSetId, String strRptSheet) throws RemoteException {
		return delegate.getDHTMLExceptions(reportSetId, strRptSheet);
	}

	/**
	 * A Throwable sent by a remote caller arrives as a deserialized copy, so the delegate records
	 * that copy and not the caller's own instance.
	 */
	public void addDHTMLException(String reportSetId, String strRptSheet, Throwable e) throws RemoteException {
		delegate.addDHTMLException(reportSetId, strRptSheet, e);
	}

	/**
	 * This overload takes a page name, element id and index. The six-argument form below takes
	 * section, object type and old and new ids instead.
	 */
	public String buildPropertyElement(String strRptId, String pageName,String id, String element, String index) throws RemoteException {
		return delegate.buildPropertyElement(strRptId, pageName, id, element, index);
	}

	public String buildPropertyElement(String strRptId, String reportKey,String section_name, String objGubn, String oldId, String newId)
			throws RemoteException {
		return delegate.buildPropertyElement(strRptId, reportKey, section_name, objGubn, oldId, newId);
	}

	public String buildRenderPropertyElement(String strRptId, String reportKey,String section_name, String objGubn, int render_type,String propName) throws RemoteException {
		return delegate.buildRenderPropertyElement(strRptId, reportKey, section_name, objGubn, render_type, propName);
	}

	public String buildReportPropertyElement(String strRptId, String reportKey,String objGubn, String propName) throws RemoteException {
		return delegate.buildReportPropertyElement(strRptId, reportKey, objGubn, propName);
	}

	public String buildPagePropertyElement(String strRptId, String reportKey,String section_name, String childGubn, String parentGubn, String propName)
			throws RemoteException {
		return delegate.buildPagePropertyElement(strRptId, reportKey, section_name, childGubn, parentGubn, propName);
	}

	public void clearDHTMLExceptions(String reportSetId, String strRptId) {
		delegate.clearDHTMLExceptions(reportSetId, strRptId);
	}

	/**
	 * Closing the set does not touch the cached or latest wrappers held in this object, because
	 * none of them is keyed by report set.
	 */
	public int closeReportSet(String reportSetId, String reportSetName)throws RemoteException {
		return delegate.closeReportSet(reportSetId, reportSetName);
	}

	/**
	 * The wrapper kept in dhtmlWriter is left as is, even when it was created for the sheet being
	 * closed.
	 */
	public void closeRptSheet(String reportSetId, String reportSetName,String rptKey) throws RemoteException {
		delegate.closeRptSheet(reportSetId, reportSetName, rptKey);
	}

	/**
	 * The version, build and license getters that follow take no report context. They read from
	 * the delegate on every call, and nothing is cached here.
	 */
	public String getVersion() throws RemoteException {
		return delegate.getVersion();
	}

	public int getBuildNumber() throws RemoteException {
		return delegate.getBuildNumber();
	}

	public int getBuildUpdate() throws RemoteException {
		return delegate.getBuildUpdate();
	}

	public String getLicenseUser() throws RemoteException {
		return delegate.getLicenseUser();
	}

	public String getExpire() throws RemoteException {
		return delegate.getExpire();
	}

	public String getLicenseType() throws RemoteException {
		return delegate.getLicenseType();
	}

	public String getRestrictID() throws RemoteException {
		return delegate.getRestrictID();
	}

	public String getConcurrentUsers() throws RemoteException {
		return delegate.getConcurrentUsers();
	}

	public String getConcurrentReports() throws RemoteException {
		return delegate.getConcurrentReports();
	}

	/**
	 * A DesignerErrorException from the delegate propagates to the caller unchanged, as does any
	 * other exception in this class, since no method catches anything.
	 */
	public String[][][] getNewReportInfo(String type, String templ_file)throws DesignerErrorException, RemoteException {
		return delegate.getNewReportInfo(type, templ_file);
	}

	/**
	 * The Vector reaches a remote caller as a serialized copy, so client-side edits to it do not
	 * change the delegate's status data.
	 */
	public Vector getRuntimeDHTMLReportsStatus(String sessionID) throws RemoteException {
		return delegate.getRuntimeDHTMLReportsStatus(sessionID);
	}

	public DHTMLRunTimeReportInfo getBackgroundReportInfo(String sessionID) throws RemoteException {
		return delegate.getBackgroundReportInfo(sessionID);
	}

	public void closeBackgroundReport(String reportSetId, String strRptSheet) throws RemoteException {
		delegate.closeBackgroundReport(reportSetId, strRptSheet);
	}

	public boolean stopProcessingBackgroundReport(String sessionID,String strReportSheetName) throws RemoteException {
		return delegate.stopProcessingBackgroundReport(sessionID, strReportSheetName);
	}

	public void reStartRunBackgroundReport(String strReportSheetName) throws RemoteException {
		delegate.reStartRunBackgroundReport(strReportSheetName);
	}

	/**
	 * Because this declares Exception, any checked exception the delegate raises passes through
	 * without being wrapped.
	 */
	public String openBackgroundReportURI(String session_id,String strReportSheetName) throws Exception, RemoteException {
		return delegate.openBackgroundReportURI(session_id, strReportSheetName);
	}

	public String getBVTree(String reportSetId, String rptKey,String user_locale, String encoding, boolean useCheckBox,String parameterStr) throws DesignerErrorException, RemoteException {
		return delegate.getBVTree(reportSetId, rptKey, user_locale, encoding, useCheckBox,parameterStr);
	}

	public String[] getChartPrimTypeName() throws RemoteException {
		return delegate.getChartPrimTypeName();
	}

	/**
	 * curPrimType is passed on without a range check here, so any validation of it is left to the
	 * delegate.
	 */
	public String[] getChartSubTypeName(int curPrimType)throws RemoteException {
		return delegate.getChartSubTypeName(curPrimType);
	}

	public String[][][][] getChartAvailableComboType() throws RemoteException {
		return delegate.getChartAvailableComboType();
	}

	public boolean isReportSetFirstOpen(String reportSetId, String reportSetName)throws RemoteException {
		return delegate.isReportSetFirstOpen(reportSetId, reportSetName);
	}

	public String getSubReportKey(String reportSetId, String strRptSheet,String path, String relativePath) throws RemoteException {
		return delegate.getSubReportKey(reportSetId, strRptSheet, path,relativePath);
	}

	public String[] getSubReportKeys(String reportSetId, String strRptSheet)throws RemoteException {
		return delegate.getSubReportKeys(reportSetId, strRptSheet);
	}

	public List getTempFileDirectories() throws RemoteException {
		return delegate.getTempFileDirectories();
	}

	public String[] getAllRptNames(String reportSetId) throws RemoteException {
		return delegate.getAllRptNames(reportSetId);
	}

	public String[] getOpenedRptNames(String reportSetId) throws RemoteException {
		return delegate.getOpenedRptNames(reportSetId);
	}

	public String[][] getOpenedRptsNames(String reportSetId)throws RemoteException {
		return delegate.getOpenedRptsNames(reportSetId);
	}

	public String[] getOpenedRptDisplayNames(String reportSetId)throws RemoteException {
		return delegate.getOpenedRptDisplayNames(reportSetId);
	}

	public boolean isOpened(String reportSetId, String reportName)throws RemoteException {
		return delegate.isOpened(reportSetId, reportName);
	}

	public String getCurReportId(String reportSetId) throws RemoteException {
		return delegate.getCurReportId(reportSetId);
	}

	public String getRptSetDisplayName(String reportSetName)throws RemoteException {
		return delegate.getRptSetDisplayName(reportSetName);
	}

	public String getReportName(String reportSetName, int opt) throws RemoteException {
		return delegate.getReportName(reportSetName, opt);
	}

	public String getCatalogName(String reportSetId) throws RemoteException {
		return delegate.getCatalogName(reportSetId);
	}

	public String getCatalogName(String reportSetId, String rptKey)throws RemoteException {
		return delegate.getCatalogName(reportSetId, rptKey);
	}

	public String getUserName(String reportSetId) throws RemoteException {
		return delegate.getUserName(reportSetId);
	}

	public String getUsableReportName(String strRptKey) throws RemoteException {
		return delegate.getUsableReportName(strRptKey);
	}

	public int getCurrentPageNumber(String reportSetId, String strRptId,String pageCompId) throws RemoteException {
		return delegate.getCurrentPageNumber(reportSetId, strRptId, pageCompId);
	}

	public int getTotalPageNumnber(String reportSetId, String strRptId,String pageCompId) throws RemoteException {
		return delegate.getTotalPageNumnber(reportSetId, strRptId, pageCompId);
	}

	/**
	 * Creates the session in the delegate only. Nothing in this class records the returned value.
	 */
	public int createDHTMLSession(String strRptKey, String sessionName)throws RemoteException {
		return delegate.createDHTMLSession(strRptKey, sessionName);
	}

	public String createReportSetId() throws RemoteException {
		return delegate.createReportSetId();
	}

	/**
	 * Unlike the six-argument getPropertyInfo further down, this five-argument form wraps the
	 * delegate's result in a new JRRemotePropertyInfo on every call, so callers see the
	 * RemotePropertyInfo interface.
	 */
	public RemotePropertyInfo getPropertyInfo(String reportSetId, String strRptId,
			String pageName, String childId, String parentId)
			throws RemoteException {
		return new JRRemotePropertyInfo(delegate.getPropertyInfo(reportSetId, strRptId, pageName, childId, parentId));
	}

	/**
	 * Returns the delegate's jet.web.dhtml.PropertyInfo directly, without the wrapper used by the
	 * five-argument getPropertyInfo.
	 */
	public jet.web.dhtml.PropertyInfo getRenderPropertyInfo(String reportSetId, String strRptId,String pageName, String childId, int renderType,String editor) throws RemoteException {
		return delegate.getRenderPropertyInfo(reportSetId, strRptId, pageName, childId, renderType, editor);
	}

	/**
	 * This overload locates the search target by obj_id. The next one uses a child id and page
	 * name, and both can raise JRScheduleException from the delegate.
	 */
	public jet.web.dhtml.SearchInfo getSearchInfo(String reportSetId, String strRptKey,String obj_id) throws JRScheduleException, RemoteException {
		return delegate.getSearchInfo(reportSetId, strRptKey, obj_id);
	}

	public jet.web.dhtml.SearchInfo getSearchInfo(String reportSetId, String strRptKey,String childId, String pageName) throws JRScheduleException,RemoteException {
		return delegate.getSearchInfo(reportSetId, strRptKey, childId, pageName);
	}

	/**
	 * exp is forwarded as given. This layer does no parsing or checking of the expression.
	 */
	public jet.web.dhtml.SearchInfo updateSearchInfo(String reportSetId, String strRptKey,String exp) throws JRScheduleException, RemoteException {
		return delegate.updateSearchInfo(reportSetId, strRptKey, exp);
	}

	/**
	 * The Hashtable form of copyText can fail with JDException, while the id-and-text form below
	 * fails with IOException. Each passes the delegate's exception through.
	 */
	public char[] copyText(Hashtable ht) throws JDException, RemoteException {
		return delegate.copyText(ht);
	}

	public char[] copyText(String strRptId, String searchText)throws IOException, RemoteException {
		return delegate.copyText(strRptId, searchText);
	}

	/**
	 * copyOctet mirrors copyText's two overloads and exceptions but returns raw bytes instead of
	 * characters.
	 */
	public byte[] copyOctet(Hashtable ht) throws JDException, RemoteException {
		return delegate.copyOctet(ht);
	}

	public byte[] copyOctet(String strRptId, String searchText)throws IOException, RemoteException {
		return delegate.copyOctet(strRptId, searchText);
	}

	public int getPageCompCount(String reportSetId, String strRptKey,String pageCompId, String childGubn) throws RemoteException {
		return delegate.getPageCompCount(reportSetId, strRptKey, pageCompId, childGubn);
	}

	public int getBrowserType(String reportSetId, String strRptId,String pageCompId) throws RemoteException {
		return delegate.getBrowserType(reportSetId, strRptId, pageCompId);
	}

	public boolean hasMaster(String reportSetId, String strRptId,String pageName) throws RemoteException {
		return delegate.hasMaster(reportSetId, strRptId, pageName);
	}

	public boolean hasPrevDetail(String reportSetId, String strRptId,String pageName) throws RemoteException {
		return delegate.hasPrevDetail(reportSetId, strRptId, pageName);
	}

	public boolean hasNextDetail(String reportSetId, String strRptId,String pageName) throws RemoteException {
		return delegate.hasNextDetail(reportSetId, strRptId, pageName);
	}

	/**
	 * As with openReport, a remote caller's Hashtable is a copy here, so results must travel in
	 * the returned table.
	 */
	public Hashtable handleDHTMLRunTimeInfo(Hashtable ht) throws RemoteException {
		return delegate.handleDHTMLRunTimeInfo(ht);
	}

	public boolean isLink(String reportSetId, String strRptKey, String cur_obj_nm) throws RemoteException {
		return delegate.isLink(reportSetId, strRptKey, cur_obj_nm);
	}

	public boolean isModified(String reportSetId, String strRptKey)throws RemoteException {
		return delegate.isModified(reportSetId, strRptKey);
	}

	public boolean isFirstOpen(String reportSetId) throws RemoteException {
		return delegate.isFirstOpen(reportSetId);
	}

	/**
	 * This dispatch takes only the request and returns a Hashtable. The next overload is scoped to
	 * a reportSetId, returns a Vector and declares RptServerException and IOException instead of
	 * JDException.
	 */
	public Hashtable dispatch(Hashtable request) throws JDException,RemoteException {
		return delegate.dispatch(request);
	}

	public Vector dispatch(String reportSetId, Hashtable request)throws RptServerException, IOException, RemoteException {
		return delegate.dispatch(reportSetId, request);
	}

	public Map OpenAndGetReportInfo(Hashtable request) throws JDException,RemoteException {
		return delegate.OpenAndGetReportInfo(request);
	}

	public Vector getDlgStatus(String reportSetId, String strRptId,String dlgURL,String uri) throws JRScheduleException, RemoteException {
		return delegate.getDlgStatus(reportSetId, strRptId, dlgURL, uri);
	}

	public RemoteDHTMLToolkit getDHTMLToolkit() throws RemoteException {
		// Same lazy pattern as getDHTMLAction: the toolkit wrapper is built from the delegate's
		// first answer and reused afterwards.
		if(dhtmlToolkit == null)
			dhtmlToolkit = new JRRemoteDHTMLToolkit(delegate.getDHTMLToolkit());
		return dhtmlToolkit;
	}

	public int[] getRptPageWH(String reportSetId, String strRptKey,String realPageName) throws RemoteException {
		return delegate.getRptPageWH(reportSetId, strRptKey, realPageName);
	}
	public RemoteDHTMLConfig getDHTMLConfig() throws RemoteException {
		// Built on first call from the delegate's config and reused, so a config object the
		// delegate replaces later is not picked up here.
		if(dhtmlConfig == null)
			dhtmlConfig = new JRRemoteDHTMLConfig(delegate.getDHTMLConfig());
		return dhtmlConfig;
	}
	public RemoteDHTMLDataInfo getDHTMLDataInfo() throws RemoteException {
		// Built on first call from the delegate's data info and returned unchanged afterwards.
		if(dhtmlDataInfo == null)
			dhtmlDataInfo = new JRRemoteDHTMLDataInfo(delegate.getDHTMLDataInfo());
		return dhtmlDataInfo;
	}
	/**
	 * Only the delegate is told. None of the wrappers held in this object is cleared, since none
	 * is tied to a report set.
	 */
	public void expire(String reportSetId) throws RemoteException {
		delegate.expire(reportSetId);
	}
	public boolean isParameterReferedBy(String reportSetId, String pmName,String reportSetName) throws RemoteException {
		return delegate.isParameterReferedBy(reportSetId, pmName,reportSetName);
	}
	public Hashtable getReferedByParameters(String reportSetId, String refrencedBy,String oldName, String newName) throws RemoteException {
		return delegate.getReferedByParameters(reportSetId, refrencedBy,oldName, newName);
	}
	/**
	 * This overload is keyed by ro_id. The next carries only the flag, and both forward directly.
	 */
	public void setCloseWindow(String ro_id,boolean closeWindow) throws RemoteException {
		delegate.setCloseWindow(ro_id,closeWindow);
	}
	public void setCloseWindow(boolean isCloseWindow) throws RemoteException {
		delegate.setCloseWindow(isCloseWindow);
	}
	public boolean isCloseWindow(String sessionID) throws RemoteException {
		return delegate.isCloseWindow(sessionID);
	}
	public boolean isDesignerViewMode(String designerMode,String strRptKey) throws RemoteException {
		return delegate.isDesignerViewMode(designerMode,strRptKey);
	}
	public String getMainPage() throws RemoteException {
		return delegate.getMainPage();
	}
	public String getRptSheetDesc(String reportSetId, String rptKey)throws RemoteException {
		return delegate.getRptSheetDesc(reportSetId, rptKey);
	}
	public String getRptSheetDisplayName(String reportSetId, String rptKey)throws RemoteException {
		return delegate.getRptSheetDisplayName(reportSetId, rptKey);
	}
	/**
	 * Pairs with getParsedOpenreport below. The table stored is the copy RMI delivered, so later
	 * changes a remote caller makes to its own table are not seen by the delegate.
	 */
	public void setParsedOpenreport(String reportSetId,String session,Hashtable parsedOpenreport) throws RemoteException {
		
		delegate.setParsedOpenreport(reportSetId, session, parsedOpenreport);
	}
	public Hashtable getParsedOpenreport(String reportSetId,String session) throws RemoteException {
		
		return delegate.getParsedOpenreport(reportSetId, session);
	}
	/**
	 * The parameter queries from here on each take a report set id, a report key and usually a
	 * parameter name. They are plain pass-throughs, and none checks that the name exists before
	 * asking the delegate.
	 */
	public String[] getParameterNames(String reportSetId,String rptKey) throws RemoteException {
		
		return delegate.getParameterNames(reportSetId,rptKey);
	}
	public String[] getParameterDefaultValues(String reportSetId,String rptKey,String name) throws RemoteException {
		
		return delegate.getParameterDefaultValues(reportSetId,rptKey,name);
	}
	public String getParameterDefaultValue(String reportSetId,
			String rptKey, String name) throws RemoteException {
		
		return delegate.getParameterDefaultValue(reportSetId, rptKey, name);
	}
	public String[][] getParameterDisplayAndRealValues(String reportSetId, String rptKey, String name) throws RemoteException {
		
		return delegate.getParameterDisplayAndRealValues(reportSetId, rptKey, name);
	}
	public boolean isParameterOnlySelect(String reportSetId, String rptKey,
			String name) throws RemoteException {
		
		return delegate.isParameterOnlySelect(reportSetId, rptKey, name);
	}
	public String getParameterFormat(String reportSetId, String rptKey,String name) throws RemoteException {
		
		return delegate.getParameterFormat(reportSetId, rptKey, name);
	}
	public String getParameterType(String reportSetId, String rptKey, String name) throws RemoteException {
		
		return delegate.getParameterType(reportSetId, rptKey, name);
	}
	public String getParameterPrompt(String reportSetId, String rptKey,String name) throws RemoteException {
		
		return delegate.getParameterPrompt(reportSetId, rptKey, name);
	}
	public boolean isParameterRequired(String reportSetId, String rptKey,String name) throws RemoteException {
		
		return delegate.isParameterRequired(reportSetId, rptKey, name);
	}
	public void loadSkin(String reportSetId, String rptKey) throws RemoteException {
		
		delegate.loadSkin(reportSetId, rptKey);
	}
	
	public String[] getJoinPathList(String reportSetId,String rptSheetName)throws RemoteException {
		
		return delegate.getJoinPathList(reportSetId,rptSheetName);
	}
	/**
	 * Like the five-argument getPropertyInfo, both getPagePropertyInfo overloads build a fresh
	 * JRRemotePropertyInfo around the delegate's result on each call. This one takes only the
	 * object type.
	 */
	public jet.server.intf.dhtml.RemotePropertyInfo getPagePropertyInfo(
			String reportSetId, String strRptId, String pageName, String objGubn)
			throws RemoteException {
		
		return new JRRemotePropertyInfo(delegate.getPagePropertyInfo(reportSetId, strRptId, pageName, objGubn));
	}
	/**
	 * Adds a parent type and parent id to the lookup, then wraps the delegate's result in the same
	 * way.
	 */
	public jet.server.intf.dhtml.RemotePropertyInfo getPagePropertyInfo(
			String reportSetId, String strRptId, String pageName, String objGubn,
			String parentgubun, String parentId) throws RemoteException {
		
		return new JRRemotePropertyInfo(delegate.getPagePropertyInfo(reportSetId, strRptId, pageName, objGubn,parentgubun,parentId));
	}
	/**
	 * Report-level property info is wrapped in the same way as the page-level lookups above.
	 */
	public jet.server.intf.dhtml.RemotePropertyInfo getReportPropertyInfo(
			String reportSetId, String strRptId, String reportName, String objGubn)
			throws RemoteException {
		
		return new JRRemotePropertyInfo(delegate.getReportPropertyInfo(reportSetId, strRptId, reportName, objGubn));
	}
	public String getHomePath() throws RemoteException {
		
		return delegate.getHomePath();
	}
	public String getHelpPath(String reportSetId) throws RemoteException {
		
		return delegate.getHelpPath(reportSetId);
	}
	public String getHelpRootPath() throws RemoteException {
		
		return delegate.getHelpRootPath();
	}
	public String getCatalogResourceName(String reportSetId, String rptKey,String curRSName) throws RemoteException {

		return delegate.getCatalogResourceName(reportSetId, rptKey, curRSName);
	}
	public String getReportResourceName(String reportSetId, String rptKey,String curRSName) throws RemoteException {
		
		return delegate.getReportResourceName(reportSetId, rptKey, curRSName);
	}
	public boolean getCanUndo(String reportSetId, String rptKey, String curRSName) throws RemoteException {
		
		return delegate.getCanUndo(reportSetId, rptKey, curRSName);
	}
	public boolean getCanRedo(String reportSetId, String rptKey, String curRSName) throws RemoteException {
		
		return delegate.getCanRedo(reportSetId, rptKey, curRSName);
	}
	
	public String[] parseRuntimeID(String id) throws RemoteException {
		
		return delegate.parseRuntimeID(id);
	}
	/**
	 * A remote caller's byte array arrives as a deserialized copy, so the delegate may keep or
	 * change it without affecting the caller's array.
	 */
	public void setDHTMLRptSheetByteArrayContent(String reportSetId,
			String curRSName, String strRptId,byte[] report_CONTENT) throws RemoteException {
		
		delegate.setDHTMLRptSheetByteArrayContent(reportSetId, curRSName, strRptId, report_CONTENT);
	}
	public Hashtable getRptSheetOpenState(String reportSetId, String curRSName)throws RemoteException {
		
		return delegate.getRptSheetOpenState(reportSetId, curRSName);
	}
	public int[] getOpenReportStates(String reportSetId, String curRSName)throws RemoteException {
		
		return delegate.getOpenReportStates(reportSetId, curRSName);
	}
	/**
	 * The third argument is forwarded under its given name. Its meaning is left entirely to the
	 * delegate.
	 */
	public boolean canNewReport(String reportSetId, String rptKey, String rptServerences)throws RemoteException {
		
		return delegate.canNewReport(reportSetId, rptKey, rptServerences);
	}
	/**
	 * The Hashtable of parameters is passed on as received and the delegate's String result
	 * returned unchanged.
	 */
	public String checkSelectParameters(String reportSetId, String rptKey,
			String string, Hashtable parameter) throws RemoteException {
		
		return delegate.checkSelectParameters(reportSetId, rptKey, string, parameter);
	}
	public String convertingOldReport(String reportSetId, String filePath)throws RemoteException {
		
		return delegate.convertingOldReport(reportSetId, filePath);
	}
	public boolean isOldReport(String session_id) throws JDException,RemoteException {
		
		return delegate.isOldReport(session_id);
	}
	public boolean isNewReportSet(String rptKey, String session_id)throws RemoteException {
		
		return delegate.isNewReportSet(rptKey, session_id);
	}
	public boolean isRSD(String reportSetId, String rptKey) throws RemoteException {
		
		return delegate.isRSD(reportSetId, rptKey);
	}
	public boolean isRsdFile(String types, String strReportFile)throws RemoteException {
		
		return delegate.isRsdFile(types, strReportFile);
	}
	public boolean isRptSheetSaved(String reportSetId, String rptKey,String curRSName) throws RemoteException {
		
		return delegate.isRptSheetSaved(reportSetId, rptKey, curRSName);
	}
	public boolean isSaved(String reportSetId, String rptKey) throws RemoteException {
		
		return delegate.isSaved(reportSetId, rptKey);
	}
	public boolean isShowSpalshScreen(String visibaleString) throws RemoteException {
		
		return delegate.isShowSpalshScreen(visibaleString);
	}
	public boolean isTaglib(String strReportFile, String rptKey)throws RemoteException {
		
		return delegate.isTaglib(strReportFile, rptKey);
	}
	public String[][] getStyleList() throws RemoteException {
		
		return delegate.getStyleList();
	}
	public String getCurrentStyle(String reportSetId, String rsName, String rptKey) throws RemoteException {
		
		return delegate.getCurrentStyle(reportSetId, rsName, rptKey);
	}
	public String getRptLanguage(String reportSetId, String rptKey,String curRSName) throws RemoteException {
		
		return delegate.getRptLanguage(reportSetId, rptKey, curRSName);
	}
	public String getRptEncoding(String reportSetId, String rptKey, String curRSName) throws RemoteException {
		
		return delegate.getRptEncoding(reportSetId, rptKey, curRSName);
	}
	public String getRptCountry(String reportSetId, String rptKey, String curRSName) throws RemoteException {
		
		return delegate.getRptCountry(reportSetId, rptKey, curRSName);
	}
	public String[][] getPagePanelsObject(String reportSetId, String rptKey,String curRSName) throws RemoteException {
		
		return delegate.getPagePanelsObject(reportSetId, rptKey, curRSName);
	}
	/**
	 * This six-String overload returns the raw PropertyInfo, unlike the five-String form that
	 * wraps its result. Since every parameter is a String, the argument count alone selects the
	 * overload.
	 */
	public jet.web.dhtml.PropertyInfo getPropertyInfo(String reportSetId,
			String strRptKey, String pageDispName, String elementDispName,
			String pageCompRefName, String elementRefName)
			throws RemoteException {
		
		return delegate.getPropertyInfo(reportSetId, strRptKey, pageDispName, elementDispName, pageCompRefName, elementRefName);
	}
	/**
	 * Uses the same six lookup keys as the raw getPropertyInfo above but returns just the
	 * property's value.
	 */
	public String getPropertyValue(String reportSetId, String strRptKey,
			String pageDispName, String elementDispName,
			String pageCompRefName, String elementRefName)
			throws RemoteException {
		
		return delegate.getPropertyValue(reportSetId, strRptKey, pageDispName, elementDispName, pageCompRefName, elementRefName);
	}
	/**
	 * Same six keys again, returning the list of values from the delegate.
	 */
	public String[] getPropertyValueList(String reportSetId, String strRptKey,
			String pageDispName, String elementDispName,
			String pageCompRefName, String elementRefName)
			throws RemoteException {
		
		return delegate.getPropertyValueList(reportSetId, strRptKey, pageDispName, elementDispName, pageCompRefName, elementRefName);
	}
	public boolean isFinishPipeline(String strSession_id,
			String strReportSetName, String rptKey) throws RemoteException {
		
		return delegate.isFinishPipeline(strSession_id, strReportSetName, rptKey);
	}
	/**
	 * The buffer size is forwarded without a range check. Zero or negative values reach the
	 * delegate as given.
	 */
	public void notify_change_engine_dosort_buffer_size(int line_buffer_size)throws RemoteException {
		
		delegate.notify_change_engine_dosort_buffer_size(line_buffer_size);
	}
	public String[] getAllFonts() throws RemoteException {
		
		return delegate.getAllFonts();
	}
	public String[][] getGotoList(String reportSetId, String strRSName)throws RemoteException {
		
		return delegate.getGotoList(reportSetId, strRSName);
	}
	/**
	 * Keyed by strServerId and a parameter name rather than the report set id and session used by
	 * setParsedOpenreport and getParsedOpenreport.
	 */
	public void removeParsedOpenreportParameter(String strServerId,String paramName) throws RemoteException {
		
		delegate.removeParsedOpenreportParameter(strServerId, paramName);
	}
}
