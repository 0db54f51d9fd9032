package jet.server;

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
import jet.ReportEnv;
import jet.cs.ExProperties;
import jet.server.jrc.PredefinedServerList;
import jet.server.log.ServiceLogger;

/**
 * Static startup state for the server: paths under the report home, the loaded server properties
 * and the SVRPROP_ keys read from them. Most members are static, so one configuration is shared by
 * the whole JVM.
 */
public class ServerEnv extends ReportEnv {
    public static String ID_ADMINSERVER = "$HttpAdminServer$";
    public static String propertiesPath;
    public static String realmsPath;
    public static String logsPath;
    public static String htmlPath = null;
    public static String resourceRootPath = null;
    private static int queueId = 2;
    private static String cacheName = null;
    private static String graphicsEnvCheck = null;

    public static final String SVRPROP_PERFOMANCE_COMMIT_THREAD = "performance.commit.thread";

    private static boolean destroyed = false;
    private static boolean encodeEnabled = true;

    public static String getResourceRoot() {
        return resourceRootPath;
    }

    /**
     * True only when the system property "poperror" equals "true" in any letter case. A missing
     * property or any other value gives false.
     */
    static boolean isPopErrorEnabled() {
        String option = System.getProperty("poperror");
        boolean popErrorEnabled = false;
        if (option != null && option.equalsIgnoreCase("true"))
            popErrorEnabled = true;
        return popErrorEnabled;
    }

    /**
     * Any non-zero clustering server count counts as a cluster license, including a negative one.
     */
    public static boolean hasClusterLicense() {
        return (ReportEnv.getClusteringServers() != 0);
    }

    /**
     * Lighter check that sets up the same paths and properties. It has no graphics test, no popup
     * and no JDBC driver config, and it never sets checked, so check() still does its full run
     * afterwards.
     */
    public static void checkDBEnv() {
        String jfaHome = Env.getReportHome();
        Object token = new Object();
        Object ret[] = checkEnv(token, jfaHome, 1);
        // the environment check answers with a value derived from the token
        if (((Integer) ret[0]).intValue() !=
                (126344669 + token.hashCode() % 126342217)) {
            System.err.println(ret[1]);
            throw new JSRuntimeException((String) ret[1]);
        }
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
            serverProps = getServerProps();
        } catch (Exception e) {
            ServiceLogger.logError(e);
        }
    }

    /**
     * Fails startup if AWT cannot build and realize a component. The headless flag only feeds the
     * message and never changes the result.
     */
    public static void checkGraphicsEnv() {
        boolean headless = false;
        boolean passed = false;
        try {
            headless = GraphicsEnvironment.isHeadless() || "true".equals(System.getProperty("java.awt.headless"));
            Toolkit kit = Toolkit.getDefaultToolkit();
            // An error creating a Frame is swallowed on purpose. Only the Toolkit and Container
            // steps below decide the result.
            try {
                Frame frame = new Frame();
            } catch (Throwable r) {
            }
            // addNotify forces the native peer to be created, so a broken graphics setup shows up
            // here instead of later while rendering.
            Container ctr = new Container();
            ctr.addNotify();
            passed = true;
        } catch (Throwable t) {
            passed = false;
        }
        // The RuntimeException is thrown after printing, so callers see the failure even when
        // stderr is not watched.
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
     * Full startup check, run once. checked is set only on the last line, so if any step throws,
     * checked stays false and the next call repeats every step from the start.
     */
    public static void check() throws Exception {
        // Every call after a successful one returns here, even if properties or paths have changed
        // since.
        if (checked)
            return;

        // The graphics test runs before anything else, so a JVM without usable AWT stops here
        // before any path or property is touched.
        checkGraphicsEnv();
        String jfaHome = Env.getReportHome();
        Object token = new Object();
        // A failed check ends startup: the message in ret[1] goes to stderr and is thrown. ret[0]
        // must be an Integer, or the cast throws first.
        Object ret[] = checkEnv(token, jfaHome, 1);
        // the environment check answers with a value derived from the token
        if (((Integer) ret[0]).intValue() !=
                (126344669 + token.hashCode() % 126342217)) {
            // The dialog appears only when -Dpoperror=true. The message is printed and thrown
            // either way.
            if (isPopErrorEnabled()) {
                // The frame is created once and reused as the dialog owner by later popups.
                if (frame == null) {
                    frame = new Frame();
                    frame.show();
                }
                JOptionPane.showMessageDialog(frame, (String) ret[1]);
            }
            System.err.println((String) ret[1]);
            throw new JSRuntimeException((String) ret[1]);
        }
        ID_ADMINSERVER();

        // The separator is added only if missing, so "/opt/jr" and "/opt/jr/" both give
        // "/opt/jr/properties/".
        String homePath = originalHomePath;
        if (!homePath.endsWith(File.separator))
            homePath += File.separator;

        propertiesPath = homePath + "properties" + File.separator;
        realmsPath = homePath + "realm" + File.separator;
        resourceRootPath = homePath + "jreports" + File.separator;
        logsPath = homePath + "logs" + File.separator;
        // A htmlPath set before this call is kept. Only a null one gets the default under the home
        // folder.
        if (htmlPath == null)
            htmlPath = homePath + "public_html" + File.separator;

        DriverConfigFactory.getJdbcDriversConfig();

        // If the properties cannot be loaded, the exception is rethrown. The queue, cache and app
        // steps below never run, and checked stays false.
        try {
            serverProps = getServerProps();
        } catch (Exception e) {
            if (isPopErrorEnabled()) {
                if (frame == null) {
                    frame = new Frame();
                    frame.show();
                }
                String msg = e.getMessage();
                // Some exceptions carry no message, so the dialog falls back to the
                // FAIL_TO_STARTUP resource text.
                if (msg == null)
                    msg = JSvrResource.getMessage("FAIL_TO_STARTUP");
                JOptionPane.showMessageDialog(frame, msg);
            }

            throw e;
        }

        // These three steps take the properties loaded just above and must stay after
        // getServerProps.
        bQueueID(serverProps);
        cache(serverProps);
        app();
        checked = true;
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
     * Guards check(). It becomes true only after every startup step has succeeded.
     */
    private static boolean checked = false;

    public static final String SVRPROP_ENABLE_MULTIPLE_LOGIN = "server.enableMultipleLogin";
    public static final String SVRPROP_PROFILING_ENABLE = "server.profiling.enable";
    public static final String SVRPROP_ENABLE_DYNAMIC_RESOURCE = "server.enableDynamicResource";

    public static final int DEFAULT_WEB_DESIGNER_STYLE_POOL_SIZE = 16;
    /**
     * Starts at the default of 16 until something assigns a configured value.
     */
    private static int webDesignerStylePoolSize = DEFAULT_WEB_DESIGNER_STYLE_POOL_SIZE;
    public static final String SVRPROP_WEB_DESIGNER_STYLE_POOL_SIZE = "server.web.designer.style.pool.size";

    public static final String SVRPROP_MONITOR_LINK_ENABLE = "web.monitor.link.enable";

    public static final String SVRPROP_SECURITY_CONTEXT_FACTORY = "com.jinfonet.securityContextFactory";

    private static boolean caseInsensitive = true;
    
    public static final String SVRPROP_USE_URLHANDLER = "httpserver.check_jdk13_for_jasper";

    /**
     * Starts at 100 until something assigns a configured value.
     */
    private static int ondemandUserMaxRecords = 100;
    public static final String SVRPROP_ONDEMAND_USERMAXRECORDS = "server.ondemandlist.user_max_records";

    /**
     * Starts at 300 until something assigns a configured value.
     */
    private static long ondemandLaggingTime = 300;
    public static final String SVRPROP_ONDEMAND_LAGGINGTIME = "server.ondemandlist.clearrecord_lagging_time";

    private static int exitCode = 0;
    private static long timeoutSeconds = 30;
    private static boolean enabled = false;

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
     * Computed once when the class is initialized. A later change to Env.homePath does not move
     * this default.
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
    /**
     * 1200 in total.
     */
    public static final int DEFAULT_QUEUE_POLICY_WAITINGTIME = 20 * 60; // 20 minutes
    public static final String SVRPROP_QUEUE_POLICY_READJUST = "queue.policy.readjust";
    public static final int DEFAULT_QUEUE_POLICY_READJUST = 4;
    public static final String SVRPROP_QUEUE_ACCELERATED = "queue.accelerated";
    public static final String DEFAULT_QUEUE_ACCELERATED = "10,9";

    private static ExProperties serverProps;
    private static ExProperties activeRealm = null;

    private static boolean adminMember = false;

    private static boolean allByName = false;

    private static boolean allMembers = true;

    private static boolean backupPriority = false;

    private static String booleanValue = null;

    private static String byName = null;

    private static String bytesValue = null;

    private static String cachedCatNames = null;

    private static PredefinedServerList cachedRptNames = null;

    private static String canonicalPath;

    private static boolean classFlag = false;

    private static boolean clusterAdminHost = false;

    /**
     * 5 * 60 = 300. The field is public and not final, so other code can change it at run time.
     */
    public static long MIN_RESULT_LIFE = 5 * 60;

    private static InetAddress[] clusterAdminRmiPorts = null;

    public static jet.server.api.ResourceManager resourceManager = null;
    public static jet.server.jrc.JRBackupService backupService = null;
    public static jet.server.jrc.JRClusterService clusterServ = null;

    public static long startTime = 0;

    public static long endTime = 0;

    public static String realm = null;

    public static String adminRealm = null;

    /**
     * This is an instance field, unlike the static state around it, so each ServerEnv object gets
     * its own empty table.
     */
    private Hashtable clusterHeartBeatInterval = new Hashtable();
    private static int clusterHeartBeatMaxRetries;

    private static boolean clusterPropertiesFromAdminServer = false;

    private static Properties clusteringServers = new Properties();

    /**
     * Only the reference is final. The Vector's contents can still change, and all users share it
     * through this one static field.
     */
    private static final Vector commitInterval = new Vector();
}
