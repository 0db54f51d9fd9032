package jet.server.jrserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.CatalogInfo;
import jet.server.api.ExportedFileList;
import jet.server.api.LargeReportManager;
import jet.server.api.ProfileManager;
import jet.server.api.ReportInfo;
import jet.server.api.ResourceManager;
import jet.server.api.ResultVersionTable;
import jet.server.api.RptServerException;
import jet.server.api.RstResultInfo;
import jet.server.api.SecurityWebAdaptor;
import jet.server.api.TempResultOwnerManager;
import jet.server.api.TooManyReportsException;
import jet.server.api.UserPreferenceManager;
import jet.server.api.VersionAmountLimitTable;
import jet.server.api.WebPageOptions;
import jet.server.api.admin.AdminService;
import jet.server.api.cluster.ClusterService;
import jet.server.api.monitor.ClusterMonitor;
import jet.server.api.monitor.MonitorService;
import jet.server.api.rmi.RemoteCatalogInfo;
import jet.server.api.rmi.RemoteLargeReportManager;
import jet.server.api.rmi.RemoteProfileManager;
import jet.server.api.rmi.RemoteReportInfo;
import jet.server.api.rmi.RemoteResourceManager;
import jet.server.api.rmi.RemoteResultVersionTable;
import jet.server.api.rmi.RemoteRptServer;
import jet.server.api.rmi.RemoteRstResultInfo;
import jet.server.api.rmi.RemoteSecurityWebAdaptor;
import jet.server.api.rmi.RemoteTempResultOwnerManager;
import jet.server.api.rmi.RemoteTriggerManager;
import jet.server.api.rmi.RemoteUserPreferenceManager;
import jet.server.api.rmi.RemoteUserSessionManager;
import jet.server.api.rmi.RemoteVersionAmountLimitTable;
import jet.server.api.rmi.admin.RemoteAdminService;
import jet.server.api.rmi.cluster.RemoteClusterService;
import jet.server.api.trigger.TriggerManager;
import jet.server.db.CompletedTable;
import jet.server.intf.dhtml.RemoteDHTMLClientService;
import jet.server.intf.dhtml.RemoteDHtmlAPI;
import jet.server.intf.dhtml.RemoteHelpAPI;
import jet.server.intf.jrs.RemoteOndemandManager;
import jet.server.jrc.JRDataService;
import jet.server.jrc.JRRemoteSecurityWebAdaptor;
import jet.server.jrrmisvr.JRTempResultOwnerManager;
import jet.server.jrserver.JROndemandReportManager;
import jet.server.jrserver.JRRptServer;
import jet.server.jrserver.JRUserSessionManager;
import jet.server.jrserver.rmi.admin.JRRemoteAdminService;
import jet.server.jrserver.rmi.cluster.JRRemoteClusterService;
import jet.server.jrserver.rmi.dhtml.JRRemoteDHTMLClientService;
import jet.server.jrserver.rmi.dhtml.JRRemoteDHtmlAPI;
import jet.server.jrserver.rmi.dhtml.JRRemoteHelpAPI;
import jet.web.dhtml.DHTMLClientService;
import jet.web.dhtml.HelpAPI;
import jet.web.dhtml.SimpleDHtmlAPI;

/**
 * Exports the report server over RMI (registered as "RemoteRptServer" when the RMI server is
 * enabled): every call is forwarded to the JRRptServer, and each service it gives is exported too,
 * by its remote wrapper (null stays null).
 */
public class JRRemoteRptServer extends UnicastRemoteObject implements RemoteRptServer {

	/**
	 * The concrete JRRptServer every call goes to. Only the constructor sets it, and it is never
	 * checked for null, so a null server makes each call throw NullPointerException.
	 */
	private JRRptServer server;

	public JRRemoteRptServer(JRRptServer server) throws RemoteException {
		// UnicastRemoteObject's constructor exports this object, so it accepts remote calls once
		// construction ends. An export failure surfaces as the RemoteException.
		super();
		this.server = server;
	}

	public void init(Properties config) throws RemoteException {
		server.init(config);
	}

	public void start() throws RemoteException {
		server.start();
	}

	public boolean isStarted() throws RemoteException {
		return server.isStarted();
	}

	/**
	 * Takes a configuration just as init does. Whether the two differ is up to the server.
	 */
	public void restart(Properties config) throws RemoteException {
		server.restart(config);
	}

	public void shutdown() throws RemoteException {
		server.shutdown();
	}

	public int getBuildNumber() throws RemoteException {
		return server.getBuildNumber();
	}

	public String getHomePath() throws RemoteException {
		return server.getHomePath();
	}

	public String getDynamicClassDir() throws RemoteException {
		return server.getDynamicClassDir();
	}

	public WebPageOptions getWebPageOptions() throws RemoteException {
		return server.getWebPageOptions();
	}

	/**
	 * Every call builds and exports a new wrapper, and nothing is cached. Repeated calls therefore
	 * give distinct remote objects for the same local manager. The other wrapping getters below
	 * follow the same rule.
	 */
	public RemoteResourceManager getResourceManager() throws RemoteException {
		ResourceManager local = server.getResourceManager();
		return local == null ? null : new JRRemoteResourceManager(local);
	}

	public RemoteSecurityWebAdaptor getSecurityWebAdaptor() throws RemoteException {
		SecurityWebAdaptor local = server.getSecurityWebAdaptor();
		return local == null ? null : new JRRemoteSecurityWebAdaptor(local);
	}

	public RemoteDHtmlAPI getSimpleDHtmlService() throws RemoteException {
		SimpleDHtmlAPI local = server.getSimpleDHtmlService();
		return local == null ? null : new JRRemoteDHtmlAPI(local);
	}

	public RemoteDHTMLClientService getDHTMLClientService() throws RemoteException {
		DHTMLClientService local = server.getDHTMLClientService();
		return local == null ? null : new JRRemoteDHTMLClientService(local);
	}

	public RemoteHelpAPI getHelpService() throws RemoteException {
		HelpAPI local = server.getHelpService();
		return local == null ? null : new JRRemoteHelpAPI(local);
	}

	public RemoteTempResultOwnerManager getTempResultOwnerManager() throws RemoteException {
		TempResultOwnerManager local = server.getTempResultOwnerManager();
		return local == null ? null : new JRRemoteTempResultOwnerManager(local);
	}

	public void setTempResultOwnerManager(RemoteTempResultOwnerManager manager) throws RemoteException {
		// This runs in the opposite direction to the getters. The caller's remote manager is
		// wrapped in JRTempResultOwnerManager before the server receives it, and a null argument
		// reaches the server as null.
		server.setTempResultOwnerManager(manager == null ? null : new JRTempResultOwnerManager(manager));
	}

	public RemoteLargeReportManager getLargeReportManager() throws RemoteException {
		LargeReportManager local = server.getLargeReportManager();
		return local == null ? null : new JRRemoteLargeReportManager(local);
	}

	public RemoteUserSessionManager getUserSessionManager() throws RemoteException {
		// The cast needs the server's user session manager to be a JRUserSessionManager. Any other
		// type throws ClassCastException before the null check is reached, while a null result
		// casts without error and yields null.
		JRUserSessionManager local = (JRUserSessionManager) server.getUserSessionManager();
		return local == null ? null : new JRRemoteUserSessionManager(local);
	}

	public RemoteRstResultInfo getRstResultInfo(String path) throws RemoteException {
		RstResultInfo local = server.getRstResultInfo(path);
		return local == null ? null : new JRRemoteRstResultInfo(local);
	}

	public RemoteReportInfo getReportInfo(String reportPath, String reportType, String user) throws RemoteException {
		ReportInfo local = server.getReportInfo(reportPath, reportType, user);
		return local == null ? null : new JRRemoteReportInfo(local);
	}

	/**
	 * Unlike the three-argument form, reportType is an int here. withVersionNumber and
	 * versionNumber are forwarded without any check.
	 */
	public RemoteReportInfo getReportInfo(String reportPath, String withVersionNumber, int reportType, String user, int versionNumber) throws RemoteException {
		ReportInfo local = server.getReportInfo(reportPath, withVersionNumber, reportType, user, versionNumber);
		return local == null ? null : new JRRemoteReportInfo(local);
	}

	public RemoteReportInfo getReportInfo(String reportPath, String withVersionNumber, int reportType, String user, int versionNumber, Hashtable ht) throws RemoteException {
		ReportInfo local = server.getReportInfo(reportPath, withVersionNumber, reportType, user, versionNumber, ht);
		return local == null ? null : new JRRemoteReportInfo(local);
	}

	public RemoteCatalogInfo getCatalogInfo(String catalogPath, String user, int versionNumber) throws RemoteException {
		CatalogInfo local = server.getCatalogInfo(catalogPath, user, versionNumber);
		return local == null ? null : new JRRemoteCatalogInfo(local);
	}

	public String submitScheduledTask(String username, Properties properties) throws RemoteException, RptServerException {
		return server.submitScheduledTask(username, properties);
	}

	public String runTask(String taskType, Properties taskRequest) throws RemoteException, RptServerException {
		return server.runTask(taskType, taskRequest);
	}

	public String runReport(String username, String reportPath, String catalogPath, Properties properties) throws RemoteException, RptServerException, TooManyReportsException {
		return server.runReport(username, reportPath, catalogPath, properties);
	}

	public String runReportNotWaitResult(String username, String reportPath, String catalogPath, Properties properties) throws RemoteException, RptServerException, TooManyReportsException {
		return server.runReportNotWaitResult(username, reportPath, catalogPath, properties);
	}

	/**
	 * The timeout is passed unchanged. Its unit and any range limits are left to the server.
	 */
	public String runReportWithTimeouts(String username, String reportPath, String catalogPath, Properties properties, long timeout) throws RemoteException, RptServerException, TooManyReportsException {
		return server.runReportWithTimeouts(username, reportPath, catalogPath, properties, timeout);
	}

	public boolean isTempResultReady(String tempID) throws RemoteException, RptServerException {
		return server.isTempResultReady(tempID);
	}

	/**
	 * An interruption while the server waits reaches the caller as InterruptedException.
	 */
	public String waitTempResultReady(String tempID) throws RemoteException, InterruptedException {
		return server.waitTempResultReady(tempID);
	}

	public String exportResultToOneFormat(String tempID, String format, Properties properties) throws RemoteException, RptServerException {
		return server.exportResultToOneFormat(tempID, format, properties);
	}

	public ExportedFileList exportResult(String tempID, String format, Properties properties) throws RemoteException, RptServerException {
		return server.exportResult(tempID, format, properties);
	}

	public RemoteResultVersionTable getResultVersionTable() throws RemoteException {
		ResultVersionTable local = server.getResultVersionTable();
		return local == null ? null : new JRRemoteResultVersionTable(local);
	}

	public Properties getScheduledTask(String tid) throws RemoteException {
		return server.getScheduledTask(tid);
	}

	public boolean removeScheduledTask(String tid) throws RemoteException {
		return server.removeScheduledTask(tid);
	}

	public boolean enableScheduledTask(String tid) throws RemoteException {
		return server.enableScheduledTask(tid);
	}

	public boolean disableScheduledTask(String tid) throws RemoteException {
		return server.disableScheduledTask(tid);
	}

	public boolean stopActiveTask(String tid) throws RemoteException {
		return server.stopActiveTask(tid);
	}

	public boolean stopActiveTaskByUser(String tid, String userID) throws RemoteException {
		return server.stopActiveTaskByUser(tid, userID);
	}

	public Vector getScheduledTasks() throws RemoteException {
		return server.getScheduledTasks();
	}

	public Vector getScheduledTasksByUser(String userID) throws RemoteException {
		return server.getScheduledTasksByUser(userID);
	}

	public Vector getActiveTasks() throws RemoteException {
		return server.getActiveTasks();
	}

	public Vector getActiveTasksByUser(String userID) throws RemoteException {
		return server.getActiveTasksByUser(userID);
	}

	public CompletedTable getCompletedTaskTable() throws RemoteException {
		// Nothing here handles null. A null data service throws NullPointerException, and any type
		// other than JRDataService throws ClassCastException. The CompletedTable is returned as
		// is, not wrapped in a remote object.
		return ((JRDataService) server.getDataService()).getCompletedTable();
	}

	public Vector getPrinters() throws RemoteException {
		return server.getPrinters();
	}

	public Hashtable getMediaTray() throws RemoteException {
		return server.getMediaTray();
	}

	public void setJDBCConnection(String jdbcIdentifier, String url, String user, String password, String driverClass, String className) throws RemoteException, RptServerException {
		server.setJDBCConnection(jdbcIdentifier, url, user, password, driverClass, className);
	}

	public void publishResultToVersion(String tempID, Properties parameters) throws RemoteException, RptServerException {
		server.publishResultToVersion(tempID, parameters);
	}

	public RemoteVersionAmountLimitTable getVersionAmountLimitTable() throws RemoteException {
		VersionAmountLimitTable local = server.getVersionAmountLimitTable();
		return local == null ? null : new JRRemoteVersionAmountLimitTable(local);
	}

	public boolean isRunningQueue() throws RemoteException {
		return server.isRunningQueue();
	}

	public String saveScheduledToFile(String[] fullPathNames, String file, boolean overwrite) throws RemoteException {
		return server.saveScheduledToFile(fullPathNames, file, overwrite);
	}

	public String loadScheduledFromFile(String file) throws RemoteException {
		return server.loadScheduledFromFile(file);
	}

	public String saveScheduledToScriptFile(String[] fullPathNames) throws RemoteException {
		return server.saveScheduledToScriptFile(fullPathNames);
	}

	public String copySchedules(String[] fullPathNames, String newName) throws RemoteException {
		return server.copySchedules(fullPathNames, newName);
	}

	public String deleteSchedules(String[] fullPathNames, String user) throws RemoteException {
		return server.deleteSchedules(fullPathNames, user);
	}

	public String enableSchedules(String[] fullPathNames, String user) throws RemoteException {
		return server.enableSchedules(fullPathNames, user);
	}

	public String disableSchedules(String[] fullPathNames, String user) throws RemoteException {
		return server.disableSchedules(fullPathNames, user);
	}

	public String getFilenames(String userID, int type) throws RemoteException {
		return server.getFilenames(userID, type);
	}

	public boolean canAutoRefresh(String path) throws RemoteException {
		return server.canAutoRefresh(path);
	}

	public void setRefreshed(String path, boolean refreshed) throws RemoteException {
		server.setRefreshed(path, refreshed);
	}

	public boolean isHtmlPipeLine(String rptPath) throws RemoteException {
		return server.isHtmlPipeLine(rptPath);
	}

	public RemoteClusterService getClusterService() throws RemoteException {
		ClusterService local = server.getClusterService();
		return local == null ? null : new JRRemoteClusterService(local);
	}

	public RemoteAdminService getAdminService() throws RemoteException {
		AdminService local = server.getAdminService();
		return local == null ? null : new JRRemoteAdminService(local);
	}

	/**
	 * Returned as is, with no remote wrapper. A remote caller receives it only if its own type can
	 * be sent by RMI, either as a remote object or by serialization.
	 */
	public MonitorService getMonitorService() throws RemoteException {
		return server.getMonitorService();
	}

	/**
	 * Like getMonitorService, this has no remote wrapper, so RMI has to be able to send the
	 * returned object's own type.
	 */
	public ClusterMonitor getClusterMonitor() throws RemoteException {
		return server.getClusterMonitor();
	}

	public boolean isClusterEnable() throws RemoteException {
		return server.isClusterEnable();
	}

	public RemoteUserPreferenceManager getUserPreferenceManager() throws RemoteException {
		UserPreferenceManager local = server.getUserPreferenceManager();
		return local == null ? null : new JRRemoteUserPreferenceManager(local);
	}

	/**
	 * Uses the same wrapper type as getUserPreferenceManager, but around the separate manager that
	 * getUserDHTMLPreferenceManager returns.
	 */
	public RemoteUserPreferenceManager getUserDHTMLPreferenceManager() throws RemoteException {
		UserPreferenceManager local = server.getUserDHTMLPreferenceManager();
		return local == null ? null : new JRRemoteUserPreferenceManager(local);
	}

	public RemoteProfileManager getProfileManager() throws RemoteException {
		ProfileManager local = server.getProfileManager();
		return local == null ? null : new JRRemoteProfileManager(local);
	}

	public long runTestReport(Properties props) throws RemoteException, RptServerException {
		return server.runTestReport(props);
	}

	public String[] getScriptsList() throws RemoteException {
		return server.getScriptsList();
	}

	public String loadScriptFromFile(String scriptFile) throws RemoteException {
		return server.loadScriptFromFile(scriptFile);
	}

	public boolean saveScriptToFile(String scriptFile, String script) throws RemoteException {
		return server.saveScriptToFile(scriptFile, script);
	}

	public boolean isScriptFileExist(String scriptFile) throws RemoteException {
		return server.isScriptFileExist(scriptFile);
	}

	public void delScriptFile(String scriptFile) throws RemoteException {
		server.delScriptFile(scriptFile);
	}

	public RemoteOndemandManager getOndemandReportManager() throws RemoteException {
		// Unlike the other service getters, this builds no wrapper. It returns the remote object
		// that the ondemand manager gives. It has no null check, so a null manager throws
		// NullPointerException, and a type other than JROndemandReportManager throws
		// ClassCastException.
		return ((JROndemandReportManager) server.getOndemandReportManager()).getRemoteManager();
	}

	public String exportScripts(String exportFile, String[] schedules) throws RemoteException {
		return server.exportScripts(exportFile, schedules);
	}

	public Properties[] parseScripts(String scripts) throws RemoteException, RptServerException {
		return server.parseScripts(scripts);
	}

	public RemoteTriggerManager getTriggerManager() throws RemoteException {
		TriggerManager local = server.getTriggerManager();
		return local == null ? null : new JRRemoteTriggerManager(local);
	}

	/**
	 * The Object[] comes back as the server built it. A remote caller gets it only if every
	 * element can be serialized.
	 */
	public Object[] submitScheduledTasks(String user, Properties[] scripts) throws RemoteException, RptServerException {
		return server.submitScheduledTasks(user, scripts);
	}

	public String[] getPaperList() throws RemoteException {
		return server.getPaperList();
	}

	public void dumpEnginesInfo() throws RemoteException {
		server.dumpEnginesInfo();
	}

	public List getEngineErrors(String path) throws RemoteException {
		return server.getEngineErrors(path);
	}

}
