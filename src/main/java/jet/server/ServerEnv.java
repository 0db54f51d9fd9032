/*
 * Holds the report server's configuration as shared static state and drives its startup. check(),
 * or the lighter checkDBEnv and recheck, verifies the environment, derives directory paths from
 * the home path and calls getServerProps, which runs the loader addNotify only while its loaded
 * flag is clear. addNotify seeds defaults, loads and migrates the server properties file, applies
 * install settings, resolves this server's cluster role and RMI endpoints, creates the workspace
 * manager and cluster service, and copies many settings into private static fields. check() then
 * normalizes performance keys with applyPerformanceDefaults, builds engine and image caches with
 * cache(ExProperties) and writes the map back to disk. Most getters read those fields or the live
 * property map, so the load must come first; clearMem tears services down and clears the flags so
 * the sequence can run again.
 */
package jet.server;

import jet.ReportEnv;
import jet.server.api.UserMailList;
import jet.server.util.MIMETypeTable;
import jet.util.EnginePerformance;
import jet.util.ImageCacher;
import com.jinfonet.common.impl.DriverConfigFactory;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.File;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import javax.swing.JOptionPane;
import jet.Env;
import jet.JSRuntimeException;
import jet.JSvrResource;
import jet.cs.ExProperties;
import jet.server.jrc.PredefinedServerList;
import jet.server.log.ServiceLogger;
import guitools.toolkit.JDebug;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Locale;
import jet.cs.CSUtil;
import jet.server.api.cluster.Member;
import jet.server.api.cluster.ReportMember;
import jet.server.jrc.JRBackupService;
import jet.server.jrc.JRClusterService;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.servlets.SendFileServlet;
import jet.server.util.JRServerProperties;
import jet.server.util.webxml.WebXml;
import jet.util.LocaleUtil;
import jet.web.dhtml.DHTMLRunReportlet;
import jet.web.dhtml.DHTMLlet;
import jet.web.dhtml.JHelplet;
import java.util.Enumeration;
import jet.server.intf.jrs.MemberManager;
import jet.server.jrc.JRReportMember;
import jet.server.api.db.DBManager;
import jet.server.api.db.Database;
import jet.server.api.db.Workspace;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.WorkspaceImpl;
import jet.server.db.core.WorkspaceManager;
import jet.server.event.publisher.PublishService;
import jet.server.intf.jrs.MemberMonitor;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.profiling.ProfilingServiceImpl;
import jet.server.util.CreateDefExProperties;
import java.io.UnsupportedEncodingException;
import jet.cs.util.APIUtil;
import jet.jetc.util.JetCManager;
import jet.server.event.EventQueue;
import jet.server.schedule.jrtasks.JRTask;
import jet.util.Base64Ex;
import jet.util.ImageCacherImpl;
import server.servlet.http.HttpResponse;
import java.util.StringTokenizer;
import javax.servlet.http.HttpServletRequest;
import java.io.FileReader;
import java.io.InputStream;
import java.io.LineNumberReader;
import jet.server.schedule.SchdTools;
import jet.server.api.ResourceManager;
import jet.server.api.http.HttpUtil;
import jet.server.db.core.ConnectorManager;
import jet.server.servlets.JRServlet;

/**
 * Nearly every member is static, so one configuration is shared by the whole JVM; the home paths,
 * the checkEnv call and the frame used for error dialogs come from ReportEnv or its ancestors, not
 * from this class.
 */
public class ServerEnv extends ReportEnv {


	/**
	 * Names of the main and admin HTTP servers; unlike most constants here they are not final, so
	 * any caller can reassign them.
	 */
	public static String ID_SERVER      = "$HttpServer$";
	public static String ID_ADMINSERVER = "$HttpAdminServer$";
    
	public static final String USER_FOLDER_PATH = "/USERFOLDERPATH";

	/**
	 * Content-type table, null until loadMimeTypes runs; check() is the only caller of
	 * loadMimeTypes in this class, so getMimeTypeTable returns null if only checkDBEnv or
	 * getServerProps was used.
	 */
	private static MIMETypeTable INFO;
	
	/**
	 * Installation directory paths. check() and checkDBEnv() set each one to originalHomePath plus
	 * a subfolder and a trailing separator; setUpResourcePaths later swaps in canonical shared
	 * directories for admin and backup servers.
	 */
	public static String propertiesPath;		
    public static String realmsPath; 
    public static String logsPath;
    /**
     * check() only fills htmlPath while it is null, so a directory given earlier through setWebDir
     * survives startup.
     */
    public static String htmlPath = null;
    /**
     * histPath and tempPath stay null unless addNotify finds an existing shared history or temp
     * directory; isSharedHistDir and isSharedTempDir test exactly that null.
     */
    public static String histPath = null;
    public static String tempPath = null;
    public static String dsoPath = null;
    public static String resourceRootPath = null;

    /**
     * Engine and image caches created by the first run of cache(ExProperties); clearMem calls
     * methods on both, so it needs that run to have happened.
     */
    public static EnginePerformance enginePerform = null;
    public static ImageCacher imageCacher = null;
    public static UserMailList mailList = null;

    /**
     * Internal engine priority; addNotify stores engine.priority here (default 2) without
     * clamping, setInternalEnginePriority clamps to 0..4, and getEnginePriority maps it to the
     * 1..10 scale.
     */
    private static int KeepAliveInitValue;

    public static final String SYSPROP_PREFIX                                = "jreport.";
    public static final String SVRPROP_LANGUAGE                              = "server.language";
    public static final String SVRPROP_REALM_ACTIVE                          = "server.realm.active";
    public static final String SVRPROP_SECURITY                              = "server.security";
    public static final String SVRPROP_SESSION_TIMEOUT                       = "server.session.timeout";
    public static final String SVRPROP_USEOLDMETHOD                          = "httpserver.use_old_forward_method";
    public static final String OLD_SVRPROP_USEOLDMETHOD                      = "server.useoldforwardmethod";
    
    /**
	 * Server property names. Each OLD_ constant holds the legacy name of the property before it.
	 */
	 public static final String SVRPROP_NAME                             = "httpserver.name";
	 public static final String OLD_SVRPROP_NAME                         = "server.name";
	 
	 public static final String SVRPROP_SHUTDOWN_TIMEOUT                 = "httpserver.shutdown.timeout";
	 public static final String OLD_SVRPROP_SHUTDOWN_TIMEOUT             = "shutdown.timeout";
	 public static final String SVRPROP_HTTPSERVER_TIMEOUT               = "httpserver.timeout";
	 public static final String OLD_SVRPROP_HTTPSERVER_TIMEOUT           = "server.timeout";
	 public static final String SVRPROP_HTTPSERVER_BACKLOG               = "httpserver.backlog";
	 public static final String OLD_SVRPROP_HTTPSERVER_BACKLOG           = "server.backlog";
	 public static final String SVRPROP_HTTPSERVER_PORT                  = "httpserver.port";
	 public static final String OLD_SVRPROP_HTTPSERVER_PORT              = "server.port";
	 public static final String SVRPROP_HTTPSERVER_MAX_HANDLERS          = "httpserver.max.handlers";
	 public static final String OLD_SVRPROP_HTTPSERVER_MAX_HANDLERS      = "server.max.handlers";
	 public static final String SVRPROP_MAX_CONNECTIONS                  = "httpserver.max.connections";
	 public static final String OLD_SVRPROP_MAX_CONNECTIONS              = "server.max.connections";
	 public static final String SVRPROP_ADMIN_PORT                       = "httpserver.admin.port";
	 public static final String OLD_SVRPROP_ADMIN_PORT                   = "server.admin.port";
	 public static final String SVRPROP_HOST_ALL                         = "httpserver.host.all";
	 public static final String OLD_SVRPROP_HOST_ALL                     = "server.host.all";
	 public static final String SVRPROP_HOST_NAME                        = "httpserver.host.name"; 
	 public static final String OLD_SVRPROP_HOST_NAME                    = "server.host.name"; 
	 public static final String SVRPROP_SERVLET_ADMIN_PROPFILE           = "httpserver.servlet.admin.propfile";
	 public static final String OLD_SVRPROP_SERVLET_ADMIN_PROPFILE       = "servlet.admin.propfile";
	 public static final String SVRPROP_SERVLET_PROPFILE                 = "httpserver.servlet.propfile";
	 public static final String OLD_SVRPROP_SERVLET_PROPFILE             = "servlet.propfile";
	 public static final String SVRPROP_REDIRECT_FILE                    = "httpserver.redirect.propfile";
	 
	 public static final String SVRPROP_RESOURCE_RESULT_LIFE             = "resource.result.life";
	 public static final String OLD_SVRPROP_RESOURCE_RESULT_LIFE         = "server.result.life";
	 public static final String SVRPROP_RESOURCE_UNDEFINE_FREE           = "resource.undefine.free";
	 public static final String OLD_SVRPROP_RESOURCE_UNDEFINE_FREE       = "server.resource.undefine.free";
	 public static final String SVRPROP_DEFAULT_PUBLIC_CATALOG           = "resource.default_public_catalog";
	 public static final String OLD_SVRPROP_DEFAULT_PUBLIC_CATALOG       = "server.default_public_catalog";
	 public static final String SVRPROP_RESOURCE_ROOT                    = "resource.root";
	 public static final String OLD_SVRPROP_RESOURCE_ROOT                = "server.resource.root";
	 public static final String SVRPROP_RESOURCE_REALM_DIR               = "resource.share.realm.dir";
	 public static final String OLD_SVRPROP_RESOURCE_REALM_DIR           = "server.share.realm.dir";
	 public static final String SVRPROP_RESOURCE_PROP_DIR                = "resource.share.properties.dir";
	 public static final String OLD_SVRPROP_RESOURCE_PROP_DIR            = "server.share.properties.dir";
	 public static final String SVRPROP_RESOURCE_HIST_DIR                = "resource.share.hist.dir";
	 public static final String OLD_SVRPROP_RESOURCE_HIST_DIR            = "server.share.hist.dir";
	 public static final String SVRPROP_RESOURCE_TEMP_DIR                = "resource.share.temp.dir";
	 public static final String OLD_SVRPROP_RESOURCE_TEMP_DIR            = "server.share.temp.dir";
	 
	 public static final String SVRPROP_SERVER_RMI_HOST                  = "server.rmi.host";
	 public static final String SVRPROP_SERVER_RMI_PORT                  = "server.rmi.port";
	 public static final String OLD_SVRPROP_SERVER_RMI_HOST              = "cluster.local.rmi.host";
	 public static final String OLD_SVRPROP_SERVER_RMI_PORT              = "cluster.local.rmi.port";
	 /**
	  * Holds the same key text as SVRPROP_SERVER_RMI_PORT, so reads through either constant hit
	  * the same property.
	  */
	 public static final String OLD_SVRPROP_CLUSTER_RMI_PORT             = "server.rmi.port";
	 public static final String SVRPROP_CLUSTER_ADMIN_HOST               = "cluster.admin.rmi.host";
	 public static final String OLD_SVRPROP_CLUSTER_ADMIN_HOST           = "cluster.admin.host";
	 public static final String SVRPROP_CLUSTER_ADMIN_PORT               = "cluster.admin.rmi.port";
	 /**
	  * The two default RMI ports also appear as literals below: 1129 for an admin server or the
	  * admin endpoint, 1130 for a plain report server; getActiveRMIPort() falls back to 1130.
	  */
	 public static final int    DEFAULT_CLUSTER_ADMIN_PORT               = 1129;
	 public static final int    DEFAULT_CLUSTER_LOCAL_PORT               = 1130;
	 
	 /**
	  * Read by QOIV(): a missing value becomes true and text other than true or false is rewritten
	  * to true, so an unconfigured licensed server starts as cluster admin.
	  */
	 public static final String SVRPROP_CLUSTER_ADMIN                    = "cluster.server.admin";
	 public static final String SVRPROP_CLUSTER_BACKUP                   = "cluster.server.backup";
	 public static final String SVRPROP_CLUSTER_ONLY_ACCEPT_PREDEFINED   = "cluster.only_accept_predefined_server";
	 public static final String SVRPROP_CLUSTER_UPDATE_REPORTS_IMMEDIATELY   = "cluster.update_concurrent_reports_immediately";
	 public static final String SVRPROP_CLUSTER_SEND_CONCURRENT_REPORTS      = "cluster.send_concurrent_reports";
	 public static final String SVRPROP_CLUSTER_ENABLE_NOTIFY_SERVER_DOWN    = "cluster.enable_notify_server_down";
	 public static final String SVRPROP_CLUSTER_NOTIFY_SERVER_DOWN_ADDRESS   = "cluster.notify_server_down_address";
	 /**
	  * getClusterHeartBeatInterval defaults to 30000 and replaces negative values;
	  * getClusterHeartBeatMaxRetries defaults to 3 and replaces values below 1.
	  */
	 public static final String SVRPROP_CLUSTER_HEARTBEAT_INTERVAL           = "cluster.heart_beat.interval";
	 public static final String SVRPROP_CLUSTER_HEARTBEAT_MAX_RETRIES        = "cluster.heart_beat.max_retries";
	 
	 public static final String SVRPROP_SERVER_RMISERVER_ENABLE          = "server.rmiserver.enable";
	 public static final String SVRPROP_SERVER_RMIMONITOR_ENABLE         = "server.rmimonitor.enable";
	 
	 /**
	  * When non-blank, addNotify passes this path to RemoteObjectFactory.setAuthFile before the
	  * remote-object setup.
	  */
	 public static final String SVRPROP_AUTH_FILE_DIR                    = "server.rmi.auth_file";
	 
	 public static final String SVRPROP_MONITOR_SERVER_LOG_PATH          = "monitor.server.log.path";
	 public static final String SVRPROP_MONITOR_SERVER_BIN_PATH          = "monitor.server.bin.path";
	 
	 public static final String SVRPROP_ENGINE_SORT_BUFFER_SIZE          = "engine.sort.buffer_size";
	 public static final String SVRPROP_ENGINE_DEFAULT_LANGUAGE          = "engine.default_language";
	 public static final String OLD_SVRPROP_ENGINE_DEFAULT_LANGUAGE      = "server.engine.default.language";
	 public static final String SVRPROP_ENGINE_DEFAULT_ENCODING          = "engine.default_encoding";
	 public static final String OLD_SVRPROP_ENGINE_DEFAULT_ENCODING      = "server.engine.default.encoding";
	 public static final String SVRPROP_ENGINE_PRIORITY                  = "engine.priority";
	 public static final String OLD_SVRPROP_ENGINE_PRIORITY              = "server.engine.priority";
	 public static final String SVRPROP_ENGINE_SINGLE_THREAD             = "engine.single_thread";
	 public static final String OLD_SVRPROP_ENGINE_SINGLE_THREAD         = "server.engine.single_thread";
	 public static final String SVRPROP_LOADBALANCER_CUSTOM_CLASS        = "loadbalance.custom_class";
	 public static final String SVRPROP_LOADBALANCER_TYPE                = "loadbalance.type";
	 public static final String OLD_SVRPROP_LOADBALANCER_TYPE            = "server.loadbalancer.type";
	 public static final String SVRPROP_LOADBALANCE                      = "loadbalance";
	 public static final String OLD_SVRPROP_LOADBALANCE                  = "server.report.loadbalance";
	 public static final String SVRPROP_PERFOMANCE_MONITOR_THREAD           = "monitor.thread";
	 public static final String OLD_SVRPROP_PERFOMANCE_MONITOR_THREAD       = "performance.monitor.thread";
	 
	 public static final String SVRPROP_MONITOR_INTERVAL                    = "monitor.interval";
	 public static final String OLD_SVRPROP_MONITOR_INTERVAL                = "performance.monitor.interval";
	 public static final String SVRPROP_MONITOR_REFRESH_INTERVAL            = "monitor.refresh.interval";
	 public static final String OLD_SVRPROP_MONITOR_REFRESH_INTERVAL        = "performance.monitor.refresh.interval";
	 public static final String SVRPROP_CLUSTER_MONITOR_REFRESH_INTERVAL    = "monitor.cluster.refresh.interval";
	 public static final String OLD_SVRPROP_CLUSTER_MONITOR_REFRESH_INTERVAL= "performance.cluster.monitor.refresh.interval";
	 public static final String SVRPROP_MONITOR_OVERTIME_RUNNING            = "monitor.overtime.running";
	 public static final String OLD_SVRPROP_MONITOR_OVERTIME_RUNNING        = "performance.monitor.overtime.running";
	 public static final String SVRPROP_MONITOR_MAXMINUTE_SAVEREPORT        = "monitor.maxminute.savereport";
	 public static final String OLD_SVRPROP_MONITOR_MAXMINUTE_SAVEREPORT    = "performance.monitor.maxminute.savereport";
	 public static final String SVRPROP_MONITOR_MAXNUMBER_SAVEREPORT        = "monitor.maxnumber.savereport";
	 public static final String OLD_SVRPROP_MONITOR_MAXNUMBER_SAVEREPORT    = "performance.monitor.maxnumber.savereport";	
	 
	 /**
	  * Default for the cached monitor interval QOIV; addNotify reads monitor.interval with this
	  * default, while applyPerformanceDefaults writes 30 into the map when that key is missing.
	  */
	 public static final int    DEFAULT_MONITOR_INTERVAL                     = 60;
	 public static final String SVRPROP_MONITOR_NUMBER_SAVEREPORT           = "monitor.number.savereport";
	 public static final String OLD_SVRPROP_MONITOR_NUMBER_SAVEREPORT       = "performance.monitor.number.savereport";

	 // Current monitor settings, starting from the defaults
	 private static int QOIV                                                 = DEFAULT_MONITOR_INTERVAL;	 
	 /**
	  * 10 * 1000 = 10000, the default for monitor.refresh.interval and, below, for the cluster
	  * refresh interval; addNotify reads both as long values.
	  */
	 public final static long   DEFAULT_MONITOR_REFRESH_INTERVAL             = 10 * 1000;
	 /**
	  * WARNING is what getMonitorRefreshInterval returns. Several monitor fields share their names
	  * with static methods of this class (WARNING, add, addElement, addNotify); Java keeps field
	  * and method names apart, so each use resolves by whether it is a call.
	  */
	 private static long        WARNING                                      = DEFAULT_MONITOR_REFRESH_INTERVAL; 
	 
	 public final static long   DEFAULT_CLUSTER_MONITOR_REFRESH_INTERVAL     = 10 * 1000;
	 /**
	  * Cached monitor.cluster.refresh.interval, returned by getClusterMonitorRefreshInterval.
	  */
	 private static long        add                                          = DEFAULT_CLUSTER_MONITOR_REFRESH_INTERVAL; 

	 
	 public final static long   DEFAULT_MONITOR_OVERTIME_RUNNING             = 30 * 1000;
	 /**
	  * Cached monitor.overtime.running, 30 * 1000 = 30000 by default, returned by
	  * getMonitorOverTimeRunning.
	  */
	 private static long        addElement                                   = DEFAULT_MONITOR_OVERTIME_RUNNING;
	 
	 public final static int    DEFAULT_MONITOR_MAXNUMBER_SAVEREPORT         = 20;
	 /**
	  * Cached monitor.maxnumber.savereport, returned by getMonitorMaxNumberSaveReport.
	  */
	 private static int         addNotify                                    = DEFAULT_MONITOR_MAXNUMBER_SAVEREPORT;
	 
	 public final static int    DEFAULT_MONITOR_NUMBER_SAVEREPORT            = 2;
	 /**
	  * Cached monitor.number.savereport; starts at 2, though applyPerformanceDefaults writes 3
	  * into the map when the key is missing, which addNotify picks up on its next run.
	  */
	 private static int         append                                       = DEFAULT_MONITOR_NUMBER_SAVEREPORT; 
	 
	 public final static int    DEFAULT_MONITOR_MAXMINUTE_SAVEREPORT         = 2;
	 /**
	  * Cached monitor.maxminute.savereport, returned by getMonitorMaxMinuteSaveReport.
	  */
	 private static int         bQueueID                                     = DEFAULT_MONITOR_MAXMINUTE_SAVEREPORT;

	 public static final String SVRPROP_EXE_GC                               = "performance.exe_gc";
	 public static final String OLD_SVRPROP_EXE_GC                           = "server.exe_gc";
	 public static final String SVRPROP_HTML_PIPELINE                        = "performance.html.pipeline";
	 public static final String OLD_SVRPROP_HTML_PIPELINE                    = "server.html.pipeline";
    
	 public static final String SVRPROP_PERFOMANCE_MAXCATCACHE               = "performance.catpoolsize";
	 public static final String SVRPROP_PERFOMANCE_CACHECAT                  = "performance.cachecat";
	 public static final String SVRPROP_PERFOMANCE_MAXRPTCACHE               = "performance.rptpoolsize";
	 public static final String SVRPROP_PERFOMANCE_CACHERPT                  = "performance.cacherpt";
	 public static final String SVRPROP_PERFOMANCE_CACHEIMG                  = "performance.cacheimg";
	 public static final String SVRPROP_PERFOMANCE_MAXIMGCACHE               = "performance.imgpoolsize";
	 public static final String SVRPROP_PERFOMANCE_SHOWIMGDETAIL             = "performance.showimgdetail";
	 public static final String SVRPROP_PERFOMANCE_CACHEALLIMG               = "performance.cacheallimg";
	 public static final String SVRPROP_COMMIT_INTERVAL                      = "performance.commit.interval";
	 public static final String SVRPROP_PERFOMANCE_PRELOADEDCATS             = "performance.preloadedcats";
	 public static final String SVRPROP_PERFOMANCE_PRELOADEDRPTS             = "performance.preloadedrpts";
	 public static final String SVRPROP_PERFOMANCE_PRELOADCATCLS             = "performance.preloadcatcls";
	 public static final String SVRPROP_PERFOMANCE_PRELOADRPTCLS             = "performance.preloadrptcls";
	 public static final String SVRPROP_PERFOMANCE_PRELOADENGINECLS          = "performance.preloadenginecls";
	 public static final String SVRPROP_PERFOMANCE_PRELOADDSOCLS             = "performance.preloaddsocls";
	 public static final String SVRPROP_PERFOMANCE_LOADFONT                  = "performance.loadfont";
	 public static final String SVRPROP_PERFOMANCE_COMPRESSIO                = "performance.compressio";

	 public final static String SVRPROP_WEB_USEROLDINTERFACE                 = "web.useoldwebinterface";
	 public final static String OLD_SVRPROP_WEB_USEROLDINTERFACE             = "server.useoldwebinterface";
	 public final static String SVRPROP_WEB_LOGIN_USENEWREALMNAME            = "web.ie.login.use_new_realm_name";
	 
	 public static final String INSTALLPROP_SECURITYINFO                     = "server.securityInfo";
	 public static final String INSTALLPROP_PUBLIC_REPORTS_REAL_PATH         = "server.publicReportsRealPath";
    
	/**
	 * Force-download flags, reloaded by addNotify from the web.force_*_download_dialog keys; a
	 * read that throws falls back to false, and hasForce is the OR of all six.
	 */
	public static boolean isForceExcel = false;
	public static boolean isForcePdf = false;
	public static boolean isForceRtf = false;
    public static boolean isForcePs = false;
    public static boolean isForceXml = false;
    public static boolean isForceText = false;
	public static boolean hasForce = false;
	public final static String SVRPROP_WEB_FORCE_EXCEL_DOWNLOAD_DIALOG   = "web.force_excel_download_dialog";
	public final static String SVRPROP_WEB_FORCE_PDF_DOWNLOAD_DIALOG     = "web.force_pdf_download_dialog";
	public final static String SVRPROP_WEB_FORCE_RTF_DOWNLOAD_DIALOG     = "web.force_rtf_download_dialog"; 
	public final static String SVRPROP_WEB_FORCE_PS_DOWNLOAD_DIALOG      = "web.force_ps_download_dialog";
	public final static String SVRPROP_WEB_FORCE_XML_DOWNLOAD_DIALOG     = "web.force_xml_download_dialog";
	public final static String SVRPROP_WEB_FORCE_TEXT_DOWNLOAD_DIALOG    = "web.force_text_download_dialog";
	public final static String SVRPROP_JSP_WEBAPP_SENDFILE               = "jsp.webapp.sendfile";
	public final static String SVRPROP_JSP_WEBAPP_ADHOCREPORT            = "jsp.webapp.adhocreport";

	
	/**
	 * addNotify reads performance.commit.interval with 60 as default and uses 30 if the read
	 * throws; applyPerformanceDefaults writes 30 when the key is missing or not an integer.
	 */
	public final static int DEFAULT_COMMIT_INTERVAL                   = 60;
	
	public final static int DEFAULT_LOADBALANCER_TYPE                 = 0;

	/**
	 * Cached loadbalance.type, refreshed by addNotify and again on every getLoadBalancerType call;
	 * separate from the buildResourceAndSecurity() method, which only seeds SSL defaults.
	 */
	private static int        buildResourceAndSecurity                = 0;

    
    /**
     * Custom load balancer class name; getCustomLoadBalancer overwrites it on each call,
     * preferring the system property over the server property.
     */
    private static String cache = null;
    /**
     * Commit interval returned by getCommitInterval; isCommitInThread reports false whenever it is
     * zero or negative.
     */
    private static int cacheCatalogRefClass = 60;
    
	public final static String SVRPROP_SCHEDULE_USE_THREADGROUP = "server.schedule.use_thread_group";

	public final static String SVRPROP_HTTP_IS_SS = "server.http.is_silverstream";
	
	public final static String SVRPROP_INVALIDATE_HTTPSESSION_WHEN_LOGOUT = "server.invalidate_httpsession_when_logout";
	public final static String SVRPROP_SESSION_ALWAYS = "server.session.always";

    /**
     * Engine default language; addNotify loads it with "" as default, and getEngineDefaultLanguage
     * replaces null or empty with the id of the JVM's default locale.
     */
    private static String cacheEngineRefClass = null;
    public final static String SVRPROP_CONNECTION_KEEPALIVE = "server.connection.keepalive";
    public final static String SCHEDULE_SHOULD_RUN = "server.schedule_should_run";
    public final static String SVRPROP_HTTP_OUTPUT_ENCODING = "server.http.output_encoding";
    public final static String PROP_OUTPUT_ENCODING = "output_encoding";
    /**
     * Validated HTTP output encoding, computed once by getOutputEncoding; cacheLoadedReports marks
     * that this resolution already happened, so later changes to the property are not seen.
     */
    private static String cacheLoadedCatalogs = null;
    private static boolean cacheLoadedReports = false;
    
    public final static String SVRPROP_BROWSER_IE = "web.browser.IE";
    public final static String OLD_SVRPROP_BROWSER_IE = "server.browser.IE";
    
    public final static String SVRPROP_SERVER_MAIL_SENDSIZE = "server.mail.send_size";
    /**
     * Mail send size kept as text; addNotify reloads it and getMailSendSize returns it.
     */
    private static String cacheReportRefClass = "2000";
    
    public final static String SVRPROP_SERVER_DYNAMIC_CLASS_DIR = "server.dynamic.class.dir";

    /**
     * Dynamic class directory from server.dynamic.class.dir; as a field it does not clash with the
     * checkEnv(...) method that check() calls.
     */
    private static String checkEnv = null;
    public static final String SVRPROP_WEB_PAGE_OPTION_ROOTDIR_OF_FOLDER_SELECTOR = "web.page.option.rootdir_of_folder_selector";
    
    /**
     * Root directory for the folder selector, "" by default, returned by
     * getRootDirOfFolderSelector.
     */
    private static String checkGraphicsEnv = null;
    
    public static final String SVRPROP_URL_WEBSITE = "server.url.website";
	public static final String SVRPROP_URL_HELP = "server.url.help";
	
	/**
	 * Property telling whether to look up the remote host name.
	 */
	public static final String SVRPROP_GET_REMOTE_HOST = "server.get_remote_host";
    /**
     * Set from server.get_remote_host during addNotify; public, so callers read the field
     * directly.
     */
    public static boolean getRemoteHost = false;
    
    public static final String SVRPROP_WEB_TIMEOUTS_VIEW_REPORT = "web.timeouts.report_wait";

    public static final int DEFAULT_WEB_TIMEOUTS_VIEW_REPORT = 170;

    /**
     * Report wait timeout in milliseconds: the seconds from web.timeouts.report_wait times 1000,
     * so the default 170 gives 170000. addNotify restores 170000 when the configured value is
     * negative or unreadable.
     */
    private static long checkIntegrality = DEFAULT_WEB_TIMEOUTS_VIEW_REPORT * 1000;
    
    // Enables the check of task/report execution duration.
    public static final String SVRPROP_TASK_DURATION_ENABLE = "task.duration.enable";
    // By default, the execution duration check is disabled.
    public static final boolean DEFAULT_TASK_DURATION_ENABLE = false;
    // The check cycle of task/report execution duration.
    public static final String SVRPROP_TASK_DURATION_CHECK_CYCLE = "task.duration.check_cycle";
    public static final int DEFAULT_TASK_DURATION_CHECK_CYCLE = 30;


    /**
     * Default maximum number of connections.
     */
    public static final int DEFAULT_MAX_CONNECTIONS = 1000;
	/**
	 * Maximum connections; addNotify replaces zero, negative or unreadable values with 1000 and
	 * writes that back. A static method named class$ also exists below; the two do not collide.
	 */
	private static int class$ = DEFAULT_MAX_CONNECTIONS;

	/**
	 * Set from performance.exe_gc by addNotify, default true.
	 */
	public static boolean exeGC = true;
	
	/**
	 * Default public catalog path filled by addNotify and returned by getDefaultPublicCatalog;
	 * null before the first load.
	 */
	private static String clear = null;	
	
	public static final String SVRPROP_WEB_DESIGN_SERVLET_PATH = "web.design_servlet_path";
	public static final String OLD_SVRPROP_WEB_DESIGN_SERVLET_PATH = "web_design_servlet_path";
	public static final String DEFAULT_WEB_DESIGN_SERVLET_PATH = "/webreporting";
	/**
	 * Servlet and JSP paths cached as static fields. addNotify refills them from the server
	 * properties, writing the default back when a key is blank, and updateServletPaths replaces
	 * them with context-path-prefixed values on web requests.
	 */
	private static String close = DEFAULT_WEB_DESIGN_SERVLET_PATH; 
	
	public static final String DEFAULT_WEB_SKIN_DIR = "/skin"; 
	/**
	 * Skin directory that getSkinDir returns when no servlet context is available.
	 */
	private static String contains = DEFAULT_WEB_SKIN_DIR;
	
	public static final String SVRPROP_WEB_DHTML_SERVLET_PATH = "web.dhtml_servlet_path";
	public static final String DEFAULT_WEB_DHTML_SERVLET_PATH = "/dhtml";
	private static String containsKey = DEFAULT_WEB_DHTML_SERVLET_PATH;
	
	public static final String SVRPROP_WEB_DHTML_SERVLET_ENTRY_PATH = "web.dhtml_servlet_entry_path";
	public static final String DEFAULT_WEB_DHTML_SERVLET_ENTRY_PATH = "/jrdhtml";
	private static String copyInto = DEFAULT_WEB_DHTML_SERVLET_ENTRY_PATH;
	
	public static final String SVRPROP_WEB_HELP_SERVLET_PATH = "web.help_servlet_path"; 
	public static final String DEFAULT_WEB_HELP_SERVLET_PATH = "/help";
	private static String createInstance = DEFAULT_WEB_HELP_SERVLET_PATH;
	
	public static final String SVRPROP_WEB_ADHOC_SERVLET_PATH = "web.adhoc_servlet_path";
	public static final String DEFAULT_WEB_ADHOC_SERVLET_PATH = "/adhocreport";
	/**
	 * No code in this class assigns the ad hoc servlet and JSP path fields after initialization,
	 * so getAdhocServletPath and getAdhocJspPath return these defaults; the local variable
	 * customizeProps in updateServletPaths shadows this field.
	 */
	private static String customizeProps = DEFAULT_WEB_ADHOC_SERVLET_PATH;
	
	public static final String SVRPROP_WEB_ADHOC_JSP_PATH = "web.adhoc_jsp_path";	
	public static final String DEFAULT_WEB_ADHOC_JSP_PATH = "/adhoc";
	private static String databases = DEFAULT_WEB_ADHOC_JSP_PATH;

	
	public static final String SVRPROP_WEB_DHTML_JSP_PATH = "web.dhtml_jsp_path";	
	public static final String DEFAULT_WEB_DHTML_JSP_PATH = "/dhtmljsp";
	private static String decode = DEFAULT_WEB_DHTML_JSP_PATH;
	
	public static final String SVRPROP_WEB_JREPORT_SERVLET_PATH = "web.jreport_servlet_path";
	public static final String DEFAULT_WEB_JREPORT_SERVLET_PATH = "/jrserver";
	private static String delete = DEFAULT_WEB_JREPORT_SERVLET_PATH;
	
	public static final String SVRPROP_PERFOMANCE_MAX_REPORTS = "performance.max.reports";

    public static final String SVRPROP_PERFOMANCE_COMMIT_THREAD = "performance.commit.thread";

    /**
     * destroy caches performance.commit.thread (default false) and encode caches
     * engine.single_thread (default true); addNotify loads both and falls back to those defaults
     * if a read throws.
     */
    private static boolean destroy = false;
    private static boolean encode = true;

    /**
     * Null until check(), checkDBEnv() or setUpResourcePaths has set the resource root.
     */
    public static String getResourceRoot() {
        return resourceRootPath;
    }

    /**
     * Only the system property poperror with value true, ignoring case, enables error dialogs; an
     * absent or other value returns false, so such starts just print and throw.
     */
    static boolean isPopErrorEnabled() {
        String option = System.getProperty("poperror");
        boolean popErrorEnabled = false;
        if (option != null && option.equalsIgnoreCase("true"))
            popErrorEnabled = true;
        return popErrorEnabled;
    }

    /**
     * A nonzero clustering-server count from ReportEnv counts as a cluster license; addNotify,
     * loadDefProps and the RMI setup branch on it.
     */
    public static boolean hasClusterLicense() {
        return (ReportEnv.getClusteringServers() != 0);
    }

    /**
     * Lighter startup variant of check(): it runs the environment check and derives the same
     * paths, but skips the graphics test, MIME types, JDBC driver config, performance defaults,
     * caching and saving, and only logs a failure to load properties. With originalHomePath
     * "/opt/jr" and separator "/", propertiesPath becomes "/opt/jr/properties/".
     */
    public static void checkDBEnv() {
        String jfaHome = Env.getReportHome();
        Object token = new Object();
        // checkEnv answers with an array: index 0 holds an Integer compared with a value computed
        // from the token, index 1 a message used when they differ.
        Object ret[] = checkEnv(token, jfaHome, 1);
        // the environment check answers with a value derived from the token
        if (((Integer) ret[0]).intValue() !=
                (126344669 + token.hashCode() % 126342217)) {
            // On a mismatch the message goes to stderr and is thrown as a JSRuntimeException, so
            // no paths are set.
            System.err.println(ret[1]);
            throw new JSRuntimeException((String) ret[1]);
        }
        // The separator is appended once so that every subdirectory below is a plain
        // concatenation.
        String homePath = originalHomePath;
        if (!homePath.endsWith(File.separator))
            homePath += File.separator;

        propertiesPath = homePath + "properties" + File.separator;
        realmsPath = homePath + "realm" + File.separator;
        resourceRootPath = homePath + "jreports" + File.separator;
        logsPath = homePath + "logs" + File.separator;
        if (htmlPath == null)
            htmlPath = homePath + "public_html" + File.separator;
        try {
            // getServerProps does the full addNotify load only if it has not run yet; otherwise it
            // returns the current map.
            getActiveRMIPort = getServerProps();
        } catch (Exception e) {
            ServiceLogger.logError(e);
        }
    }

    /**
     * Probes AWT by getting the default toolkit, trying a Frame and realizing a Container with
     * addNotify. A Frame failure is swallowed by the inner catch, so only toolkit or Container
     * failures fail the probe; then a message listing the headless setting and JVM version and
     * vendor is printed to stderr and thrown as a RuntimeException.
     */
    public static void checkGraphicsEnv() {
        boolean headless = false;
        boolean passed = false;
        try {
            // headless only feeds the message; it is true if AWT reports headless or the
            // java.awt.headless system property is exactly "true".
            headless = GraphicsEnvironment.isHeadless() || "true".equals(System.getProperty("java.awt.headless"));
            Toolkit kit = Toolkit.getDefaultToolkit();
            try {
                Frame frame = new Frame();
            } catch (Throwable r) {
            }
            Container ctr = new Container();
            ctr.addNotify();
            passed = true;
        } catch (Throwable t) {
            passed = false;
        }
        if (!passed) {
            String msg = "Graphics ENV testing has failed."
                    + " The Server is going to exit. Please check your configuration and retry."
                    + "\n\tThe System property[java.awt.headless]="
                    + (headless ? "true" : "false")
                    + "\n\tThe Java VM version : "
                    + (System.getProperty("java.vm.version", ""))
                    + "\n\tThe Java VM  vendor : "
                    + (System.getProperty("java.vm.vendor", ""));
            System.err.println(msg);
            throw new RuntimeException(msg);
        }
    }

    /**
     * Full startup check, run once: endsWith is set only as the last step, so an exception
     * anywhere lets a later call retry from the start, and clearMem clears it to allow a restart.
     * Order matters: the environment check must pass before paths are built, and the properties
     * must be loaded before applyPerformanceDefaults normalizes them, cache reads them and
     * saveProperties writes them back.
     */
    public static void check() throws Exception {
        if (endsWith)
            return;

        checkGraphicsEnv();
        String jfaHome = Env.getReportHome();
        Object token = new Object();
        Object ret[] = checkEnv(token, jfaHome, 1);
        // the environment check answers with a value derived from the token
        if (((Integer) ret[0]).intValue() !=
                (126344669 + token.hashCode() % 126342217)) {
            // With poperror enabled the message is also shown in a dialog owned by a shared frame,
            // created and shown on first need.
            if (isPopErrorEnabled()) {
                if (frame == null) {
                    frame = new Frame();
                    frame.show();
                }
                JOptionPane.showMessageDialog(frame, (String) ret[1]);
            }
            System.err.println((String) ret[1]);
            throw new JSRuntimeException((String) ret[1]);
        }
        // MIME types come from bin under homePath; a missing file is replaced by the default table
        // and written out.
        loadMimeTypes();

        String homePath = originalHomePath;
        if (!homePath.endsWith(File.separator))
            homePath += File.separator;

        propertiesPath = homePath + "properties" + File.separator;
        realmsPath = homePath + "realm" + File.separator;
        resourceRootPath = homePath + "jreports" + File.separator;
        logsPath = homePath + "logs" + File.separator;
        if (htmlPath == null)
            htmlPath = homePath + "public_html" + File.separator;

        // Called for its side effect; the returned configuration is not kept here.
        DriverConfigFactory.getJdbcDriversConfig();

        try {
            // A load failure can show a dialog, using the FAIL_TO_STARTUP resource text when the
            // exception has no message, and is then rethrown, so endsWith stays false.
            getActiveRMIPort = getServerProps();
        } catch (Exception e) {
            if (isPopErrorEnabled()) {
                if (frame == null) {
                    frame = new Frame();
                    frame.show();
                }
                String msg = e.getMessage();
                if (msg == null)
                    msg = JSvrResource.getMessage("FAIL_TO_STARTUP");
                JOptionPane.showMessageDialog(frame, msg);
            }

            throw e;
        }

        // Normalize, then build caches from the normalized values, then persist them; swapping
        // these steps would cache or save unnormalized settings.
        applyPerformanceDefaults(getActiveRMIPort);
        cache(getActiveRMIPort);
        saveProperties();
        endsWith = true;
    }

    public static final String SVRPROP_WEB_PAGE_OPTION_TO_APPLET = "web.page.option.to_applet";
    public static final String SVRPROP_WEB_PAGE_OPTION_TO_HTML = "web.page.option.to_html";
    public static final String SVRPROP_WEB_PAGE_OPTION_TO_PDF = "web.page.option.to_pdf";
    public static final String SVRPROP_WEB_PAGE_OPTION_TO_TEXT = "web.page.option.to_text";
    public static final String SVRPROP_WEB_PAGE_OPTION_TO_EXCEL = "web.page.option.to_excel";
    public static final String SVRPROP_WEB_PAGE_OPTION_TO_PS = "web.page.option.to_ps";
    public static final String SVRPROP_WEB_PAGE_OPTION_TO_RTF = "web.page.option.to_rtf";
    public static final String SVRPROP_WEB_PAGE_OPTION_TO_XML = "web.page.option.to_xml";
    public static final String SVRPROP_WEB_PAGE_OPTION_TO_DHTML = "web.page.option.to_dhtml";
    public static final String SVRPROP_WEB_PAGE_OPTION_TASKLISTENER = "web.page.option.tasklistener";
    public static final String SVRPROP_WEB_PAGE_OPTION_ENCODING = "web.page.option.encoding";
    public static final String SVRPROP_WEB_PAGE_OPTION_DB = "web.page.option.db";
    public static final String SVRPROP_WEB_PAGE_OPTION_CONVERT_ENC = "web.page.option.convert.encoding";
    public static final String SVRPROP_WEB_PAGE_OPTION_STYLE_GROUP = "web.page.option.stylegroup";
    public static final String SVRPROP_WEB_PAGE_OPTION_USE_RELATIVE_APP_URL = "web.page.option.use_relative_app_url";
    public static final String SVRPROP_WEB_PAGE_OPTION_SHOW_CATALOG = "web.page.option.show_catalog";
    public static final String SVRPROP_WEB_PAGE_OPTION_APPLET_NORMAL = "web.page.option.applet.normal";
    public static final String SVRPROP_WEB_PAGE_OPTION_APPLET_PLUGIN11 = "web.page.option.applet.plugin11";
    public static final String SVRPROP_WEB_PAGE_OPTION_APPLET_PLUGIN12 = "web.page.option.applet.plugin12";
    public static final String SVRPROP_WEB_PAGE_OPTION_APPLET_PLUGIN13 = "web.page.option.applet.plugin13";
    public static final String SVRPROP_WEB_PAGE_OPTION_VALUE_APPLET_POPUP = "web.page.option.value.applet.popup";
    public static final String SVRPROP_WEB_PAGE_OPTION_VALUE_APPLET_TYPE = "web.page.option.value.applet.type";
    public static final String SVRPROP_WEB_PAGE_OPTION_VALUE_RESULT_TYPE = "web.page.option.value.result.type";
    public static final String OLD_SVRPROP_VERSION_OPTION_FROM_TEMP = "version.option.from.temp";
    public static final String SVRPROP_VERSION_OPTION_FROM_TEMP = "server.version.from.temp";
    public static final String SVRPROP_VERSION_MAX_AMOUNT_PER_SUBFOLDER = "server.version.max_amount_per_subfolder";
    /**
     * Version storage defaults; loadDefProps seeds the same numbers into the map: 3000 per
     * subfolder, 100 subfolders and 3000 completed records.
     */
    public static final int DEFAULT_VERSION_MAX_AMOUNT_PER_SUBFOLDER = 3000;
    public static final String SVRPROP_VERSION_SUBFOLDER_AMOUNT = "server.version.subfolder_amount";
    public static final int DEFAULT_VERSION_SUBFOLDER_AMOUNT = 100;
    public static final String SVRPROP_COMPLETED_MAX_COUNT = "server.completed.max_count";
    public static final int DEFAULT_COMPLETED_MAX_COUNT = 3000;
    public static final String SVRPROP_COMPLETED_WRITE_IN_QUEUE = "server.completed.write_in_queue";
    public static final String SVRPROP_VERSION_SHOW_PARAM_CONTENTS = "server.version.show.paramcontents";
    public static final String SVRPROP_VERSION_RETAIN_PARAM_FILE = "server.version.retain.paramfile";
    public static final String SVRPROP_RESOURCE_CLEANUP_USER_FOLDER = "server.resource.cleanup_user_folder";

    public static final String SVRPROP_ENABLE_LINKED_CATALOG = "server.resoruce.enable_linked_catalog";
    /**
     * getLinkedCatalog passes LINKED_CATALOG as its default, so it returns null when
     * server.resoruce.linked_catalog is unset.
     */
    public static final boolean ENABLE_LINKED_CATALOG = false;
    public static final String SVRPROP_LINKED_CATALOG = "server.resoruce.linked_catalog";
    public static final String LINKED_CATALOG = null;

    public static final String SVRPROP_RESTORE_TASK_FROM_FILE = "server.restore.task";
    public static final String SVRPROP_WEB_PAGE_OPTION_SHOW_NAME_WITH_POSTFIX = "web.page.option.show_name_with_postfix";
    public static final String SVRPROP_WEB_PAGE_OPTION_TITLE = "web.page.option.title";
    public static final String SVRPROP_WEB_PAGE_OPTION_PRESENTATION = "web.page.option.presentation";

    public static final String SVRPROP_CUSTOM_SECURITY_AUTHENTICATIONPROVIDER = "custom.security.AuthenticationProvider";
    public static final String SVRPROP_CUSTOM_SECURITY_AUTHORIZATIONPROVIDER = "custom.security.AuthorizationProvider";

    public static final String SVRPROP_MONITOR_SERVER_WEB_URL = "monitor.server.web.url";


    /**
     * Completion flag of check(); clearMem resets it.
     */
    static boolean endsWith = false;

    public static final String SVRPROP_ENABLE_MULTIPLE_LOGIN = "server.enableMultipleLogin";
    public static final String SVRPROP_PROFILING_ENABLE = "server.profiling.enable";
    public static final String SVRPROP_ENABLE_DYNAMIC_RESOURCE = "server.enableDynamicResource";

    public static final int DEFAULT_WEB_DESIGNER_STYLE_POOL_SIZE = 16;
    /**
     * Designer style pool size loaded by addNotify, 16 when the read throws.
     */
    private static int equals = DEFAULT_WEB_DESIGNER_STYLE_POOL_SIZE;
    public static final String SVRPROP_WEB_DESIGNER_STYLE_POOL_SIZE = "server.web.designer.style.pool.size";

    public static final String SVRPROP_MONITOR_LINK_ENABLE = "web.monitor.link.enable";

    public static final String SVRPROP_SECURITY_CONTEXT_FACTORY = "com.jinfonet.securityContextFactory";

    /**
     * Returned by getUseURLHandler; loaded from httpserver.check_jdk13_for_jasper with default
     * true.
     */
    private static boolean equalsIgnoreCase = true;
    
    public static final String SVRPROP_USE_URLHANDLER = "httpserver.check_jdk13_for_jasper";

    /**
     * On-demand list limits returned by getOndemandUserMaxRecords and getOndemandLaggingTime;
     * loadDefProps seeds the same 100 and 300.
     */
    private static int err = 100;
    public static final String SVRPROP_ONDEMAND_USERMAXRECORDS = "server.ondemandlist.user_max_records";

    private static long exists = 300;
    public static final String SVRPROP_ONDEMAND_LAGGINGTIME = "server.ondemandlist.clearrecord_lagging_time";

    /**
     * Auto-recover settings: max times (default 0), interval (default 30) and whether all results
     * are recreated (default false); addNotify reloads all three.
     */
    private static int exit = 0;
    private static long forName = 30;
    private static boolean get = false;

    public static final String SVRPROP_AUTORECOVERTASK_MAXTIMES = "server.auto_recover_task.max_times";
    public static final String SVRPROP_AUTORECOVERTASK_INTERVAL = "server.auto_recover_task.interval";
    public static final String SVRPROP_AUTORECOVERTASK_REDOALL = "server.auto_recover_task.recreate_all_results";

    public static final String SVRPROP_ROLEBASED_AUTHORIZATION = "server.rolebased.authorization";
    public static final String SVRPROP_UI_SET_PERMISSIONS_USER = "server.ui.set_permissions.user";
    public static final String SVRPROP_UI_SET_PERMISSIONS_ROLE = "server.ui.set_permissions.role";
    public static final String SVRPROP_UI_SET_PERMISSIONS_GROUP = "server.ui.set_permissions.group";
    public static final String SVRPROP_SECURITY_USER_CACHE_SIZE = "server.security.user.cache.size";
    public static final String SVRPROP_SECURITY_ROLE_CACHE_SIZE = "server.security.role.cache.size";
    public static final String SVRPROP_SECURITY_GROUP_CACHE_SIZE = "server.security.group.cache.size";
    public static final String SVRPROP_SECURITY_PROTECTION_CACHE_SIZE = "server.security.protection.cache.size";
    public static final String SVRPROP_SECURITY_PERMISSION_ALGORITHM = "server.permission.algorithm";

    public static final String SVRPROP_RMISERVER_FIXED_PORT = "server.rmiserver.fixed_port";

    public static final String LOG_CONFIG_FILE_NAME_KEY = "log.config.filename";
    public static final String DEFULT_LOG_CONFIG_FILE_NAME = "LogConfig.properties";
    public static final String LOG_CONFIG_AUTO_WATCH_KEY = "log.config.update";
    public static final String DEFAULT_LOG_CONFIG_AUTO_WATCH = "false";
    public static final String LOG_AUTO_WATCH_INTERVAL_KEY = "log.config.update.interval";
    public static final String DEFAULT_LOG_AUTO_WATCH_INTERVAL = "60000";
    public static final String OLD_LOG_CONFIG_PREFIX = "log.";
    public static final String NEW_LOG_CONFIG_PREFIX = "log.config";
    public static final String SVRPROP_SERVER_TEMP_MAX_FILE_PER_FOLDER = "server.temp.max_file_per_folder";
    public static final int DEFAULT_MAX_FILE_PER_FOLDER = 500;

    public static final String SVRPROP_PARAMETER_VALUES_DELIMITER = "server.http.param_values.delimiter";
    public static final String SVRPROP_FONT_PATH = "server.font.path";

    public static final String SVRPROP_SSL_ENABLE = "httpserver.ssl.enable";

    public static final int DEFAULT_SSL_PORT = 6888;
    public static final String SVRPROP_SSL_PORT = "httpserver.ssl.port";

    public static final int DEFAULT_SSL_ADMIN_PORT = 6889;
    public static final String SVRPROP_SSL_ADMIN_PORT = "httpserver.ssl.admin.port";

    /**
     * Built from Env.homePath when this class is initialized, so it reflects the home path at that
     * moment; buildResourceAndSecurity writes it only when httpserver.ssl.keystore is absent.
     */
    public static final String DEFAULT_SSL_KEYSTORE = Env.homePath + "bin" + File.separator + "keystore";
    public static final String SVRPROP_SSL_KEYSTORE = "httpserver.ssl.keystore";

    public static final String DEFAULT_SSL_KEYSTORE_PASSWORD = "KEYSTORE_PASSWORD_PLACEHOLDER";
    public static final String SVRPROP_SSL_KEYSTORE_PASSWORD = "httpserver.ssl.keystore.password";

    public static final String DEFAULT_SSL_PROTOCOL = "SSL";
    public static final String SVRPROP_SSL_PROTOCOL = "httpserver.ssl.protocol";

    public static final String DEFAULT_SSL_KEYSTORE_TYPE = "JKS";
    public static final String SVRPROP_SSL_KEYSTORE_TYPE = "httpserver.ssl.keystore.type";

    public static final String SVRPROP_SSL_CLIENTAUTH = "httpserver.ssl.clientAuth";

    public static final String SVRPROP_SSL_CIPHERS = "httpserver.ssl.ciphers";

    public static final String DEFAULT_SSL_ALGORITHM = "sunx509";
    public static final String SVRPROP_SSL_ALGORITHM = "httpserver.ssl.algorithm";

    public static final String SVRPROP_SSL_KEYALIAS = "httpserver.ssl.keyalias";

    public static final String SVRPROP_SSL_TRUSTSTORE = "httpserver.ssl.truststore";

    public static final String SVRPROP_SSL_TRUSTSTORE_PASSWORD = "httpserver.ssl.truststore.password";

    public static final String SVRPROP_SSL_TRUSTSTORE_TYPE = "httpserver.ssl.truststore.type";

    public static final String SVRPROP_TASK_INITIAL_PRIORITY_SCHEDULE = "task.initial.priority.schedule";
    public static final String SVRPROP_TASK_INITIAL_PRIORITY_ONDEMAND = "task.initial.priority.ondemand";
    public static final int DEFAULT_TASK_INITIAL_PRIORITY_SCHEDULE = 5;
    public static final int DEFAULT_TASK_INITIAL_PRIORITY_ONDEMAND = 7;

    public static final String SVRPROP_QUEUE_ACCELERATED_SIZE = "queue.accelerated.size";
    public static final int DEFAULT_QUEUE_ACCELERATED_SIZE = 0;
    public static final String SVRPROP_QUEUE_POLICY = "queue.policy";
    public static final int DEFAULT_QUEUE_POLICY = 0;
    public static final String SVRPROP_QUEUE_POLICY_WAITINGTIME = "queue.policy.waitingtime";
    public static final int DEFAULT_QUEUE_POLICY_WAITINGTIME = 20 * 60; // 20 minutes
    public static final String SVRPROP_QUEUE_POLICY_READJUST = "queue.policy.readjust";
    public static final int DEFAULT_QUEUE_POLICY_READJUST = 4;
    public static final String SVRPROP_QUEUE_ACCELERATED = "queue.accelerated";
    /**
     * getQueueAccelerated returns this text without parsing it.
     */
    public static final String DEFAULT_QUEUE_ACCELERATED = "10,9";

    /**
     * The live server property map that nearly every getter reads. addNotify replaces it with a
     * fresh CreateDefExProperties on each load, reloadServEnv clears it first, and
     * initEmptyServerProps or updateServletPaths create an empty one; getters called while it is
     * still null throw a NullPointerException.
     */
    private static ExProperties getActiveRMIPort;
    /**
     * Properties loaded from bin/install.server.properties by binPath(); null when that file does
     * not exist, and returned by getInstallProps. The getActiveRealm() method is separate and
     * returns the active realm name.
     */
    private static ExProperties getActiveRealm = null;

    /**
     * Loaded flag for addNotify: set only after a full successful load and cleared by recheck,
     * reloadServEnv and clearMem, which makes the next getServerProps reload everything.
     */
    private static boolean getAdminMember = false;

    /**
     * Restart marker set by setRestart; in addNotify it lets a licensed admin server re-initialize
     * its predefined server list instead of resolving its cluster role again.
     */
    private static boolean getAllByName = false;

    /**
     * Cluster role flags: getAllMembers says this server is the cluster admin (true until QOIV or
     * WARNING decide otherwise), getBackupPriority says it is a backup admin.
     */
    private static boolean getAllMembers = true;

    private static boolean getBackupPriority = false;

    /**
     * Local RMI host from server.rmi.host, set by addNotify when RMI or clustering is active,
     * "localhost" if the key is missing; getClusterAdminHost prefers it for an admin server.
     */
    private static String getBoolean = null;

    /**
     * Admin RMI host and port as resolved by QOIV or WARNING; getClusterAdminHost and
     * getClusterAdminRMIPort return them for a non-admin server.
     */
    private static String getByName = null;

    private static String getBytes = null;

    /**
     * This server's own RMI port as text, parsed by getActiveRMIPort() and returned by
     * getServerRMIPort.
     */
    private static String getCachedCatNames = null;

    /**
     * Predefined cluster servers read from bin/server.list by WARNING(); null until then and again
     * after clearMem.
     */
    private static PredefinedServerList getCachedRptNames = null;

    /**
     * Cluster name given by setLogName; when null, startClusterService names the server by
     * getMonitorBindAddress.
     */
    private static String getCanonicalPath;

    /**
     * Set by init() so the help-path and cluster-property steps run only once; clearMem does not
     * clear it.
     */
    private static boolean initialized = false;

    /**
     * Marks that cache(ExProperties) has run, so the engine and image caches are built once;
     * clearMem clears it.
     */
    private static boolean getClusterAdminHost = false;

    /**
     * Floor for getResultLife: 5 * 60 = 300.
     */
    public static long MIN_RESULT_LIFE = 5 * 60;

    /**
     * Last address list built by getHostAddrs; a failed local lookup leaves the previous list,
     * which is null on the first call.
     */
    private static InetAddress[] getClusterAdminRMIPort = null;

    public static jet.server.api.ResourceManager resourceManager = null;
    public static jet.server.jrc.JRBackupService backupService = null;
    public static jet.server.jrc.JRClusterService clusterServ = null;

    public static long startTime = 0;

    public static long endTime = 0;

    public static String realm = null;

    public static String adminRealm = null;

    /**
     * Instance map from lower-cased "language_country" text to Locale, filled by loadLocaleData
     * and read by getLocale; unlike most state here it belongs to each instance.
     */
    private Hashtable getClusterHeartBeatInterval = new Hashtable();
    private static int getClusterHeartBeatMaxRetries;

    private static boolean getClusterPropertiesFromAdminServer = false;

    private static Properties clusteringServers = new Properties();

    /**
     * Known server property keys, filled once by cache() and searched by isServerPropertyKey;
     * final, so the list object itself is never replaced.
     */
    private static final Vector getCommitInterval = new Vector();

	
	// engine priority range: 0 ~ 4

	static void loadMimeTypes()
	{
		// The table comes from bin/content-type.properties under homePath. A missing file falls
		// back to the built-in default table, which is then written to that path; any other read
		// error also uses the default but writes nothing.
		final String mimeFileStr = homePath+"bin"+File.separator+"content-type.properties";
		// read the content-type from disk.
		try
		{
			FileInputStream in = null;
			try
			{
				in = new FileInputStream(mimeFileStr);
				INFO = new MIMETypeTable(in);
			}
			catch (FileNotFoundException fe)
			{
				// Missing file: use the defaults and try to create the file for the next start; a
				// failed write is only logged.
				INFO = MIMETypeTable.getDefaultMIMETypeTable();
				FileOutputStream fout = null;
				try
				{
					fout = new FileOutputStream(mimeFileStr);
					INFO.save( fout);
				}
				catch (IOException ie)
				{
					ServiceLogger.logError(ie);
				}
				
				// A close failure here escapes to the outer catch and is logged.
				if( fout != null )
					fout.close();
			}
			catch (IOException ioe)
			{
				// A read error other than a missing file is logged and the defaults are used.
				System.err.println(JSvrResource.getDebug(2670056, (Object) mimeFileStr));
				ServiceLogger.logError(2670056, mimeFileStr, 2);
				INFO = MIMETypeTable.getDefaultMIMETypeTable();
			}
	
			// in is still null when opening failed, so only an opened stream is closed.
			if( in != null )
				in.close();
		}
		catch(IOException e)
		{
			ServiceLogger.logError(e);
		}
	}

	public static MIMETypeTable getMimeTypeTable()
	{
		return INFO;
	}

	/**
	 * Accepts only an existing directory; any other path leaves htmlPath unchanged without notice.
	 * A trailing separator is added, so "/srv/web" becomes "/srv/web/".
	 */
	public static void setWebDir(String webDir)
	{
		File dir = new File(webDir);
		if (dir.isDirectory() && dir.exists())
		{
			htmlPath = webDir;
			if (!htmlPath.endsWith(File.separator))
			{
				htmlPath += File.separator;
			}
		}
	}
	
	/**
	 * Falls back lazily: a null or empty cached language is replaced by the id of the JVM default
	 * locale, which is then kept.
	 */
	public static String getEngineDefaultLanguage() {
		if( cacheEngineRefClass == null || cacheEngineRefClass.length() == 0 )
			cacheEngineRefClass = LocaleUtil.getLocaleId( Locale.getDefault() );
		return cacheEngineRefClass;
	}
	
	/**
	 * null resets to the default locale id at once; an empty string is stored as is and replaced
	 * on the next getter call.
	 */
	public static void setEngineDefaultLanguage( String lang ) {
		if( lang == null)
			cacheEngineRefClass = LocaleUtil.getLocaleId( Locale.getDefault() );
		else
			cacheEngineRefClass = lang;
	}
	
	/**
	 * Reads engine.default_encoding from the live map on each call. The name is accepted only if
	 * String.getBytes can encode with it; an unsupported name is logged as a warning and, like an
	 * empty value, yields null.
	 */
	public static String getEngineDefaultEncoding() {
		String encode = getActiveRMIPort.getProperty( "engine.default_encoding", "" );
		if( encode != null && encode.length() > 0 )
		{
			try {				
				String b = "0";							
				b.getBytes( encode );
				return encode;
			}
			catch(Throwable e)
			{
				JDebug.WARNING(e);
			}
		}
		
		return null;
	}	
	
	/**
	 * Resolves a web application path in three steps: the web.xml mapping of the matching servlet
	 * class, then the JRServerProperties value, then a fixed default; that result is only the
	 * fallback for the server property, which wins when set. For example, "jsp.webapp.help" with
	 * JHelplet mapped to "/myhelp" and no web.help_servlet_path property gives "/myhelp". Unknown
	 * names return "".
	 */
	public static String getJSPWebAppName(String propName)
	{
		WebXml wx = WebXml.getInstance();
		JRServerProperties jrProps = JRServerProperties.getInstance();
		
		if (propName.equals("jsp.webapp.sendfile"))
		{
			String p = wx.getPathByServletClass(SendFileServlet.class.getName());	
			if (p == null)
			{
				p = jrProps.get("jsp.webapp.sendfile");
			}
			if (p == null)
			{
				p = "/servlet/sendfile";
			}
			return getActiveRMIPort.getProperty("jsp.webapp.sendfile", p);
		}
		else if (propName.equals("jsp.webapp.dhtml"))
		{
			String p = wx.getPathByServletClass(DHTMLlet.class.getName());	
			if (p == null)
			{
				p = jrProps.get("web.dhtml_servlet_path");
			}
			if (p == null)
			{
				p = "/dhtml";
			}
			return getActiveRMIPort.getProperty("web.dhtml_servlet_path", 
					p);
		} else if (propName.equals("jsp.webapp.dhtml"))
		{
			String p = wx.getPathByServletClass(DHTMLRunReportlet.class.getName());	
			if (p == null)
			{
				p = jrProps.get("web.dhtml_servlet_entry_path");
			}
			if (p == null)
			{
				p = "/jrdhtml";
			}
			return getActiveRMIPort.getProperty("web.dhtml_servlet_entry_path", 
					p);
		} else if (propName.equals("jsp.webapp.help"))
		{
			String p = wx.getPathByServletClass(JHelplet.class.getName());	
			if (p == null)
			{
				p = jrProps.get("web.help_servlet_path");
			}
			if (p == null)
			{
				p = "/help";
			}
			return getActiveRMIPort.getProperty("web.help_servlet_path", 
					p);
		} else if (propName.equals("jsp.webapp.dhtmljsp"))
		{
			// The DHTML JSP root is looked up in web.xml by property name rather than by servlet
			// class.
			String p = wx.getPathByProperty("web.dhtml_jsp_path");
			if (p == null)
			{
				p = jrProps.get("web.dhtml_jsp_path");
			}
			if (p == null)
			{
				p = "/dhtmljsp";
			}
			return getActiveRMIPort.getProperty("web.dhtml_jsp_path", 
					p);
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * Maps the stored 0..4 to 1, 3, 5, 8 and 10. Case 1 computes 15 / 5 = 3.0, rounded to 3; case
	 * 3 computes 15 / 2 = 7.5, which Math.round turns into 8. Any other stored value, which
	 * addNotify can store since it does not clamp, maps to 5.
	 */
	public static int getEnginePriority()
	{
		switch (KeepAliveInitValue)
		{
			case 0:
				return 1;
			case 1:
				return Math.round((float)(3 * 5) / 5);
			case 2:
				return 5;
			case 3:
				return Math.round((float)(3 * 5) / 2);
			case 4:
				return 10;
			default:
				return 5;
		}
	}

	public static int getInternalEnginePriority()
	{
		return KeepAliveInitValue;
	}

	/**
	 * Clamps into 0..4 before storing: 7 becomes 4 and -2 becomes 0.
	 */
	public static void setInternalEnginePriority(int priority)
	{
		if (priority < 0)
		{
			priority = 0;
		}
		if (priority > 4)
		{
			priority = 4;
		}
		KeepAliveInitValue = priority;
	}

	/**
	 * Repeats the environment check with a null home, then forces a fresh addNotify load and
	 * re-normalizes the performance keys. Unlike check() it neither rebuilds caches nor saves the
	 * file.
	 */
	public static void recheck() throws Exception
	{
		Object checker = new Object();
		Object info[] = ReportEnv.checkEnv(checker, null, 1);
		int flag = ((Integer)info[0]).intValue();
		// Same expected value as in check(), with the operands in the other order.
		int np = (checker.hashCode() % 126342217) + 126344669;
		if (flag != np)
		{
			if (isPopErrorEnabled())
			{
				if (frame == null)
				{
					frame = new Frame();
					frame.show();
				}
				JOptionPane.showMessageDialog(frame, (String)info[1]);
			}
			System.err.println( (String)info[1] );
			throw new JSRuntimeException((String)info[1]);
		}
		// Clearing the loaded flag makes getServerProps reload from disk.
		getAdminMember = false;
		getActiveRMIPort = getServerProps();
		applyPerformanceDefaults( getActiveRMIPort );		
	}

	/**
	 * Gets server env params file name.
	 * If JVM has env param "servprop_file" it returns it's value,
	 * otherwise it returns path build as <code>ReportEnv.homePath + "bin" + File.separator + "server.properties"</code>
	 */
	public static String getServPropName()
	{
		String path = ReportEnv.homePath;
		String name = System.getProperty("servprop_file");
		
		/*
		 * the system property has
		 * the highest priority while locating server properties file.
		 */
		if (name != null)
		{
			if (ServiceLogger.isLoggable(4, 4))
				ServiceLogger.logDebug(4670057, name, 4);
			return name;
		}
		// Without the system property the file lives in bin under ReportEnv.homePath; home
		// "/opt/jr" gives "/opt/jr/bin/server.properties".
		if (!path.endsWith(File.separator))
		{
			path += File.separator;
		}
		return path + "bin" + File.separator + "server.properties";
	}

	/**
	 * Path of clusterWeight.properties in bin under ReportEnv.homePath; unlike getServPropName
	 * there is no system-property override.
	 */
	public static String getClusterWeightPropName()
	{
		String path = ReportEnv.homePath;
		if (!path.endsWith(File.separator))
		{
			path += File.separator;
		}
		return path + "bin" + File.separator + "clusterWeight.properties";
	}
	
	/**
	 * Installs an empty map without setting the loaded flag, so a later getServerProps still runs
	 * the full load and replaces it.
	 */
	public static void initEmptyServerProps()
	{
		getActiveRMIPort = new ExProperties();
	}

	/**
	 * Gets server env params map.
	 * It loads them on first call only.
	 */
	public static ExProperties getServerProps() throws Exception
	{
		if (!getAdminMember)
		{
			// addNotify fills the map and sets the loaded flag on success; if it throws, the flag
			// stays false and the exception reaches the caller.
			addNotify();
		}
		return getActiveRMIPort;
	}

	/**
	 * Reloads server env params map.
	 */
	public static void reloadServEnv() throws Exception
	{
    	// Clearing the old map empties it for anyone still holding it; addNotify then builds a new
    	// map from defaults and the file.
    	getAdminMember=false;
		getActiveRMIPort.clear();
		addNotify();
	}

	/**
	 * Builds a new JRClusterService from the resolved role and endpoints. A non-admin server first
	 * registers a JRBackupService under "BackupService". Members and predefined members of a
	 * previous service are carried over, the server.list entries taking precedence for predefined
	 * members. Checked exceptions are only logged; a RuntimeException is logged and rethrown as
	 * JSRuntimeException 650005 naming the admin address.
	 */
	private static void startClusterService()
	{
		boolean masterServer = isClusterAdminServer();
		String clusterHost = getClusterAdminHost();
		int clusterRmiPort = CSUtil.parseInt(getClusterAdminRMIPort());
		// Used only in the error message, e.g. "jrhost:1129".
		String clusterAddress = clusterHost + ":" + clusterRmiPort;
		int serverPort = CSUtil.parseInt(getServerRMIPort());
		try
		{
			if (!masterServer)
			{
				backupService = new JRBackupService(isClusterBackupServer());
				RemoteObjectFactory.register("BackupService", backupService);
			}
			// preserve all members so they won't loss members...
			Member members[] = null;
			ReportMember predefinedMembers[] = null;
			if (clusterServ != null)
			{
				members = clusterServ.getAllMembers();
				predefinedMembers = clusterServ.getPredefinedMembers();
			}

			clusterServ = new JRClusterService(masterServer, isClusterBackupServer(), clusterHost, clusterRmiPort, serverPort,
					getCanonicalPath != null ? getCanonicalPath : getMonitorBindAddress(),
					(getCachedRptNames == null ? predefinedMembers : getCachedRptNames.getServerList()),
					members,
					getClusterHeartBeatInterval(),
					getClusterHeartBeatMaxRetries());
		}
		catch (Exception e)
		{
			ServiceLogger.logError(e);
			if (e instanceof RuntimeException)
			{
				throw new JSRuntimeException(650005, new Object[] {"[" + clusterAddress + "]"}, null);
			}
		}
	}


	/**
	 * Servers that are neither admin nor backup drop the shared properties, realm and root keys so
	 * they work from local paths; the shared history and temp keys stay.
	 */
	private static void clearResourceProperties()
	{
		getActiveRMIPort.remove("resource.share.properties.dir");
		getActiveRMIPort.remove("resource.share.realm.dir");
		getActiveRMIPort.remove("resource.root");
	}

	/**
	 * Applies the shared properties, realm and resource-root directories and returns null on
	 * success or the concatenated problem messages. A missing properties directory is created yet
	 * still reported; a missing realm or root directory is reported and not used. Each path is
	 * made canonical with a trailing separator, falling back to the raw value plus separator if
	 * that fails.
	 */
	private static String setUpResourcePaths()
	{
		String rtn = null;
		String value = getActiveRMIPort.getProperty("resource.share.properties.dir", "");
		if (value != null && value.length() != 0)
		{
			File file = new File(value);
			if (!file.exists())
			{
				file.mkdirs();
				ServiceLogger.logError(2670058, value, 2);
				rtn = JSvrResource.getDebug(2670058, (Object) value);
			}
			try
			{
				propertiesPath = file.getCanonicalPath() + File.separator;
			}
			catch (IOException e)
			{
				propertiesPath = value;
				if (!propertiesPath.endsWith(File.separator))
				{
					propertiesPath += File.separator;
				}
			}
			if (ServiceLogger.isLoggable(4, 4))
				ServiceLogger.logDebug(4670059, value, 4);
		}

		value = getActiveRMIPort.getProperty("resource.share.realm.dir", "");
		if (value != null && value.length() != 0)
		{
			File file = new File(value);
			if (!file.exists())
			{
				ServiceLogger.logError(2670060, value, 2);
				rtn = (rtn == null ? "" : rtn) + JSvrResource.getDebug(2670060, (Object) value);
			}
			else
			{
				try
				{
					realmsPath = file.getCanonicalPath() + File.separator;
				}
				catch (IOException e)
				{
					realmsPath = value;
					if (!realmsPath.endsWith(File.separator))
					{
						realmsPath += File.separator;
					}
				}
				if (ServiceLogger.isLoggable(4, 4))
					ServiceLogger.logDebug(4670061, value, 4);
			}
		}
		//make sure realm path is created...
		File file = new File(realmsPath);
		if (!file.exists())
		{
			// mkdir creates only the last directory level, so this succeeds only when the parent
			// already exists.
			file.mkdir();
			try
			{
				realmsPath = file.getCanonicalPath() + File.separator;
			}
			catch (IOException e)
			{
				realmsPath = value;
				if (!realmsPath.endsWith(File.separator))
				{
					realmsPath += File.separator;
				}
			}
		}

		value = getActiveRMIPort.getProperty("resource.root", "");
		if (value != null && value.length() != 0)
		{
			File rootFile = new File(value);
			if (!rootFile.exists())
			{
				ServiceLogger.logError(2670062, value, 2);
				rtn = (rtn == null ? "" : rtn) + JSvrResource.getDebug(2670062, (Object) value);
			}
			else
			{
				try
				{
					resourceRootPath = rootFile.getCanonicalPath() + File.separator;
				}
				catch (IOException e)
				{
					resourceRootPath = value;
					if (!resourceRootPath.endsWith(File.separator))
					{
						resourceRootPath += File.separator;
					}
				}
				if (ServiceLogger.isLoggable(4, 4))
					ServiceLogger.logDebug(4670063, value, 4);
			}
		}
		return rtn;
	}

	/**
	 * Returns the list built by WARNING(); null when this server never ran it, or after clearMem.
	 */
	public static PredefinedServerList getPredefinedServerList()
	{
		return getCachedRptNames;
	}

	/**
	 * True only when the shared properties, realm, resource-root and history directories are all
	 * configured and exist; the first empty or missing one returns false. QOIV uses it to decide
	 * whether a server may act as backup admin.
	 */
	private static boolean isLinkedCatalogConfigured()
	{
		String value = getActiveRMIPort.getProperty("resource.share.properties.dir");
		if (value == null || value.length() == 0)
		{
			return false;
		}
		File file = new File(value);
		if (!file.exists())
		{
			return false;
		}

		value = getActiveRMIPort.getProperty("resource.share.realm.dir");
		if (value == null || value.length() == 0)
		{
			return false;
		}
		file = new File(value);
		if (!file.exists())
		{
			return false;
		}

		value = getActiveRMIPort.getProperty("resource.root");
		if (value == null || value.length() == 0)
		{
			return false;
		}
		file = new File(value);
		if (!file.exists())
		{
			return false;
		}
		value = getActiveRMIPort.getProperty("resource.share.hist.dir");
		if (value == null || value.length() == 0)
		{
			return false;
		}
		file = new File(value);
		if (!file.exists())
		{
			return false;
		}

		return true;
	}

	/**
	 * Validates one host/port pair in the map. A missing host, or one that does not resolve, is
	 * replaced by the local address from getLocalHostName. A missing or non-numeric port becomes
	 * 1129 when isAdminFlag is set and 1130 otherwise; port "abc" for a report server becomes
	 * "1130".
	 */
	private static void ensureHostAndPort(String hostKey, String portKey, boolean isAdminFlag)
	{
		String host;
		host = getActiveRMIPort.getProperty(hostKey);
		if (host != null)
		{
			try
			{
				InetAddress.getByName(host);
			}
			catch (UnknownHostException e)
			{
				host = ServerEnv.getLocalHostName();
				getActiveRMIPort.setProperty(hostKey, host);
			}
		}
		else
		{
			getActiveRMIPort.setProperty(hostKey, ServerEnv.getLocalHostName());
		}
		String port = getActiveRMIPort.getProperty(portKey);
		if (port != null)
		{
			try
			{
				Integer.parseInt(port);
			}
			catch (NumberFormatException e)
			{
				if (isAdminFlag)
				{
					getActiveRMIPort.setProperty(portKey, String.valueOf(1129));
				}
				else
				{
					getActiveRMIPort.setProperty(portKey, String.valueOf(1130));
				}
			}
		}
		else if (isAdminFlag)
		{
			getActiveRMIPort.setProperty(portKey, String.valueOf(1129));
		}
		else
		{
			getActiveRMIPort.setProperty(portKey, String.valueOf(1130));
		}
	}

	

	
	/**
	 * Resolves this server's cluster role and the admin RMI endpoint. It first normalizes the
	 * admin, backup, RMI port, fixed port and concurrent-report keys in the map; then, if the
	 * system property jrs.admin.server is empty, role and endpoint come from the properties,
	 * otherwise that property names the admin and this server becomes a report member. Results
	 * land in getByName, getBytes, getAllMembers, getBackupPriority and getCachedCatNames.
	 */
	private static void QOIV() {
		String value1 = System.getProperty("jrs.admin.server");		

		String value2 = getActiveRMIPort.getProperty("cluster.server.admin");
		if (value2 != null) {
			value2 = value2.trim();
			if (!value2.equalsIgnoreCase("true") && !value2.equalsIgnoreCase("false")) {
				getActiveRMIPort.setProperty("cluster.server.admin", "true");
			}
		} else {
			value2 = "true";
			getActiveRMIPort.setProperty("cluster.server.admin", value2);
		}
		// whether this member is configured as the cluster admin server
		boolean prvAdminMember = getActiveRMIPort.getProperty("cluster.server.admin", true);		

		// whether this member may take over as backup of the admin server
		String value3 = getActiveRMIPort.getProperty("cluster.server.backup");
		if (value3 != null) {
			value3 = value3.trim();
			if (!value3.equalsIgnoreCase("true") && !value3.equalsIgnoreCase("false")) {
				value3 = "false";
				getActiveRMIPort.setProperty("cluster.server.backup", value3);
			}
		} else {
			getActiveRMIPort.setProperty("cluster.server.backup", "false");
		}
		// Read after normalization, so invalid backup text counts as false.
		boolean backupMembership = getActiveRMIPort.getProperty("cluster.server.backup", false);
		
		Object[] args;
		
		String tmp1 = null;
		String tmp2 = null;
		
		// An admin server checks only its own host and port, defaulting to 1129; a report server
		// checks its own pair, defaulting to 1130, and the admin endpoint, defaulting to 1129.
		if (value2.equalsIgnoreCase("true")) {
			//admin server라고 가정
			ensureHostAndPort("server.rmi.host", "server.rmi.port", true);
		} else {
			//report server
			ensureHostAndPort("server.rmi.host", "server.rmi.port", false);
			ensureHostAndPort("cluster.admin.rmi.host", "cluster.admin.rmi.port", true);
		}
			
		tmp1 = getActiveRMIPort.getProperty("cluster.admin.rmi.host");
		tmp2 = getActiveRMIPort.getProperty("cluster.admin.rmi.port");
		
		String tmp3 = getActiveRMIPort.getProperty("server.rmi.port");
		if (tmp3 != null) {
			try {
				Integer.parseInt(tmp3);
			} catch (NumberFormatException e) {
				if (value2.equalsIgnoreCase("true")) {
					getActiveRMIPort.setProperty("server.rmi.port", String.valueOf(1129));
				} else {
					getActiveRMIPort.setProperty("server.rmi.port", String.valueOf(1130));
				}
			}
		} else {
			if (value2.equalsIgnoreCase("true")) {
				getActiveRMIPort.setProperty("server.rmi.port", String.valueOf(1129));
			} else {
				getActiveRMIPort.setProperty("server.rmi.port", String.valueOf(1130));
			}
		}
		
		// This server's RMI port, now numeric, is cached for getActiveRMIPort() and
		// getServerRMIPort.
		getCachedCatNames = getActiveRMIPort.getProperty("server.rmi.port");
		
		// A fixed port that is missing or not an integer becomes 0.
		String tmp4 = getActiveRMIPort.getProperty("server.rmiserver.fixed_port");
		if (tmp4 != null) {
			try {
				Integer.parseInt(tmp4);
			} catch (NumberFormatException e) {
				getActiveRMIPort.setProperty("server.rmiserver.fixed_port", "0");
			}
		} else {
			getActiveRMIPort.setProperty("server.rmiserver.fixed_port", 0);
		}
		
		String value4 = getActiveRMIPort.getProperty("cluster.send_concurrent_reports");
		if (value4 != null) {
			value4 = value4.trim();
			if (!value4.equalsIgnoreCase("true") && !value4.equalsIgnoreCase("false")) {
				value4 = "true";
				getActiveRMIPort.setProperty("cluster.send_concurrent_reports", value4);
			}
		} else {
			getActiveRMIPort.setProperty("cluster.send_concurrent_reports", "true");
		}
		
		String value5 = getActiveRMIPort.getProperty("cluster.update_concurrent_reports_immediately");
		if (value5 != null) {
			value5 = value5.trim();
			if (!value5.equalsIgnoreCase("true") && !value5.equalsIgnoreCase("false")) {
				value5 = "false";
				getActiveRMIPort.setProperty("cluster.update_concurrent_reports_immediately", value5);
			}
		} else {
			getActiveRMIPort.setProperty("cluster.update_concurrent_reports_immediately", "false");
		}
				
		// No override: take the admin endpoint and roles from the properties. A configured admin
		// then consults server.list through WARNING(), which can demote it to backup of a
		// reachable member; a backup whose shared directories are not all present loses the backup
		// role.
		if (value1 == null || value1.trim().length() == 0) {	
			getByName = tmp1;
			getBytes = tmp2;
			getAllMembers = prvAdminMember;
			getBackupPriority = backupMembership;

			if (getAllMembers) WARNING();

			if (!getAllMembers && getBackupPriority && !isLinkedCatalogConfigured()) {
				getBackupPriority = false;
			}
		} else {
			String tmp5 = null;
			String tmp6 = null;
			
			// the value is "host:port", a port alone or a host alone
			int seppos = value1.indexOf(":");
			// Accepted forms of jrs.admin.server: "jrhost:1129" gives host jrhost and port 1129;
			// "1135" gives the local address and 1135; "jrhost" gives jrhost and 1129; ":" gives
			// the local address and 1129 through the empty-part defaults below. A host that does
			// not resolve, or a non-numeric port after the colon, throws 650006 or 650007.
			if (seppos == -1) {
				try {
					Integer.parseInt(value1);
					tmp5 = getLocalHostName();
					tmp6 = value1;
				} catch (NumberFormatException e) {
					try {
						InetAddress.getByName(value1);
						tmp5 = value1;
						tmp6 = String.valueOf(1129);
					} catch(UnknownHostException ee) {
						args = new Object[1];
						args[0] = value1;
						throw new JSRuntimeException(650006, args, null);
					}
				}
			} else {
				tmp5 = value1.substring(0, seppos);
				tmp6 = value1.substring(seppos+1);
			}
			
			if (tmp5.length() != 0) {
				try {
					InetAddress.getByName(tmp5);
				} catch(UnknownHostException e) {
					args = new Object[1];
					args[0] = value1;
					throw new JSRuntimeException(650007, args, null);
				}
			} else {
				tmp5 = getLocalHostName();
			}

			if (tmp6.trim().length() != 0) {
				try {
					Integer.parseInt(tmp6);
				} catch (NumberFormatException e) {
					args = new Object[1];
					args[0] = value1;
					throw new JSRuntimeException(650007, args, null);
				}
			} else {
				tmp6 = String.valueOf(1129);
			}

			// The override always makes this server a report member.
			getByName = tmp5;
			getBytes = tmp6;
			getAllMembers = false;
			
			// A server configured as admin but pointed elsewhere takes cluster.admin.rmi.port as
			// its own RMI port, and becomes backup only when the shared directories are in place.
			if (prvAdminMember) {
				getCachedCatNames = tmp2;
				if (isLinkedCatalogConfigured()) {
					getBackupPriority = true;
				} else {
					getBackupPriority = false;
				}
			}
		}
		// Debug summary of the restart flag, roles, admin endpoint, local RMI host and own port.
		if (ServiceLogger.isLoggable(4, 4)) {
			Object[] objs = {
				String.valueOf(getAllByName),
				String.valueOf(getAllMembers),
				String.valueOf(getBackupPriority),
				getByName,
				getBytes,
				getBoolean,
				getCachedCatNames
			};
			ServiceLogger.logDebug(4670064, objs, 4);
		}
	}
	
	/**
	 * Consults the predefined server list in bin/server.list. An empty list gets this admin
	 * endpoint as its only entry and is saved. Otherwise the admin entry is synchronized and each
	 * member with positive backup priority is asked over RMI for its admin member; the first that
	 * answers becomes the admin target, and this server turns into a backup whose own port becomes
	 * the former admin port. Failures per member are logged and the loop moves on.
	 */
	private static void WARNING() {
		String jrshome = homePath;
		if (!jrshome.endsWith(File.separator)) {
			jrshome += File.separator;
		}
		
		String binhome = jrshome + "bin";
		String serverLst = "server.list";
		
		try {
			getCachedRptNames = new PredefinedServerList(binhome, serverLst);
			if (!getCachedRptNames.isEmpty()) {
				getCachedRptNames.synchronizeAdminServer(getClusterAdminHost(), getClusterAdminRMIPort());
			} else {
				// This server is admin at this point, so getClusterAdminRMIPort returns its own
				// RMI port and getClusterAdminHost its local RMI host when known.
				JRReportMember mbr = new JRReportMember(getClusterAdminHost(), getClusterAdminRMIPort());
				getCachedRptNames.add(mbr);
				getCachedRptNames.save();
				return;
			}
			
			// take the first reachable backup member as the admin server
			JRReportMember[] mbrs = getCachedRptNames.getServerList();
			for (int i = 0; i < mbrs.length; i++) {
				if (mbrs[i].getBackupPriority() > 0) {
					try{
						StringBuffer buf = new StringBuffer();
						buf.append("//").append(mbrs[i].getHost()).append(":").append(mbrs[i].getPort()).append("/");
						buf.append("MemberManager");
						MemberManager mm = (MemberManager) RemoteObjectFactory.getRemoteObject(mbrs[i].getHost(), Integer.parseInt(mbrs[i].getPort()), "MemberManager");
						mm.getAdminMember();
						// Point the admin endpoint at the answering member and demote this server
						// to backup; break keeps the first responder.
						getByName = mbrs[i].getHost();
						if (getBytes != null) getCachedCatNames = getBytes;
						getBytes = mbrs[i].getPort();
						getAllMembers = false;
						getBackupPriority = true;
						break;
					} catch (Exception e) {
						ServiceLogger.logError(e, 3);
					}
				}
			}
		} catch(Exception e) {
			ServiceLogger.logError(e);
		}
	}
	
	/**
	 * Sets the server's name, which it has in the cluster; without one it is named by its host
	 * and RMI port.
	 * @param name
	 */
	public static void setLogName(String name) {
		getCanonicalPath = name;
	}
	
	private static void add() {		//LOG CONFIG 기본셋팅
		// Each log.config key is written only when absent, so a value from the file is kept:
		// filename LogConfig.properties, update false and interval 60000.
		if (!getActiveRMIPort.containsKey("log.config.filename")) {
			getActiveRMIPort.setProperty("log.config.filename", "LogConfig.properties");
		}
		if (!getActiveRMIPort.containsKey("log.config.update")) {
			getActiveRMIPort.setProperty("log.config.update", "false");
		}
		if (!getActiveRMIPort.containsKey("log.config.update.interval")) {
			getActiveRMIPort.setProperty("log.config.update.interval", "60000");
		}
	}
	
	/**
	 * Moves every key starting with "log." but not with "log.config" out of the map into a
	 * separate Properties for ServiceLogger.init; e.g. log.level moves while log.config.update
	 * stays. addNotify saves right after, so moved keys are no longer written to the file.
	 */
	private static Properties addElement() {
		final String PREFIX = "log.";
		//서버 로그용 프라퍼티
		Properties logprop = new Properties();

		Enumeration keys = getActiveRMIPort.keys();
		String key;		
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			if (key.startsWith(PREFIX) && !key.startsWith("log.config")) {
				logprop.setProperty(key, (String) getActiveRMIPort.remove(key));
			}
		}		
		return logprop;
	}
	

	/**
	 * start server
	 * @throws Exception exception
	 */
	private static void addNotify() throws Exception {
		// Loader behind getServerProps. In order: fresh map with defaults; load the file, migrate
		// old key names, split off log keys and save; install and font settings; log defaults and
		// logger init; RMI host and fixed-port checks; role resolution; shared paths; remote
		// objects; publish service; workspace manager; backup copy of the admin database;
		// profiling; cluster service; shared history and temp dirs; SSL defaults; init(); security
		// setup; caching of many values into static fields. The loaded flag is set only at the
		// very end.
		if (getAdminMember)
			return;

		String servPropName = getServPropName();
		Properties extraProps = null;

		// A new map on each load; defaults come first so that values loaded from the file override
		// them.
		getActiveRMIPort = new CreateDefExProperties(true);
		loadDefProps();

		try {
			getActiveRMIPort.load(servPropName);
			getOldProperties();
			extraProps = addElement();
			saveProperties();
		} catch (IOException e1) {
			JDebug.INFO("Creating server.properties file " +
				servPropName + "...");
			System.out.println("Creating server.properties file " +
				servPropName + "...");
		}

		// Applied after the file load so the install file's dynamic-resource value wins; the
		// install file is deleted once read.
		binPath();

		// The system property jreport.server.font.path wins whenever it is defined, even when
		// blank, in which case no font path is set. A path is applied only if it is an existing
		// directory, with a separator appended first.
		String fontPath =
			System.getProperties().
				containsKey("jreport.server.font.path") ?
					System.getProperty("jreport.server.font.path") :
					getActiveRMIPort.getProperty("server.font.path");
		try {
			if (fontPath != null && fontPath.trim().length() != 0) {
				if (!fontPath.endsWith(File.separator))
					fontPath += File.separator;

				File fpFile = new File(fontPath);
				if (fpFile.exists() && fpFile.isDirectory())
					Env.setFontPath(fontPath);
			}
		} catch (Exception e) {
			JDebug.WARNING(e);
		}

		// Log config defaults must be in the map before ServiceLogger.init reads it.
		add();

		ServiceLogger.init(getActiveRMIPort, extraProps);

		// Only with clustering or RMI enabled: a missing server.rmi.host becomes "localhost" and
		// an unresolvable one is reported but kept; a missing or non-integer fixed port becomes 0.
		if (backupService()) {
			//Check server.rmi.host
			getBoolean = getActiveRMIPort.getProperty("server.rmi.host");
			if (getBoolean != null) {
				try {
					InetAddress.getByName(getBoolean);
				} catch (UnknownHostException e) {
					System.out.println("The IP bundled on the server.rmi.host is invalid.");
					ServiceLogger.logError(e);
				}
			} else {
				getBoolean = "localhost";
				getActiveRMIPort.setProperty("server.rmi.host", getBoolean);
			}

			//Check fixed port for jrServer
			String fixedPort = getActiveRMIPort.getProperty("server.rmiserver.fixed_port");
			if (fixedPort != null) {
				try {
					Integer.parseInt(fixedPort);
				} catch (NumberFormatException e) {
					getActiveRMIPort.setProperty("server.rmiserver.fixed_port", "0");
				}
			} else {
				getActiveRMIPort.setProperty("server.rmiserver.fixed_port", 0);
			}
		}

		String authFile = getActiveRMIPort.getProperty("server.rmi.auth_file");
		if (authFile != null && authFile.trim().length() != 0)
			RemoteObjectFactory.setAuthFile(authFile);

		// Licensed: set up RMI authentication, then resolve the role, except on a restart of an
		// admin server, which only re-initializes its predefined list. Unlicensed: only when the
		// RMI server or monitor is enabled, make server.rmi.port numeric (1129 as admin, 1130
		// otherwise) and cache it.
		if(hasClusterLicense()) {
			RemoteObjectFactory.initAuthInfo(homePath);

			if(getAllByName && isClusterAdminServer()) {
				if(getCachedRptNames != null) {
					try {
						getCachedRptNames.init();
					} catch(IOException e) {
						ServiceLogger.logError(e, 3);
					}
				}
			} else {
				QOIV();
			}
		} else {
			if(isRMIServerEnable() || isRMIMonitorEnable()) {
				String rport = getActiveRMIPort.getProperty("server.rmi.port");
				if (rport != null) {
					try {
						Integer.parseInt(rport);
					} catch (NumberFormatException e) {
						//Use default
						if (isClusterAdminServer())
							getActiveRMIPort.setProperty("server.rmi.port", String.valueOf(1129));
						else
							getActiveRMIPort.setProperty("server.rmi.port", String.valueOf(1130));
					}
				} else {
					if (isClusterAdminServer())
						getActiveRMIPort.setProperty("server.rmi.port", String.valueOf(1129));
					else
						getActiveRMIPort.setProperty("server.rmi.port", String.valueOf(1130));
				}
				getCachedCatNames = getActiveRMIPort.getProperty("server.rmi.port");
			}
		}

		// The role decides the shared resource paths: plain report servers drop them, admin and
		// backup servers apply them, and the messages setUpResourcePaths returns are ignored here.
		if (!isClusterAdminServer() && !isClusterBackupServer()) {
			clearResourceProperties();
		} else {
			setUpResourcePaths();
		}

		// RemoteObjectFactory receives this server's RMI port as parsed by getActiveRMIPort(),
		// 1130 when none is cached.
		if (backupService()) {
			RemoteObjectFactory.init(getActiveRMIPort(), homePath);
		}

		// The monitor flag defaults to true here and gates registration of both the publish and
		// the profiling services.
		boolean rmimonitorEnable = getActiveRMIPort.getProperty("server.rmimonitor.enable", true);

		PublishService publishService = PublishService.newInstance();
		if(rmimonitorEnable) publishService.registerToManager();

		String databaseConfigFile = "/" + homePath + "bin" + File.separator + "dbconfig.xml";
		Properties wsProps = new Properties();
		Properties servEnv = ServerEnvBuilder.servEnv;

		// The workspace to activate is the realm from server.realm.active, "defaultRealm" by
		// default.
		wsProps.setProperty("active.workspace", getActiveRealm());

		// System tables are configured only without a cluster license or on an admin or backup
		// server.
		if(!hasClusterLicense() || isClusterAdminServer()
				|| isClusterBackupServer()) {
			String datasourcesystables = servEnv.getProperty("jreport.datasource.systables");
			if(datasourcesystables == null || datasourcesystables.trim().length() == 0)
				datasourcesystables = "file://" + databaseConfigFile;
			wsProps.setProperty("datasource.systables", datasourcesystables);
		}

		boolean profilingan = getActiveRMIPort.getProperty("server.profiling.enable", false);

		if(profilingan) {
			String datasourceprofiling = servEnv.getProperty("jreport.datasource.profiling");
			if(datasourceprofiling == null || datasourceprofiling.trim().length() == 0)
				datasourceprofiling = "file://" + databaseConfigFile;
			wsProps.setProperty("datasource.profiling", datasourceprofiling);
		}

		try {
			// Creates the workspace manager.
			WorkspaceManager.createInstance(wsProps);
		} catch (Throwable e) {
			// Without a workspace manager the server cannot continue, so the error is printed,
			// logged and the JVM exits with status -1.
			e.printStackTrace();
			ServiceLogger.logError(e);
			System.exit(-1);
		}

		// A backup server mirrors the admin's systables database settings: it fetches them over
		// RMI, creates the workspace and database entries if absent, adjusts the URL and saves the
		// workspace config. Any failure is only logged.
		if(isClusterBackupServer()) {
			try {
				String active_realm = getActiveRMIPort.getProperty("server.realm.active");
				Properties remoteAdmin = ((MemberMonitor)RemoteObjectFactory.getRemoteObject(getClusterAdminHost(),
					CSUtil.parseInt(getClusterAdminRMIPort()), "MemberMonitor")).getDatabaseInfo(active_realm, "systables");

				WorkspaceManager wm = WorkspaceManager.getInstance();
				Workspace ws = wm.workspaces(active_realm);
				if(ws == null) {
					ws = new WorkspaceImpl(active_realm);
					wm.append(ws);
				}
				Database db = ws.databases("systables");
				if(db == null) {
					db = new DatabaseImpl(ws, "systables");
					((WorkspaceImpl)ws).append(db);
				}

				remoteAdmin.remove("classpath");
				String driver = remoteAdmin.getProperty("driver");
				String url = remoteAdmin.getProperty("url");
				// A file based HSQLDB database is looked up in this server's properties directory.
				if("org.hsqldb.jdbcDriver".equals(driver)) {
					if(!url.startsWith("jdbc:hsqldb:hsql:")) {
						remoteAdmin.remove("url");
						// Example: url "jdbc:hsqldb:/data/props/jrdb" gives u1 "/data/props/jrdb";
						// cutting its parent "/data/props" and the separator leaves u2 "jrdb", so
						// the new URL is "jdbc:hsqldb:" + propertiesPath + "jrdb". URLs starting
						// with jdbc:hsqldb:hsql: are left alone.
						String u1 = url.substring("jdbc:hsqldb:".length());
						String u2 = u1.substring(new File(u1).getParent().length() + 1);
						StringBuffer url1 = new StringBuffer();
						url1.append("jdbc:hsqldb:").append(propertiesPath).append(u2);
						url = url1.toString();
						db.setProperty("url", url);
					}
				}
				// For this adapter driver the classpath entry is cleared.
				if("jet.server.db.adapter.AccessDriver".equals(driver)) {
					db.setProperty("classpath", null);
				}
				wm.saveConfig();
			} catch(Throwable tex) {
				ServiceLogger.logError(tex);
			}
		}

		if(profilingan) {
			ProfilingServiceImpl profilingService = ProfilingServiceImpl.newInstance();
			if(rmimonitorEnable) profilingService.registerToManager();
		}

		// Licensed servers start the cluster service; an unlicensed server that is not admin is
		// rejected with JSRuntimeException 650008.
		if(hasClusterLicense()) {
			startClusterService();
		} else if(!isClusterAdminServer()) {
			throw new JSRuntimeException(650008);
		}

		// Writes product and system information to the service log.
		logEnvironment();

		// Init the history directory.
		String shareHistDir = getActiveRMIPort.getProperty("resource.share.hist.dir", "");
		// A configured history directory that exists becomes the canonical histPath with a
		// trailing separator; a missing one is only logged and histPath stays as it was.
		if (shareHistDir!=null && shareHistDir.length()!=0){
			File hdFile = new File(shareHistDir);
			if(!hdFile.exists())
				ServiceLogger.logError(2670066, shareHistDir, 2);
			else {
				try {
					histPath = hdFile.getCanonicalPath() + File.separator;
				} catch (IOException e) {
					histPath = shareHistDir;
					if(!histPath.endsWith(File.separator))
						histPath += File.separator;
				}

				if(ServiceLogger.isLoggable(4, 4))
				  ServiceLogger.logDebug(4670067, shareHistDir, 4);
			}
		}

		// Init the temporary directory.
		String shareTempDir = getActiveRMIPort.getProperty("resource.share.temp.dir", "");
		// Same handling for the shared temp directory and tempPath.
		if (shareTempDir!=null && shareTempDir.length()!=0){
			File htdFile = new File(shareTempDir);
			if(!htdFile.exists())
				ServiceLogger.logError(2670068, shareTempDir, 2);
			else {
				try {
					tempPath = htdFile.getCanonicalPath() + File.separator;
				} catch (IOException e) {
					tempPath = shareTempDir;
					if(!tempPath.endsWith(File.separator))
						tempPath += File.separator;
				}

				if(ServiceLogger.isLoggable(4, 4))
				  ServiceLogger.logDebug(4670069, shareTempDir, 4);
			}
		}

		// SSL defaults are seeded before init() and the security setup.
		buildResourceAndSecurity();
		// Runs once: appends the language to the help path and, on non-admin servers, pulls common
		// properties from the admin.
		init();

		// Creates the realm directory, with any missing parents, if it is still absent.
		File realmspathTest = new File(realmsPath);
		if(!realmspathTest.exists())
			realmspathTest.mkdirs();

		// Security and resource setup receives the role, the admin endpoint and the live map.
		UserDataToolkit.buildResourceAndSecurity(isClusterAdminServer(),
						getClusterAdminHost(),
						CSUtil.parseInt(getClusterAdminRMIPort()),
						true,
						getActiveRMIPort);
		// Stored without clamping; getEnginePriority maps out-of-range values to 5.
		KeepAliveInitValue = getActiveRMIPort.getProperty("engine.priority", 2);

		cacheEngineRefClass = getActiveRMIPort.getProperty("engine.default_language", "");

		// Get default size to send attachment mail.
		cacheReportRefClass = getActiveRMIPort.getProperty("server.mail.send_size", "");
		// If the read gives null, "2000" is kept and written back.
		if (cacheReportRefClass==null) {
			getActiveRMIPort.setProperty("server.mail.send_size", "2000");
			cacheReportRefClass = "2000";
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"server.mail.send_size", cacheReportRefClass}, 4);

		// On null the dynamic class directory falls back to homePath plus "dynamicclasses" and is
		// written back.
		checkEnv = getActiveRMIPort.getProperty("server.dynamic.class.dir", "");
		if (checkEnv==null) {
			checkEnv = homePath + "dynamicclasses";
			getActiveRMIPort.setProperty("server.dynamic.class.dir", checkEnv);
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"server.dynamic.class.dir", checkEnv}, 4);

		checkGraphicsEnv = getActiveRMIPort.getProperty("web.page.option.rootdir_of_folder_selector", "");
		if (checkGraphicsEnv==null) {
			getActiveRMIPort.setProperty("web.page.option.rootdir_of_folder_selector", "");
			checkGraphicsEnv = "";
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"web.page.option.rootdir_of_folder_selector", checkGraphicsEnv}, 4);

		// From here on each value is cached in a field and logged; the matching getters return the
		// field instead of re-reading the map.
		getRemoteHost = getActiveRMIPort.getProperty("server.get_remote_host", false);
		if(ServiceLogger.isLoggable(4, 4)) {
			ServiceLogger.logDebug(4670072, new Object[] {"server.get_remote_host", String.valueOf(getRemoteHost)}, 4);
		}
		clear = getActiveRMIPort.getProperty("resource.default_public_catalog", "");
		if (clear==null) {
			getActiveRMIPort.setProperty("resource.default_public_catalog", "/SampleReports/SampleReports.cat");
			clear = "/SampleReports/SampleReports.cat";
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"resource.default_public_catalog", clear}, 4);

		equalsIgnoreCase = getActiveRMIPort.getProperty("httpserver.check_jdk13_for_jasper", true);
		if(ServiceLogger.isLoggable(4, 4)) {
			ServiceLogger.logDebug(4670072, new Object[] {"httpserver.check_jdk13_for_jasper", String.valueOf(equalsIgnoreCase)}, 4);
		}
		err = getActiveRMIPort.getProperty("server.ondemandlist.user_max_records", 100);
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"server.ondemandlist.user_max_records", String.valueOf(err)}, 4);

		exists = getActiveRMIPort.getProperty("server.ondemandlist.clearrecord_lagging_time", (long) 300);
		if(ServiceLogger.isLoggable(4, 4)) {
			ServiceLogger.logDebug(4670072, new Object[] {"server.ondemandlist.clearrecord_lagging_time", String.valueOf(exists)}, 4);
		}
		exit = getActiveRMIPort.getProperty("server.auto_recover_task.max_times", 0);
		if(ServiceLogger.isLoggable(4, 4)) {
			ServiceLogger.logDebug(4670072, new Object[] {"server.auto_recover_task.max_times", String.valueOf(exit)}, 4);
		}
		forName = getActiveRMIPort.getProperty("server.auto_recover_task.interval", (long) 30);
		if(ServiceLogger.isLoggable(4, 4)) {
			ServiceLogger.logDebug(4670072, new Object[] {"server.auto_recover_task.interval", String.valueOf(forName)}, 4);
		}
		get = getActiveRMIPort.getProperty("server.auto_recover_task.recreate_all_results", false);
		if(ServiceLogger.isLoggable(4, 4)) {
			ServiceLogger.logDebug(4670072, new Object[] {"server.auto_recover_task.recreate_all_results", String.valueOf(get)}, 4);
		}
		try {
			// Converts seconds to milliseconds, so 60 becomes 60000. A missing key gives -1 and
			// thus -1000; any negative result or read error restores 170000 and writes 170 back.
			checkIntegrality = getActiveRMIPort.getProperty("web.timeouts.report_wait", -1L) * 1000L;
		} catch (Throwable e) {
			checkIntegrality = -1;
		}
		if (checkIntegrality<0) {
			checkIntegrality = 170000;
			getActiveRMIPort.setProperty("web.timeouts.report_wait", 170);
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670073, new Object[] {"web.timeouts.report_wait", String.valueOf(checkIntegrality/1000)}, 4);

		try {
			// Non-positive or unreadable values become 1000 and are written back.
			class$ = getActiveRMIPort.getProperty("httpserver.max.connections", -1);
		} catch (Throwable e) {
			class$ = -1;
		}
		if (class$<=0) {
			class$ = 1000;
			getActiveRMIPort.setProperty("httpserver.max.connections", 1000);
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"httpserver.max.connections", String.valueOf(class$)}, 4);

		try {
			destroy = getActiveRMIPort.getProperty("performance.commit.thread", false);
		} catch (Throwable e) {
			destroy = false;
		}
		try {
			// Falls back to 30 if the read throws; 60 applies only when the key is absent.
			cacheCatalogRefClass = getActiveRMIPort.getProperty("performance.commit.interval", 60);
		} catch (Throwable e) {
			cacheCatalogRefClass = 30;
		}
		try {
			equals = getActiveRMIPort.getProperty("server.web.designer.style.pool.size", 16);
		} catch (Throwable e) {
			equals = 16;
		}

		try {
			isForceExcel = getActiveRMIPort.getProperty("web.force_excel_download_dialog", false);
		} catch(Throwable e) {
			isForceExcel = false;
		}
		try {
			isForcePdf = getActiveRMIPort.getProperty("web.force_pdf_download_dialog", false);
		} catch(Throwable e) {
			isForcePdf = false;
		}
		try {
			isForceRtf = getActiveRMIPort.getProperty("web.force_rtf_download_dialog", false);
		} catch(Throwable e) {
			isForceRtf = false;
		}
		try {
			isForcePs = getActiveRMIPort.getProperty("web.force_ps_download_dialog", false);
		} catch(Throwable e) {
			isForcePs = false;
		}
		try {
			isForceXml = getActiveRMIPort.getProperty("web.force_xml_download_dialog", false);
		} catch(Throwable e) {
			isForceXml = false;
		}
		try {
			isForceText = getActiveRMIPort.getProperty("web.force_text_download_dialog", false);
		} catch(Throwable e) {
			isForceText = false;
		}
		// Derived once per load from the six flags above.
		hasForce = isForceExcel || isForcePdf || isForceRtf || isForcePs || isForceXml || isForceText;

		try {
			buildResourceAndSecurity = getActiveRMIPort.getProperty("loadbalance.type", 0);
		} catch(Throwable e) {
			buildResourceAndSecurity = 0;
		}

		try {
			// Raw class name; getCustomLoadBalancer later prefers a system property.
			cache = getActiveRMIPort.getProperty("loadbalance.custom_class");
		} catch(Throwable e) {
			ServiceLogger.logError(e, 3);
		}

		try {
			// Monitor settings: a read that throws keeps the field's previous value and logs at
			// level 3.
			QOIV = getActiveRMIPort.getProperty("monitor.interval", 60);
		} catch(Throwable e) {
			ServiceLogger.logError(e, 3);
		}

		try {
			WARNING = getActiveRMIPort.getProperty("monitor.refresh.interval", (long) 10000);
		} catch(Throwable e) {
			ServiceLogger.logError(e, 3);
		}

		try {
			add = getActiveRMIPort.getProperty("monitor.cluster.refresh.interval", (long) 10000);
		} catch(Throwable e) {
			ServiceLogger.logError(e, 3);
		}

		try {
			addElement = getActiveRMIPort.getProperty("monitor.overtime.running", (long)30000);
		} catch(Throwable e) {
			ServiceLogger.logError(e, 3);
		}

		try {
			append = getActiveRMIPort.getProperty("monitor.number.savereport", 2);
		} catch(Throwable e) {
			ServiceLogger.logError(e, 3);
		}

		try {
			addNotify = getActiveRMIPort.getProperty("monitor.maxnumber.savereport", 20);
		} catch(Throwable e) {
			ServiceLogger.logError(e, 3);
		}

		try {
			bQueueID = getActiveRMIPort.getProperty("monitor.maxminute.savereport", 2);
		} catch(Throwable e) {
			ServiceLogger.logError(e, 3);
		}

		try {
			// engine.single_thread defaults to true, and is true again if the read throws.
			encode = getActiveRMIPort.getProperty("engine.single_thread", true);
		} catch (Throwable e) {
			encode = true;
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"engine.single_thread", String.valueOf(encode)}, 4);

		boolean htmlPipelineMode = false;
		try {
			// Only logged here; isPipeline re-reads the key from the map on each call.
			htmlPipelineMode = getActiveRMIPort.getProperty("performance.html.pipeline", false);
		} catch(Throwable e) {
			htmlPipelineMode = false;
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"performance.html.pipeline", String.valueOf(htmlPipelineMode)}, 4);

		exeGC = getActiveRMIPort.getProperty("performance.exe_gc", true);
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"performance.exe_gc", String.valueOf(exeGC)}, 4);

		// Resolves and caches the output encoding now, so later calls return this first result.
		getOutputEncoding();

		// Each servlet path: a blank or missing value is replaced by its default and written back,
		// so a saved file lists every path.
		close = getActiveRMIPort.getProperty("web.design_servlet_path");
		if(close == null || close.trim().length() == 0) {
			close = "/webreporting";
			getActiveRMIPort.setProperty("web.design_servlet_path", close);
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"web.design_servlet_path", close}, 4);

		contains = getActiveRMIPort.getProperty("web.skin.dir");
		if(contains == null || contains.trim().length() == 0) {
			contains = "/skin";
			getActiveRMIPort.setProperty("web.skin.dir", contains);
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"web.skin.dir", contains}, 4);

		containsKey = getActiveRMIPort.getProperty("web.dhtml_servlet_path");
		if(containsKey == null || containsKey.trim().length() == 0) {
			containsKey = "/dhtml";
			getActiveRMIPort.setProperty("web.dhtml_servlet_path", containsKey);
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"web.dhtml_servlet_path", containsKey}, 4);

		copyInto = getActiveRMIPort.getProperty("web.dhtml_servlet_entry_path");
		if(copyInto == null || copyInto.trim().length() == 0) {
			copyInto = "/jrdhtml";
			getActiveRMIPort.setProperty("web.dhtml_servlet_entry_path", copyInto);
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"web.dhtml_servlet_entry_path", copyInto}, 4);

		createInstance = getActiveRMIPort.getProperty("web.help_servlet_path");
		if(createInstance == null || createInstance.trim().length() == 0) {
			createInstance = "/help";
			getActiveRMIPort.setProperty("web.help_servlet_path", createInstance);
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"web.help_servlet_path", createInstance}, 4);

		decode = getActiveRMIPort.getProperty("web.dhtml_jsp_path");
		if(decode == null || decode.trim().length() == 0) {
			decode = "/dhtmljsp";
			getActiveRMIPort.setProperty("web.dhtml_jsp_path", decode);
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"web.dhtml_jsp_path", decode}, 4);

		delete = getActiveRMIPort.getProperty("web.jreport_servlet_path");
		if(delete == null || delete.trim().length() == 0) {
			delete = "/jrserver";
			getActiveRMIPort.setProperty("web.jreport_servlet_path", delete);
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"web.jreport_servlet_path", delete}, 4);

		// Only logged; getJSPWebAppName resolves this path on demand.
		String sendfile = getActiveRMIPort.getProperty("jsp.webapp.sendfile", "/servlet/sendfile");
		logKeyValue("jsp.webapp.sendfile", sendfile, 4);

		// Gives web.ie.login.use_new_realm_name an explicit "false" when blank.
		String webapp_prefixForBrowser = getActiveRMIPort.getProperty("web.ie.login.use_new_realm_name");
		if(webapp_prefixForBrowser == null || webapp_prefixForBrowser.trim().length() == 0) {
			getActiveRMIPort.setProperty("web.ie.login.use_new_realm_name", "false");
		}

		// A security context factory given as a system property wins; otherwise a value from the
		// server properties is copied into the system properties.
		if(System.getProperty("com.jinfonet.securityContextFactory") == null) {
			String scfClass = getActiveRMIPort.getProperty("com.jinfonet.securityContextFactory");
			if(scfClass != null) {
				System.setProperty("com.jinfonet.securityContextFactory", scfClass);
			}
		}

		// When the builder's environment has check.systables=true and this server owns the system
		// tables, an integrity check runs and the resource tree is reloaded; a failed check is
		// only printed. The key is then removed from both the builder's environment and the system
		// properties, so the next load skips it.
		String checkintegrality = servEnv.getProperty("check.systables");
		boolean check = checkintegrality != null && "true".equals(checkintegrality);
		if(!hasClusterLicense() || isClusterAdminServer()) {
			if(check) {
				try {
					DBManager.checkIntegrality("systables");
				} catch (Exception e) {
					e.printStackTrace();
				}
				UserDataToolkit.reloadAllResourceTree();
			}
		}

		servEnv.remove("check.systables");
		System.getProperties().remove("check.systables");
		// Last step: marks the load complete, so getServerProps will not run addNotify again until
		// a reset.
		getAdminMember = true;
	}

	/**
	 * Logs a key/value pair at the given level.
	 */
	private static void logKeyValue(String key, String value, int level) {
		// Logs at the given level in category 4 with the shared key/value message.
		if (ServiceLogger.isLoggable(4, level))
			ServiceLogger.logDebug(4670072, new Object[]{key, value}, level);
	}
		
	/**
	 * Initialize Report Server environment.
	 */
	private static void init()
	{
		// Appends the language directory to the help path unless it already ends with it: helpPath
		// "/jr/help/" with language "en" becomes "/jr/help/en/". A non-admin server then copies
		// common properties from the admin over RMI.
		if (initialized) return;
		
		// get help file path
		if (!Env.helpPath.endsWith(getActiveRMIPort.getProperty("server.language", "en") + File.separator))
			Env.helpPath += getActiveRMIPort.getProperty("server.language", "en") + File.separator;
		
		if (ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670074, Env.helpPath, 4);
		
		if (!isClusterAdminServer())
			getClusterPropertiesFromAdminServer(getClusterAdminHost(), CSUtil.parseInt(getClusterAdminRMIPort()));
		
		initialized = true;
	}
	
	
	/**
	 * Return publish service event queue.
	 * @return publish service event queue.
	 */
	public static EventQueue getEventQueue()
	{
		// Needs a PublishService instance, which addNotify creates.
		return PublishService.getInstance().getEventQueue();
	}	
	
	/**
	 * Return ad hoc report servlet path.
	 */
	public static String getAdhocServletPath()
	{
		return customizeProps;
	}		
	
	/**
	 * Return ad hoc report JSP root path.
	 * @return ad hoc report JSP root path.
	 */
	public static String getAdhocJspPath()
	{
		return databases;
	}			


	/**
		 * Return DHTML report JSP root path.
		 * @return DHTML report JSP root path.
		 */
		public static String getDhtmlJspPath()
		{
			return decode;
		}			


		/**
	 * Return JR Server servlet path.
	 * @return JR Server servlet path.
	 */
	public static String getJRServletPath()
	{
		return delete;
	}				
	
	/**
	 * Return the active RMI port.
	 */
	public static int getActiveRMIPort()
	{
		// Parses the cached own RMI port, with 1130 passed as the fallback to CSUtil.parseInt. It
		// shares its name with the field holding the property map.
		return CSUtil.parseInt(getCachedCatNames, 1130);
	}	
	
	/**
	 * Save server properties for default to server.properties.
	 */
	public static void saveForDefault()
	{
	  // Public entry to saveProperties.
	  saveProperties();
	}	
	
	/**
	 * Save properties file.
	 */
	private static void saveProperties()
	{
		try
		{
			// Writes the whole live map to the file from getServPropName; a failure is logged
			// twice, as message and as stack, and not thrown, so callers cannot tell it failed.
			getActiveRMIPort.save(getServPropName(), null);
		}
		catch (Throwable Ex)
		{
		  ServiceLogger.logError(2670075, Ex.getMessage(), 2);
		  ServiceLogger.logError(Ex);
		}
	}
	
	/**
	 * Write report server various environment information into log.
	 *
	 */
	private static void logEnvironment() 
	{
		// Builds one log event: a product header, update and service-pack notes only when those
		// counts are nonzero, then each system property except names containing ".separator" or
		// ".vendor", each on a new tab-indented line.
		String sp = System.getProperty("line.separator") + '\t';
		
		String env = JSvrResource.getDebug(4670076, 
 		    new Object[]{ReportEnv.app, String.valueOf(8),
 		    String.valueOf(2), String.valueOf(0),
 		    String.valueOf(840)}) + (ReportEnv.updates == 0 ? "" : JSvrResource.getDebug(4670077, (Object)String.valueOf(ReportEnv.updates))) + (ReportEnv.servicepack == 0 ? "" : JSvrResource.getDebug(4670078, (Object)String.valueOf(ReportEnv.servicepack)));
		
		Properties props = System.getProperties();
		Enumeration names = props.propertyNames();
		while (names.hasMoreElements()) {
			String name = (String)names.nextElement();
			if (name.indexOf(".separator") >= 0 || name.indexOf(".vendor") >= 0) continue;
			
			env += sp + name + ": " + props.get(name);
		}
		
		ServiceLogger.logEvent(env);
	}

	/**
	 * Load default property key and value into properties.
	 * @param props the properties.
	 */
	static void applyPerformanceDefaults(ExProperties props) {
		
		// enable/disable http keep-alive
		boolean keepAlive = props.getProperty("server.connection.keepalive", true);
		// Pushes the keepalive setting straight into HttpResponse's static flag before
		// normalizing. Pattern below: boolean keys are trimmed and compared ignoring case, other
		// text is replaced by the default, and a missing key is written with its default; integer
		// keys that fail to parse or are missing also get their default.
		logKeyValue("server.connection.keepalive", String.valueOf(keepAlive), 6);
		HttpResponse.KeepAliveInitValue = keepAlive;
		
		if (ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670079, 4);
		
		// performance
		String catPoolSizeStr = props.getProperty("performance.catpoolsize");
		if (catPoolSizeStr != null) {
			try {
				Integer.parseInt(catPoolSizeStr);
			}
			catch (NumberFormatException Ex) {
				// performance.catpoolsize becomes 10 when missing or not an integer.
				props.setProperty("performance.catpoolsize", 10);
			}
		}
		else {
			props.setProperty("performance.catpoolsize", 10);
		}
		
		String cacheCat = props.getProperty("performance.cachecat");
		if (cacheCat != null) {
			cacheCat = cacheCat.trim();
			if (!cacheCat.equalsIgnoreCase("true") && !cacheCat.equalsIgnoreCase("false")) {
				props.setProperty("performance.cachecat", true);
			}
		}
		else {
			props.setProperty("performance.cachecat", true);
		}
		
		catPoolSizeStr = props.getProperty("performance.catpoolsize");
		if (catPoolSizeStr != null) {
		  try
		  {
			  Integer.parseInt(catPoolSizeStr);
		  }
		  catch (NumberFormatException Ex)
		  {
		    props.setProperty("performance.catpoolsize", 10);
		  }	
		}
		else {
			props.setProperty("performance.catpoolsize", 10);
		}	
		
		String cacheRpt = props.getProperty("performance.cacherpt");
		if (cacheRpt != null) {
			cacheRpt = cacheRpt.trim();
			if (!cacheRpt.equalsIgnoreCase("true") && !cacheRpt.equalsIgnoreCase("false")) {
				props.setProperty("performance.cacherpt", true);
			}
		}
		else {
			props.setProperty("performance.cacherpt", true);
		}

		String preloadCatCls = props.getProperty("performance.preloadcatcls");
		if (preloadCatCls != null) {
			preloadCatCls = preloadCatCls.trim();
			if (!preloadCatCls.equalsIgnoreCase("true") && !preloadCatCls.equalsIgnoreCase("false")) {
              props.setProperty("performance.preloadcatcls", true);
			}
		}
		else {
			props.setProperty("performance.preloadcatcls", true);
		}
		
		String preloadRptCls = props.getProperty("performance.preloadrptcls");
		if (preloadRptCls != null) {
			preloadRptCls = preloadRptCls.trim();
			if (!preloadRptCls.equalsIgnoreCase("true") && !preloadRptCls.equalsIgnoreCase("false")) {
				props.setProperty("performance.preloadrptcls", true);
			}
		}
		else {
			props.setProperty("performance.preloadrptcls", true);
		}		
		
		String preloadEngineCls = props.getProperty("performance.preloadenginecls");
		if (preloadEngineCls != null) {
			preloadEngineCls = preloadEngineCls.trim();
			if (!preloadEngineCls.equalsIgnoreCase("true") && !preloadEngineCls.equalsIgnoreCase("false")) {
				props.setProperty("performance.preloadenginecls", true);
			}
		}
		else {
			props.setProperty("performance.preloadenginecls", true);
		}
		
		String loadFont = props.getProperty("performance.loadfont");
		if (loadFont != null) {
			loadFont = loadFont.trim();
			if (!loadFont.equalsIgnoreCase("true") && !loadFont.equalsIgnoreCase("false")) {
				// Font loading and IO compression default to false when invalid or missing, unlike
				// the caching flags above, which default to true.
				props.setProperty("performance.loadfont", false);
			}
		}
		else {
			props.setProperty("performance.loadfont", false);
		}
		
		String compressIo = props.getProperty("performance.compressio");
		if (compressIo != null) {
			compressIo = compressIo.trim();
			if (!compressIo.equalsIgnoreCase("true") && !compressIo.equalsIgnoreCase("false")) {
				props.setProperty("performance.compressio", false);
			}
		}
		else {
			props.setProperty("performance.compressio", false);
		}		
		
		String cacheImg = props.getProperty("performance.cacheimg");
		if (cacheImg != null) {
			cacheImg = cacheImg.trim();
			if (!cacheImg.equalsIgnoreCase("true") && !cacheImg.equalsIgnoreCase("false")) {
				props.setProperty("performance.cacheimg", true);
			}
		}
		else {
			props.setProperty("performance.cacheimg", true);
		}
		
		String cacheAllImg = props.getProperty("performance.cacheallimg");
		if (cacheAllImg != null) {
			cacheAllImg = cacheAllImg.trim();
			if (!cacheAllImg.equalsIgnoreCase("true") && !cacheAllImg.equalsIgnoreCase("false")) {
				props.setProperty("performance.cacheallimg", true);
			}
		}
		else {
			props.setProperty("performance.cacheallimg", true);
		}
		
		// Vaild for CacheAllImage=false
		String imgPoolSizeStr = props.getProperty("performance.imgpoolsize");
		if (imgPoolSizeStr != null) {
			// The image pool must lie in 1..65535, since 0x10000 is 65536; "70000" or "0" becomes
			// 10.
			int size = APIUtil.parseInt(imgPoolSizeStr.trim());
			if (size <= 0 || size >= 0x10000) {
				props.setProperty("performance.imgpoolsize", 10);
			}
		}
		else {
			props.setProperty("performance.imgpoolsize", 10);
		}
		
		String showImgDetail = props.getProperty("performance.showimgdetail");
		if (showImgDetail != null) {
			showImgDetail = showImgDetail.trim();
			if (!showImgDetail.equalsIgnoreCase("true") && !showImgDetail.equalsIgnoreCase("false")) {
				props.setProperty("performance.showimgdetail", true);
			}
		}
		else {
			props.setProperty("performance.showimgdetail", true);
		}
		
		
		if (ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670080, 4);
		
		// commit
		String commitThread = props.getProperty("performance.commit.thread");
		if (commitThread != null) {
			commitThread = commitThread.trim();
			if (!commitThread.equalsIgnoreCase("true") && !commitThread.equalsIgnoreCase("false")) {
				// The commit thread defaults to false and the commit interval to 30.
				props.setProperty("performance.commit.thread", false);
			}
		}
		else {
			props.setProperty("performance.commit.thread", false);
		}	
		
		String commitInterval = props.getProperty("performance.commit.interval");
		if (commitInterval != null) {
			try {
				Integer.parseInt(commitInterval);
			}
			catch (NumberFormatException Ex) {
				props.setProperty("performance.commit.interval", 30);
			}
		}
		else {
			props.setProperty("performance.commit.interval", 30);
		}
		
		String loadBalance = props.getProperty("loadbalance");
		if (loadBalance != null) {
			loadBalance = loadBalance.trim();
			if (!loadBalance.equalsIgnoreCase("true") && !loadBalance.equalsIgnoreCase("false")) {
				// loadbalance defaults to "true".
				props.setProperty("loadbalance", "true");
			}
		}
		else {
			props.setProperty("loadbalance", "true");
		}		
		
		String loadBalanceType = props.getProperty("loadbalance.type");
		if (loadBalanceType != null) {
			try
			{
				Integer.parseInt(loadBalanceType);
			}
			catch (NumberFormatException Ex)
			{
				props.setProperty("loadbalance.type", 0);
			}
		}
		else {
			props.setProperty("loadbalance.type", 0);
		}

		// monitor
		String monitorInterval = props.getProperty("monitor.interval");
		// Monitor defaults are 30, 10000, 10000, 30000, 20, 3 and 2; the cluster refresh, refresh
		// and overtime keys are checked as longs through APIUtil.parseLong, the rest as ints.
		if (monitorInterval != null) {
			try {
				Integer.parseInt(monitorInterval);
			}
			catch (NumberFormatException Ex) {
				props.setProperty("monitor.interval", 30);
			}
		}
		else {
			monitorInterval = "30";
			props.setProperty("monitor.interval", 30);
		}
		
		String monitorClusterRefresh = props.getProperty("monitor.cluster.refresh.interval");
		if (monitorClusterRefresh != null) {
			try {
				APIUtil.parseLong(monitorClusterRefresh);
			}
			catch (NumberFormatException Ex) {
				props.setProperty("monitor.cluster.refresh.interval", 10000);
			}
		}
		else {
			monitorClusterRefresh = "10*1000";
			props.setProperty("monitor.cluster.refresh.interval", 10000);
		}
		
		String monitorRefresh = props.getProperty("monitor.refresh.interval");
		if (monitorRefresh != null) {
			try {
				APIUtil.parseLong(monitorRefresh);
			}
			catch (NumberFormatException Ex) {
				props.setProperty("monitor.refresh.interval", 10000);
			}
		}
		else {
			monitorRefresh = "10*1000";
			props.setProperty("monitor.refresh.interval", 10000);
		}
		
		String monitorOvertime = props.getProperty("monitor.overtime.running");
		if (monitorOvertime != null) {
			try {
				APIUtil.parseLong(monitorOvertime);
			}
			catch (NumberFormatException Ex) {
				props.setProperty("monitor.overtime.running", 30000);
			}
		}
		else {
			monitorOvertime = "30*1000";
			props.setProperty("monitor.overtime.running", 30000);
		}
		
		// monitor
		String monitorMaxSave = props.getProperty("monitor.maxnumber.savereport");
		if (monitorMaxSave != null) {
			try {
				Integer.parseInt(monitorMaxSave);
			}
			catch (NumberFormatException Ex) {
				props.setProperty("monitor.maxnumber.savereport", 20);
			}
		}
		else {
			monitorMaxSave = "20";
			props.setProperty("monitor.maxnumber.savereport", 20);
		}
		
		// monitor
		String monitorNumberSave = props.getProperty("monitor.number.savereport");
		if (monitorNumberSave != null) {
			try {
				Integer.parseInt(monitorNumberSave);
			}
			catch (NumberFormatException Ex) {
				props.setProperty("monitor.number.savereport", 3);
			}
		}
		else {
			monitorNumberSave = "3";
			props.setProperty("monitor.number.savereport", 3);
		}
		
		// monitor
		String monitorMaxMinuteSave = props.getProperty("monitor.maxminute.savereport");
		if (monitorMaxMinuteSave != null) {
			try {
				Integer.parseInt(monitorMaxMinuteSave);
			}
			catch (NumberFormatException Ex) {
				props.setProperty("monitor.maxminute.savereport", 2);
			}
		}
		else {
			monitorMaxMinuteSave = "3";
			props.setProperty("monitor.maxminute.savereport", 2);
		}
		
		// MAX Report property
		String performanceMaxReports = props.getProperty("performance.max.reports");
		// performance.max.reports becomes 0 when missing or not an integer; getMaxReports and
		// getQueueSize read it.
		if (performanceMaxReports != null) {
			try {
				Integer.parseInt(performanceMaxReports);
			}
			catch (NumberFormatException Ex) {
				props.setProperty("performance.max.reports", 0);
			}
		}
		else {
			performanceMaxReports = "0";
			props.setProperty("performance.max.reports", 0);
		}		
	
		// Logs whether this is a special user and, in that case, the task limit and max reports.
		ServiceLogger.logDebug(4670081, String.valueOf(isSpecialUser()), 4);
		if (isSpecialUser()) {
			if (ServiceLogger.isLoggable(4, 4)) {
				ServiceLogger.logDebug(4670082 ,String.valueOf(JRTask.getMaxReports()), 4);
				ServiceLogger.logDebug(4670083, performanceMaxReports, 4);
			}
		}
		
		// LDAP Realm Credential Encode
		String credential = (String)props.get("ldaprealm.credential");
		// A non-blank credential not yet in the form "{encode:...}" is Base64-encoded and wrapped,
		// so a later pass sees the prefix and suffix and leaves it alone. The bytes become text
		// with CSUtil's URL encoding or ISO-8859-1, and with the platform default if that name is
		// unsupported.
		if (credential != null && credential.trim().length() > 0) {
			if (!credential.startsWith("{encode:") || !credential.endsWith("}")) {
				byte[] value = Base64Ex.encode(credential);
				String newCredential;
				try {
					if (CSUtil.getUrlEncoding() != null) {
						newCredential = new String(value, CSUtil.getUrlEncoding());
					} else {
						newCredential = new String(value, "ISO-8859-1");
					}
				} catch (UnsupportedEncodingException Ex) {
					newCredential = new String(value);
				}
				props.setProperty("ldaprealm.credential", "{encode:" + newCredential + "}");
			}
		}
		
		String cacheAllImg2 = props.getProperty("web.page.option.show_name_with_postfix");
		if (cacheAllImg2 != null) {
			cacheAllImg2 = cacheAllImg2.trim();
			if (!cacheAllImg2.equalsIgnoreCase("true") && !cacheAllImg2.equalsIgnoreCase("false")) {
				props.setProperty("web.page.option.show_name_with_postfix", true);
			}
		}
		else {
			props.setProperty("web.page.option.show_name_with_postfix", true);
		}
		
		// Set to true only when absent; any present value is kept.
		if (props.getProperty("server.invalidate_httpsession_when_logout") == null) {
			props.setProperty("server.invalidate_httpsession_when_logout", true);
		}
		
		// set default value of redirect propfile
		String RedirectPropertyName = props.getProperty("httpserver.redirect.propfile");
		// The default redirect file is bin/redirect.properties under originalHomePath.
		if(RedirectPropertyName==null){
			props.setProperty("httpserver.redirect.propfile", ReportEnv.originalHomePath+"bin"+File.separator+ "redirect.properties");
		}
		String isEnableMultipleLogin = props.getProperty("server.enableMultipleLogin");
		// Multiple login: a missing key becomes true, but text other than true or false becomes
		// false.
		if (isEnableMultipleLogin != null) {
			isEnableMultipleLogin = isEnableMultipleLogin.trim();
			if (!isEnableMultipleLogin.equalsIgnoreCase("true") && !isEnableMultipleLogin.equalsIgnoreCase("false")) {
				props.setProperty("server.enableMultipleLogin", false);
			}
		}
		else {
			props.setProperty("server.enableMultipleLogin", true);
		}
		
		// web.monitor.link.enable update
		String monitorLinkEnable = props.getProperty("web.monitor.link.enable");
		// Monitor link follows the same rule: missing gives true, invalid gives false.
		if (monitorLinkEnable != null) {
			monitorLinkEnable = monitorLinkEnable.trim();
			if (!monitorLinkEnable.equalsIgnoreCase("true") && !monitorLinkEnable.equalsIgnoreCase("false")) {
				props.setProperty("web.monitor.link.enable", false);
			}
		}
		else {
			props.setProperty("web.monitor.link.enable", true);
		}
	}
	
	/**
	 * Cache report, catalog and other components.
	 */
	public static void cache(ExProperties props)
	{
		// Runs once, guarded by the getClusterAdminHost flag that clearMem resets. Creates the
		// engine performance manager and image cacher, then sets catalog and report cache sizes
		// and flags, optionally preloads classes and fonts, and configures image caching.
		if (ServiceLogger.isLoggable(4, 4)) {
			ServiceLogger.logDebug(4670084, String.valueOf(getClusterAdminHost), 4);
		}
		if (getClusterAdminHost) return;
		getClusterAdminHost = true;
		
		if (ServiceLogger.isLoggable(4, 4)) {
			ServiceLogger.logDebug(4670085, 4);
		}
		
		enginePerform = new JetCManager();
		imageCacher = new ImageCacherImpl();

		if (ServiceLogger.isLoggable(4, 4)) {
			ServiceLogger.logDebug(4670086, 4);
		}
		
		// cache catalog and report for performance
		int size = props.getProperty("performance.catpoolsize", 10);
		JDebug.INFO("catalog cache size = " + size);
		if (ServiceLogger.isLoggable(4, 6)) {
			ServiceLogger.logDebug(6670087, String.valueOf(size), 6);
		}
		// Pool sizes default to 10 if the key is absent; applyPerformanceDefaults guarantees
		// catpoolsize but not rptpoolsize.
		enginePerform.setCatCacheSize(size);

		boolean cacheCat = props.getProperty("performance.cachecat", true);
		JDebug.INFO("cache catalog loaded..." + cacheCat);
		if (ServiceLogger.isLoggable(4, 6)) {
			ServiceLogger.logDebug(6670088, String.valueOf(cacheCat), 6);
		}
		enginePerform.cacheLoadedCatalogs(cacheCat);

		size = props.getProperty("performance.rptpoolsize", 10);
		JDebug.INFO("report cache size..." + size);
		if (ServiceLogger.isLoggable(4, 6)) {
			ServiceLogger.logDebug(6670089, String.valueOf(size), 6);
		}
		enginePerform.setRptCacheSize(size);
		
		boolean cacheReport = props.getProperty("performance.cacherpt", true);
		JDebug.INFO("cache report loaded..." + cacheReport);
		if (ServiceLogger.isLoggable(4, 6)) {
			ServiceLogger.logDebug(6670090, String.valueOf(cacheReport), 6);
		}
		enginePerform.cacheLoadedReports(cacheReport);

		// Cache java classes used by Engine, Loader and Catalog
		boolean preloadCat = props.getProperty("performance.preloadcatcls", true);
		JDebug.INFO("Cache CATALOG used classes..." + preloadCat);
		if (ServiceLogger.isLoggable(4, 6)) {
			ServiceLogger.logDebug(6670091, String.valueOf(preloadCat), 6);
		}
		// Each enabled preload step prints a progress line to stdout before it runs.
		if (preloadCat) {
		  System.out.println("Loading catalog referred java classes...");
		  enginePerform.cacheCatalogRefClass();
		}
		
		boolean preloadRpt = props.getProperty("performance.preloadrptcls", true);
		JDebug.INFO("Cache REPORT used classes..." + preloadRpt);
		if (ServiceLogger.isLoggable(4, 6)) {
			ServiceLogger.logDebug(6670092, String.valueOf(preloadRpt), 6);
		}
		if (preloadRpt) {
 		  System.out.println("Loading report referred java classes...");
		  enginePerform.cacheReportRefClass();
		}
		
		boolean preloadEngine = props.getProperty("performance.preloadenginecls", true);
		JDebug.INFO("Cache ENGINE used classes..." + preloadEngine);
		if (ServiceLogger.isLoggable(4, 6)) {
			ServiceLogger.logDebug(6670093, String.valueOf(preloadEngine), 6);
		}
		if (preloadEngine) {
		  System.out.println("Loading engine referred java classes...");
		  enginePerform.cacheEngineRefClass();
		}

		// Load fonts
		boolean loadFont = props.getProperty("performance.loadfont", true);
		JDebug.INFO("Cache fonts..." + loadFont);
		if (ServiceLogger.isLoggable(4, 6)) {
			ServiceLogger.logDebug(6670094, String.valueOf(loadFont), 6);
		}
		if (loadFont) { 
		  System.out.println("Loading fonts...");
		  enginePerform.loadFonts();
		}
		
		// Compress IO is only logged here; getCompressIO reads the map on demand.
		boolean compressIo = props.getProperty("performance.compressio", false);
		JDebug.INFO("Performance: Compress io..." + compressIo);
		if (ServiceLogger.isLoggable(4, 6)) {
			ServiceLogger.logDebug(6670127, String.valueOf(compressIo), 6);
		}
		
		// Image Cache
		boolean cacheImage = props.getProperty("performance.cacheimg", true);
		if (cacheImage) {
			imageCacher.setEnableStatus(true);
			
			boolean cacheAllImg = props.getProperty("performance.cacheallimg", true);
			if (cacheAllImg) {
				JDebug.INFO("cache all used images");
				
				if (ServiceLogger.isLoggable(4, 6)) {
					ServiceLogger.logDebug(6670097, 6);
				}
				imageCacher.setCacheAll();
			}
			else {
				// Without cache-all the pool size is multiplied by 1024 * 1024, so 10 gives
				// 10485760.
				size = props.getProperty("performance.imgpoolsize", 10);
				JDebug.INFO("image cache size = " + size);
				if (ServiceLogger.isLoggable(4, 6)) {
					ServiceLogger.logDebug(6670096, String.valueOf(size), 6);
				}
				imageCacher.setCacheSize(1024 * 1024 * size);
			}
		}
		else {
			imageCacher.setEnableStatus(false);
		}

		if (ServiceLogger.isLoggable(4, 4)) {
			ServiceLogger.logDebug(4670097, 4);
		}
	}
	
	/**
 	 *  Return life of cached documents in seconds, not less than MIN_RESULT_LIFE.
	 */
	public static long getResultLife()
	{
		// Default 24 * 60 * 60 = 86400; anything below MIN_RESULT_LIFE is raised, so 120 becomes
		// 300.
		long life = getActiveRMIPort.getProperty("resource.result.life", 24 * 60 * 60);
		return life < MIN_RESULT_LIFE ? MIN_RESULT_LIFE : life;
	}	
	
	/**
	 * Return application service port number.
	 * @return port number of application server.
	 */
	public static int getPort()
	{
		// Read from the live map on each call; loadDefProps seeds 8888, the same as this default.
		return getActiveRMIPort.getProperty("httpserver.port", 8888);
	}
	
	/**
 	 * Get Administration Tool Server Port.
	 */
	public static int getAdminPort()
	{   
	  	return getActiveRMIPort.getProperty("httpserver.admin.port", 8889);
	}

	// 0 : default (allReportTrack)
	// 1 : leastRunReportTrack

	public static int getSessionTimeout()
	{
		// the default is 30 mins
		return getActiveRMIPort.getProperty("server.session.timeout", 1800000);
	}

	public static int getMaxHandlers()
	{
		return getActiveRMIPort.getProperty("httpserver.max.handlers", 50);
	}

	public static int getTimeout()
	{
		return getActiveRMIPort.getProperty("httpserver.timeout", 500);
	}

	public static int getShutdownTimeout()
	{
		return getActiveRMIPort.getProperty("httpserver.shutdown.timeout", 0);
	}

	public static int getMaxReports()
	{
		try
		{
			// If the typed read throws NumberFormatException, 0 is returned.
			return getActiveRMIPort.getProperty("performance.max.reports", 0);
		}
		catch (NumberFormatException nfe)
		{
			return 0;
		}
	}

	/**
	 * Defaults to true, and loadDefProps seeds "true"; getHostAddrs then binds every local
	 * address.
	 */
	public static boolean useAllHosts()
	{
		return getActiveRMIPort.getProperty("httpserver.host.all", true);
	}
	
	public static boolean isUseOldWebInterface()
	{
		return getActiveRMIPort.getProperty("web.useoldwebinterface", false);
	}
	
	public static boolean isUseNewRealmName()
	{
		return getActiveRMIPort.getProperty("web.ie.login.use_new_realm_name", false);
	}

	public static boolean isRMIServerEnable()
	{
		return getActiveRMIPort.getProperty("server.rmiserver.enable", false);
	}

	public static boolean isRMIAdminServiceEnable()
	{
		return getActiveRMIPort.getProperty("server.rmiadminservice.enable", false);
	}

	public static boolean isRMIMonitorEnable()
	{
		return getActiveRMIPort.getProperty("server.rmimonitor.enable", false);
	}
	
	/**
	 * Builds the bind address list. With all hosts, no host name or "*", it resolves every address
	 * of the local host name; otherwise the name is split on spaces, each part is resolved and
	 * duplicates are skipped, so "a b a" yields two addresses. Unknown names are only logged.
	 */
	public static InetAddress[] getHostAddrs()
	{
		String name = getActiveRMIPort.getProperty("httpserver.host.name");
		if (useAllHosts() || name == null || name.equals("*"))
		{
			String host = "*";
			try
			{
				InetAddress localAddr = InetAddress.getLocalHost();
				host = localAddr.getHostName();
				if (host == null)
					host = localAddr.getHostAddress();
				// If the local lookup fails, the field keeps its previous list.
				getClusterAdminRMIPort = InetAddress.getAllByName(host);
			}
			catch (UnknownHostException uhe)
			{
				JDebug.INFO("Unknown host address " + uhe.getMessage());
			}
		}
		else
		{
			StringTokenizer st = new StringTokenizer(name, " ");
			Vector addr = new Vector();
			while (st.hasMoreElements())
			{
				String curHost = st.nextToken();
				try
				{
					InetAddress curAddr = InetAddress.getByName(curHost);
					if (!addr.contains(curAddr))
						addr.addElement(curAddr);
				}
				catch (UnknownHostException uhe)
				{
					JDebug.INFO("Unknown host address " + curHost);
				}
				getClusterAdminRMIPort = new InetAddress[addr.size()];
				addr.copyInto(getClusterAdminRMIPort);
			}
		}
		return getClusterAdminRMIPort;
	}

	public static String getHostName()
	{
		return getActiveRMIPort.getProperty("httpserver.host.name", "*");
	}

	public static boolean isUndefinedResourceFree()
	{
		return getActiveRMIPort.getProperty("resource.undefine.free", true);
	}

	public static boolean needSecurity()
	{
		return getActiveRMIPort.getProperty("server.security", true);
	}

	public static boolean keepAlive()
	{
		return getActiveRMIPort.getProperty("server.connection.keepalive", true);
	}

	public static boolean shouldSchedule()
	{
		return getActiveRMIPort.getProperty("server.schedule_should_run", true);
	}

	/**
	 * Threaded commits need both a positive commit interval and performance.commit.thread.
	 */
	public static boolean isCommitInThread()
	{
		if (getCommitInterval()<=0) return false;
		return destroy;
	}

	/**
	 * Resolves once: server.http.output_encoding, or the system property output_encoding when that
	 * is blank. The name is kept only if String.getBytes accepts it, e.g. "UTF-8"; an unsupported
	 * name is logged and the result stays null. Later calls return the first result even if the
	 * properties change.
	 */
	public static String getOutputEncoding()
	{
		if (!cacheLoadedReports)
		{
			String tmpEnc = null;
			String enc = getActiveRMIPort.getProperty("server.http.output_encoding", "");
			if (enc == null)
			{
				// A null read writes an explicit empty value into the map.
				getActiveRMIPort.setProperty("server.http.output_encoding", "");
			}
			cacheLoadedReports = true;

			if (enc == null || enc.trim().length() == 0)
			{
				enc = System.getProperty("output_encoding");
			}
			if (enc != null && enc.length() > 0)
			{
				try
				{
					// checks that the encoding is supported
					byte[] bs = "a".getBytes(enc);
					cacheLoadedCatalogs = enc;
				}
				catch (Throwable t)
				{
					ServiceLogger.logError(t, 3);
				}
			}
			if (ServiceLogger.isLoggable(4, 4))
			{
				ServiceLogger.logDebug(4670072, new Object[]{"server.http.output_encoding", cacheLoadedCatalogs},
									   4);
			}
		}
		return cacheLoadedCatalogs;
	}

	public static String getActiveRealm()
	{
		// Realm name, "defaultRealm" when unset; addNotify also uses it to choose the active
		// workspace.
		return getActiveRMIPort.getProperty("server.realm.active", "defaultRealm");
	}

	public static boolean getToApplet()
	{
		return getActiveRMIPort.getProperty("web.page.option.to_applet", true);
	}

	public static boolean getToHtml()
	{
		return getActiveRMIPort.getProperty("web.page.option.to_html", true);
	}

	public static boolean getToPdf()
	{
		return getActiveRMIPort.getProperty("web.page.option.to_pdf", true);
	}

	public static boolean getToText()
	{
		return getActiveRMIPort.getProperty("web.page.option.to_text", true);
	}

	public static boolean getToExcel()
	{
		return getActiveRMIPort.getProperty("web.page.option.to_excel", true);
	}

	public static boolean getToPs()
	{
		return getActiveRMIPort.getProperty("web.page.option.to_ps", true);
	}

	public static boolean getToRtf()
	{
		return getActiveRMIPort.getProperty("web.page.option.to_rtf", true);
	}

	public static boolean getToXML()
	{
		return getActiveRMIPort.getProperty("web.page.option.to_xml", true);
	}

	public static boolean getToDHTML()
	{
		return getActiveRMIPort.getProperty("web.page.option.to_dhtml", true);
	}

	public static boolean hasEncoding()
	{
		return getActiveRMIPort.getProperty("web.page.option.encoding", true);
	}

	public static boolean hasTaskListener()
	{
		return getActiveRMIPort.getProperty("web.page.option.tasklistener", true);
	}

	public static boolean hasDbOption()
	{
		return getActiveRMIPort.getProperty("web.page.option.db", true);
	}

	public static boolean hasConvertEncOption()
	{
		return getActiveRMIPort.getProperty("web.page.option.convert.encoding", true);
	}

	public static boolean hasStyleGroupOption()
	{
		return getActiveRMIPort.getProperty("web.page.option.stylegroup", true);
	}

	/**
	 * Returns true regardless of configuration.
	 */
	public static boolean usePermissionDialog()
	{
		return true;
	}

	public static boolean useRelativeAppUrl()
	{
		return getActiveRMIPort.getProperty("web.page.option.use_relative_app_url", true);
	}

	public static boolean showCatalogNode()
	{
		return getActiveRMIPort.getProperty("web.page.option.show_catalog", false);
	}

	public static boolean hasAppletNormal()
	{
		return getActiveRMIPort.getProperty("web.page.option.applet.normal", true);
	}

	public static boolean hasAppletPlugin11()
	{
		return getActiveRMIPort.getProperty("web.page.option.applet.plugin11", true);
	}

	public static boolean hasAppletPlugin12()
	{
		return getActiveRMIPort.getProperty("web.page.option.applet.plugin12", true);
	}

	public static boolean hasAppletPlugin13()
	{
		return getActiveRMIPort.getProperty("web.page.option.applet.plugin13", true);
	}

	public static boolean getAppletPopup()
	{
		return getActiveRMIPort.getProperty("web.page.option.value.applet.popup", true);
	}

	public static int getAppletType()
	{
		return getActiveRMIPort.getProperty("web.page.option.value.applet.type", 3);
	}

	public static int getResultType()
	{
		return getActiveRMIPort.getProperty("web.page.option.value.result.type", 1);
	}

	public static boolean isShowNameWithPostfix()
	{
		return getActiveRMIPort.getProperty("web.page.option.show_name_with_postfix", true);
	}

	public static boolean isUsingIE()
	{
		return getActiveRMIPort.getProperty("web.browser.IE", true);
	}

	public static String getWebSiteUrl()
	{
		return getActiveRMIPort.getProperty("server.url.website", "http://www.vendor.example");
	}

	public static String getHelpUrl()
	{
		return getActiveRMIPort.getProperty("server.url.help", "/help/server/en/userguide/index.htm");
		
	}

	public static String getSkinDir()
	{
		return getSkinDir(null);
	}

	/**
	 * Builds the skin path. The context path is made to start with "/" and lose a trailing "/", so
	 * "app/" becomes "/app". With a servlet context and web.skin.dir "skins" the result is
	 * "/app/skins"; with a context but no value, "/app/skin"; without a servlet context, the
	 * cached contains field.
	 */
	public static String getSkinDir(HttpServletRequest request)
	{
		// Without a servlet context the fallback below is the static skin dir, ServerEnv.contains.
		String skinPath = null;
		WebXml xml;
		if (request != null)
		{
			// With a request, web.xml is read from that request's servlet context, creating a
			// session if there is none.
			xml = WebXml.getInstance(request.getSession(true).getServletContext());
		}
		else
		{
			xml = WebXml.getInstance();
		}
		skinPath = xml.getPathByProperty("web.skin.dir");
		String context = xml.getContextPath(request);
		if (!context.startsWith("/"))
			context = "/" + context;
		if (context.endsWith("/"))
			context = context.substring(0, context.length() - 1);
		if (skinPath != null && skinPath.trim().length() > 0 && xml.getServletContext() != null)
		{
			if (!skinPath.startsWith("/"))
				skinPath = "/" + skinPath;
			return context + skinPath;
		}
		else
		{
			if (xml.getServletContext() != null)
				return context + "/skin";
			else
				return ServerEnv.contains;
		}
	}
	
	public static boolean hasTitle()
	{
		return getActiveRMIPort.getProperty("web.page.option.title", true);
	}

	public static boolean hasPresentationOption()
	{
		return getActiveRMIPort.getProperty("web.page.option.presentation", true);
	}

	/**
	 * True when any of the eight listed output options is on; DHTML is not part of this test.
	 */
	public static boolean hasPresentation()
	{
		return	getToApplet() ||
				getToHtml() ||
				getToPdf() ||
				getToText() ||
				getToExcel() ||
				getToPs() ||
				getToRtf() ||
				getToXML();
	}

	public static int getCommitInterval()
	{
		return cacheCatalogRefClass;
	}

	public static String getTemplatePath()
	{
		return Env.homePath + "template";
	}
	
	public static String getStyleFolder()
	{
		return "style";
	}
	
	public static String getCustomLoadBalancer()
	{
		// The system property loadbalance.custom_class wins unless blank; the result is also
		// stored in cache. Errors are printed and the last stored value is returned.
		try
		{
			cache = System.getProperty("loadbalance.custom_class");
			if (cache == null || cache.trim().length() == 0 )
				cache = getActiveRMIPort.getProperty("loadbalance.custom_class");
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		return cache;
	}

	public static int getLoadBalancerType()
	{
		try
		{
			// Re-reads loadbalance.type on every call, falling back to 0 if the read throws.
			buildResourceAndSecurity = getActiveRMIPort.getProperty("loadbalance.type", 0);
		}
		catch(Throwable t)
		{
			buildResourceAndSecurity = 0;
		}
		return buildResourceAndSecurity;
	}

	public static boolean getUseURLHandler()
	{
		return equalsIgnoreCase;
	}

	public static int getOndemandUserMaxRecords()
	{
		return err;
	}

	public static long getOndemandLaggingTime()
	{
		return exists;
	}

	public static int getAutoRecoverTaskMaxTimes()
	{
		return exit;
	}

	public static long getAutoRecoverTaskInterval()
	{
		return forName;
	}
	
	public static boolean getAutoRecoverTaskRedoAll()
	{
		return get;
	}
	
	public static int getMonitorInterval()
	{
		return QOIV;
	}

	public static long getClusterMonitorRefreshInterval()
	{
		return add;
	}

	public static long getMonitorRefreshInterval()
	{
		return WARNING;
	}
	

	public static long getMonitorOverTimeRunning()
	{
		return addElement;
	}

	public static int getMonitorMaxNumberSaveReport()
	{
		return addNotify;
	}

	public static int getMonitorNumberSaveReport()
	{
		return append;
	}

	public static int getMonitorMaxMinuteSaveReport()
	{
		return bQueueID;
	}

	public static boolean getCompressIO()
	{
		return getActiveRMIPort.getProperty("performance.compressio", false);
	}
	
	public static boolean getEngineSingleThread()
	{
		return encode;
	}

	public static boolean isPipeline()
	{
		return getActiveRMIPort.getProperty("performance.html.pipeline", false);
	}

	public static boolean isRestoreFromFile()
	{
		return getActiveRMIPort.getProperty("server.restore.task", false);
	}

	public static long getReportWaitTimeouts()
	{
		return checkIntegrality;
	}

	public static String getMailSendSize()
	{
		return cacheReportRefClass;
	}

	public static String getDynamicClassDir()
	{
		return checkEnv;
	}

	public static String getRootDirOfFolderSelector()
	{
		return checkGraphicsEnv;
	}

	public static String getWebDesignServletPath()
	{
		return close;
	}

	public static String getDhtmlServletPath()
	{
		return containsKey;
	}
	
	public static String getDhtmlServletEntryPath()
	{
		return copyInto;
	}

	public static String getHelpServletPath()
	{
		return createInstance;
	}

	public static String getDefaultPublicCatalog()
	{
		return clear;
	}

	public static boolean useThreadGroup()
	{
		return getActiveRMIPort.getProperty("server.schedule.use_thread_group", true);
	}

	public static boolean isSilverStream()
	{
		return getActiveRMIPort.getProperty("server.http.is_silverstream", false);
	}

	public static boolean invalidateHttpSessionWhenLogout()
	{
		return getActiveRMIPort.getProperty("server.invalidate_httpsession_when_logout",true);
	}	
	
	public static boolean useSessionAlways()
	{
		return getActiveRMIPort.getProperty("server.session.always",true);
	}

	public static int getMaxConnections()
	{
		return class$;
	}

	public static int getViewReportTimeout()
	{
		return getActiveRMIPort.getProperty("web.timeouts.report_wait", 170);
	}

	/**
	 * In HTML pipeline mode, formats ending in "html" or "htm" are not published from temp;
	 * "dhtml" also ends in "html" and falls under this. Other formats, and a null format, follow
	 * server.version.from.temp.
	 */
	public static boolean isPublishTempToVersion(String fmt)
	{
		if(fmt != null && isPipeline() && (fmt.endsWith("html") || fmt.endsWith("htm")))
		{
			return false;
		}

		return isPublishTempToVersion();
	}

	public static boolean isPublishTempToVersion()
	{
		return getActiveRMIPort.getProperty("server.version.from.temp", false);
	}

	public static int getMaxVersionAmountPerSubfolder()
	{
		// 默认值为 3000
		return getActiveRMIPort.getProperty("server.version.max_amount_per_subfolder", 3000);
	}

	public static int getTimeoutsCheckCycle()
	{
		return getActiveRMIPort.getProperty("task.duration.check_cycle", 30);
	}

	public static boolean isEnableTaskDuration()
	{
		return getActiveRMIPort.getProperty("task.duration.enable", false);
	}

	public static int getVersionFolderAmount()
	{
		return getActiveRMIPort.getProperty("server.version.subfolder_amount", 100);
	}

	public static int getMaxCompletedRecordCount()
	{
		return getActiveRMIPort.getProperty("server.completed.max_count", 3000);
	}

	public static boolean isWriteCompletedInQueue()
	{
		return getActiveRMIPort.getProperty("server.completed.write_in_queue", false);
	}

	public static boolean isShowVersionParamContents()
	{
		return getActiveRMIPort.getProperty("server.version.show.paramcontents", false);
	}

	public static boolean isRetainVersionParamFile()
	{
		return getActiveRMIPort.getProperty("server.version.retain.paramfile", false);
	}

	public static boolean isAutoCleanupUserFolder()
	{
		return getActiveRMIPort.getProperty("server.resource.cleanup_user_folder", true);
	}

	public static boolean isTest(int n)
	{
		// Negative indexes are treated as 0, so isTest(-3) reads test.for.devuser.0.
		if (n < 0) n = 0;
		return getActiveRMIPort.getProperty("test.for.devuser."+n, false);
	}

	private static boolean backupService()
	{
		// RMI services are needed with a cluster license or when the RMI server or monitor is
		// enabled; addNotify gates the host checks and RemoteObjectFactory.init on this.
		return hasClusterLicense() || isRMIServerEnable() || isRMIMonitorEnable();
	}

	public static boolean isLoadBalance()
	{
		return getActiveRMIPort.getProperty("loadbalance", true);
	}

	public static boolean isClusterAdminServer()
	{
		return getAllMembers;
	}

	public static void setClusterAdminServer()
	{
		// Promotes this server to admin; the admin port becomes this server's own RMI port.
		getAllMembers = true;
		getBytes = getCachedCatNames;
	}

	public static void setRestart()
	{
		// Marks a restart, so the next addNotify of a licensed admin re-initializes its predefined
		// list instead of resolving its role.
		getAllByName = true;
	}

	public static boolean isClusterBackupServer()
	{
		return getBackupPriority;
	}

	public static String getClusterAdminHost()
	{
		// An admin answers with its local RMI host when known, else the resolved admin host; other
		// servers answer with the resolved admin host.
		if (getAllMembers)
		{
			if (getBoolean == null)
			{
				return getByName;
			}
			else
			{
				return getBoolean;
			}
		}
		else
		{
			return getByName;
		}
	}

	public static String getLocalRMIHost()
	{
		return getBoolean;
	}

	public static String getClusterAdminRMIPort()
	{
		// An admin server's admin port is its own RMI port.
		if (getAllMembers)
		{
			return getCachedCatNames;
		}
		else
		{
			return getBytes;
		}
	}

	public static String getServerRMIPort()
	{
		return getCachedCatNames;
	}

	public static boolean enableNotifyServerDown()
	{
		return getActiveRMIPort.getProperty("cluster.enable_notify_server_down", false);
	}

	public static String getNotifyServerDownAddress()
	{
		return getActiveRMIPort.getProperty("cluster.notify_server_down_address", "");
	}

	public static boolean onlyAcceptPredefinedServer()
	{
		return getActiveRMIPort.getProperty("cluster.only_accept_predefined_server", false);
	}

	public static boolean updateReportsImmediately()
	{
		return getActiveRMIPort.getProperty("cluster.update_concurrent_reports_immediately", false);
	}

	public static boolean mustSendConcurrentReports()
	{
		// Without a cluster service the answer is false. A non-admin returns
		// cluster.send_concurrent_reports. An admin returns that property only when the custom
		// balancer class equals the default balancer's class; otherwise load balancer type 1 gives
		// false and any other type gives true.
		if (clusterServ != null)
		{
			boolean result = getActiveRMIPort.getProperty("cluster.send_concurrent_reports", true);
			if (isClusterAdminServer())
			{
				String balancerClass = getCustomLoadBalancer();
				if (balancerClass != null &&
					balancerClass.equals(clusterServ.getDefaultLoadBalancer().getClass().getName()))
				{
					return result;
				}
				if (getLoadBalancerType() == 1)
				{
					return false;
				}
				return true;
			}
			else
			{
				return result;
			}
		}
		else
		{
			return false;
		}
	}

	public static boolean isSharedTempDir()
	{
		// A shared temp directory is in use exactly when addNotify found an existing one.
		return tempPath != null;
	}
	
	public static String getSharedTempDir()
	{
		return tempPath;
	}
	
	public static boolean isSharedHistDir()
	{
		return histPath != null;
	}
	
	public static String getSharedHistDir()
	{
		return histPath;
	}

	//mime type table
	// server properties
	// properties read from install.server.properties
	// lower-cased locale name -> Locale

	// initialize the default properties
	protected static void loadDefProps() {
		// Seeds defaults into the fresh map before the file loads, so each file value overrides
		// its default; cluster keys are seeded only with a cluster license, the RMI port then
		// defaulting to the admin port 1129.
		getActiveRMIPort.setProperty("httpserver.port", 8888);
		//for admin page port
		getActiveRMIPort.setProperty("httpserver.admin.port", 8889);
		getActiveRMIPort.setProperty("httpserver.backlog", 50);
		//server session timeout time
		getActiveRMIPort.setProperty("server.session.timeout", 1800000);
		getActiveRMIPort.setProperty("resource.result.life", 86400);
		getActiveRMIPort.setProperty("httpserver.timeout", 500);
		getActiveRMIPort.setProperty("httpserver.shutdown.timeout", 0);
		getActiveRMIPort.setProperty("server.url.website", "http://www.vendor.example");
		getActiveRMIPort.setProperty("server.url.help", "/help/server/en/userguide/index.htm");
		getActiveRMIPort.setProperty("httpserver.name", "JREntServer/1.1");
		getActiveRMIPort.setProperty("httpserver.max.handlers", 50);
		/** identify the server email of outgoing size, if bigger than this size,
		then split it before send
		*/
		getActiveRMIPort.setProperty("server.mail.send_size","2000");
		getActiveRMIPort.setProperty("server.dynamic.class.dir",
		originalHomePath + "dynamicclasses");
		getActiveRMIPort.setProperty("web.page.option.rootdir_of_folder_selector", "");
		getActiveRMIPort.setProperty("httpserver.check_jdk13_for_jasper", true);
		getActiveRMIPort.setProperty("server.ondemandlist.user_max_records", 100);
		getActiveRMIPort.setProperty("server.ondemandlist.clearrecord_lagging_time", 300L);
		getActiveRMIPort.setProperty("server.auto_recover_task.max_times", 0);
		getActiveRMIPort.setProperty("server.auto_recover_task.interval", 30L);
		getActiveRMIPort.setProperty("server.auto_recover_task.recreate_all_results", false);
		getActiveRMIPort.setProperty("server.realm.active", "defaultRealm");
		getActiveRMIPort.setProperty("httpserver.host.all", "true");

		// Path-valued defaults use originalHomePath, or Env.getReportHome() when that is null,
		// with a trailing separator; "/opt/jr" gives "/opt/jr/bin/servlet.properties".
		String homePath = ServerEnv.originalHomePath;
		if (homePath == null)
			homePath = Env.getReportHome();
		if (!homePath.endsWith(File.separator))
			homePath += File.separator;

		getActiveRMIPort.setProperty("httpserver.servlet.propfile",
			homePath
			+ "bin" + File.separator + "servlet.properties");
		getActiveRMIPort.setProperty("httpserver.servlet.admin.propfile",
			homePath
			+ "bin" + File.separator + "admin.properties");
                getActiveRMIPort.setProperty("server.language","en");
                getActiveRMIPort.setProperty("httpserver.redirect.propfile",
			homePath
			+ "bin" + File.separator + "redirect.properties");
		if (new File(ReportEnv.homePath + "jreports" +
				 "/SampleReports/SampleReports.cat").exists()) {
		getActiveRMIPort.setProperty("resource.default_public_catalog","/SampleReports/SampleReports.cat");
		}
		else
		getActiveRMIPort.setProperty("resource.default_public_catalog","/SampleReports/SampleReports.cat");
		getActiveRMIPort.setProperty("server.version.from.temp", "false");
		getActiveRMIPort.setProperty("server.version.max_amount_per_subfolder", 3000);
		getActiveRMIPort.setProperty("server.version.subfolder_amount", 100);
		getActiveRMIPort.setProperty("server.completed.max_count", 3000);
		getActiveRMIPort.setProperty("server.version.show.paramcontents", "false");
		getActiveRMIPort.setProperty("server.version.retain.paramfile", "false");
		getActiveRMIPort.setProperty("server.resource.cleanup_user_folder", "true");

		getActiveRMIPort.setProperty("task.duration.enable", false);
		getActiveRMIPort.setProperty("task.duration.check_cycle", 30);

		getActiveRMIPort.setProperty("server.resoruce.enable_linked_catalog", false);

		getActiveRMIPort.setProperty("web.page.option.show_name_with_postfix", "true");

		getActiveRMIPort.setProperty("performance.html.pipeline", "false");

		getActiveRMIPort.setProperty("server.restore.task", "false");

		getActiveRMIPort.setProperty("web.page.option.to_applet", "true");
		getActiveRMIPort.setProperty("web.page.option.to_html", "true");
		getActiveRMIPort.setProperty("web.page.option.to_pdf", "true");
		getActiveRMIPort.setProperty("web.page.option.to_text", "true");
		getActiveRMIPort.setProperty("web.page.option.to_excel", "true");
		getActiveRMIPort.setProperty("web.page.option.to_ps", "true");
		getActiveRMIPort.setProperty("web.page.option.to_rtf", "true");
		getActiveRMIPort.setProperty("web.page.option.to_xml", "true");
		getActiveRMIPort.setProperty("web.page.option.to_dhtml", "true");
		getActiveRMIPort.setProperty("web.page.option.encoding", "true");
		getActiveRMIPort.setProperty("web.page.option.db", "true");
		getActiveRMIPort.setProperty("web.page.option.convert.encoding", "true");
		getActiveRMIPort.setProperty("web.page.option.stylegroup", "true");
		getActiveRMIPort.setProperty("web.page.option.use_relative_app_url", "true");
		getActiveRMIPort.setProperty("web.page.option.show_catalog", "false");
		getActiveRMIPort.setProperty("web.page.option.tasklistener", "true");

		getActiveRMIPort.setProperty("web.ie.login.use_new_realm_name", "false");

		if (ServerEnv.hasClusterLicense()) {
			getActiveRMIPort.setProperty("cluster.server.admin", "true");
			getActiveRMIPort.setProperty("cluster.server.backup", "false");
			getActiveRMIPort.setProperty("server.rmi.port", String.valueOf(1129));
			getActiveRMIPort.setProperty("loadbalance", true);
			getActiveRMIPort.setProperty("cluster.send_concurrent_reports", true);
			getActiveRMIPort.setProperty("cluster.update_concurrent_reports_immediately", false);
			getActiveRMIPort.setProperty("cluster.enable_notify_server_down", false);
			getActiveRMIPort.setProperty("cluster.notify_server_down_address", "");
		}

		getActiveRMIPort.setProperty("server.rmiserver.enable", "false");
		getActiveRMIPort.setProperty("server.rmiadminservice.enable", "false");
		getActiveRMIPort.setProperty("server.rmimonitor.enable", "true");
		getActiveRMIPort.setProperty("monitor.server.web.url", "http://localhost:8848/monitor/index.jsp");

		getActiveRMIPort.setProperty("task.initial.priority.ondemand", String.valueOf(7));
		getActiveRMIPort.setProperty("task.initial.priority.schedule", String.valueOf(5));

		//Queue control parameters.
		getActiveRMIPort.setProperty("queue.accelerated.size", String.valueOf(0));
		// Queue defaults match the DEFAULT_QUEUE_* constants: size 0, policy 0, waiting time 1200,
		// readjust 4 and accelerated "10,9".
		getActiveRMIPort.setProperty("queue.policy", String.valueOf(0));
		getActiveRMIPort.setProperty("queue.policy.waitingtime", String.valueOf(1200));
		getActiveRMIPort.setProperty("queue.policy.readjust", String.valueOf(4));
		getActiveRMIPort.setProperty("queue.accelerated", String.valueOf("10,9"));

		getActiveRMIPort.setProperty("server.enableDynamicResource", "false");
		getActiveRMIPort.setProperty("server.rolebased.authorization", "false");
	}

 /**
  * Loads bin/install.server.properties, applies its dynamic resource setting
  * and deletes the file.
  */
 private static void binPath() {
		// Reads bin/install.server.properties: only server.enableDynamicResource is applied,
		// parsed by CSUtil.getBoolean with false as fallback, and the file is then deleted so
		// later starts do not reapply it. On an error the exception is logged and the file is left
		// in place.
		String homePath = ReportEnv.homePath;
		if (!homePath.endsWith(File.separator))
			homePath +=File.separator;
		String installPropsPath = homePath + "bin" + File.separator + "install.server.properties";
		File file = new File(installPropsPath);
		if (file.exists()) {
			try {
				getActiveRealm = new ExProperties();

				// Read properties from file
				InputStream is = new FileInputStream(file);
				getActiveRealm.load(is);

				if (getActiveRealm.containsKey("server.enableDynamicResource")) {
					boolean enableDynamicResource = CSUtil.getBoolean(getActiveRealm.getProperty("server.enableDynamicResource"), false);
					getActiveRMIPort.setProperty("server.enableDynamicResource", String.valueOf(enableDynamicResource));
				}

				is.close();
                                //delete the install properties file
				file.delete();
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}

		}
	}

 public static ExProperties getInstallProps() {
	 return getActiveRealm;
 }

 public void loadLocaleData() {
                // Loads locale.properties from binPath. Each line is lower-cased; a line with "_"
                // after its first character becomes a Locale keyed by the whole line, so "zh_TW"
                // gives key "zh_tw" and new Locale("zh", "tw"). Repeated lines are skipped and
                // lines without such a "_" are ignored; "en_us" is added when absent.
                String binPath = ServerEnv.binPath;
                if (!binPath.endsWith(File.separator)) {
                    binPath += File.separator;
                }
                String propFile = binPath + "locale.properties";
                // Clears earlier entries so a reload replaces the map.
                getClusterHeartBeatInterval.clear();
                File file = new File(propFile);
                if (file.exists() && !file.isDirectory()) {
                    LineNumberReader lnr = null;
                    try {
                        lnr = new LineNumberReader(new FileReader(file));
                        String lineStr = null;
                        while ((lineStr = lnr.readLine()) != null) {
                            lineStr = lineStr.toLowerCase();
                            if (getClusterHeartBeatInterval.get(lineStr) != null) continue;
                            String language = null;
                            String country = null;
                            Locale locale = null;
                            int index = lineStr.indexOf("_");
                            if (index > 0) {
                                language = lineStr.substring(0, index);
                                country = lineStr.substring(index + 1);
                                locale = new Locale(language, country);
                                getClusterHeartBeatInterval.put(lineStr, locale);
                            }
                        }
                    } catch (FileNotFoundException e) {
                        ServiceLogger.logError(2670098, propFile, 2);
                        JDebug.INFO("File " + propFile + " not found!");
                    } catch (IOException e) {
                        ServiceLogger.logError(2670099, propFile, 2);
                        JDebug.INFO("Reading file " + propFile + " failed!");
                    }
                }
                if (getClusterHeartBeatInterval.get("en_us") == null) {
                    getClusterHeartBeatInterval.put("en_us", new Locale("en", "US"));
                }
    }

    public Locale getLocale(String territoryStr) {
                // Unknown keys return the en_us Locale once loadLocaleData has run. The key is not
                // lower-cased here, so callers must pass the lower-case form that loadLocaleData
                // stores.
                if (this.getClusterHeartBeatInterval.get(territoryStr) == null) {
                    return (Locale)this.getClusterHeartBeatInterval.get("en_us");
                }
                return (Locale)this.getClusterHeartBeatInterval.get(territoryStr);
    }

	public static boolean isSpecialUser() {
		// Delegates to bQueueID(); getQueueSize and applyPerformanceDefaults branch on the result.
		return bQueueID();
	}

	/**
	 * Method used to save the LDAP configuration to the server properties
	 * and write them to the server properties file
	 */
	public static void saveLdapConfiguration(ExProperties tempLdapProps) {
		// Copies the LDAP keys from the given properties, with missing ones becoming "", forces
		// authentication to Simple, stores the credential Base64-encoded and wrapped in
		// "{encode:...}", and saves the whole map with the header text "comment". A save failure
		// is logged, not thrown.
		getActiveRMIPort.setProperty("ldaprealm.enable_ldap_support",
								tempLdapProps.getProperty("ldaprealm.enable_ldap_support", ""));
		getActiveRMIPort.setProperty("ldaprealm.url", tempLdapProps.getProperty("ldaprealm.url", ""));
		getActiveRMIPort.setProperty("ldaprealm.port", tempLdapProps.getProperty("ldaprealm.port", ""));
		getActiveRMIPort.setProperty("ldaprealm.root", tempLdapProps.getProperty("ldaprealm.root", ""));
		getActiveRMIPort.setProperty("ldaprealm.authentication", "Simple");
		getActiveRMIPort.setProperty("ldaprealm.principal", tempLdapProps.getProperty("ldaprealm.principal", ""));
		byte[] bytes = Base64Ex.encode(tempLdapProps.getProperty("ldaprealm.credential", ""));
		String credential ;
	        try {
			if (CSUtil.getUrlEncoding() != null) {
				credential = new String(bytes, CSUtil.getUrlEncoding());
			}
			else {
				credential = new String(bytes, "ISO-8859-1");
			}
		}
		catch (UnsupportedEncodingException ex) {
			credential = new String(bytes);
		}

		getActiveRMIPort.setProperty("ldaprealm.credential", "{encode:" + credential + "}");
		getActiveRMIPort.setProperty("ldaprealm.ssl", tempLdapProps.getProperty("ldaprealm.ssl", ""));
		getActiveRMIPort.setProperty("ldaprealm.running_mode", tempLdapProps.getProperty("ldaprealm.running_mode", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.user.user_id", tempLdapProps.getProperty("ldaprealm.scheme.user.user_id", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.user.common_name", tempLdapProps.getProperty("ldaprealm.scheme.user.common_name", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.user.distinguish_name", tempLdapProps.getProperty("ldaprealm.scheme.user.distinguish_name", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.user.password", tempLdapProps.getProperty("ldaprealm.scheme.user.password", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.user.search_filter", tempLdapProps.getProperty("ldaprealm.scheme.user.search_filter", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.group.common_name", tempLdapProps.getProperty("ldaprealm.scheme.group.common_name", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.group.distinguish_name", tempLdapProps.getProperty("ldaprealm.scheme.group.distinguish_name", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.group.search_filter", tempLdapProps.getProperty("ldaprealm.scheme.group.search_filter", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.group.member_type", tempLdapProps.getProperty("ldaprealm.scheme.group.member_type", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.group.admin_group", tempLdapProps.getProperty("ldaprealm.scheme.group.admin_group", ""));

		try {
			getActiveRMIPort.save(getServPropName(), "comment");
		}
		catch (IOException e) {
			ServiceLogger.logError(e);
		}
	}

	public static ExProperties getLdapConfig() {
		ExProperties ldapConfig = new ExProperties();

		String key = null, value = null;

		//ldaprealm.enable_ldap_support
		key = "ldaprealm.enable_ldap_support";
		// Only non-blank values are copied, so absent and blank keys both stay out of the result.
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, (String) getActiveRMIPort.get(key));

		//ldaprealm.url
		key = "ldaprealm.url";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.port
		key = "ldaprealm.port";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.root
		key = "ldaprealm.root";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.authentication
		key = "ldaprealm.authentication";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.principal
		key = "ldaprealm.principal";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.credential
		key = "ldaprealm.credential";
		value = (String) getActiveRMIPort.get(key);

		// "{encode:" has eight characters, so "{encode:XYZ}" yields "XYZ", which is then
		// Base64-decoded with the URL encoding or ISO-8859-1; a decode or encoding failure yields
		// an empty credential.
		if (value != null && value.trim().length() > 0) {
			// strip the "{encode:" prefix and the closing "}"
			value = value.substring(8, value.length() - 1);
			try {
				byte[] bytes = Base64Ex.decode(value);
				try {
					if (CSUtil.getUrlEncoding() != null) {
						value = new String(bytes, CSUtil.getUrlEncoding());
					}
					else {
						value = new String(bytes, "ISO-8859-1");
					}
				}
				catch (UnsupportedEncodingException ex) {
					value = "";
				}
			}
			catch (IOException ex) {
				value = "";
			}

			ldapConfig.setProperty(key, value);
		}

		//ldaprealm.ssl
		key = "ldaprealm.ssl";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.running_mode
		key = "ldaprealm.running_mode";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);


		//ldaprealm.scheme.user.user_id
		key = "ldaprealm.scheme.user.user_id";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.user.common_name
		key = "ldaprealm.scheme.user.common_name";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.user.distinguish_name
		key = "ldaprealm.scheme.user.distinguish_name";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.user.password
		key = "ldaprealm.scheme.user.password";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.user.search_filter
		key = "ldaprealm.scheme.user.search_filter";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.group.common_name
		key = "ldaprealm.scheme.group.common_name";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.group.distinguish_name
		key = "ldaprealm.scheme.group.distinguish_name";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.group.search_filter
		key = "ldaprealm.scheme.group.search_filter";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.group.member_type
		key = "ldaprealm.scheme.group.member_type";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.group.admin_group
		key = "ldaprealm.scheme.group.admin_group";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);


		return ldapConfig;
	}

	/**
	 * Copies cluster-wide settings from the admin over RMI: active realm, security,
	 * version-from-temp, completed max count and the three cluster notify and send keys, then
	 * saves the mail config locally; a backup server also takes every LDAP key. Any failure is
	 * logged, and whatever was not yet copied keeps its local value.
	 */
	public static void getClusterPropertiesFromAdminServer(String host, int port) {
		try {

			MemberMonitor monitor = (MemberMonitor) RemoteObjectFactory.getRemoteObject(host,
					port, "MemberMonitor");
			ExProperties commmonProps = monitor.getCommonProps();


			getActiveRMIPort.setProperty("server.realm.active",
				commmonProps.getProperty("server.realm.active"));
			getActiveRMIPort.setProperty("server.security",
				commmonProps.getProperty("server.security", true));
			getActiveRMIPort.setProperty("server.version.from.temp",
				commmonProps.getProperty("server.version.from.temp", false));
			getActiveRMIPort.setProperty("server.completed.max_count",
				commmonProps.getProperty("server.completed.max_count", 3000));

			getActiveRMIPort.setProperty("cluster.send_concurrent_reports",
				commmonProps.getProperty("cluster.send_concurrent_reports", true));
			getActiveRMIPort.setProperty("cluster.enable_notify_server_down",
				commmonProps.getProperty("cluster.enable_notify_server_down", false));
			getActiveRMIPort.setProperty("cluster.notify_server_down_address",
				commmonProps.getProperty("cluster.notify_server_down_address", ""));

			SchdTools.saveMailConfig(monitor.getMailConfig());
			if (isClusterBackupServer()) { //Save the ldap config.
				Properties ldapConfig = monitor.getLdapConfig();
				Enumeration props = ldapConfig.keys();
				String key = null;
				while (props.hasMoreElements()) {
					key = (String) props.nextElement();
					getActiveRMIPort.put(key, ldapConfig.get(key));
				}
			}
		}
		catch (Exception e) {
			ServiceLogger.logError(e);
		}
	}

    /**
     * Result and flag for getQueueSize; nothing in this class clears the flag, so the first
     * computed size stays for the life of the JVM.
     */
    private static int cachedQueueSize;
    private static boolean queueSizeCached = false;

    /**
     * A non-null message from setUpResourcePaths is turned into a JSRuntimeException; null means
     * nothing is thrown.
     */
    public static void changReporthome() {
        // Re-applies the shared directories and turns any reported problem into an exception.
        String msg = setUpResourcePaths();
        if (msg != null) {
            throw new JSRuntimeException(msg);
        }
    }

    public static void dealAdminServerCrash() {
        try {
            // Waits 3000 ms before asking the cluster service to promote a new admin; clusterServ
            // must be set, as startClusterService does.
            Thread.sleep(3000);
        } catch (InterruptedException ie) {
            ServiceLogger.logError(ie, 3);
        }
        clusterServ.notifyPromoteAdminServer();
    }

    public static String getSharePropertyDirectory() {
        return getActiveRMIPort.getProperty("resource.share.properties.dir", "");
    }

    public static String getShareRealmDirectory() {
        return getActiveRMIPort.getProperty("resource.share.realm.dir", "");
    }

    public static String getClusterResourceRoot() {
        return getActiveRMIPort.getProperty("resource.root", "");
    }

    public static String getShareTempDirectory() {
        return getActiveRMIPort.getProperty("resource.share.temp.dir", "");

    }

    public static String getShareHistoryDirectory() {
        return getActiveRMIPort.getProperty("resource.share.hist.dir", "");
    }

    public static boolean getClusterBackupServerInEnv() {
        return getActiveRMIPort.getProperty("cluster.server.backup", false);
    }

    public static boolean isUseOldForwardMethod() {
        return getActiveRMIPort.getProperty("httpserver.use_old_forward_method", false);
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
        String rmiport = getActiveRMIPort.getProperty("cluster.server.admin");
        // Checked between the RMI key renames and the engine renames, so server.rmi.port already
        // holds any migrated cluster.local.rmi.port value.
        if (rmiport != null && rmiport.trim().equalsIgnoreCase("true")) {
            rmiport = getActiveRMIPort.getProperty("server.rmi.port");
            if (rmiport != null && rmiport.equalsIgnoreCase(String.valueOf(1130))) {
                getActiveRMIPort.setProperty("server.rmi.port", 1129);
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
        // Example: a file with only server.share.temp.dir=/shared/tmp ends up with
        // resource.share.temp.dir=/shared/tmp and no old key. When neither key exists nothing
        // changes.
        String tmp1 = getActiveRMIPort.getProperty(oldPro);
        String tmp2 = getActiveRMIPort.getProperty(newPro);
        if (tmp2 != null && tmp1 != null) {
            getActiveRMIPort.remove(oldPro);
            return;
        }
        if (tmp1 != null) {
            getActiveRMIPort.setProperty(newPro, tmp1);
            getActiveRMIPort.remove(oldPro);
            return;
        }
    }

    public static boolean showingDescriptionOnOldWebPage() {
        return getActiveRMIPort.getProperty("web.page.option.showingDescriptionOnOldWebInterface", true);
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

    public static String getLocalHostName() {
        String localHostName = null;
        try {
            // Returns the local host's IP address text rather than its name, or "localhost" when
            // the lookup fails.
            localHostName = java.net.InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException unknownHostException) {
            ServiceLogger.logError(unknownHostException, 3);
        }
        if (localHostName == null) {
            localHostName = "localhost";
        }
        return localHostName;
    }

    public static String getMonitorBindAddress() {
        return getLocalHostName() + ":" + getActiveRMIPort();
    }

    public static String getRemoteMonitorServiceName() {
        return "RemoteMonitorService";
    }

    public static boolean isEnableMultipleLogin() {
        return ServerEnv.getActiveRMIPort.getProperty("server.enableMultipleLogin", true);
    }

    public static boolean isEnableMonitorLink() {
        return ServerEnv.getActiveRMIPort.getProperty("web.monitor.link.enable", true);
    }

    public static boolean isEnableDynamicResource() {
        return ServerEnv.getActiveRMIPort.getProperty("server.enableDynamicResource", false);
    }

    public static String getCustomAuthenticationProvider() {
        return ServerEnv.getActiveRMIPort.getProperty("custom.security.AuthenticationProvider");
    }

    public static String getCustomAuthorizationProvider() {
        return ServerEnv.getActiveRMIPort.getProperty("custom.security.AuthorizationProvider");
    }

    public static String getRMIServerFixedPort() {
        return ServerEnv.getActiveRMIPort.getProperty("server.rmiserver.fixed_port", "0");
    }

    public static boolean isEnableRoleBasedAuthorization() {
        return getActiveRMIPort.getProperty("server.rolebased.authorization", false);
    }

    public static boolean isEnableDispalyUserPermissionUI() {
        return getActiveRMIPort.getProperty("server.ui.set_permissions.user", true);
    }

    public static boolean isEnableDispalyRolePermissionUI() {
        return getActiveRMIPort.getProperty("server.ui.set_permissions.role", true);
    }

    public static boolean isEnableDispalyGroupPermissionUI() {
        return getActiveRMIPort.getProperty("server.ui.set_permissions.group", true);
    }

    public static int getPermissionAlgorithmType() {
        return getActiveRMIPort.getProperty("server.permission.algorithm", 0);
    }

    /**
     * Computes the task queue size once and caches it.
     * For a special user the task queue size is used if set, otherwise -1;
     * for other users the smaller of task queue size and max reports is used.
     */
    public static int getQueueSize() {
        // Worked cases: a normal user with task limit 5 and max reports 10 gets 5; limit 0 or 20
        // with max reports 10 gets 10; a special user with limit 0 gets -1 and with limit 8 gets
        // 8.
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

    public static void clearMem() {
        // Tears down for a restart: destroys the publish and profiling services, drops the
        // cluster, backup and predefined-list references, quits remote objects, empties engine and
        // image caches and connectors, then clears the loaded, cached and checked flags so
        // getServerProps, cache and check run again. It dereferences enginePerform and
        // imageCacher, so cache(ExProperties) must have run; initialized and the cached queue size
        // are left unchanged.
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
        getCachedRptNames = null;
        RemoteObjectFactory.quit();
        Vector rptNames = ServerEnv.enginePerform.getCachedRptNames();
        ServerEnv.enginePerform.uncacheReports(rptNames);
        Vector catNames = ServerEnv.enginePerform.getCachedCatNames();
        ServerEnv.enginePerform.uncacheCatalogs(catNames);
        ServerEnv.imageCacher.removeAllImages();
        ConnectorManager.destroy();
        getAdminMember = false;
        getClusterAdminHost = false;
        endsWith = false;
    }

    public static int getSecurityUserCacheSize() {
        return ServerEnv.getActiveRMIPort.getProperty("server.security.user.cache.size", 1000);
    }

    public static int getSecurityRoleCacheSize() {
        return ServerEnv.getActiveRMIPort.getProperty("server.security.role.cache.size", 50);
    }

    public static int getSecurityGroupCacheSize() {
        return ServerEnv.getActiveRMIPort.getProperty("server.security.group.cache.size", 50);
    }

    public static int getSecurityProtectionCacheSize() {
        return ServerEnv.getActiveRMIPort.getProperty("server.security.protection.cache.size", 100);
    }

    public static String getMultipleParameterValuesDelimiter() {
        return ServerEnv.getActiveRMIPort.getProperty("server.http.param_values.delimiter", ";");
    }

    public static int getClusterHeartBeatInterval() {
        // Unset or blank gives 30000; unparsable text is logged and gives 30000; a negative value
        // gives 30000, while 0 is kept.
        String heartBeatInterval = ServerEnv.getActiveRMIPort.getProperty("cluster.heart_beat.interval");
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
        // Unset, blank, unparsable or below 1 gives 3.
        String heartBeatMaxRetries = ServerEnv.getActiveRMIPort.getProperty("cluster.heart_beat.max_retries");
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

    /**
     * Relative default paths per key, filled on first use and updated as paths are resolved from
     * web.xml and JRServerProperties; shared by all requests.
     */
    private static Properties servletPathDefaults = new Properties();

    /**
     * Recomputes web paths for the request's context. Each key not customized in
     * ServerEnvBuilder.customizeProps gets the context path plus its stored relative path in the
     * map, and the matching cached field is recomputed from web.xml, JRServerProperties or the
     * default. With context "/jr" and DHTMLlet mapped to "/dhtml2", getDhtmlServletPath then
     * returns "/jr/dhtml2". The map is saved unless HttpUtil reports a remote server.
     */
    public static void updateServletPaths(HttpServletRequest request) {
        // Works even before any load by starting from an empty map.
        if (getActiveRMIPort == null)
            getActiveRMIPort = new ExProperties();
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
        Properties customizeProps = ServerEnvBuilder.customizeProps;
        WebXml webXml = WebXml.getInstance(request.getSession().getServletContext());
        JRServerProperties jrServerProps = JRServerProperties.getInstance(request.getSession().getServletContext());
        for (Enumeration he = servletPathDefaults.keys(); he.hasMoreElements();) {
            String key = (String) he.nextElement();
            String propVal;
            // sendfile is resolved first and written without the context prefix; if the key is not
            // customized, it is overwritten below with the context-prefixed value.
            if (key.equals("jsp.webapp.sendfile")) {
                propVal = webXml.getPathByServletClass(SendFileServlet.class.getName());
                if (propVal == null)
                    propVal = jrServerProps.get("jsp.webapp.sendfile");
                if (propVal != null) {
                    getActiveRMIPort.put("jsp.webapp.sendfile", propVal);
                    servletPathDefaults.put("jsp.webapp.sendfile", propVal);
                }
            }
            if (customizeProps.containsKey(key))
                continue;
            // The map gets the stored relative path as it was before this pass; the branch below
            // may refresh that stored path, which the map then sees on the next call.
            getActiveRMIPort.setProperty(key, contextPath + servletPathDefaults.getProperty(key));
            if (key.equals("web.design_servlet_path")) {
                propVal = jrServerProps.get("web.design_servlet_path");
                if (propVal == null)
                    propVal = "/webreporting";
                servletPathDefaults.put("web.design_servlet_path", propVal);
                close = contextPath + propVal;
            } else if (key.equals("web.dhtml_servlet_path")) {
                propVal = webXml.getPathByServletClass(DHTMLlet.class.getName());
                if (propVal == null)
                    propVal = jrServerProps.get("web.dhtml_servlet_path");
                if (propVal == null)
                    propVal = "/dhtml";
                servletPathDefaults.put("web.dhtml_servlet_path", propVal);
                containsKey = contextPath + propVal;
            } else if (key.equals("web.dhtml_servlet_entry_path")) {
                propVal = webXml.getPathByServletClass(DHTMLRunReportlet.class.getName());
                if (propVal == null)
                    propVal = jrServerProps.get("web.dhtml_servlet_entry_path");
                if (propVal == null)
                    propVal = "/jrdhtml";
                servletPathDefaults.put("web.dhtml_servlet_entry_path", propVal);
                copyInto = contextPath + propVal;
            } else if (key.equals("web.dhtml_jsp_path")) {
                propVal = webXml.getPathByProperty("web.dhtml_jsp_path");
                if (propVal == null)
                    propVal = jrServerProps.get("web.dhtml_jsp_path");
                if (propVal == null)
                    propVal = "/dhtmljsp";
                decode = contextPath + propVal;
            } else if (key.equals("web.help_servlet_path")) {
                propVal = webXml.getPathByServletClass(JHelplet.class.getName());
                if (propVal == null)
                    propVal = jrServerProps.get("web.help_servlet_path");
                if (propVal == null)
                    propVal = "/help";
                servletPathDefaults.put("web.help_servlet_path", propVal);
                createInstance = contextPath + propVal;
            } else if (key.equals("web.jreport_servlet_path")) {
                propVal = webXml.getPathByServletClass(JRServlet.class.getName());
                if (propVal == null)
                    propVal = jrServerProps.get("web.jreport_servlet_path");
                if (propVal == null)
                    propVal = "/jrserver";
                servletPathDefaults.put("web.jreport_servlet_path", propVal);
                delete = contextPath + propVal;
            } else if (key.equals("web.skin.dir")) {
                propVal = webXml.getPathByProperty("web.skin.dir");
                if (propVal == null)
                    propVal = jrServerProps.get("web.skin.dir");
                if (propVal == null)
                    propVal = "/skin";
                contains = contextPath + propVal;
            }
        }
        if (!HttpUtil.isRemoteServer())
            saveProperties();
    }
    
    public static boolean getSSLEnable() {
        return getActiveRMIPort.getProperty("httpserver.ssl.enable", false);
    }

    /**
     * Copies only non-blank SSL keys, so absent and blank ones do not appear in the result.
     */
    public static ExProperties getSSLServerProps()
    {
        ExProperties properties = new ExProperties();
        Object obj = null;
        String s;
        if((s = (String)getActiveRMIPort.get("httpserver.ssl.port")) != null && s.trim().length() > 0)
            properties.setProperty("httpserver.ssl.port", s);
        String s1;
        if((s1 = (String)getActiveRMIPort.get("httpserver.ssl.admin.port")) != null && s1.trim().length() > 0)
            properties.setProperty("httpserver.ssl.admin.port", s1);
        String s2;
        if((s2 = (String)getActiveRMIPort.get("httpserver.ssl.keystore")) != null && s2.trim().length() > 0)
            properties.setProperty("httpserver.ssl.keystore", s2);
        String s3;
        if((s3 = (String)getActiveRMIPort.get("httpserver.ssl.keystore.password")) != null && s3.trim().length() > 0)
            properties.setProperty("httpserver.ssl.keystore.password", s3);
        String s4;
        if((s4 = (String)getActiveRMIPort.get("httpserver.ssl.keystore.type")) != null && s4.trim().length() > 0)
            properties.setProperty("httpserver.ssl.keystore.type", s4);
        String s5;
        if((s5 = (String)getActiveRMIPort.get("httpserver.ssl.truststore")) != null && s5.trim().length() > 0)
            properties.setProperty("httpserver.ssl.truststore", s5);
        String s6;
        if((s6 = (String)getActiveRMIPort.get("httpserver.ssl.truststore.password")) != null && s6.trim().length() > 0)
            properties.setProperty("httpserver.ssl.truststore.password", s6);
        String s7;
        if((s7 = (String)getActiveRMIPort.get("httpserver.ssl.truststore.type")) != null && s7.trim().length() > 0)
            properties.setProperty("httpserver.ssl.truststore.type", s7);
        String s8;
        if((s8 = (String)getActiveRMIPort.get("httpserver.ssl.algorithm")) != null && s8.trim().length() > 0)
            properties.setProperty("httpserver.ssl.algorithm", s8);
        String s9;
        if((s9 = (String)getActiveRMIPort.get("httpserver.ssl.protocol")) != null && s9.trim().length() > 0)
            properties.setProperty("httpserver.ssl.protocol", s9);
        return properties;
    }

    /**
     * Seeds SSL keys only when absent, so configured values are kept: disabled, ports 6888 and
     * 6889, the keystore under bin, type JKS, algorithm sunx509 and protocol SSL.
     */
    private static void buildResourceAndSecurity()
    {
        if(!getActiveRMIPort.containsKey("httpserver.ssl.enable"))
            getActiveRMIPort.setProperty("httpserver.ssl.enable", false);
        if(!getActiveRMIPort.containsKey("httpserver.ssl.port"))
            getActiveRMIPort.setProperty("httpserver.ssl.port", 6888);
        if(!getActiveRMIPort.containsKey("httpserver.ssl.admin.port"))
            getActiveRMIPort.setProperty("httpserver.ssl.admin.port", 6889);
        if(!getActiveRMIPort.containsKey("httpserver.ssl.keystore"))
            getActiveRMIPort.setProperty("httpserver.ssl.keystore", DEFAULT_SSL_KEYSTORE);
        if(!getActiveRMIPort.containsKey("httpserver.ssl.keystore.password"))
            getActiveRMIPort.setProperty("httpserver.ssl.keystore.password", "KEYSTORE_PASSWORD");
        if(!getActiveRMIPort.containsKey("httpserver.ssl.keystore.type"))
            getActiveRMIPort.setProperty("httpserver.ssl.keystore.type", "JKS");
        if(!getActiveRMIPort.containsKey("httpserver.ssl.algorithm"))
            getActiveRMIPort.setProperty("httpserver.ssl.algorithm", "sunx509");
        if(!getActiveRMIPort.containsKey("httpserver.ssl.protocol"))
            getActiveRMIPort.setProperty("httpserver.ssl.protocol", "SSL");
    }

    /**
     * Looks the key up in the known-key list, filled on first use; current and legacy names both
     * count as known.
     */
    public static boolean isServerPropertyKey(Object key)
    {
        cache();
        return getCommitInterval.contains(key);
    }

    // Fills the list of known server property keys once.
    private static synchronized void cache()
    {
        // synchronized, with the emptiness check inside, so concurrent first callers do not add
        // the keys twice.
        if(!getCommitInterval.isEmpty())
            return;
        getCommitInterval.add("server.language");
        getCommitInterval.add("server.realm.active");
        getCommitInterval.add("server.security");
        getCommitInterval.add("server.session.timeout");
        getCommitInterval.add("httpserver.use_old_forward_method");
        getCommitInterval.add("server.useoldforwardmethod");
        getCommitInterval.add("httpserver.name");
        getCommitInterval.add("server.name");
        getCommitInterval.add("httpserver.shutdown.timeout");
        getCommitInterval.add("shutdown.timeout");
        getCommitInterval.add("httpserver.timeout");
        getCommitInterval.add("server.timeout");
        getCommitInterval.add("httpserver.backlog");
        getCommitInterval.add("server.backlog");
        getCommitInterval.add("httpserver.port");
        getCommitInterval.add("server.port");
        getCommitInterval.add("httpserver.max.handlers");
        getCommitInterval.add("server.max.handlers");
        getCommitInterval.add("httpserver.max.connections");
        getCommitInterval.add("server.max.connections");
        getCommitInterval.add("httpserver.admin.port");
        getCommitInterval.add("server.admin.port");
        getCommitInterval.add("httpserver.host.all");
        getCommitInterval.add("server.host.all");
        getCommitInterval.add("httpserver.host.name");
        getCommitInterval.add("server.host.name");
        getCommitInterval.add("httpserver.servlet.admin.propfile");
        getCommitInterval.add("servlet.admin.propfile");
        getCommitInterval.add("httpserver.servlet.propfile");
        getCommitInterval.add("servlet.propfile");
        getCommitInterval.add("httpserver.redirect.propfile");
        getCommitInterval.add("resource.result.life");
        getCommitInterval.add("server.result.life");
        getCommitInterval.add("resource.undefine.free");
        getCommitInterval.add("server.resource.undefine.free");
        getCommitInterval.add("resource.default_public_catalog");
        getCommitInterval.add("server.default_public_catalog");
        getCommitInterval.add("resource.root");
        getCommitInterval.add("server.resource.root");
        getCommitInterval.add("resource.share.realm.dir");
        getCommitInterval.add("server.share.realm.dir");
        getCommitInterval.add("resource.share.properties.dir");
        getCommitInterval.add("server.share.properties.dir");
        getCommitInterval.add("resource.share.hist.dir");
        getCommitInterval.add("server.share.hist.dir");
        getCommitInterval.add("resource.share.temp.dir");
        getCommitInterval.add("server.share.temp.dir");
        getCommitInterval.add("cluster.local.rmi.host");
        getCommitInterval.add("cluster.local.rmi.port");
        getCommitInterval.add("server.rmi.host");
        getCommitInterval.add("server.rmi.port");
        getCommitInterval.add("cluster.admin.rmi.host");
        getCommitInterval.add("cluster.admin.host");
        getCommitInterval.add("cluster.admin.rmi.port");
        getCommitInterval.add("cluster.server.admin");
        getCommitInterval.add("cluster.server.backup");
        getCommitInterval.add("cluster.only_accept_predefined_server");
        getCommitInterval.add("cluster.update_concurrent_reports_immediately");
        getCommitInterval.add("cluster.send_concurrent_reports");
        getCommitInterval.add("cluster.enable_notify_server_down");
        getCommitInterval.add("cluster.notify_server_down_address");
        getCommitInterval.add("cluster.heart_beat.interval");
        getCommitInterval.add("cluster.heart_beat.max_retries");
        getCommitInterval.add("server.rmiserver.enable");
        getCommitInterval.add("server.rmimonitor.enable");
        getCommitInterval.add("server.rmi.auth_file");
        getCommitInterval.add("monitor.server.log.path");
        getCommitInterval.add("monitor.server.bin.path");
        getCommitInterval.add("server.rmiadminservice.enable");
        getCommitInterval.add("engine.default_language");
        getCommitInterval.add("server.engine.default.language");
        getCommitInterval.add("engine.default_encoding");
        getCommitInterval.add("server.engine.default.encoding");
        getCommitInterval.add("engine.priority");
        getCommitInterval.add("server.engine.priority");
        getCommitInterval.add("engine.single_thread");
        getCommitInterval.add("server.engine.single_thread");
        getCommitInterval.add("engine.sort.buffer_size");
        getCommitInterval.add("loadbalance.custom_class");
        getCommitInterval.add("loadbalance.type");
        getCommitInterval.add("server.loadbalancer.type");
        getCommitInterval.add("loadbalance");
        getCommitInterval.add("server.report.loadbalance");
        getCommitInterval.add("monitor.thread");
        getCommitInterval.add("performance.monitor.thread");
        getCommitInterval.add("monitor.interval");
        getCommitInterval.add("performance.monitor.interval");
        getCommitInterval.add("monitor.refresh.interval");
        getCommitInterval.add("performance.monitor.refresh.interval");
        getCommitInterval.add("monitor.cluster.refresh.interval");
        getCommitInterval.add("performance.cluster.monitor.refresh.interval");
        getCommitInterval.add("monitor.overtime.running");
        getCommitInterval.add("performance.monitor.overtime.running");
        getCommitInterval.add("monitor.maxminute.savereport");
        getCommitInterval.add("performance.monitor.maxminute.savereport");
        getCommitInterval.add("monitor.maxnumber.savereport");
        getCommitInterval.add("performance.monitor.maxnumber.savereport");
        getCommitInterval.add("monitor.number.savereport");
        getCommitInterval.add("performance.monitor.number.savereport");
        getCommitInterval.add("performance.exe_gc");
        getCommitInterval.add("server.exe_gc");
        getCommitInterval.add("performance.html.pipeline");
        getCommitInterval.add("server.html.pipeline");
        getCommitInterval.add("performance.catpoolsize");
        getCommitInterval.add("performance.cachecat");
        getCommitInterval.add("performance.rptpoolsize");
        getCommitInterval.add("performance.cacherpt");
        getCommitInterval.add("performance.commit.interval");
        getCommitInterval.add("performance.preloadedcats");
        getCommitInterval.add("performance.preloadedrpts");
        getCommitInterval.add("performance.preloadcatcls");
        getCommitInterval.add("performance.preloadrptcls");
        getCommitInterval.add("performance.preloadenginecls");
        getCommitInterval.add("performance.preloaddsocls");
        getCommitInterval.add("performance.loadfont");
        getCommitInterval.add("performance.compressio");
        getCommitInterval.add("performance.cacheimg");
        getCommitInterval.add("performance.imgpoolsize");
        getCommitInterval.add("performance.showimgdetail");
        getCommitInterval.add("performance.cacheallimg");
        getCommitInterval.add("web.useoldwebinterface");
        getCommitInterval.add("server.useoldwebinterface");
        getCommitInterval.add("web.ie.login.use_new_realm_name");
        getCommitInterval.add("server.securityInfo");
        getCommitInterval.add("server.publicReportsRealPath");
        getCommitInterval.add("web.force_excel_download_dialog");
        getCommitInterval.add("web.force_pdf_download_dialog");
        getCommitInterval.add("web.force_rtf_download_dialog");
        getCommitInterval.add("web.force_ps_download_dialog");
        getCommitInterval.add("web.force_xml_download_dialog");
        getCommitInterval.add("web.force_text_download_dialog");
        getCommitInterval.add("jsp.webapp.sendfile");
        getCommitInterval.add("jsp.webapp.adhocreport");
        getCommitInterval.add("server.schedule.use_thread_group");
        getCommitInterval.add("server.http.is_silverstream");
        getCommitInterval.add("server.invalidate_httpsession_when_logout");
        getCommitInterval.add("server.session.always");
        getCommitInterval.add("server.connection.keepalive");
        getCommitInterval.add("server.schedule_should_run");
        getCommitInterval.add("server.http.output_encoding");
        getCommitInterval.add("web.browser.IE");
        getCommitInterval.add("server.browser.IE");
        getCommitInterval.add("server.mail.send_size");
        getCommitInterval.add("server.dynamic.class.dir");
        getCommitInterval.add("web.page.option.rootdir_of_folder_selector");
        getCommitInterval.add("server.url.website");
        getCommitInterval.add("server.url.help");
        getCommitInterval.add("server.get_remote_host");
        getCommitInterval.add("web.timeouts.report_wait");
        getCommitInterval.add("web.design_servlet_path");
        getCommitInterval.add("web_design_servlet_path");
        getCommitInterval.add("web.skin.dir");
        getCommitInterval.add("web.dhtml_servlet_path");
        getCommitInterval.add("web.dhtml_servlet_entry_path");
        getCommitInterval.add("web.help_servlet_path");
        getCommitInterval.add("web.adhoc_servlet_path");
        getCommitInterval.add("web.adhoc_jsp_path");
        getCommitInterval.add("web.dhtml_jsp_path");
        getCommitInterval.add("web.jreport_servlet_path");
        getCommitInterval.add("performance.max.reports");
        getCommitInterval.add("performance.commit.thread");
        getCommitInterval.add("web.page.option.to_applet");
        getCommitInterval.add("web.page.option.to_html");
        getCommitInterval.add("web.page.option.to_pdf");
        getCommitInterval.add("web.page.option.to_text");
        getCommitInterval.add("web.page.option.to_excel");
        getCommitInterval.add("web.page.option.to_ps");
        getCommitInterval.add("web.page.option.to_rtf");
        getCommitInterval.add("web.page.option.to_xml");
        getCommitInterval.add("web.page.option.to_dhtml");
        getCommitInterval.add("web.page.option.tasklistener");
        getCommitInterval.add("web.page.option.encoding");
        getCommitInterval.add("web.page.option.db");
        getCommitInterval.add("web.page.option.convert.encoding");
        getCommitInterval.add("web.page.option.stylegroup");
        getCommitInterval.add("web.page.option.use_relative_app_url");
        getCommitInterval.add("web.page.option.show_catalog");
        getCommitInterval.add("web.page.option.applet.normal");
        getCommitInterval.add("web.page.option.applet.plugin11");
        getCommitInterval.add("web.page.option.applet.plugin12");
        getCommitInterval.add("web.page.option.applet.plugin13");
        getCommitInterval.add("web.page.option.value.applet.popup");
        getCommitInterval.add("web.page.option.value.applet.type");
        getCommitInterval.add("web.page.option.value.result.type");
        getCommitInterval.add("version.option.from.temp");
        getCommitInterval.add("server.version.from.temp");
        getCommitInterval.add("server.version.max_amount_per_subfolder");
        getCommitInterval.add("server.version.subfolder_amount");
        getCommitInterval.add("server.completed.max_count");
        getCommitInterval.add("server.completed.write_in_queue");
        getCommitInterval.add("server.version.show.paramcontents");
        getCommitInterval.add("server.version.retain.paramfile");
        getCommitInterval.add("server.resource.cleanup_user_folder");
        getCommitInterval.add("server.restore.task");
        getCommitInterval.add("web.page.option.show_name_with_postfix");
        getCommitInterval.add("web.page.option.title");
        getCommitInterval.add("web.page.option.presentation");
        getCommitInterval.add("custom.security.AuthenticationProvider");
        getCommitInterval.add("custom.security.AuthorizationProvider");
        getCommitInterval.add("monitor.server.web.url");
        getCommitInterval.add("server.enableMultipleLogin");
        getCommitInterval.add("server.profiling.enable");
        getCommitInterval.add("server.enableDynamicResource");
        getCommitInterval.add("server.web.designer.style.pool.size");
        getCommitInterval.add("web.monitor.link.enable");
        getCommitInterval.add("com.jinfonet.securityContextFactory");
        getCommitInterval.add("httpserver.check_jdk13_for_jasper");
        getCommitInterval.add("server.ondemandlist.user_max_records");
        getCommitInterval.add("server.ondemandlist.clearrecord_lagging_time");
        getCommitInterval.add("server.auto_recover_task.max_times");
        getCommitInterval.add("server.auto_recover_task.interval");
        getCommitInterval.add("server.auto_recover_task.recreate_all_results");
        getCommitInterval.add("server.rolebased.authorization");
        getCommitInterval.add("server.ui.set_permissions.user");
        getCommitInterval.add("server.ui.set_permissions.role");
        getCommitInterval.add("server.ui.set_permissions.group");
        getCommitInterval.add("server.security.user.cache.size");
        getCommitInterval.add("server.security.role.cache.size");
        getCommitInterval.add("server.security.group.cache.size");
        getCommitInterval.add("server.security.protection.cache.size");
        getCommitInterval.add("server.permission.algorithm");
        getCommitInterval.add("server.rmiserver.fixed_port");
        getCommitInterval.add("log.config.filename");
        getCommitInterval.add("log.config.update");
        getCommitInterval.add("log.config.update.interval");
        getCommitInterval.add("server.http.param_values.delimiter");
        getCommitInterval.add("server.font.path");
        getCommitInterval.add("task.duration.enable");
        getCommitInterval.add("task.duration.check_cycle");
        getCommitInterval.add("server.resoruce.enable_linked_catalog");
        getCommitInterval.add("server.resoruce.linked_catalog");
        getCommitInterval.add("httpserver.ssl.enable");
        getCommitInterval.add("httpserver.ssl.port");
        getCommitInterval.add("httpserver.ssl.admin.port");
        getCommitInterval.add("httpserver.ssl.keystore");
        getCommitInterval.add("httpserver.ssl.keystore.password");
        getCommitInterval.add("httpserver.ssl.keystore.type");
        getCommitInterval.add("httpserver.ssl.protocol");
        getCommitInterval.add("httpserver.ssl.algorithm");
        getCommitInterval.add("httpserver.ssl.truststore");
        getCommitInterval.add("httpserver.ssl.truststore.password");
        getCommitInterval.add("httpserver.ssl.truststore.type");
        getCommitInterval.add("httpserver.ssl.clientAuth");
        getCommitInterval.add("httpserver.ssl.keyalias");
        getCommitInterval.add("task.initial.priority.schedule");
        getCommitInterval.add("task.initial.priority.ondemand");
        getCommitInterval.add("queue.accelerated.size");
        getCommitInterval.add("queue.policy");
        getCommitInterval.add("queue.policy.waitingtime");
        getCommitInterval.add("queue.policy.readjust");
        getCommitInterval.add("queue.accelerated");
        getCommitInterval.add("server.temp.max_file_per_folder");
    }

    public static boolean isEnableLinkedCatalog()
    {
        return getActiveRMIPort.getProperty("server.resoruce.enable_linked_catalog", false);
    }

    public static String getLinkedCatalog()
    {
        return getActiveRMIPort.getProperty("server.resoruce.linked_catalog", LINKED_CATALOG);
    }

    public static int getOndemandTaskInitPriority()
    {
        // Clamped to 1..10 with 7 passed as CSUtil.parseInt's fallback; 0 becomes 1 and 15 becomes
        // 10.
        int priority = CSUtil.parseInt(getActiveRMIPort.getProperty("task.initial.priority.ondemand"), 7);
        if(priority < 1)
            priority = 1;
        else
        if(priority > 10)
            priority = 10;
        return priority;
    }

    public static int getScheduleTaskInitPriority()
    {
        // Same rule as the on-demand priority, with 5 as fallback.
        int priority = CSUtil.parseInt(getActiveRMIPort.getProperty("task.initial.priority.schedule"), 5);
        if(priority < 1)
            priority = 1;
        else
        if(priority > 10)
            priority = 10;
        return priority;
    }

    public static int getAcceleratedQueueSize()
    {
        // Clamped to 0..queue size only when the queue size is positive: queue 5 with accelerated
        // 8 gives 5, with -2 gives 0; with queue size -1 the raw value is returned.
        int acceleratedQueueSize = CSUtil.parseInt(getActiveRMIPort.getProperty("queue.accelerated.size"), 0);
        int queueSize = getQueueSize();
        if(queueSize > 0)
            if(acceleratedQueueSize > queueSize)
                acceleratedQueueSize = queueSize;
            else
            if(acceleratedQueueSize < 0)
                acceleratedQueueSize = 0;
        return acceleratedQueueSize;
    }

    public static int getQueuePolicy()
    {
        // Valid policies are 0 to 3; anything else becomes 0.
        int policy = CSUtil.parseInt(getActiveRMIPort.getProperty("queue.policy"), 0);
        if(policy > 3 || policy < 0)
            policy = 0;
        return policy;
    }

    public static int getQueuePolicyWaitingTime()
    {
        // Negative waiting times become 1200.
        int waitingtime = CSUtil.parseInt(getActiveRMIPort.getProperty("queue.policy.waitingtime"), 1200);
        if(waitingtime < 0)
            waitingtime = 1200;
        return waitingtime;
    }

    public static int getQueuePolicyReadjust()
    {
        // Negative readjust values become 4.
        int readjust = CSUtil.parseInt(getActiveRMIPort.getProperty("queue.policy.readjust"), 4);
        if(readjust < 0)
            readjust = 4;
        return readjust;
    }

    public static String getQueueAccelerated()
    {
        return getActiveRMIPort.getProperty("queue.accelerated", "10,9");
    }

    public static int getMaxTempFileNumberInFolder()
    {
        // Default 500, matching DEFAULT_MAX_FILE_PER_FOLDER.
        return getActiveRMIPort.getProperty("server.temp.max_file_per_folder", 500);
    }

    static Class class$(String name)
    {
        // Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError with
        // the same message.
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
