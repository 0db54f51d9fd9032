package jet.server;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import jet.JSRuntimeException;
import jet.ReportEnv;
import jet.cs.ExProperties;
import jet.server.api.ResourceManager;
import jet.server.api.http.HttpUtil;
import jet.server.db.core.ConnectorManager;
import jet.server.event.publisher.PublishService;
import jet.server.jrc.JRBackupService;
import jet.server.jrc.JRClusterService;
import jet.server.jrc.PredefinedServerList;
import jet.server.log.ServiceLogger;
import jet.server.profiling.ProfilingServiceImpl;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.schedule.jrtasks.JRTask;
import jet.server.servlets.JRServlet;
import jet.server.servlets.SendFileServlet;
import jet.server.util.JRServerProperties;
import jet.server.util.webxml.WebXml;
import jet.util.EnginePerformance;
import jet.util.ImageCacher;
import jet.web.dhtml.DHTMLRunReportlet;
import jet.web.dhtml.DHTMLlet;
import jet.web.dhtml.JHelplet;

//////////////////////////////////////////////////////////////////////////////////////////////////////////
//
// The purpose of this class is to get the start environment and establish the parameters of system.
//
public class ServerEnv extends ReportEnv {
    public static EnginePerformance enginePerform = null;
    public static ImageCacher imageCacher = null;

    private static int keepAliveInterval;
    	
    public static boolean isForceExcel = false;
    public static boolean isForcePdf = false;
    public static boolean isForceRtf = false;
    public static boolean isForcePs = false;
    public static boolean isForceXml = false;
    public static boolean isForceText = false;
    public static boolean hasForce = false;

    private static int defaultLimit = 1000;

    /*** key for reportlet **/
    private static String designServletPath = "/webreporting";
    private static String skinDirectory="/skin";
    private static String dhtmlServletPath = "/dhtml";
    private static String dhtmlEntryPath = "/jrdhtml";
    private static String helpServletPath = "/help";
    private static String dhtmlJspPath = "/dhtmljsp";
    private static String jreportServletPath = "/jrserver";

    private static boolean serverStarted = false;
    private static ExProperties envProperties;
    private static boolean adminMember = false;
    private static PredefinedServerList predefinedServers = null;
    private static boolean clusterFlag = false;

    public static jet.server.api.ResourceManager resourceManager = null; // share resource manager.
    public static JRBackupService backupService = null;	//Backup service
    public static JRClusterService clusterServ = null;	//CluserService interface
    private Hashtable heartBeatIntervals = new Hashtable<>();

    private static int cachedQueueSize;
    private static boolean queueSizeCached = false;

    /**
     * A non-null message from KeepAliveInitValue is turned into a JSRuntimeException; null means
     * nothing is thrown.
     */
    public static void changReporthome() {
        String msg = KeepAliveInitValue();
        if (msg != null) {
            throw new JSRuntimeException(msg);
        }
    }

    /**
     * The pause comes before the promotion notice. An interrupt is logged and swallowed, and the
     * notice is still sent. clusterServ must be non-null.
     */
    public static void dealAdminServerCrash() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException ie) {
            ServiceLogger.logError(ie, 3);
        }
        clusterServ.notifyPromoteAdminServer();
    }

    /**
     * The share and resource-root getters return an empty string, never null, when the key is
     * unset. envProperties must already be loaded.
     */
    public static String getSharePropertyDirectory() {
        return envProperties.getProperty("resource.share.properties.dir", "");
    }

    public static String getShareRealmDirectory() {
        return envProperties.getProperty("resource.share.realm.dir", "");
    }

    public static String getClusterResourceRoot() {
        return envProperties.getProperty("resource.root", "");
    }

    public static String getShareTempDirectory() {
        return envProperties.getProperty("resource.share.temp.dir", "");

    }

    public static String getShareHistoryDirectory() {
        return envProperties.getProperty("resource.share.hist.dir", "");
    }

    public static boolean getClusterBackupServerInEnv() {
        return envProperties.getProperty("cluster.server.backup", false);
    }

    public static boolean isUseOldForwardMethod() {
        return envProperties.getProperty("httpserver.use_old_forward_method", false);
    }

    // Renames obsolete property keys to their current names.
    public static void getOldProperties() {

        modifyProp("server.backlog", "httpserver.backlog");
        modifyProp("version.option.from.temp", "server.version.from.temp");
        modifyProp("server.name", "httpserver.name");
        modifyProp("server.port", "httpserver.port");
        modifyProp("shutdown.timeout", "httpserver.shutdown.timeout");
        modifyProp("server.max.handlers", "httpserver.max.handlers");
        modifyProp("server.max.connections", "httpserver.max.connections");
        modifyProp("server.admin.port", "httpserver.admin.port");
        modifyProp("server.host.all", "httpserver.host.all");
        modifyProp("server.host.name", "httpserver.host.name");
        modifyProp("servlet.propfile", "httpserver.servlet.propfile");
        modifyProp("servlet.admin.propfile", "httpserver.servlet.admin.propfile");
        modifyProp("server.useoldforwardmethod", "httpserver.use_old_forward_method");
        modifyProp("server.timeout", "httpserver.timeout");
        modifyProp("server.result.life", "resource.result.life");
        modifyProp("server.resource.undefine.free", "resource.undefine.free");
        modifyProp("server.default_public_catalog", "resource.default_public_catalog");
        modifyProp("server.resource.root", "resource.root");
        modifyProp("server.share.realm.dir", "resource.share.realm.dir");
        modifyProp("server.share.properties.dir", "resource.share.properties.dir");
        modifyProp("server.share.hist.dir", "resource.share.hist.dir");
        modifyProp("server.share.temp.dir", "resource.share.temp.dir");
        modifyProp("cluster.local.rmi.port", "server.rmi.port");
        modifyProp("cluster.local.rmi.host", "server.rmi.host");
        modifyProp("cluster.admin.host", "cluster.admin.rmi.host");
        // an admin server still on the default RMI port 1130 is moved to 1129
        String rmiport = envProperties.getProperty("cluster.server.admin");
        if (rmiport != null && rmiport.trim().equalsIgnoreCase("true")) {
            // This reads the key after the rename at line 148, so a port given under
            // cluster.local.rmi.port is also moved. The match is exact text with no trimming, so "
            // 1130" is left as is.
            rmiport = envProperties.getProperty("server.rmi.port");
            if (rmiport != null && rmiport.equalsIgnoreCase(String.valueOf(1130))) {
                envProperties.setProperty("server.rmi.port", 1129);
            }
        }
        modifyProp("server.engine.single_thread", "engine.single_thread");
        modifyProp("server.engine.default.language", "engine.default_language");
        modifyProp("server.engine.default.encoding", "engine.default_encoding");
        modifyProp("server.engine.priority", "engine.priority");
        modifyProp("server.loadbalancer.type", "loadbalance.type");
        modifyProp("server.report.loadbalance", "loadbalance");
        modifyProp("performance.monitor.interval", "monitor.interval");
        modifyProp("performance.monitor.thread", "monitor.thread");
        modifyProp("performance.monitor.refresh.interval", "monitor.refresh.interval");
        modifyProp("performance.cluster.monitor.refresh.interval", "monitor.cluster.refresh.interval");
        modifyProp("performance.monitor.overtime.running", "monitor.overtime.running");
        modifyProp("performance.monitor.maxminute.savereport", "monitor.maxminute.savereport");
        modifyProp("performance.monitor.number.savereport", "monitor.number.savereport");
        modifyProp("performance.monitor.maxnumber.savereport", "monitor.maxnumber.savereport");
        modifyProp("server.exe_gc", "performance.exe_gc");
        modifyProp("server.html.pipeline", "performance.html.pipeline");
        modifyProp("server.browser.IE", "web.browser.IE");
        modifyProp("server.useoldwebinterface", "web.useoldwebinterface");
        modifyProp("web_design_servlet_path", "web.design_servlet_path");
    }

    // Moves a property from its old key to the new key; if the new key is already set, the old one is just dropped.
    public static void modifyProp(String oldPro, String newPro) {
        // If both keys are set, the new key's value wins and the old key is dropped. If only the
        // new key is set, or neither is, nothing changes.
        String tmp1 = envProperties.getProperty(oldPro);
        String tmp2 = envProperties.getProperty(newPro);
        if (tmp2 != null && tmp1 != null) {
            envProperties.remove(oldPro);
            return;
        }
        if (tmp1 != null) {
            envProperties.setProperty(newPro, tmp1);
            envProperties.remove(oldPro);
            return;
        }
    }

    public static boolean showingDescriptionOnOldWebPage() {
        return envProperties.getProperty("web.page.option.showingDescriptionOnOldWebInterface", true);
    }

    /**
     * Getter of isForceExcel.
     *
     * @return isForceExcel
     */
    public static boolean isForceExcel() {
        return isForceExcel;
    }

    /**
     * Getter of isForcePdf.
     *
     * @return isForcePdf
     */
    public static boolean isForcePdf() {
        return isForcePdf;
    }

    /**
     * Getter of isForceRtf.
     *
     * @return isForceRtf
     */
    public static boolean isForceRtf() {
        return isForceRtf;
    }

    /**
     * Getter of isForcePs.
     *
     * @return isForcePs
     */
    public static boolean isForcePs() {
        return isForcePs;
    }

    /**
     * Getter of isForceXml.
     *
     * @return isForceXml
     */
    public static boolean isForceXml() {
        return isForceXml;
    }

    public static boolean isForceText() {
        return isForceText;
    }

    /**
     * Getter of hasForce.
     *
     * @return hasForce
     */
    public static boolean hasForce() {
        return hasForce;
    }

    /**
     * Despite the name, this returns the local IP address text, not a host name. It is "localhost"
     * only when the lookup throws.
     */
    public static String getLocalHostName() {
        String localHostName = null;
        try {
            localHostName = java.net.InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException unknownHostException) {
            ServiceLogger.logError(unknownHostException, 3);
        }
        if (localHostName == null) {
            localHostName = "localhost";
        }
        return localHostName;
    }

    /**
     * Gives host and RMI port joined by a colon, for example "localhost:1129" when the lookup
     * failed and the active port is 1129.
     */
    public static String getMonitorBindAddress() {
        return getLocalHostName() + ":" + getActiveRMIPort();
    }

    public static String getRemoteMonitorServiceName() {
        return "RemoteMonitorService";
    }

    public static boolean isEnableMultipleLogin() {
        return ServerEnv.envProperties.getProperty("server.enableMultipleLogin", true);
    }

    public static boolean isEnableMonitorLink() {
        return ServerEnv.envProperties.getProperty("web.monitor.link.enable", true);
    }

    public static boolean isEnableDynamicResource() {
        return ServerEnv.envProperties.getProperty("server.enableDynamicResource", false);
    }

    public static String getCustomAuthenticationProvider() {
        return ServerEnv.envProperties.getProperty("custom.security.AuthenticationProvider");
    }

    public static String getCustomAuthorizationProvider() {
        return ServerEnv.envProperties.getProperty("custom.security.AuthorizationProvider");
    }

    /**
     * The port is returned as text, "0" when unset, and is not parsed here.
     */
    public static String getRMIServerFixedPort() {
        return ServerEnv.envProperties.getProperty("server.rmiserver.fixed_port", "0");
    }

    public static boolean isEnableRoleBasedAuthorization() {
        return envProperties.getProperty("server.rolebased.authorization", false);
    }

    public static boolean isEnableDispalyUserPermissionUI() {
        return envProperties.getProperty("server.ui.set_permissions.user", true);
    }

    public static boolean isEnableDispalyRolePermissionUI() {
        return envProperties.getProperty("server.ui.set_permissions.role", true);
    }

    public static boolean isEnableDispalyGroupPermissionUI() {
        return envProperties.getProperty("server.ui.set_permissions.group", true);
    }

    public static int getPermissionAlgorithmType() {
        return envProperties.getProperty("server.permission.algorithm", 0);
    }

    /**
     * Computes the task queue size once and caches it.
     * For a special user the task queue size is used if set, otherwise -1;
     * for other users the smaller of task queue size and max reports is used.
     */
    public static int getQueueSize() {
        // Once computed, the size is returned without rereading either limit. Examples: special
        // user with task limit 0 gives -1. Other users with task limit 200 and max reports 500 get
        // 200; with task limit 0 or 800 they get 500.
        if (queueSizeCached)
            return cachedQueueSize;
        boolean special = isSpecialUser();
        int taskQueueSize = JRTask.getMaxReports();
        int maxReport = getMaxReports();
        if (special)
            cachedQueueSize = ((taskQueueSize > 0) ? taskQueueSize : -1);
        else //user not admin user
            cachedQueueSize = ((taskQueueSize > 0) && (taskQueueSize < maxReport)) ? taskQueueSize : maxReport;
        queueSizeCached = true;
        ServiceLogger.logDebug(4670125, new Object[] { new Boolean(special), new Integer(taskQueueSize), new Integer(cachedQueueSize) }, 4);
        return cachedQueueSize;
    }

    /**
     * Publishing and profiling services are destroyed before the shared references are dropped.
     * enginePerform and imageCacher must be non-null here. The started and cluster flags are reset
     * last.
     */
    public static void clearMem() {
        PublishService pserv = PublishService.getInstance();
        if (pserv != null)
            pserv.destroy();
        ProfilingServiceImpl perfServ = ProfilingServiceImpl.getInstance();
        if (perfServ != null)
            perfServ.destroy();
        if (ServerEnv.clusterServ != null)
            ServerEnv.clusterServ = null;
        ServerEnv.resourceManager = null;
        ServerEnv.backupService = null;
        predefinedServers = null;
        RemoteObjectFactory.quit();
        // The cached report and catalog names are read first and then passed back to uncache
        // exactly those entries.
        Vector rptNames = ServerEnv.enginePerform.getCachedRptNames();
        ServerEnv.enginePerform.uncacheReports(rptNames);
        Vector catNames = ServerEnv.enginePerform.getCachedCatNames();
        ServerEnv.enginePerform.uncacheCatalogs(catNames);
        ServerEnv.imageCacher.removeAllImages();
        ConnectorManager.destroy();
        adminMember = false;
        clusterFlag = false;
        serverStarted = false;
    }

    /**
     * Defaults when unset: 1000 users, 50 roles, 50 groups and 100 protections.
     */
    public static int getSecurityUserCacheSize() {
        return ServerEnv.envProperties.getProperty("server.security.user.cache.size", 1000);
    }

    public static int getSecurityRoleCacheSize() {
        return ServerEnv.envProperties.getProperty("server.security.role.cache.size", 50);
    }

    public static int getSecurityGroupCacheSize() {
        return ServerEnv.envProperties.getProperty("server.security.group.cache.size", 50);
    }

    public static int getSecurityProtectionCacheSize() {
        return ServerEnv.envProperties.getProperty("server.security.protection.cache.size", 100);
    }

    /**
     * A single semicolon unless configured otherwise.
     */
    public static String getMultipleParameterValuesDelimiter() {
        return ServerEnv.envProperties.getProperty("server.http.param_values.delimiter", ";");
    }

    public static int getClusterHeartBeatInterval() {
        // Blank, unparseable or negative values fall back to 30000, while 0 is accepted. Trim is
        // only used for the emptiness test, so " 45" fails to parse and yields 30000.
        String heartBeatInterval = ServerEnv.envProperties.getProperty("cluster.heart_beat.interval");
        int value = 30000;
        if (heartBeatInterval != null && heartBeatInterval.trim().length() != 0) {
            try {
                value = new Integer(heartBeatInterval).intValue();
            } catch (NumberFormatException ex) {
                ServiceLogger.logError(ex, 3);
                value = 30000;
            }
            if (value < 0)
                value = 30000;
        }
        return value;
    }

    public static int getClusterHeartBeatMaxRetries() {
        // Blank, unparseable or below-1 values fall back to 3, so 0 retries is never returned.
        // Surrounding spaces make parsing fail, as for the heartbeat interval.
        String heartBeatMaxRetries = ServerEnv.envProperties.getProperty("cluster.heart_beat.max_retries");
        int value = 3;
        if (heartBeatMaxRetries != null && heartBeatMaxRetries.trim().length() != 0) {
            try {
                value = new Integer(heartBeatMaxRetries).intValue();
            } catch (NumberFormatException ex) {
                ServiceLogger.logError(ex, 3);
                value = 3;
            }
            if (value < 1)
                value = 3;
        }
        return value;
    }

    private static Properties servletPathDefaults = new Properties();

    public static void updateServletPaths(HttpServletRequest request) {
        // Creates an empty property set so this can run before the environment has been loaded.
        if (envProperties == null)
            envProperties = new ExProperties();
        // The defaults are filled only once per class load. Later calls start from the paths
        // earlier requests resolved, not from these literals.
        if (servletPathDefaults.isEmpty()) {
            servletPathDefaults.put("jsp.webapp.sendfile", "/sendfile");
            servletPathDefaults.put("web.design_servlet_path", "/webreporting");
            servletPathDefaults.put("web.skin.dir", "/skin");
            servletPathDefaults.put("web.dhtml_servlet_path", "/dhtml");
            servletPathDefaults.put("web.dhtml_servlet_entry_path", "/jrdhtml");
            servletPathDefaults.put("web.dhtml_jsp_path", "/dhtmljsp");
            servletPathDefaults.put("web.help_servlet_path", "/help");
            servletPathDefaults.put("web.jreport_servlet_path", "/jrserver");
        }
        String contextPath = request.getContextPath();
        // customizeProps has to be non-null by the time a request reaches this method.
        Properties customizeProps = ServerEnvBuilder.customizeProps;
        WebXml webXml = WebXml.getInstance(request.getSession().getServletContext());
        JRServerProperties jrServerProps = JRServerProperties.getInstance(request.getSession().getServletContext());
        // Values are replaced only under keys that already exist, so the set of keys being
        // enumerated stays the same. The order of keys is unspecified, and no branch depends on
        // another key's result.
        for (Enumeration he = servletPathDefaults.keys(); he.hasMoreElements();) {
            String key = (String) he.nextElement();
            String propVal;
            // The send-file path is resolved before the customize check, so a send-file path from
            // web.xml or JRServerProperties reaches envProperties even when the key is customized.
            // If both sources return null, nothing is written here.
            if (key.equals("jsp.webapp.sendfile")) {
                propVal = webXml.getPathByServletClass(SendFileServlet.class.getName());
                if (propVal == null)
                    propVal = jrServerProps.get("jsp.webapp.sendfile");
                if (propVal != null) {
                    envProperties.put("jsp.webapp.sendfile", propVal);
                    servletPathDefaults.put("jsp.webapp.sendfile", propVal);
                }
            }
            // Keys listed in customizeProps keep their configured value: neither envProperties nor
            // the matching static path field is touched for them.
            if (customizeProps.containsKey(key))
                continue;
            // This writes whatever servletPathDefaults held before this pass; the branches below
            // only store a resolved path back for later calls. On the first request the hard-coded
            // default lands in envProperties. Skin and DHTML JSP paths are never stored back, so
            // their default is always written here.
            envProperties.setProperty(key, contextPath + servletPathDefaults.getProperty(key));
            if (key.equals("web.design_servlet_path")) {
                propVal = jrServerProps.get("web.design_servlet_path");
                if (propVal == null)
                    propVal = "/webreporting";
                designServletPath = contextPath + "/webreporting";
            } else if (key.equals("web.dhtml_servlet_path")) {
                propVal = webXml.getPathByServletClass(DHTMLlet.class.getName());
                if (propVal == null)
                    propVal = jrServerProps.get("web.dhtml_servlet_path");
                if (propVal == null)
                    propVal = "/dhtml";
                servletPathDefaults.put("web.dhtml_servlet_path", propVal);
                dhtmlServletPath = contextPath + propVal;
            } else if (key.equals("web.dhtml_servlet_entry_path")) {
                propVal = webXml.getPathByServletClass(DHTMLRunReportlet.class.getName());
                if (propVal == null)
                    propVal = jrServerProps.get("web.dhtml_servlet_entry_path");
                if (propVal == null)
                    propVal = "/jrdhtml";
                servletPathDefaults.put("web.dhtml_servlet_entry_path", propVal);
                dhtmlEntryPath = contextPath + propVal;
            } else if (key.equals("web.dhtml_jsp_path")) {
                propVal = webXml.getPathByProperty("web.dhtml_jsp_path");
                if (propVal == null)
                    propVal = jrServerProps.get("web.dhtml_jsp_path");
                if (propVal == null)
                    propVal = "/dhtmljsp";
                dhtmlJspPath = contextPath + propVal;
            } else if (key.equals("web.help_servlet_path")) {
                propVal = webXml.getPathByServletClass(JHelplet.class.getName());
                if (propVal == null)
                    propVal = jrServerProps.get("web.help_servlet_path");
                if (propVal == null)
                    propVal = "/help";
                servletPathDefaults.put("web.help_servlet_path", propVal);
                helpServletPath = contextPath + propVal;
            } else if (key.equals("web.jreport_servlet_path")) {
                propVal = webXml.getPathByServletClass(JRServlet.class.getName());
                if (propVal == null)
                    propVal = jrServerProps.get("web.jreport_servlet_path");
                if (propVal == null)
                    propVal = "/jrserver";
                servletPathDefaults.put("web.jreport_servlet_path", propVal);
                jreportServletPath = contextPath + propVal;
            } else if (key.equals("web.skin.dir")) {
                propVal = webXml.getPathByProperty("web.skin.dir");
                if (propVal == null)
                    propVal = jrServerProps.get("web.skin.dir");
                if (propVal == null)
                    propVal = "/skin";
                skinDirectory = contextPath + propVal;
            }
        }
        if (!HttpUtil.isRemoteServer())
            app();
    }
    
    public static boolean getSSLEnable() {
        return envProperties.getProperty("httpserver.ssl.enable", false);
    }
}
