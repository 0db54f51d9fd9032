/*
 * Adapts a RemoteRptServer RMI stub to the local RptServer and ServerEnv interfaces, so callers
 * can use the report server without handling RemoteException. Each method forwards its arguments
 * to the stub. If the stub throws RemoteException, the method logs it through ServiceLogger and
 * then does one of two things. Most query and management methods return a fallback value (null,
 * false or 0). Scheduling, running and export methods rethrow it, mostly as RptServerException.
 * Getters for managers and tables wrap the remote object in a local adapter, and most of them
 * cache that adapter in a field; shutdown clears several of those caches.
 */
package jet.server.jrrmisvr;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.CatalogInfo;
import jet.server.api.CompletedTaskTable;
import jet.server.api.ExportedFileList;
import jet.server.api.LargeReportManager;
import jet.server.api.OndemandReportManager;
import jet.server.api.ProfileManager;
import jet.server.api.ReportInfo;
import jet.server.api.ResourceManager;
import jet.server.api.ResultVersionTable;
import jet.server.api.RptServer;
import jet.server.api.RptServerException;
import jet.server.api.RstResultInfo;
import jet.server.api.SecurityWebAdaptor;
import jet.server.api.ServerEnv;
import jet.server.api.TempResultOwnerManager;
import jet.server.api.TooManyReportsException;
import jet.server.api.UserPreferenceManager;
import jet.server.api.UserSessionManager;
import jet.server.api.VersionAmountLimitTable;
import jet.server.api.WebPageOptions;
import jet.server.api.admin.AdminService;
import jet.server.api.cluster.ClusterService;
import jet.server.api.monitor.ClusterMonitor;
import jet.server.api.monitor.MonitorService;
import jet.server.api.rmi.RemoteRptServer;
import jet.server.api.rmi.admin.RemoteAdminService;
import jet.server.api.trigger.TriggerManager;
import jet.server.jrrmisvr.admin.JRAdminService;
import jet.server.jrrmisvr.cluster.JRClusterService;
import jet.server.jrrmisvr.dhtml.JRDHTMLClientService;
import jet.server.jrrmisvr.dhtml.JRHelpAPI;
import jet.server.jrrmisvr.dhtml.JRSimpleDHtmlAPI;
import jet.server.jrserver.rmi.JRRemoteTempResultOwnerManager;
import jet.web.dhtml.DHTMLClientService;
import jet.web.dhtml.HelpAPI;
import jet.web.dhtml.SimpleDHtmlAPI;

/**
 * Every method catches RemoteException, so none escapes to callers of this class; they see either
 * a fallback value or a translated exception.
 */
public class JRRptServer implements RptServer, jet.server.api.ServerEnv {
    
    /**
     * Set only in the constructor and never reassigned in this class, so every forwarded call goes
     * to this one stub for the object's lifetime.
     */
    private RemoteRptServer remote = null;
    /**
     * Cache fields for lazily built adapters. Null means the adapter was never fetched, the last
     * fetch failed or shutdown cleared it; in each case the matching getter asks the remote server
     * again on its next call.
     */
    private TempResultOwnerManager tempResultOwnerManager = null;
    private LargeReportManager largeReportManager = null;
    private ResourceManager resourceManager = null;
    /**
     * Unlike the other fields, this one is never fetched from the remote server; only
     * setUserSessionManager fills it.
     */
    private UserSessionManager userSessionManager = null;
    private ResultVersionTable resultVersionTable = null;
    private CompletedTaskTable completedTaskTable = null;
    private VersionAmountLimitTable versionAmountLimitTable = null;
    private ClusterService clusterService = null;
    private UserPreferenceManager userPreferenceManager = null;
    /**
     * Shares the UserPreferenceManager type with userPreferenceManager but is filled by
     * getUserDHTMLPreferenceManager with a JRUserDHTMLPreferenceManager adapter.
     */
    private UserPreferenceManager userDHTMLPreferenceManager = null;
    private ProfileManager profileManager = null;
    /**
     * Only cleared by shutdown; getOndemandReportManager neither reads nor fills it.
     */
    private OndemandReportManager ondemandReportManager = null;
    private SimpleDHtmlAPI simpleDHtmlAPI = null;
    private DHTMLClientService dhtmlClientService = null;
    private HelpAPI helpAPI = null;
    private SecurityWebAdaptor securityWebAdaptor = null;
    
    /**
     * The stub is stored as given. A null stub makes forwarding methods fail with
     * NullPointerException, which the RemoteException handlers do not catch.
     */
    public JRRptServer(RemoteRptServer remote) {
        this.remote = remote;
    }
    
    public void init(Properties settings) {
        // The settings go to the remote server unchanged. A failure is only logged, so the caller
        // gets no sign that init did not take effect.
        try {
            remote.init(settings);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }
    
    public void start() {
        try {
            remote.start();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }
    
    /**
     * A RemoteException yields false, so an unreachable server reads the same as a server that
     * reports it has not started.
     */
    public boolean isStarted() {
        try {
            return remote.isStarted();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }
    
    public void restart(Properties settings) {
        try {
            // Like init, a failed restart is only logged and the caller continues as if it
            // succeeded.
            remote.restart(settings);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }
    
    public void shutdown() {
        try {
            remote.shutdown();
            // The caches are cleared only after remote.shutdown returns normally. If it throws,
            // the old adapters stay and later getters keep returning them.
            tempResultOwnerManager = null;
            largeReportManager = null;
            resourceManager = null;
            // This also drops the locally supplied session manager, so setUserSessionManager must
            // be called again before getUserSessionManager returns anything but null.
            userSessionManager = null;
            resultVersionTable = null;
            completedTaskTable = null;
            versionAmountLimitTable = null;
            clusterService = null;
            userPreferenceManager = null;
            ondemandReportManager = null;
            simpleDHtmlAPI = null;
            dhtmlClientService = null;
            helpAPI = null;
            securityWebAdaptor = null;
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }
    
    /**
     * Returns this same instance, because the class implements ServerEnv itself.
     */
    public ServerEnv getServerEnv() {
        return this;
    }
    
    public ResourceManager getResourceManager() {
        try {
            // The remote manager is fetched and wrapped only on first use. If the remote call
            // throws, the field stays null, this call returns null and the next call retries.
            if (resourceManager == null) 
                resourceManager = new JRResourceManager(remote.getResourceManager());
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return resourceManager;
    }
    
    public SecurityWebAdaptor getSecurityWebAdaptor() {
        try {
            // Same lazy pattern as getResourceManager: the adapter is cached after the first
            // successful fetch, and null is returned after a failed one.
            if (securityWebAdaptor == null) 
                securityWebAdaptor = new JRSecurityWebAdaptor(remote.getSecurityWebAdaptor());
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return securityWebAdaptor;
    }
    
    public SimpleDHtmlAPI getSimpleDHtmlService() {
        try {
            // Lazy cache as above; the wrapped object comes from the stub's getSimpleDHtmlService.
            if (simpleDHtmlAPI == null) 
                simpleDHtmlAPI = new JRSimpleDHtmlAPI(remote.getSimpleDHtmlService());
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return simpleDHtmlAPI;
    }
    
    public DHTMLClientService getDHTMLClientService() {
        try {
            if (dhtmlClientService == null) 
                dhtmlClientService = new JRDHTMLClientService(remote.getDHTMLClientService());
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return dhtmlClientService;
    }
    
    public HelpAPI getHelpService() {
        try {
            if (helpAPI == null) 
                helpAPI = new JRHelpAPI(remote.getHelpService());
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return helpAPI;
    }
    
    public TempResultOwnerManager getTempResultOwnerManager() {
        try {
            // Returns the adapter around the remote server's own manager. It is not the object
            // passed to setTempResultOwnerManager.
            if (tempResultOwnerManager == null) 
                tempResultOwnerManager = new JRTempResultOwnerManager(remote.getTempResultOwnerManager());
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return tempResultOwnerManager;
    }

    public LargeReportManager getLargeReportManager() {
        try {
            if (largeReportManager == null) 
                largeReportManager = new JRLargeReportManager(remote.getLargeReportManager());
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return largeReportManager;
    }
    
    /**
     * Does not touch the cached tempResultOwnerManager field, so after this call
     * getTempResultOwnerManager may still return an adapter built earlier.
     */
    public void setTempResultOwnerManager(TempResultOwnerManager manager) {
        try {
            // The local manager is wrapped in JRRemoteTempResultOwnerManager before it goes to the
            // stub, so the remote side receives that wrapper rather than the plain local object.
            remote.setTempResultOwnerManager(new JRRemoteTempResultOwnerManager(manager));
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }
    
    /**
     * No remote call is made. The value is whatever setUserSessionManager last stored, and it is
     * null before that call and after shutdown.
     */
    public UserSessionManager getUserSessionManager() {
        return userSessionManager;
    }
    
    public void setUserSessionManager(UserSessionManager manager) {
        userSessionManager = manager;
    }
    
    /**
     * Get basic type and parameters of one report.
     *
     */
    public ReportInfo getReportInfo(String reportName, String servletPath, String requestURL) {
        try {
            // A new JRReportInfo is built on every call and nothing is cached, so each call is a
            // remote round trip. Failure yields null rather than an exception.
            return new JRReportInfo(remote.getReportInfo(reportName, servletPath, requestURL));
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    
    /**
     * Submit one scheduled task to schedule table
     *
     */
    public String submitScheduledTask(String reportName, Properties params) throws RptServerException {
        try {
            // Scheduling and running methods log a RemoteException and then rethrow it as
            // RptServerException, so callers see the failure instead of a null task result.
            return remote.submitScheduledTask(reportName, params);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
            throw new RptServerException(ex);
        }
    }
    
    /**
     * Run one scheduled task inplace
     *
     */
    public String runTask(String reportName, Properties params) throws RptServerException {
        try {
            // The returned String comes straight from the remote server; this layer does not
            // inspect or change it.
            return remote.runTask(reportName, params);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
            throw new RptServerException(ex);
        }
    }
    
    /**
     * Run one on demand report. return after the on demand report has finished running.
     */
    public String runReport(String reportName, String servletPath, String requestURL, Properties params)
                                            throws RptServerException, TooManyReportsException {
        try {
            // Only RemoteException is caught and wrapped. Any other exception the stub throws
            // propagates unchanged.
            return remote.runReport(reportName, servletPath, requestURL, params);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
            throw new RptServerException(ex);
        }
    }
    
    /**
     * Run one on demand report. return immediately
     *
     */
    public String runReportNotWaitResult(String reportName, String servletPath, String requestURL,
                                            Properties params) throws RptServerException, TooManyReportsException {
        try {
            // Same wrapping as runReport. The only difference is which remote method is called, so
            // the waiting behaviour is decided entirely by the remote server.
            return remote.runReportNotWaitResult(reportName, servletPath, requestURL, params);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
            throw new RptServerException(ex);
        }
    }
    
    
    /**
     * Run one on demand report. return until timeout.
     *
     */
    public String runReportWithTimeouts(String reportName, String servletPath, String requestURL,
                                        Properties params, long timeouts) throws RptServerException, TooManyReportsException {
        try {
            // The timeouts value is forwarded unchanged; its unit and handling are decided by the
            // remote server.
            return remote.runReportWithTimeouts(reportName, servletPath, requestURL, params, timeouts);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
            throw new RptServerException(ex);
        }
    }
    
    /**
     * Check whether one temporary result is ready to access or not.
     *
     * The temporary result will be ready only if the relative report has finished running.
     */
    public boolean isTempResultReady(String resultID) throws RptServerException {
        try {
            // Because a RemoteException is rethrown here, a false return always means the remote
            // server answered, not that the call failed.
            return remote.isTempResultReady(resultID);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
            throw new RptServerException(ex);
        }
    }
    
    /**
     * Wait until the temporary result is ready to access or start the result's
     * relative scheduled task.
     */
    public String waitTempResultReady(String resultID) throws InterruptedException {
        try {
            // A RemoteException is rethrown as InterruptedException carrying only its message and
            // not the original exception. Callers therefore receive connection failures through
            // the same exception type as a thread interrupt.
            return remote.waitTempResultReady(resultID);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
            throw new InterruptedException(ex.getMessage());
        }
    }
    
    /**
     * Export temporary result to one format. This method will not export images
     * or papers if there are some.
     */
    public String exportResultToOneFormat(String resultID, String format, Properties params)
                                                            throws RptServerException {
        try {
            // The format string and params go to the remote server as given; this layer does not
            // check them.
            return remote.exportResultToOneFormat(resultID, format, params);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
            throw new RptServerException(ex);
        }
    }
    
    /*
     * Export one temporary result to other formats(images and papers will be exported if any)
     */
    public ExportedFileList exportResult(String resultID, String format, Properties params) throws RptServerException {
        try {
            // The ExportedFileList is returned exactly as the stub produced it, with no local
            // adapter around it.
            return remote.exportResult(resultID, format, params);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
            throw new RptServerException(ex);
        }
    }
    
    
    /**
     * Get the result version table to manage versions' detail information.
     */
    public ResultVersionTable getResultVersionTable() {
        try {
            // Lazy cache as in getResourceManager, using a JRResultVersionTable adapter.
            if (resultVersionTable == null) 
                resultVersionTable = new JRResultVersionTable(remote.getResultVersionTable());
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return resultVersionTable;
    }
    
    /**
     * Get one scheduled task's parameters by its name
     */
    public Properties getScheduledTask(String taskName) {
        try {
            // Returns the remote Properties as is, or null if the call failed.
            return remote.getScheduledTask(taskName);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    
    /**
     * Remove one scheduled task from the scheduled task table by its name.
     */
    public boolean removeScheduledTask(String taskName) {
        try {
            // false covers both a refusal from the remote server and a failed call; only the log
            // tells them apart.
            return remote.removeScheduledTask(taskName);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return false;
    }
    
    /**
     * Enable disabled scheduled reports
     */
    public boolean enableScheduledTask(String taskName) {
        try {
            // Same contract as removeScheduledTask: false on remote refusal or on a
            // RemoteException.
            return remote.enableScheduledTask(taskName);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return false;
    }
    
    /**
     * Disable one scheduled report
     */
    public boolean disableScheduledTask(String taskName) {
        try {
            return remote.disableScheduledTask(taskName);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return false;
    }
    
    /**
     * Stop one running task
     */
    public boolean stopActiveTask(String taskName) {
        // The task is identified by name alone; stopActiveTaskByUser also passes a user for the
        // remote server to apply.
        try {
            return remote.stopActiveTask(taskName);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return false;
    }
    
    public boolean stopActiveTaskByUser(String taskName, String user) {
        try {
            return remote.stopActiveTaskByUser(taskName, user);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return false;
    }
    
    /**
     * Get all the scheduled task information in the form of Properties
     */
    public Vector getScheduledTasks() {
        try {
            // The Vector comes straight from the stub and its elements are not wrapped, unlike
            // JRRstResultInfo.getReportSheetInfos. null signals that the remote call failed.
            return remote.getScheduledTasks();
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    public Vector getScheduledTasksByUser(String user) {
        try {
            // The user filter is applied by the remote server; null here means the call failed,
            // not that nothing matched.
            return remote.getScheduledTasksByUser(user);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    /**
     * Get all the active task information in the form of Properties
     */
    public Vector getActiveTasks() {
        try {
            // Passed through from the stub as is; null on failure.
            return remote.getActiveTasks();
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    public Vector getActiveTasksByUser(String user) {
        try {
            return remote.getActiveTasksByUser(user);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    /**
     * Get the completed task table to manage completed tasks' information.
     */
    public CompletedTaskTable getCompletedTaskTable() {
        try {
            // Lazy cache as in getResourceManager, using a JRCompletedTaskTable adapter.
            if (completedTaskTable == null) 
                completedTaskTable = new JRCompletedTaskTable(remote.getCompletedTaskTable());
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return completedTaskTable;
    }
    
    
    /**
     * Get a list of all available printers.
     */
    public Vector getPrinters() {
        try {
            // Passed through from the stub; null means the call failed.
            return remote.getPrinters();
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    /**
     * Get a list of all available media trays.
     */
    public Hashtable getMediaTray() {
        try {
            // Returned as the stub produced it; null on failure.
            return remote.getMediaTray();
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    /**
     * Add a JDBC connection to the connection table
     */
    public void setJDBCConnection(String dbName, String dbURL, String userName, String password,
                                        String classPath, String className) throws RptServerException {
        try {
            // All six values are forwarded as plain String arguments. A failure is rethrown as
            // RptServerException rather than swallowed.
            remote.setJDBCConnection(dbName, dbURL, userName, password, classPath, className);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
            throw new RptServerException(ex);
        }
    }
    
    public void publishResultToVersion(String resultID, Properties params) throws RptServerException  {
        try {
            // No value comes back, so the exception is the caller's only sign that publishing did
            // not reach the server.
            remote.publishResultToVersion(resultID, params);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
            throw new RptServerException(ex);
        }
    }
    
    /**
     * Get version amount limit table to manage version amount limit information.
     */
    public VersionAmountLimitTable getVersionAmountLimitTable() {
        try {
            // Lazy cache as in getResourceManager, using a JRVersionAmountLimitTable adapter.
            if (versionAmountLimitTable == null) 
                versionAmountLimitTable = new JRVersionAmountLimitTable(remote.getVersionAmountLimitTable());
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return versionAmountLimitTable;
    }
    
    public boolean isRunningQueue() {
        try {
            // A failed call returns false, which looks the same as a false answer from the server.
            return remote.isRunningQueue();
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return false;
    }
    
    /**
     * Save the given scheduled reports' parameters to the target file.
     */
    public String saveScheduledToFile(String[] reportNames, String tgtName, boolean change) {
        try {
            // This method and the batch schedule methods below return the remote server's String
            // result, or null when the call failed.
            return remote.saveScheduledToFile(reportNames, tgtName, change);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    /**
     * Load scheduled reports from the given file.
     *
     */
    public String loadScheduledFromFile(String fileName) {
        try {
            // The file name is resolved by the remote server, not locally; null on failure.
            return remote.loadScheduledFromFile(fileName);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    /**
     * Save task script, not save to file, but return save information.
     */
    public String saveScheduledToScriptFile(String[] taskNames) {
        try {
            // null on failure; otherwise the remote server's String result.
            return remote.saveScheduledToScriptFile(taskNames);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    /**
     * Copy reports to target users
     */
    public String copySchedules(String[] reportNames, String users) {
        try {
            // users is a single String passed through unchanged; any splitting into separate users
            // happens on the remote side.
            return remote.copySchedules(reportNames, users);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    /**
     * delete reports
     */
    public String deleteSchedules(String[] reportNames, String users) {
        try {
            return remote.deleteSchedules(reportNames, users);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    /**
     * Enable reports
     */
    public String enableSchedules(String[] reportNames, String users) {
        try {
            return remote.enableSchedules(reportNames, users);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    /**
     * Disable reports
     */
    public String disableSchedules(String[] reportNames, String users) {
        try {
            return remote.disableSchedules(reportNames, users);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    /*
     * Get file names
     */
    public String getFilenames(String filePath, int versionId) {
        try {
            // versionId is forwarded unchanged; the returned String is whatever the remote server
            // builds, or null on failure.
            return remote.getFilenames(filePath, versionId);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    /*
     * Whether the rst file is suitable for auto refresh
     */
    public boolean canAutoRefresh(String fileName) {
        try {
            // false also results from a failed call, so callers cannot distinguish "not
            // refreshable" from "server unreachable".
            return remote.canAutoRefresh(fileName);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }
    
    /*
     * Set whether the rst file has been refreshed
     */
    public void setRefreshed(String fileName, boolean refreshed) {
        try {
            // A failure is only logged, so the refreshed flag may silently stay unchanged on the
            // server.
            remote.setRefreshed(fileName, refreshed);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }
    
    /*
     * Is there a HTML Pipeline Queue in the rst file
     */
    public boolean isHtmlPipeLine(String fileName) {
        try {
            // Returns false on failure as well as for a negative answer.
            return remote.isHtmlPipeLine(fileName);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }
    
    public ClusterService getClusterService() {
        try {
            // isClusterEnable is evaluated first, so each call makes a remote round trip even when
            // the adapter is already cached. While clustering reports disabled, or that check
            // fails, the field is not filled and any previously cached adapter is returned
            // unchanged.
            if (isClusterEnable() && clusterService == null) 
                clusterService = new JRClusterService(remote.getClusterService());
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return clusterService;
    }
    
    public AdminService getAdminService() {
        try {
            // Not cached: every call asks the stub for a RemoteAdminService and wraps it in a new
            // JRAdminService.
            RemoteAdminService rOA = remote.getAdminService();
            return new JRAdminService(rOA );
        } catch (java.rmi.RemoteException ex ) {
            ServiceLogger.logError(ex);
        } catch (Exception ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
   
    public MonitorService getMonitorService() {
        try {
            // The stub's result is returned directly with no local adapter and no caching.
            return remote.getMonitorService();
        } catch (java.rmi.RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    public ClusterMonitor getClusterMonitor() {
        try {
            // Same as getMonitorService: direct pass-through, null on failure.
            return remote.getClusterMonitor();
        } catch (java.rmi.RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    public boolean isClusterEnable() {
        try {
            // A failure returns false, which also stops getClusterService from building its
            // adapter.
            return remote.isClusterEnable();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }
    
    public UserPreferenceManager getUserPreferenceManager() {
        try {
            // Lazy cache as in getResourceManager, using a JRUserPreferenceManager adapter.
            if (userPreferenceManager == null) 
                userPreferenceManager = new JRUserPreferenceManager(remote.getUserPreferenceManager());
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return userPreferenceManager;
    }
    
    public UserPreferenceManager getUserDHTMLPreferenceManager() {
        try {
            // Lazy cache backed by a different remote getter and a different adapter than
            // getUserPreferenceManager.
            if (userDHTMLPreferenceManager == null) 
                userDHTMLPreferenceManager = new JRUserDHTMLPreferenceManager(remote.getUserDHTMLPreferenceManager());
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return userDHTMLPreferenceManager;
    }
    
    public ProfileManager getProfileManager() {
        try {
            // Lazy cache as in getResourceManager, using a JRProfileManager adapter.
            if (profileManager == null) 
                profileManager = new JRProfileManager(remote.getProfileManager());
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return profileManager;
    }
    
    public long runTestReport(Properties params) throws RptServerException {
        try {
            // The long result is passed through from the remote server; failures become
            // RptServerException.
            return remote.runTestReport(params);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
            throw new RptServerException( ex );
        }
    }
    
    public int getBuildNumber() {
        try {
            // 0 is returned on failure, so a build number of 0 may only mean the server could not
            // be reached.
            return remote.getBuildNumber();
        } catch (RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return 0;
    }
    public String getHomePath() {
        try {
            // null on failure; the path is the remote server's, not one resolved locally.
            return remote.getHomePath();
        } catch (RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    public String getDynamicClassDir() {
        try {
            return remote.getDynamicClassDir();
        } catch (RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    public String[] getScriptsList() {
        try {
            // Passed through from the stub; null on failure rather than an empty array.
            return remote.getScriptsList();
        } catch (RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    public String loadScriptFromFile(String fileName) {
        try {
            // null on failure; otherwise the script text as returned by the remote server.
            return remote.loadScriptFromFile(fileName);
        } catch (RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    public boolean saveScriptToFile(String fileName, String content) {
        try {
            // false covers both a save the remote server rejected and a failed call.
            return remote.saveScriptToFile(fileName, content);
        } catch (RemoteException ex ) {
            ServiceLogger.logError(ex );
        }
        return false;
    }

    public boolean isScriptFileExist(String fileName) {
        try {
            // false is returned both when the file is absent and when the call failed.
            return remote.isScriptFileExist(fileName);
        } catch (RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return false;
    }

    public void delScriptFile(String fileName) {
        try {
            // A failure is only logged, so the caller gets no sign whether the file was deleted.
            remote.delScriptFile(fileName);
        } catch (RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
    }
    
    public OndemandReportManager getOndemandReportManager() {
        try {
            // A new JROndemandReportManager is built around the remote manager on every call.
            return new JROndemandReportManager(remote.getOndemandReportManager());
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    public RstResultInfo getRstResultInfo(String uuid) {
        try {
            // The new JRRstResultInfo keeps the remote stub, so its getReportSheetInfos makes a
            // further remote call each time it runs.
            return new JRRstResultInfo(remote.getRstResultInfo(uuid));
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    public ReportInfo getReportInfo(String reportName, String servletPath, int type, String requestURL, int id) {
        try {
            // Overload taking type and id, forwarded to the matching remote overload; like the
            // first one, it builds a new JRReportInfo on every call.
            return new JRReportInfo(remote.getReportInfo(reportName, servletPath, type, requestURL, id));
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    public ReportInfo getReportInfo(String reportName, String servletPath, int type, String requestURL, int id, Hashtable reportParams) {
        try {
            // reportParams is passed to the remote server as given; null on failure.
            return new JRReportInfo(remote.getReportInfo(reportName, servletPath, type, requestURL, id, reportParams));
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }    

    public CatalogInfo getCatalogInfo(String catalogName, String servletPath, int id) {
        try {
            // A new JRCatalogInfo is built on every call; null on failure.
            return new JRCatalogInfo(remote.getCatalogInfo(catalogName, servletPath, id));
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    public WebPageOptions getWebPageOptions() {
        try {
            // The WebPageOptions object is returned directly from the stub, without a local
            // adapter.
            return remote.getWebPageOptions();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    public String exportScripts(String fileName, String[] names) {
        try {
            // null on failure; otherwise the remote server's String result.
            return remote.exportScripts(fileName, names);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    /**
     * Although RptServerException is declared, a RemoteException here is only logged and null is
     * returned, so callers must check for null.
     */
    public Properties[] parseScripts(String script) throws RptServerException {
        try {
            return remote.parseScripts(script);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    public TriggerManager getTriggerManager() {
        try {
            // A new JRTriggerManager is built on every call and nothing is cached; null on
            // failure.
            return new JRTriggerManager(remote.getTriggerManager());
        } catch (java.rmi.RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    /**
     * Like parseScripts, this returns null after a RemoteException instead of throwing the
     * declared RptServerException.
     */
    public Object[] submitScheduledTasks(String scriptName, Properties params[]) throws RptServerException {
        try {
            return remote.submitScheduledTasks(scriptName, params);
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    public String[] getPaperList() {
        try {
            // Passed through from the stub; null on failure.
            return remote.getPaperList();
        } catch ( RemoteException ex ) {
            ServiceLogger.logError(ex);
        }
        return null;
    }
    
    public void dumpEnginesInfo() {
        try {
            // Only asks the remote server to dump its engine information; nothing is returned and
            // failures are only logged.
            remote.dumpEnginesInfo();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }
    public List getEngineErrors(String resultID) {
        // errors starts as null, so a failed remote call returns null rather than an empty list.
        List errors = null;
        try {
            errors = remote.getEngineErrors(resultID);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return errors;
    }
    
}
