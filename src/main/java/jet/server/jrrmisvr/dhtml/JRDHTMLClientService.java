/*
 * Adapts a remote report-service stub, given at construction, to the local DHTMLClientService
 * interface so web-tier code can call it without dealing with RMI failures. Nearly every method
 * forwards its arguments unchanged to the stub of the same name and returns the stub's result.
 * When the stub throws RemoteException, the exception is passed to ServiceLogger and the method
 * returns a neutral value instead: null for objects and arrays, 0 for ints, false for booleans, or
 * nothing for void calls. Action, toolkit, config and data-info objects are fetched once, wrapped
 * in local adapter classes and cached in fields. The writer and most property-info results are
 * wrapped again on each call.
 */
package jet.server.jrrmisvr.dhtml;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jet.JDException;
import jet.api.DesignerErrorException;
import jet.rptservice.api.exception.JRScheduleException;
import jet.server.api.RptServerException;
import jet.server.intf.dhtml.RemoteDHTMLClientService;
import jet.server.log.ServiceLogger;
import jet.web.dhtml.DHTMLAction;
import jet.web.dhtml.DHTMLClientService;
import jet.web.dhtml.DHTMLConfig;
import jet.web.dhtml.DHTMLDataInfo;
import jet.web.dhtml.DHTMLRunTimeReportInfo;
import jet.web.dhtml.DHTMLToolkit;
import jet.web.dhtml.DHTMLWriter;
import jet.web.dhtml.PropertyInfo;
import jet.web.dhtml.SearchInfo;

/**
 * Callers get one contract from this class: a failed remote call never raises RemoteException to
 * them. It yields null, 0 or false, so results must be checked before use. Other checked
 * exceptions a method declares are not caught here and reach the caller unchanged.
 */
public class JRDHTMLClientService implements DHTMLClientService{

	/**
	 * The single stub behind every method. It is assigned only in the constructor, so all calls on
	 * one instance go to the same remote service.
	 */
	private RemoteDHTMLClientService remoteService = null;
    /**
     * Cached wrapper; stays null until the first successful getDHTMLAction call. After that call,
     * the same instance is returned.
     */
    private DHTMLAction dhtmlAction = null;
    /**
     * Cached wrapper for getDHTMLToolkit; it follows the same fill-once rule as dhtmlAction.
     */
    private DHTMLToolkit dhtmlToolkit = null;
    /**
     * Cached wrapper for getDHTMLConfig; null until a remote fetch succeeds.
     */
    private DHTMLConfig dhtmlConfig = null;
    /**
     * Cached wrapper for getDHTMLDataInfo; null until a remote fetch succeeds.
     */
    private DHTMLDataInfo dhtmlDataInfo = null;

	
	/**
	 * No null check is made. A null stub surfaces as a NullPointerException on the first forwarded
	 * call, and it is not caught, because each catch block handles only RemoteException.
	 */
	public JRDHTMLClientService(RemoteDHTMLClientService remoteclientService){
		this.remoteService = remoteclientService;
	}
	
	/**
	 * RptServerException, IOException and JDException propagate to the caller. Only a transport
	 * failure turns into a null result, so a null here means the remote call did not complete. It
	 * does not mean an empty report map.
	 */
	public Hashtable openReport(Hashtable params) throws
			RptServerException, IOException, JDException {
		try {
			return remoteService.openReport(params);
		} catch (RemoteException e) {
			// The exception is logged and not rethrown; the null that follows is the only sign the
			// caller gets.
			ServiceLogger.logError(e);
			return null;
		}

	}
	public DHTMLWriter getDHTMLWriter(String reportid, String lang) {
		try {
			// Unlike the action, toolkit, config and data-info wrappers, the writer is rebuilt on
			// every call because it depends on reportid and lang. If the remote call fails, this
			// call returns null.
			return new JRDHTMLWriter(remoteService.getDHTMLWriter(reportid, lang));
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}
	/**
	 * Returns the cached JRDHTMLAction wrapper, creating it on first use. Example: the first call
	 * hits a RemoteException, so the field stays null and null is returned. A second call sees
	 * null again and retries the remote fetch. Once a fetch succeeds, later calls return that same
	 * wrapper without contacting the remote service.
	 */
	public DHTMLAction getDHTMLAction() {
		try {
            // The wrapper is assigned only after the remote call returns, so a failed fetch leaves
            // the field null and does not cache a broken value.
            if(dhtmlAction == null)
                dhtmlAction = new JRDHTMLAction(remoteService.getDHTMLAction());
		} catch (RemoteException e) {
			// No return happens inside the catch; control falls through to the return below, which
			// yields whatever the field holds, usually null at this point.
			ServiceLogger.logError(e);
		}
		return dhtmlAction;
	}
	/**
	 * A null result can mean either that the remote side returned null or that the call failed;
	 * the two cases look the same here.
	 */
	public Throwable[] getDHTMLExceptions(String reportID, String sheetName) {
		try {
			return remoteService.getDHTMLExceptions(reportID, sheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	/**
	 * Fire-and-forget: if the remote call fails, the exception passed in is not recorded anywhere
	 * except through the failure log entry.
	 */
	public void addDHTMLException(String reportSetID, String sheetName, Throwable e) {
		try {
			remoteService.addDHTMLException(reportSetID, sheetName, e);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
		
	}
	/**
	 * One of two overloads; this one omits the type argument and forwards to the five-argument
	 * remote method.
	 */
	public String buildPropertyElement(String reportSetID, String reportName, String propGroup, String propName, String propInfo) {
		try {
			return remoteService.buildPropertyElement(reportSetID, reportName, propGroup, propName, propInfo);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	
	/**
	 * Same as the overload above but forwards an extra type string to the matching six-argument
	 * remote method.
	 */
	public String buildPropertyElement(String reportSetID, String reportName, String propGroup, String propName, String propInfo, String type) {
		try {
			return remoteService.buildPropertyElement(reportSetID, reportName, propGroup, propName, propInfo, type);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	
	/**
	 * compIndex is passed through untouched; no range check is done locally.
	 */
	public String buildRenderPropertyElement(String reportSetID, String reportName, String parent, String propGroup, int compIndex, String propName){
		try {
			return remoteService.buildRenderPropertyElement(reportSetID, reportName, parent, propGroup, compIndex, propName);
		}catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;	
	}
	
	public String buildReportPropertyElement(String reportSetID, String reportName, String propGroup, String propName){
		try {
			return remoteService.buildReportPropertyElement(reportSetID, reportName, propGroup, propName);
		}catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	public String buildPagePropertyElement(String reportSetID, String reportName, String sheetName, String pageName, String propGroup, String propName){
		try {
			return remoteService.buildPagePropertyElement(reportSetID, reportName, sheetName, pageName, propGroup, propName);
		}catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;			
	}
	
	/**
	 * On failure the remote exception list is left as it was, and the caller is not told.
	 */
	public void clearDHTMLExceptions(String reportID, String sheetName) {
		try {
			remoteService.clearDHTMLExceptions(reportID, sheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		
	}
	/**
	 * The int result comes straight from the remote call. On failure 0 is returned, so a caller
	 * cannot tell a remote result of 0 from a transport failure by the value alone.
	 */
	public int closeReportSet(String reportSetID, String sheetName) {
		try {
			return remoteService.closeReportSet(reportSetID, sheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}
	/**
	 * Both sheetName and sheetNamestr are forwarded in that order; nothing local checks or
	 * combines them.
	 */
	public void closeRptSheet(String reportSetID, String sheetName, String sheetNamestr) {
		try {
			remoteService.closeRptSheet(reportSetID, sheetName, sheetNamestr);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}

	}
	/**
	 * The version and license getters below all return null, or 0 for the build numbers, when the
	 * server is unreachable, so display code needs a fallback.
	 */
	public String getVersion() {
		try {
			return remoteService.getVersion();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;	
	}
	
	/**
	 * Returns 0 on failure, which is indistinguishable from a real build number of 0.
	 */
	public int getBuildNumber() {
		try {
			return remoteService.getBuildNumber();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;	
	}
	
	/**
	 * Returns 0 on failure, the same way as getBuildNumber.
	 */
	public int getBuildUpdate() {
		try {
			return remoteService.getBuildUpdate();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;		
	}
	public String getLicenseUser() {
		try {
			return remoteService.getLicenseUser();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	
	}
	
	public String getExpire() {
		try {
			return remoteService.getExpire();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;	
	}
	
	public String getLicenseType() {
		try {
			return remoteService.getLicenseType();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;	
	}
	
	public String getRestrictID() {
		try {
			return remoteService.getRestrictID();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;	
	}
	public String getConcurrentUsers() {
		try {
			return remoteService.getConcurrentUsers();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;	
	}
	
	public String getConcurrentReports() {
		try {
			return remoteService.getConcurrentReports();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;	
	}
	
	/**
	 * DesignerErrorException from the remote side propagates; only RemoteException is turned into
	 * a null three-level array.
	 */
	public String[][][] getNewReportInfo(String propGroup, String propName) throws
			DesignerErrorException {
		try {
			return remoteService.getNewReportInfo(propGroup, propName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	
	}
	/**
	 * Returns null on failure, not an empty Vector, so iteration needs a null check first.
	 */
	public Vector getRuntimeDHTMLReportsStatus(String reportId) {
		try {
			return remoteService.getRuntimeDHTMLReportsStatus(reportId);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	
	public DHTMLRunTimeReportInfo getBackgroundReportInfo(String reportSetID) {
		try {
			return remoteService.getBackgroundReportInfo(reportSetID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	
	/**
	 * The explicit return is a no-op; the method ends the same way whether or not the remote call
	 * failed.
	 */
	public void closeBackgroundReport(String reportID, String sheetName) {
		try {
			remoteService.closeBackgroundReport(reportID, sheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return;
	}
	
	/**
	 * false is returned both when the remote side declines to stop and when the call fails.
	 */
	public boolean stopProcessingBackgroundReport(String reportID, String sheetName) {
		try {
			return remoteService.stopProcessingBackgroundReport(reportID, sheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}
	
	/**
	 * Failure is logged only; the caller cannot learn whether the restart was requested.
	 */
	public void reStartRunBackgroundReport(String sheetName) {
		try {
			remoteService.reStartRunBackgroundReport(sheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return;
	}
	
	/**
	 * Declares Exception, so anything other than RemoteException thrown by the stub reaches the
	 * caller. Only the transport failure becomes null.
	 */
	public String openBackgroundReportURI(String reportStatus, String reportSetID) throws Exception {
		try {
			return remoteService.openBackgroundReportURI(reportStatus, reportSetID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	
	/**
	 * bvscope is the only primitive forwarded here; DesignerErrorException passes through to the
	 * caller.
	 */
	public String getBVTree(String typeid, String className, String removeselected, String searchtype, boolean bvscope, String search)
			throws DesignerErrorException {
		try {
			return remoteService.getBVTree(typeid, className, removeselected, searchtype, bvscope, search);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	public String[] getChartPrimTypeName() {
		try {
			return remoteService.getChartPrimTypeName();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	/**
	 * type is forwarded as given; which values are valid is decided remotely.
	 */
	public String[] getChartSubTypeName(int type) {
		try {
			return remoteService.getChartSubTypeName(type);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	public String[][][][] getChartAvailableComboType() {
		try {
			return remoteService.getChartAvailableComboType();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	/**
	 * false on failure, so a transport error reads as "not first open".
	 */
	public boolean isReportSetFirstOpen(String reportSetID, String reportID) {
		try {
			return remoteService.isReportSetFirstOpen(reportSetID, reportID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	
	}
	/**
	 * All four identifiers are forwarded unchanged; a null key can mean either no match or a
	 * failed call.
	 */
	public String getSubReportKey(String reportSetID, String reportName, String sheetName, String runtimeID) {
		try {
			return remoteService.getSubReportKey(reportSetID, reportName, sheetName, runtimeID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	
	public String[] getSubReportKeys(String reportSetID, String reportID){
		try {
			return remoteService.getSubReportKeys(reportSetID, reportID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	/**
	 * Returns null rather than an empty List on failure.
	 */
	public List getTempFileDirectories() {
		try {
			return remoteService.getTempFileDirectories();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	
	public String[] getAllRptNames(String sessionId){
		try {
			return remoteService.getAllRptNames(sessionId);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	public String[] getOpenedRptNames(String sessionId){
		try {
			return remoteService.getOpenedRptNames(sessionId);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}	
	
	public String[][] getOpenedRptsNames(String reportSetID){
		try {
			return remoteService.getOpenedRptsNames(reportSetID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;			
	}
	
	public String[] getOpenedRptDisplayNames(String reportSetID){
		try {
			return remoteService.getOpenedRptDisplayNames(reportSetID);
		}catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;			
	}
	
	/**
	 * A failed call makes the report look not opened.
	 */
	public boolean isOpened(String reportSetID, String reportName){
		try {
			return remoteService.isOpened(reportSetID, reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;			
	}
	
	public String getCurReportId(String sessionID){
		try {
			return remoteService.getCurReportId(sessionID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;			
	}
	
	public String getRptSetDisplayName(String sessionID){
		try {
			return remoteService.getRptSetDisplayName(sessionID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;	
	}
	
	/**
	 * index is forwarded without local bounds checking.
	 */
	public String getReportName(String sessionID, int index){
		try {
			return remoteService.getReportName(sessionID, index);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;			
	}
	
	public String getCatalogName(String sessionID){
		try {
			return remoteService.getCatalogName(sessionID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
		
	}
	
	/**
	 * Overload of getCatalogName that narrows the lookup by reportName.
	 */
	public String getCatalogName(String sessionID, String reportName){
		try {
			return remoteService.getCatalogName(sessionID, reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;	
	}
	
	public String getUserName(String sessionID){
		try {
			return remoteService.getUserName(sessionID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	public String getUsableReportName(String sessionID){
		try {
			return remoteService.getUsableReportName(sessionID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;	
	}
	
	/**
	 * Both page-number getters return 0 on failure. Callers that compute with them, such as a
	 * current page against a total, receive 0 and 0.
	 */
	public int getCurrentPageNumber(String reportSetID, String layoutName, String reportName){
		try {
			return remoteService.getCurrentPageNumber(reportSetID, layoutName, reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}
		
	/**
	 * The remote method name carries the same spelling, so the interface and the stub must stay in
	 * step if it is renamed.
	 */
	public int getTotalPageNumnber(String reportSetID, String reportSetName, String reportName){
		try {
			return remoteService.getTotalPageNumnber(reportSetID, reportSetName, reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}
	
	/**
	 * Returns 0 on failure; the value is otherwise whatever the remote side returns.
	 */
	public int createDHTMLSession(String reportSetID, String sessionID) {
		try {
			return remoteService.createDHTMLSession(reportSetID, sessionID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}

	
	/**
	 * On failure this returns null. Any later call keyed by that id would then forward a null
	 * reportSetID.
	 */
	public String createReportSetId() {
		try {
			return remoteService.createReportSetId();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	
	}
	
	/**
	 * Wraps the remote result in a JRPropertyInfo. The constructor runs only after the remote call
	 * returns, so on RemoteException info stays null and null is returned.
	 */
	public PropertyInfo getPropertyInfo(String sessionID, String reportSetID, String reportName, String sheetName, String reportID){
		JRPropertyInfo info = null;
		try {
			info = new JRPropertyInfo(remoteService.getPropertyInfo(sessionID, reportSetID, reportName, sheetName, reportID));
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return info;		
	}
	
	/**
	 * Unlike getPropertyInfo, the remote result is returned as-is without a JRPropertyInfo
	 * wrapper.
	 */
	public PropertyInfo getRenderPropertyInfo(String sessionID, String reportSetID, String reportName, String sheetName, int compIndex, String reportID){
		try {
			return remoteService.getRenderPropertyInfo(sessionID, reportSetID, reportName, sheetName, compIndex, reportID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	/**
	 * The three-argument form forwards without the extra info string; JRScheduleException
	 * propagates.
	 */
	public SearchInfo getSearchInfo(String reportSetID, String reportName, String sheetName) throws
			JRScheduleException {
		try {
			return remoteService.getSearchInfo(reportSetID, reportName, sheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	
	}
	
	/**
	 * The four-argument form also forwards the info string to the matching remote overload.
	 */
	public SearchInfo getSearchInfo(String reportSetID, String reportName, String sheetName, String info) throws
			JRScheduleException {
		try {
			return remoteService.getSearchInfo(reportSetID, reportName, sheetName, info);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	
	}
	
	/**
	 * Forwards to the remote update method; the returned SearchInfo, or null on failure, reflects
	 * the remote side's state.
	 */
	public SearchInfo updateSearchInfo(String reportSetID, String reportName, String sheetName) throws
			JRScheduleException {
		try {
			return remoteService.updateSearchInfo(reportSetID, reportName, sheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	
	}
	
	/**
	 * The Hashtable form declares JDException, while the uri and path form declares IOException.
	 * Each lets only its own checked exception through, besides the logged RemoteException.
	 */
	public char[] copyText(Hashtable params) throws
			JDException {
		try {
			return remoteService.copyText(params);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	
	}
	
	public char[] copyText(String uri, String imgserveletPath) throws
			IOException {
		try {
			return remoteService.copyText(uri, imgserveletPath);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	
	}
	
	/**
	 * Byte counterpart of copyText(Hashtable); it returns raw octets, or null on failure.
	 */
	public byte[] copyOctet(Hashtable uri) throws
			JDException {
		try {
			return remoteService.copyOctet(uri);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	
	}
	
	/**
	 * Byte counterpart of copyText(String, String), with the same IOException propagation.
	 */
	public byte[] copyOctet(String uri, String imgserveletPath) throws
			IOException {
		try {
			return remoteService.copyOctet(uri, imgserveletPath);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	
	}
	
	/**
	 * Returns 0 on failure, which reads the same as a page with no components.
	 */
	public int getPageCompCount(String reportname, String reportname1, String pagename, String detailName){
		try {
			return remoteService.getPageCompCount(reportname, reportname1, pagename, detailName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;		
	}
	
	/**
	 * 0 is returned on failure; what each browser-type number means is defined remotely.
	 */
	public int getBrowserType(String reportSetID,String reportName,String sheetName){
		try {
			return remoteService.getBrowserType(reportSetID,reportName,sheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;		
	}
	/**
	 * The three navigation checks below all answer false on failure, so a broken connection hides
	 * master and detail navigation rather than raising.
	 */
	public boolean hasMaster(String reportSetID, String reportName, String sheetName){
		try {
			return remoteService.hasMaster(reportSetID, reportName, sheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;	
	}
	
	public boolean hasPrevDetail(String reportSetID, String reportName ,String sheetName){
		try {
			return remoteService.hasPrevDetail(reportSetID, reportName, sheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;	
	}
	
	public boolean hasNextDetail(String reportSetID, String reportSetName, String sheetName){
		try {
			return remoteService.hasNextDetail(reportSetID, reportSetName, sheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;		
	}
	
	/**
	 * Returns null on failure rather than an empty Hashtable.
	 */
	public Hashtable handleDHTMLRunTimeInfo(Hashtable params){
		try {
			return remoteService.handleDHTMLRunTimeInfo(params);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;	
	}
	
	public boolean isLink(String reportSetID, String reportName ,String sheetName){
		try {
			return remoteService.isLink(reportSetID, reportName, sheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;	
	}
	public boolean isModified(String reportSetID, String reportName){
		try {
			return remoteService.isModified(reportSetID, reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;		
	}
	
	public boolean isFirstOpen(String reportSetID){
		try {
			return remoteService.isFirstOpen(reportSetID);		
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;		
	}
	
	/**
	 * The Hashtable overload returns a Hashtable and declares JDException. The overload below
	 * takes a reportSetID and returns a Vector, declaring RptServerException and IOException
	 * instead.
	 */
	public Hashtable dispatch(Hashtable params) throws
			JDException {
		try {
			return remoteService.dispatch(params);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	
	public Vector dispatch(String reportSetID, Hashtable params) throws
			RptServerException, IOException {
		try {
			return remoteService.dispatch(reportSetID, params);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
		
	}
	
	/**
	 * Returns null on failure; JDException from the remote side propagates.
	 */
	public Map OpenAndGetReportInfo(Hashtable params) throws
			JDException {
		try {
			return remoteService.OpenAndGetReportInfo(params);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	
	}
	
	/**
	 * Returns null on failure; JRScheduleException propagates.
	 */
	public Vector getDlgStatus(String reportSetID, String reportSetName, String sheetName, String reportName) throws
			JRScheduleException {
		try {
			return remoteService.getDlgStatus(reportSetID, reportSetName, sheetName, reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;	
	}
	
	/**
	 * Same fill-once caching as getDHTMLAction. A failed fetch leaves dhtmlToolkit null, so the
	 * next call retries.
	 */
	public DHTMLToolkit getDHTMLToolkit(){
		try {
            if(dhtmlToolkit == null)
                dhtmlToolkit = new JRDHTMLToolkit(remoteService.getDHTMLToolkit());
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return dhtmlToolkit;
	}
	/**
	 * Returns null on failure. Code that reads element 0 or 1 of the array without a null check
	 * would throw.
	 */
	public int[] getRptPageWH(String reportSetID, String reportSetName, String sheetName){
		
		try {
			return remoteService.getRptPageWH(reportSetID, reportSetName, sheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	/**
	 * Same fill-once caching. The config wrapper is shared by every caller of this instance after
	 * the first successful fetch.
	 */
	public DHTMLConfig getDHTMLConfig() {
		try {
            if(dhtmlConfig == null)
                dhtmlConfig = new JRDHTMLConfig(remoteService.getDHTMLConfig());
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return dhtmlConfig;
	}
	
	/**
	 * Same fill-once caching for the data-info wrapper.
	 */
	public DHTMLDataInfo getDHTMLDataInfo(){
		try {
            if(dhtmlDataInfo == null)
                dhtmlDataInfo = new JRDHTMLDataInfo(remoteService.getDHTMLDataInfo());
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return dhtmlDataInfo;
	}
	
	/**
	 * A failure is logged only; the remote session may then remain unexpired without the caller
	 * knowing.
	 */
	public void expire(String sessionID){
		try {
			remoteService.expire(sessionID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	public boolean isParameterReferedBy(String reportSetId, String sheetName, String parameterName){
		try {
			return remoteService.isParameterReferedBy(reportSetId, sheetName, parameterName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;		
	}
	
	public Hashtable getReferedByParameters(String reportSetId, String sheetName, String parameterName, String compName){
		try {
			return remoteService.getReferedByParameters(reportSetId, sheetName, parameterName, compName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;			
	}
	
	/**
	 * The session-scoped overload; the one below forwards only the flag.
	 */
	public void setCloseWindow(String sessionId, boolean flag){
		try {
			remoteService.setCloseWindow(sessionId, flag);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}		
	}
	
	public void setCloseWindow(boolean flag){
		try {
			remoteService.setCloseWindow(flag);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}		
	}	
	
	/**
	 * false on failure, so a failed query reads as "window not closed".
	 */
	public boolean isCloseWindow(String reportSetID){
		try {
			return remoteService.isCloseWindow(reportSetID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;		
	}
	
	public boolean isDesignerViewMode(String sessionId, String reportName){
		try {
			return remoteService.isDesignerViewMode(sessionId, reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}
	
	public String getMainPage(){
		try {
			return remoteService.getMainPage();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	public String getRptSheetDesc(String reportSetID, String reportName) {
		try {
			return remoteService.getRptSheetDesc(reportSetID, reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	public String getRptSheetDisplayName(String reportSetID, String reportName) {
		try {
			return remoteService.getRptSheetDisplayName(reportSetID, reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	
	/**
	 * This class keeps no copy of ht; it is handed to the remote service. getParsedOpenreport and
	 * removeParsedOpenreportParameter work on the same reportSetID and reportName pair.
	 */
	public void setParsedOpenreport(String reportSetID, String reportName, Hashtable ht) {
		try {
			remoteService.setParsedOpenreport(reportSetID, reportName, ht);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}		
	}
	
	/**
	 * Returns null on failure as well as when the remote side has nothing stored for the pair.
	 */
	public Hashtable getParsedOpenreport(String reportSetID, String reportName) {
		try {
			return remoteService.getParsedOpenreport(reportSetID, reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;				
	}
	
	public String[] getParameterNames(String sessionId, String reportName){
		try {
			return remoteService.getParameterNames(sessionId, reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	/**
	 * Plural form returns every default as an array; getParameterDefaultValue below returns a
	 * single string.
	 */
	public String[] getParameterDefaultValues(String reportSetID, String reportName, String parameter) {
		try {
			return remoteService.getParameterDefaultValues(reportSetID, reportName, parameter);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	public String getParameterDefaultValue(String reportSetID, String reportName, String parameter){
		try {
			return remoteService.getParameterDefaultValue(reportSetID, reportName, parameter);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	/**
	 * Returns null on failure; otherwise it returns whatever two-level array the remote side
	 * builds.
	 */
	public String[][] getParameterDisplayAndRealValues(String reportSetID, String reportName, String parameter){
		try {
			return remoteService.getParameterDisplayAndRealValues(reportSetID, reportName, parameter);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;			
	}
	
	public boolean isParameterOnlySelect(String reportSetID, String reportName, String parameter){
		try {
			return remoteService.isParameterOnlySelect(reportSetID, reportName, parameter);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;		
	}
	
	public String getParameterFormat(String reportSetID, String reportName, String parameter) {
		try {
			return remoteService.getParameterFormat(reportSetID, reportName, parameter);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	public String getParameterType(String sessionId, String reportName, String parameter){
		try {
			return remoteService.getParameterType(sessionId, reportName, parameter);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	public String getParameterPrompt(String reportSetID, String reportName, String parameter) {
		try {
			return remoteService.getParameterPrompt(reportSetID, reportName, parameter);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	/**
	 * false on failure, so a lost connection makes a parameter look optional.
	 */
	public boolean isParameterRequired(String sessionId, String reportName, String parameter) {
		try {
			return remoteService.isParameterRequired(sessionId, reportName, parameter);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;		
	}

	
	/**
	 * A failed load is logged only; the caller is not told the skin was not applied.
	 */
	public void loadSkin(String reportSetID, String skinName) {
		try {
			remoteService.loadSkin(reportSetID, skinName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	public String[] getJoinPathList(String reportSetID, String reportName){
		try {
			return remoteService.getJoinPathList(reportSetID, reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	/**
	 * Same wrapping pattern as getPropertyInfo: JRPropertyInfo is built only from a successful
	 * remote result, otherwise null.
	 */
	public PropertyInfo getPagePropertyInfo(String reportname, String eleRowIndex, String eleColIndex, String propGroup){
		JRPropertyInfo info = null;
		try {
			info = new JRPropertyInfo(remoteService.getPagePropertyInfo(reportname, eleRowIndex, eleColIndex, propGroup));
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return info;			
	}
	
	/**
	 * Longer overload that also forwards reportSetId and pageName; it wraps the result the same
	 * way.
	 */
	public PropertyInfo getPagePropertyInfo(String reportSetId, String reportName, String pageName, String eleRowIndex, String eleColIndex, String propGroup){
		JRPropertyInfo info = null;
		try {
			info = new JRPropertyInfo(remoteService.getPagePropertyInfo(reportSetId, reportName, pageName, eleRowIndex, eleColIndex, propGroup));
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return info;				
	}
	
	/**
	 * Wraps the remote report-level property info; null on failure.
	 */
	public PropertyInfo getReportPropertyInfo(String reportSetId, String reportName, String eleRowIndex, String eleColIndex){
		JRPropertyInfo info = null;
		try {
			info = new JRPropertyInfo(remoteService.getReportPropertyInfo(reportSetId, reportName, eleRowIndex, eleColIndex));
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return info;			
	}
	
	public String getHomePath(){
		try {
			return remoteService.getHomePath();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	public String getHelpPath(String sessionId){
		try {
			return remoteService.getHelpPath(sessionId);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;			
	}
	
	public String getHelpRootPath(){
		try {
			return remoteService.getHelpRootPath();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	public String getCatalogResourceName(String reportSetId, String group, String propGroup) {
		try {
			return remoteService.getCatalogResourceName(reportSetId, group, propGroup);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	
	public String getReportResourceName(String reportSetId, String group, String propGroup) {
		try {
			return remoteService.getReportResourceName(reportSetId, group, propGroup);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	
	/**
	 * The undo and redo checks return false on failure, which disables both actions for the
	 * caller.
	 */
	public boolean getCanUndo(String reportSetId, String rptSheetName, String rptname) {
		try {
			return remoteService.getCanUndo(reportSetId, rptSheetName, rptname);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}
	
	public boolean getCanRedo(String reportSetId, String rptSheetName, String rptname) {
		try {
			return remoteService.getCanRedo(reportSetId, rptSheetName, rptname);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}
	
	/**
	 * The split is done by the remote side; this method adds nothing beyond the null-on-failure
	 * rule.
	 */
	public String[] parseRuntimeID(String runtimeID){
		try {
			return remoteService.parseRuntimeID(runtimeID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	/**
	 * content is forwarded to the remote service; a failure is logged and the caller gets no
	 * signal.
	 */
	public void setDHTMLRptSheetByteArrayContent(String reportSetId, String rptSheetName, String version, byte[] content){
		try {
			remoteService.setDHTMLRptSheetByteArrayContent(reportSetId, rptSheetName, version, content);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}		
	}
	public Hashtable getRptSheetOpenState(String reportSetID, String rptSheetName){
		try {
			return remoteService.getRptSheetOpenState(reportSetID, rptSheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;				
	}
	
	/**
	 * Returns null on failure rather than an empty array.
	 */
	public int[] getOpenReportStates(String reportSetID, String rptSheetName){
		try {
			return remoteService.getOpenReportStates(reportSetID, rptSheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;					
	}
	
	public boolean canNewReport(String reportSetID, String rptSheetName, String contextPath){
		try {
			return remoteService.canNewReport(reportSetID, rptSheetName, contextPath);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;					
	}
	
	public String checkSelectParameters(String sessionId, String reportname, String rptSheetName, Hashtable ht){
		try {
			return remoteService.checkSelectParameters(sessionId, reportname, rptSheetName, ht);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;			
	}
	
	public String convertingOldReport(String sessionId, String reportname){
		try {
			return remoteService.convertingOldReport(sessionId, reportname);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;			
	}
	
	/**
	 * JDException propagates; a RemoteException yields false.
	 */
	public boolean isOldReport(String sessionId) throws
			JDException{
		try {
			return remoteService.isOldReport(sessionId);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;				
	}
	
	public boolean isNewReportSet(String reportSetID, String rptSheetName){
		try {
			return remoteService.isNewReportSet(reportSetID, rptSheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;			
	}
	
	public boolean isRSD(String reportSetID, String rptSheetName){
		try {
			return remoteService.isRSD(reportSetID, rptSheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;		
	}
	
	public boolean isRsdFile(String reportSetID, String rptSheetName){
		try {
			return remoteService.isRsdFile(reportSetID, rptSheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;		
	}
	
	public boolean isRptSheetSaved(String reportSetID, String rptSheetName, String reportName){
		try {
			return remoteService.isRptSheetSaved(reportSetID, rptSheetName, reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;			
	}
	
	public boolean isSaved(String reportSetID, String rptSheetName){
		try {
			return remoteService.isSaved(reportSetID, rptSheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;			
	}
	
	public boolean isShowSpalshScreen(String adhoc){
		try {
			return remoteService.isShowSpalshScreen(adhoc);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;				
	}
	
	public boolean isTaglib(String reportSetID, String rptSheetName){
		try {
			return remoteService.isTaglib(reportSetID, rptSheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;			
	}
	
	public String[][] getStyleList(){
		try {
			return remoteService.getStyleList();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	public String getCurrentStyle(String reportSetID, String rptSheetName, String reportName){
		try {
			return remoteService.getCurrentStyle(reportSetID, rptSheetName, reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;			
	}
	
	public String getRptLanguage(String sessionid,String reportName,String rptSheetName){
		try {
			return remoteService.getRptLanguage(sessionid,reportName,rptSheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	public String getRptEncoding(String sessionid,String reportName,String rptSheetName){
		try {
			return remoteService.getRptEncoding(sessionid,reportName,rptSheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	public String getRptCountry(String sessionid,String reportName,String rptSheetName){
		try {
			return remoteService.getRptCountry(sessionid,reportName,rptSheetName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	public String[][] getPagePanelsObject(String sessionid,String reportSetName,String reportName){
		try {
			return remoteService.getPagePanelsObject(sessionid,reportSetName,reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;		
	}
	
	/**
	 * Different overload from the one at the top: it takes row and column indexes and returns the
	 * remote PropertyInfo without wrapping it.
	 */
	public PropertyInfo getPropertyInfo(String reportname, String reportSetID, String sheetName, String rptName, String eleRowIndex, String eleColIndex){
		try {
			return remoteService.getPropertyInfo(reportname, reportSetID, sheetName, rptName, eleRowIndex, eleColIndex);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;				
	}
	
	
	public String getPropertyValue(String reportId,String groupName,String reportName,String compName,String propName, String propValue){
		try {
			return remoteService.getPropertyValue(reportId,groupName,reportName,compName,propName, propValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;				
	}
	
	public String[] getPropertyValueList(String reportId, String groupName, String reportName, String compName, String propName, String propValue){
		try {
			return remoteService.getPropertyValueList(reportId, groupName, reportName, compName, propName, propValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;					
	}
	public boolean isFinishPipeline(String reportId, String groupName, String reportName){
		try {
			return remoteService.isFinishPipeline(reportId, groupName, reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;					
	}
	
	/**
	 * size is forwarded as given; no local range check is made.
	 */
	public void notify_change_engine_dosort_buffer_size(int size){
		try {
			remoteService.notify_change_engine_dosort_buffer_size(size);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}	
	}
	
	public String[] getAllFonts(){
		try {
			return remoteService.getAllFonts();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;				
	}
	
	public String[][] getGotoList(String reportSetID, String reportName){
		try {
			return remoteService.getGotoList(reportSetID, reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;			
	}
	
	/**
	 * Counterpart of setParsedOpenreport for the same reportSetID and reportName pair; removal
	 * failures are logged only.
	 */
	public void removeParsedOpenreportParameter(String reportSetID, String reportName){
		try {
			remoteService.removeParsedOpenreportParameter(reportSetID, reportName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}		
	}
}
