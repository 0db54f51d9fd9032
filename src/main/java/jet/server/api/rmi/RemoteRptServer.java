package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.ExportedFileList;
import jet.server.api.RptServerException;
import jet.server.api.TooManyReportsException;
import jet.server.api.WebPageOptions;
import jet.server.api.monitor.ClusterMonitor;
import jet.server.api.monitor.MonitorService;
import jet.server.api.rmi.admin.RemoteAdminService;
import jet.server.api.rmi.cluster.RemoteClusterService;
import jet.server.db.CompletedTable;
import jet.server.intf.dhtml.RemoteDHTMLClientService;
import jet.server.intf.dhtml.RemoteDHtmlAPI;
import jet.server.intf.dhtml.RemoteHelpAPI;
import jet.server.intf.jrs.RemoteOndemandManager;

/**
 * The remote form of jet.server.api.RptServer and jet.server.api.ServerEnv: a report server as a
 * client in remote mode (jrs.remote.host) reaches it over RMI, under the name "RemoteRptServer".
 * The managers it gives are remote objects in turn; jet.server.jrrmisvr.JRRptServer wraps them in
 * the local API.
 */
public interface RemoteRptServer extends Remote
{
	public void init(Properties config) throws RemoteException;

	public void start() throws RemoteException;

	/**
	 * RemoteReportServerToolkit calls this as a liveness probe, where only a RemoteException
	 * counts as unreachable.
	 */
	public boolean isStarted() throws RemoteException;

	public void restart(Properties config) throws RemoteException;

	public void shutdown() throws RemoteException;

	public int getBuildNumber() throws RemoteException;

	public String getHomePath() throws RemoteException;

	public String getDynamicClassDir() throws RemoteException;

	public WebPageOptions getWebPageOptions() throws RemoteException;

	public RemoteResourceManager getResourceManager() throws RemoteException;

	public RemoteSecurityWebAdaptor getSecurityWebAdaptor() throws RemoteException;

	public RemoteDHtmlAPI getSimpleDHtmlService() throws RemoteException;

	public RemoteDHTMLClientService getDHTMLClientService() throws RemoteException;

	public RemoteHelpAPI getHelpService() throws RemoteException;

	public RemoteTempResultOwnerManager getTempResultOwnerManager() throws RemoteException;

	/**
	 * The argument is a remote type; if it is exported, the server gets a stub and its calls go
	 * back to the object's own JVM.
	 */
	public void setTempResultOwnerManager(RemoteTempResultOwnerManager manager) throws RemoteException;

	public RemoteLargeReportManager getLargeReportManager() throws RemoteException;

	/** @return the server's user session manager, which the client's session manager wraps */
	public RemoteUserSessionManager getUserSessionManager() throws RemoteException;

	public RemoteRstResultInfo getRstResultInfo(String path) throws RemoteException;

	/**
	 * reportType is a String here and an int in the overloads below.
	 */
	public RemoteReportInfo getReportInfo(String reportPath, String reportType, String user) throws RemoteException;

	public RemoteReportInfo getReportInfo(String reportPath, String withVersionNumber, int reportType, String user, int versionNumber) throws RemoteException;

	public RemoteReportInfo getReportInfo(String reportPath, String withVersionNumber, int reportType, String user, int versionNumber, Hashtable ht) throws RemoteException;

	public RemoteCatalogInfo getCatalogInfo(String catalogPath, String user, int versionNumber) throws RemoteException;

	public String submitScheduledTask(String username, Properties properties) throws RemoteException, RptServerException;

	public String runTask(String taskType, Properties taskRequest) throws RemoteException, RptServerException;

	/**
	 * Only the three run methods can throw TooManyReportsException.
	 */
	public String runReport(String username, String reportPath, String catalogPath, Properties properties)
		throws RemoteException, RptServerException, TooManyReportsException;

	public String runReportNotWaitResult(String username, String reportPath, String catalogPath, Properties properties)
		throws RemoteException, RptServerException, TooManyReportsException;

	public String runReportWithTimeouts(String username, String reportPath, String catalogPath, Properties properties, long timeout)
		throws RemoteException, RptServerException, TooManyReportsException;

	public boolean isTempResultReady(String tempID) throws RemoteException, RptServerException;

	/**
	 * An InterruptedException raised on the server comes back to the caller like any declared
	 * exception.
	 */
	public String waitTempResultReady(String tempID) throws RemoteException, InterruptedException;

	public String exportResultToOneFormat(String tempID, String format, Properties properties) throws RemoteException, RptServerException;

	public ExportedFileList exportResult(String tempID, String format, Properties properties) throws RemoteException, RptServerException;

	public RemoteResultVersionTable getResultVersionTable() throws RemoteException;

	public Properties getScheduledTask(String tid) throws RemoteException;

	public boolean removeScheduledTask(String tid) throws RemoteException;

	public boolean enableScheduledTask(String tid) throws RemoteException;

	public boolean disableScheduledTask(String tid) throws RemoteException;

	public boolean stopActiveTask(String tid) throws RemoteException;

	/**
	 * Both arguments are Strings, in the order (tid, userID).
	 */
	public boolean stopActiveTaskByUser(String tid, String userID) throws RemoteException;

	public Vector getScheduledTasks() throws RemoteException;

	public Vector getScheduledTasksByUser(String userID) throws RemoteException;

	public Vector getActiveTasks() throws RemoteException;

	public Vector getActiveTasksByUser(String userID) throws RemoteException;

	/**
	 * CompletedTable, MonitorService and ClusterMonitor are not Remote-prefixed types; RMI can
	 * return them only if they are Serializable or remote objects.
	 */
	public CompletedTable getCompletedTaskTable() throws RemoteException;

	public Vector getPrinters() throws RemoteException;

	public Hashtable getMediaTray() throws RemoteException;

	public void setJDBCConnection(String jdbcIdentifier, String url, String user, String password, String driverClass, String className)
		throws RemoteException, RptServerException;

	public void publishResultToVersion(String tempID, Properties parameters) throws RemoteException, RptServerException;

	public RemoteVersionAmountLimitTable getVersionAmountLimitTable() throws RemoteException;

	public boolean isRunningQueue() throws RemoteException;

	public String saveScheduledToFile(String[] fullPathNames, String file, boolean overwrite) throws RemoteException;

	public String loadScheduledFromFile(String file) throws RemoteException;

	public String saveScheduledToScriptFile(String[] fullPathNames) throws RemoteException;

	public String copySchedules(String[] fullPathNames, String newName) throws RemoteException;

	public String deleteSchedules(String[] fullPathNames, String user) throws RemoteException;

	public String enableSchedules(String[] fullPathNames, String user) throws RemoteException;

	public String disableSchedules(String[] fullPathNames, String user) throws RemoteException;

	public String getFilenames(String userID, int type) throws RemoteException;

	public boolean canAutoRefresh(String path) throws RemoteException;

	public void setRefreshed(String path, boolean refreshed) throws RemoteException;

	public boolean isHtmlPipeLine(String rptPath) throws RemoteException;

	public RemoteClusterService getClusterService() throws RemoteException;

	public RemoteAdminService getAdminService() throws RemoteException;

	public MonitorService getMonitorService() throws RemoteException;

	public ClusterMonitor getClusterMonitor() throws RemoteException;

	public boolean isClusterEnable() throws RemoteException;

	public RemoteUserPreferenceManager getUserPreferenceManager() throws RemoteException;

	/**
	 * Same return type as getUserPreferenceManager, so the compiler cannot catch a call to the
	 * wrong one.
	 */
	public RemoteUserPreferenceManager getUserDHTMLPreferenceManager() throws RemoteException;

	public RemoteProfileManager getProfileManager() throws RemoteException;

	public long runTestReport(Properties props) throws RemoteException, RptServerException;

	public String[] getScriptsList() throws RemoteException;

	public String loadScriptFromFile(String scriptFile) throws RemoteException;

	public boolean saveScriptToFile(String scriptFile, String script) throws RemoteException;

	public boolean isScriptFileExist(String scriptFile) throws RemoteException;

	public void delScriptFile(String scriptFile) throws RemoteException;

	public RemoteOndemandManager getOndemandReportManager() throws RemoteException;

	public String exportScripts(String exportFile, String[] schedules) throws RemoteException;

	public Properties[] parseScripts(String scripts) throws RemoteException, RptServerException;

	public RemoteTriggerManager getTriggerManager() throws RemoteException;

	public Object[] submitScheduledTasks(String user, Properties[] scripts) throws RemoteException, RptServerException;

	public String[] getPaperList() throws RemoteException;

	public void dumpEnginesInfo() throws RemoteException;

	/**
	 * The returned List is copied to the caller, so its elements must be Serializable.
	 */
	public List getEngineErrors(String path) throws RemoteException;
}
