package jet.server;
import jet.ReportEnv;
import jet.server.api.UserMailList;
import jet.server.util.MIMETypeTable;
import jet.util.EnginePerformance;
import jet.util.ImageCacher;

public class ServerEnv extends ReportEnv {

	/**
	 * These IDs are not final, so any code can reassign them. Readers always see the last value
	 * assigned.
	 */
	public static String ID_SERVER      = "$HttpServer$";
	public static String ID_ADMINSERVER = "$HttpAdminServer$";
    
	/**
	 * Begins with a slash, like the servlet path defaults further down.
	 */
	public static final String USER_FOLDER_PATH = "/USERFOLDERPATH";

	/**
	 * Null until assigned.
	 */
	private static MIMETypeTable INFO;
	
	/**
	 * propertiesPath, realmsPath and logsPath are null by the Java default, and the other paths
	 * are set to null explicitly. Code that reads any of them before it is assigned gets null.
	 */
	public static String propertiesPath;		
    public static String realmsPath; 
    public static String logsPath;
    public static String htmlPath = null;
    public static String histPath = null;
    public static String tempPath = null;
    public static String dsoPath = null;
    public static String resourceRootPath = null;

    /**
     * These start as null, so callers have to check for null before using them.
     */
    public static EnginePerformance enginePerform = null;
    public static ImageCacher imageCacher = null;
    public static UserMailList mailList = null;

    /**
     * An int with no initializer, so it is 0 until assigned.
     */
    private static int KeepAliveInitValue;

    /**
     * The prefix ends with a dot, so a key appended to it needs no separator of its own.
     */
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
	 /**
	  * Most legacy names start with "server." where the current names start with "httpserver." or
	  * "resource.". A lookup that tries only one form misses settings written under the other.
	  */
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
	 /**
	  * The legacy host and port names come after both current RMI names rather than each after its
	  * own, so pair each OLD_ constant with its current constant by name, not by position.
	  */
	 public static final String OLD_SVRPROP_SERVER_RMI_HOST              = "cluster.local.rmi.host";
	 public static final String OLD_SVRPROP_SERVER_RMI_PORT              = "cluster.local.rmi.port";
	 /**
	  * This string is identical to SVRPROP_SERVER_RMI_PORT, so a setting stored under
	  * "server.rmi.port" is found through either constant. Changing the text of one of them splits
	  * the two lookups apart.
	  */
	 public static final String OLD_SVRPROP_CLUSTER_RMI_PORT             = "server.rmi.port";
	 public static final String SVRPROP_CLUSTER_ADMIN_HOST               = "cluster.admin.rmi.host";
	 public static final String OLD_SVRPROP_CLUSTER_ADMIN_HOST           = "cluster.admin.host";
	 public static final String SVRPROP_CLUSTER_ADMIN_PORT               = "cluster.admin.rmi.port";
	 /**
	  * The cluster admin and local defaults are different ports, 1129 and 1130, so the two
	  * defaults never coincide.
	  */
	 public static final int    DEFAULT_CLUSTER_ADMIN_PORT               = 1129;
	 public static final int    DEFAULT_CLUSTER_LOCAL_PORT               = 1130;
	 
	 public static final String SVRPROP_CLUSTER_ADMIN                    = "cluster.server.admin";
	 public static final String SVRPROP_CLUSTER_BACKUP                   = "cluster.server.backup";
	 public static final String SVRPROP_CLUSTER_ONLY_ACCEPT_PREDEFINED   = "cluster.only_accept_predefined_server";
	 public static final String SVRPROP_CLUSTER_UPDATE_REPORTS_IMMEDIATELY   = "cluster.update_concurrent_reports_immediately";
	 public static final String SVRPROP_CLUSTER_SEND_CONCURRENT_REPORTS      = "cluster.send_concurrent_reports";
	 public static final String SVRPROP_CLUSTER_ENABLE_NOTIFY_SERVER_DOWN    = "cluster.enable_notify_server_down";
	 public static final String SVRPROP_CLUSTER_NOTIFY_SERVER_DOWN_ADDRESS   = "cluster.notify_server_down_address";
	 public static final String SVRPROP_CLUSTER_HEARTBEAT_INTERVAL           = "cluster.heart_beat.interval";
	 public static final String SVRPROP_CLUSTER_HEARTBEAT_MAX_RETRIES        = "cluster.heart_beat.max_retries";
	 
	 public static final String SVRPROP_SERVER_RMISERVER_ENABLE          = "server.rmiserver.enable";
	 public static final String SVRPROP_SERVER_RMIMONITOR_ENABLE         = "server.rmimonitor.enable";
	 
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
	  * This default is a bare 60 held in an int. The refresh and overtime defaults below are
	  * scaled by 1000 and held in long, so keep each value in the same scale as its own default
	  * when changing either.
	  */
	 public static final int    DEFAULT_MONITOR_INTERVAL                     = 60;
	 public static final String SVRPROP_MONITOR_NUMBER_SAVEREPORT           = "monitor.number.savereport";
	 public static final String OLD_SVRPROP_MONITOR_NUMBER_SAVEREPORT       = "performance.monitor.number.savereport";

	 // Current monitor settings, starting from the defaults
	 private static int QOIV                                                 = DEFAULT_MONITOR_INTERVAL;	 
	 /**
	  * 10 * 1000 gives 10000. The cluster refresh default below is a separate constant with the
	  * same value, so changing one leaves the other at 10000.
	  */
	 public final static long   DEFAULT_MONITOR_REFRESH_INTERVAL             = 10 * 1000;
	 /**
	  * This is a long so it matches the type of the refresh default it starts from.
	  */
	 private static long        WARNING                                      = DEFAULT_MONITOR_REFRESH_INTERVAL; 
	 
	 public final static long   DEFAULT_CLUSTER_MONITOR_REFRESH_INTERVAL     = 10 * 1000;
	 private static long        add                                          = DEFAULT_CLUSTER_MONITOR_REFRESH_INTERVAL; 

	 
	 /**
	  * 30 * 1000 gives 30000, in the same scale as the two refresh defaults above.
	  */
	 public final static long   DEFAULT_MONITOR_OVERTIME_RUNNING             = 30 * 1000;
	 private static long        addElement                                   = DEFAULT_MONITOR_OVERTIME_RUNNING;
	 
	 public final static int    DEFAULT_MONITOR_MAXNUMBER_SAVEREPORT         = 20;
	 /**
	  * Starts at 20. The two fields below start at 2 each, from two separate defaults that happen
	  * to be equal.
	  */
	 private static int         addNotify                                    = DEFAULT_MONITOR_MAXNUMBER_SAVEREPORT;
	 
	 public final static int    DEFAULT_MONITOR_NUMBER_SAVEREPORT            = 2;
	 private static int         append                                       = DEFAULT_MONITOR_NUMBER_SAVEREPORT; 
	 
	 public final static int    DEFAULT_MONITOR_MAXMINUTE_SAVEREPORT         = 2;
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
	 * All six force flags start false. hasForce is a separate field that also starts false, and
	 * setting any one of the flags does not change it.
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
	 * Held as a bare 60, in the same unscaled form as DEFAULT_MONITOR_INTERVAL.
	 */
	public final static int DEFAULT_COMMIT_INTERVAL                   = 60;
	
	/**
	 * Starts at 0. Other values are defined by the code that reads the loadbalance type.
	 */
	public final static int DEFAULT_LOADBALANCER_TYPE                 = 0;

	/**
	 * Starts at 0.
	 */
	private static int        buildResourceAndSecurity                = 0;

    
    /**
     * These cache fields start as null or as the literal shown. The two numeric-looking ones
     * differ in type: one is an int and the other, further down, is a String.
     */
    private static String cache = null;
    private static int cacheCatalogRefClass = 60;
    
	public final static String SVRPROP_SCHEDULE_USE_THREADGROUP = "server.schedule.use_thread_group";

	public final static String SVRPROP_HTTP_IS_SS = "server.http.is_silverstream";
	
	public final static String SVRPROP_INVALIDATE_HTTPSESSION_WHEN_LOGOUT = "server.invalidate_httpsession_when_logout";
	public final static String SVRPROP_SESSION_ALWAYS = "server.session.always";

    private static String cacheEngineRefClass = null;
    public final static String SVRPROP_CONNECTION_KEEPALIVE = "server.connection.keepalive";
    public final static String SCHEDULE_SHOULD_RUN = "server.schedule_should_run";
    public final static String SVRPROP_HTTP_OUTPUT_ENCODING = "server.http.output_encoding";
    public final static String PROP_OUTPUT_ENCODING = "output_encoding";
    private static String cacheLoadedCatalogs = null;
    /**
     * Starts false.
     */
    private static boolean cacheLoadedReports = false;
    
    public final static String SVRPROP_BROWSER_IE = "web.browser.IE";
    public final static String OLD_SVRPROP_BROWSER_IE = "server.browser.IE";
    
    public final static String SVRPROP_SERVER_MAIL_SENDSIZE = "server.mail.send_size";
    /**
     * This value is held as the text "2000", not as a number, so any reader has to parse it and
     * handle text that is not a number.
     */
    private static String cacheReportRefClass = "2000";
    
    public final static String SVRPROP_SERVER_DYNAMIC_CLASS_DIR = "server.dynamic.class.dir";

    private static String checkEnv = null;
    public static final String SVRPROP_WEB_PAGE_OPTION_ROOTDIR_OF_FOLDER_SELECTOR = "web.page.option.rootdir_of_folder_selector";
    
    private static String checkGraphicsEnv = null;
    
    public static final String SVRPROP_URL_WEBSITE = "server.url.website";
	public static final String SVRPROP_URL_HELP = "server.url.help";
	
	/**
	 * Property telling whether to look up the remote host name.
	 */
	public static final String SVRPROP_GET_REMOTE_HOST = "server.get_remote_host";
    /**
     * Starts false. It is separate from the SVRPROP_GET_REMOTE_HOST key above and holds only what
     * is assigned to it.
     */
    public static boolean getRemoteHost = false;
    
    public static final String SVRPROP_WEB_TIMEOUTS_VIEW_REPORT = "web.timeouts.report_wait";

    /**
     * This is held unscaled. checkIntegrality below is this value times 1000.
     */
    public static final int DEFAULT_WEB_TIMEOUTS_VIEW_REPORT = 170;

    /**
     * The product is computed in int arithmetic before it is widened to long: 170 * 1000 gives
     * 170000. A default above 2147483 would overflow before the widening unless one factor is made
     * a long, for example 1000L.
     */
    private static long checkIntegrality = DEFAULT_WEB_TIMEOUTS_VIEW_REPORT * 1000;
    
    // Enables the check of task/report execution duration.
    public static final String SVRPROP_TASK_DURATION_ENABLE = "task.duration.enable";
    // By default, the execution duration check is disabled.
    public static final boolean DEFAULT_TASK_DURATION_ENABLE = false;
    // The check cycle of task/report execution duration.
    public static final String SVRPROP_TASK_DURATION_CHECK_CYCLE = "task.duration.check_cycle";
    /**
     * Held as a bare 30 with no factor of 1000, unlike the refresh and overtime defaults above.
     */
    public static final int DEFAULT_TASK_DURATION_CHECK_CYCLE = 30;


    /**
     * Default maximum number of connections.
     */
    public static final int DEFAULT_MAX_CONNECTIONS = 1000;
	/**
	 * Starts at DEFAULT_MAX_CONNECTIONS, which is 1000, and keeps that value until something
	 * assigns it.
	 */
	private static int class$ = DEFAULT_MAX_CONNECTIONS;

	/**
	 * Starts true, while the other boolean fields in this class start false.
	 */
	public static boolean exeGC = true;
	
	private static String clear = null;	
	
	public static final String SVRPROP_WEB_DESIGN_SERVLET_PATH = "web.design_servlet_path";
	/**
	 * The legacy name uses an underscore after "web" where the current name uses a dot, so the two
	 * keys differ in that one character.
	 */
	public static final String OLD_SVRPROP_WEB_DESIGN_SERVLET_PATH = "web_design_servlet_path";
	/**
	 * Every servlet and JSP path default in this file begins with "/" and has no trailing slash.
	 * Keep new defaults in the same form so all of them can be handled alike.
	 */
	public static final String DEFAULT_WEB_DESIGN_SERVLET_PATH = "/webreporting";
	/**
	 * Each private field in this block starts at the DEFAULT_ constant declared just before it, so
	 * the default stays in force until another value is assigned.
	 */
	private static String close = DEFAULT_WEB_DESIGN_SERVLET_PATH; 
	
	public static final String DEFAULT_WEB_SKIN_DIR = "/skin"; 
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

}
