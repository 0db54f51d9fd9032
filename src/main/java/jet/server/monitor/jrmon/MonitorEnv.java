/*
 * Holds the monitor server's process-wide configuration and drives its startup, all through static
 * state shared by every caller. initMon merges the given settings with the server properties file
 * through configure. It then looks up the admin server's remote monitor service over RMI and
 * retries or waits until that succeeds. Only then does it start the HTTP monitor server, register
 * the monitor's web entry URL with the admin server and optionally start JMX. A single
 * ExProperties object, settings, holds every value: some getters put defaults into it when a key
 * is missing, and setters write the whole file back through savePropToFile. The started,
 * initializing, configured and checked flags keep initMon, configure and check from doing their
 * work twice, and shutdownMonitorServer clears started and configured.
 */
package jet.server.monitor.jrmon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import jet.JSRuntimeException;
import jet.cs.CSUtil;
import jet.cs.ExProperties;
import jet.cs.util.APIUtil;
import jet.server.intf.jrs.RemoteMonitorService;
import jet.server.log.ServiceLogger;
import jet.server.monitor.api.UserSession;
import jet.server.monitor.api.http.HttpMonitorServer;
import jet.server.monitor.jmx.utils.MBeanFactory;
import jet.server.monitor.jrmon.http.JRHttpMonitorServer;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.util.CreateDefExProperties;
import jet.server.util.MIMETypeTable;

public class MonitorEnv {

    public final static String ALL_MONITOR = "monitor.all";
    public final static String TASK_MONITOR = "monitor.task";
    public final static String USER_MONITOR = "monitor.user";
    public final static String CLUSTER_MONITOR = "monitor.cluster";
    public final static String DATABASE_MONITOR = "monitor.database";
    public final static String ADHOC_MONITOR = "monitor.adhoc"; //$NON-NLS-1$

    public final static String SERVLET_PROPERTY = "servlet.property";
    
	/** Option name of the server property file */
    public final static String SERVER_PROPERTY = "server.property";

    public final static String MONITOR_SERVER = "monitor.report.server";
    /*to get Cluster information*/
    public final static String MONITOR_CLUSTER = "monitor.cluster.server";

    public final static String WEB_ROOT = "web.root";
    public final static String MONITOR_SERVICE_PORT = "monitor.service.port";
    public final static String MONITOR_HOMEPAGE ="monitor.homepage";

    public final static String MONITOR_HOME = "monitor.home"; //$NON-NLS-1$
    public final static String INSTALL_ROOT = "monitor.install.root";

    //RMI port for JReport Monitor Server.
    public final static String MONITOR_RMI_PORT = "monitor.rmi.port";
    public final static int DEFAULT_MONITOR_RMI_PORT = 1248;
    
    /**
     * Used by registerWebEntry to build the default homepage URL when monitor.service.port is not
     * set.
     */
    public final static int DEFAULT_MONITOR_SERVICE_PORT = 8848;

    /** Host of the Admin server */
    public final static String ADMIN_SERVER_HOST = "admin.server.host";

    public final static String ADMIN_SERVER_PORT = "admin.server.port";

    /** Cluster members */
    public final static String CLUSTER_MEMBERS = "cluster.Members";

    public final static String MONITOR_REFRESH_INTERVAL = "monitor.refresh.interval";

    public final static String MONITOR_MAX_REPORT_SAVE_NUMBER = "monitor.max.report.save.number";
    public final static String MONITOR_MAX_REPORT_SAVE_TIME = "monitor.max.report.save.time";

    public static final String STARTUP_MONITORING_JMX_FEATURES =
        "monitor.jmx.startup";
    public static final boolean DEFAULT_STARTUP_JMX_MONITORING = false;
    /**
     * Read from settings in configure; when true, initMon registers all MBeans once the admin
     * server has been reached.
     */
    private static boolean jmxStartup = DEFAULT_STARTUP_JMX_MONITORING;

    public static final String STARTUP_MONITOR_JMX_ADAPTOR =
        "monitor.jmx.htmladaptor.startup";
    public static final boolean DEFAULT_STARTUP_JMX_ADAPTOR = true;
    /**
     * Read from settings only when jmxStartup is true; initMon consults it only inside the
     * jmxStartup branch.
     */
    private static boolean htmlAdaptorStartup = DEFAULT_STARTUP_JMX_ADAPTOR;

    public static final String JMX_HTMLADAPTOR_PORT =
        "monitor.jmx.htmladaptor.port";
    public static final int DEFAULT_JMX_HTMLADAPTOR_PORT = 8849;
    private static int htmlAdaptorPort = DEFAULT_JMX_HTMLADAPTOR_PORT;

    public static final int DEFAULT_REFRESH_INTERVAL = 10000; // 10s
    public static final int DEFAULT_MAX_REPORT_SAVE_NUMBER = 2000;
    public static final int DEFAULT_MAX_REPORT_SAVE_TIME = 5;

    public static final String AUTH_SCHEME_BASIC = "Basic";
    public static final String AUTH_SCHEME_DIGEST = "Digest";

    public static final String IS_INTERNAL_SERVER = "isInternalServer";

    /**
     * Set by configure from monitor.rmi.port, falling back to 1248, and passed to
     * RemoteObjectFactory.init by initMon.
     */
    private static int rmiPort=DEFAULT_MONITOR_RMI_PORT;

    public static final String SVRPROP_HTTP_OUTPUT_ENCODING = "server.http.output_encoding"; //$NON-NLS-1$
    public static final String PROP_OUTPUT_ENCODING = "output_encoding"; //$NON-NLS-1$
    /**
     * Cached result of getOutputEncoding; stays null when neither property names a charset the JVM
     * supports.
     */
    private static String outputEncoding = null;
    /**
     * Once true, getOutputEncoding returns the cached value without reading settings again.
     */
    private static boolean outputEncodingResolved = false;

    /**
     * Resolved lazily by getHomePath or homePathError; once set, it always ends with
     * File.separator.
     */
    private static String homePath = null;
    /**
     * Set by setWebPath or check; either way it ends with File.separator.
     */
    private static String webRoot = null;

    /**
     * Becomes true only after the HTTP monitor server has started in initMon;
     * shutdownMonitorServer resets it.
     */
    private static boolean started = false;
    private static HttpMonitorServer httpMonitorServer = null;

    /**
     * Created by the static initializer, so initMon can merge into it on its first call;
     * setProperties replaces it wholesale.
     */
    private static  ExProperties settings = null;

    private static boolean jspEnabled = true;

    /**
     * Makes configure a one-time step until shutdownMonitorServer clears it.
     */
    private static boolean configured = false;

    public final static int DEFAULT_ADMIN_PORT = 1129;
    private static String adminHost = null;
    /**
     * -1 means not yet resolved; getAdminAddress replaces it with the configured port or 1129.
     */
    private static int adminPort = -1;

    /**
     * Cached remote stub for the admin server; stays null until a lookup succeeds or
     * setAdminRemoteMonService supplies one.
     */
    private static RemoteMonitorService adminRemoteMonitorService = null;

    private static boolean checked =false;

    private static MIMETypeTable mimeTypeTable = null;
    /**
     * Stays true until initMon reads the isInternalServer system property. Because configure runs
     * before that, a missing home path found during configure takes the logging-and-exit branch of
     * getHomePath.
     */
    private static boolean internalServer = true;
    /**
     * True while initMon is blocked waiting for the admin server, so a nested initMon call returns
     * at once.
     */
    private static boolean initializing = false;

    public final static String MONITOR_ISWAITFORADMIN = "monitor.server.is_wait_for_admin";
    public final static boolean DEFAULT_ISWAITFORADMIN=true;

    public static final boolean ADHOC_MONITOR_ENABLE = false;

    /**
     * Monitor server homepage of the web entry.
     */
    private static String monitorHomepage = "";
    private static String loginTimeKey = "last.user.login.time";
    private static String logoutTimeKey = "last.user.logout.time";

	static {
    	// Makes settings non-null before any static method runs.
    	settings=new CreateDefExProperties(true);
    }

    /**
     * Configure the server
     */
    public static void initMon(ExProperties setting){
        // Returning here while initializing is true means getHttpMonitorServer, called during
        // startup, sees a null server instead of starting a second one.
        if(started || initializing)
            return;

    	// A null or empty argument leaves settings unchanged; otherwise its entries are merged in.
    	if (setting != null && setting.size() > 0)
            settings.merge(setting);
        // Only when nothing has been supplied at all are all JVM system properties copied in as a
        // fallback.
        if(settings.size()==0){
            Properties properties = System.getProperties();
            String key=null;
            for(Enumeration e=properties.keys();e.hasMoreElements();){
               key = (String)e.nextElement();
               settings.setProperty(key, properties.getProperty(key));
            }
        }

        // Must run before RemoteObjectFactory.init and any lookup, because it resolves rmiPort,
        // the home path and the admin host and port they use.
        configure();

        RemoteObjectFactory.setIsMonitorServer(true);
        RemoteObjectFactory.init(getMonitorServerRMIPort(),
                                 getHomePath());

        String isInternalServer = System.getProperty(IS_INTERNAL_SERVER);
        // Only the exact string "true" selects internal mode; an absent or different value means
        // standalone.
        if (isInternalServer != null && isInternalServer.equals("true")) {
           internalServer = true;
        }
        else
        	    internalServer = false;

        // The first lookup; on failure getAdminRemoteMonitorService logs the error and returns
        // null.
        if (getAdminRemoteMonitorService() == null) {
       	    System.out.println("JReport Enterprise Server has not been started. Please start it before launching Monitor Server.");
	       initializing = true;
		// only try 10 times
		if(internalServer){
			System.out.println("JReport Monitor Server will try 10 times to look for Standalone Admin Server...");
			boolean failed = false;
			// Internal mode makes ten attempts, each after a 60000/10 = 6000 ms sleep, so about
			// one minute in total. An interrupt is ignored and the next attempt follows. The
			// failed flag makes only the first exception get logged.
			for (int times = 1; times <= 10; times++) {
			    try {
 			     	  Thread.sleep(60000/10);	
				     System.out.print("Attempt "+ times +".\r");
				     if(getAdminRemoteMonitorService() != null)
				         break;
				} catch (InterruptedException ie) {
				} catch (Exception e) {
			   	     if (!failed) {
				        failed = true;
				        ServiceLogger.logError(e);
				     }
				}
			}

			// With waiting disabled, ten failed attempts end the process with status 1. With
			// waiting enabled, which is the default, control falls through and the HTTP server
			// starts without the admin server.
			if(adminRemoteMonitorService ==null && !isWaitForAdmin()) {
		         System.out.println("Monitor Server can't connect to JReport Enterprise Server [" + adminHost
	                        + ":" + adminPort + "]\n"
	                            + "Please make sure that JReport Enterprise Server has been started and is set up properly. Then, try again.\n"
	                            + "You can also set up 'monitor.server.is_wait_for_admin=true' in the file server.properties to enable Monitor Server to wait until JREntServer has been started.");
	            System.exit(1);
	        }
	     }else {	 
		  // Standalone mode retries every DEFAULT_REFRESH_INTERVAL (10000 ms) with no limit, so
		  // initMon does not return until a stub is found.
		  while (true) {
 			try{
 			    Thread.sleep(DEFAULT_REFRESH_INTERVAL);
 			}catch(InterruptedException ie){
			}
 			System.out.print("Monitor Server is trying to look for Admin Server or Standalone Server...\r");
			if(getAdminRemoteMonitorService() != null)
 				break;
 			else                                                        
 				continue;
			}
		}
        }

        // The HTTP server starts even if the admin server is still unreachable in internal mode.
        // initializing is cleared and started is set only after start returns.
        httpMonitorServer = new JRHttpMonitorServer();
        httpMonitorServer.init(settings);

        httpMonitorServer.start();
        initializing = false;
        started = true;

        // Only reachable in internal mode with waiting enabled. It polls every 10000*6/10 = 6000
        // ms, blocking the caller until the admin server answers.
        if(adminRemoteMonitorService == null){
        		System.out.println("Monitor Server can't connect to JReport Enterprise Server [" + adminHost
        					+ ":" + adminPort+ "]\n"
        					+ "Monitor Server will wait until JReport Enterprise Server starts.\n");
			do {
			try{
			    Thread.sleep(DEFAULT_REFRESH_INTERVAL*6/10);
			}catch(InterruptedException ie){}
			} while(getAdminRemoteMonitorService() == null);
        }
        System.out.println("Monitor Server has successfully connected to JReport Enterprise Server [" + adminHost
				+ ":" + adminPort+"]");
        // The stub is non-null here, which registerWebEntry needs before it sends the homepage
        // URL.
        registerWebEntry();

        // JMX
        if(jmxStartup){
            MBeanFactory.getInstance().registerAllMBeans();
            if(htmlAdaptorStartup){
                MBeanFactory.getInstance().startHtmlAdaptorServer(htmlAdaptorPort);
            }
        }
        // Persists the merged settings, including defaults written by configure and
        // getAdminAddress, so the file shows the effective values.
        savePropToFile();
    }

    public static boolean isInternalHttpServer() {
        return internalServer;
    }

    public static RemoteMonitorService getAdminRemoteMonitorService() {
        // Lookups use adminHost and adminPort, so getAdminAddress, called from configure, must
        // have run first. A successful stub is cached; a failure is logged and leaves the field
        // null so the next call retries.
        if (adminRemoteMonitorService == null) {
            try {
				adminRemoteMonitorService = (RemoteMonitorService)RemoteObjectFactory.getRemoteObject(adminHost, adminPort, getRemoteMonitorServiceName());
            }  catch (Exception ex) {
                ServiceLogger.logError(
                        2660219,
                        new Object[] { adminHost , String.valueOf(adminPort), ex.getMessage() }, 2);
            }
        }

        return adminRemoteMonitorService;
    }


    /**
     * Configures the parameters
     */
    private static void configure() {
        // Later calls are no-ops until shutdownMonitorServer clears configured.
        if(configured)
			return;

		settings.merge(getServerProperties());
        // Derived from the home path; for example, home /opt/mon/ gives /opt/mon/bin.
        settings.setProperty("monitor.server.bin.path", getHomePath()+"bin");

        // Initialized after the file settings are merged, so the logger sees them.
        ServiceLogger.initErrorLog(settings);

        // check rmi port
        rmiPort = CSUtil.parseInt(settings.getProperty(MONITOR_RMI_PORT),
                DEFAULT_MONITOR_RMI_PORT);
        settings.setProperty(MONITOR_RMI_PORT, rmiPort);
        settings.setProperty(SERVER_PROPERTY, getServPropName());

		// A trailing backslash is dropped from the stored copy only; for example, C:\web\ is
		// stored as C:\web, while webRoot itself keeps the separator.
		if ( webRoot != null)
        {
            if (webRoot.endsWith("\\"))
            {
                settings.setProperty(WEB_ROOT, webRoot.substring(0, webRoot.length()-1));
            }
            else
            {
                settings.setProperty(WEB_ROOT, webRoot);
            }
        }

        // Puts the key in settings even when unset, so savePropToFile writes it out.
        if (settings.getProperty(MONITOR_HOMEPAGE) == null) {
            settings.setProperty(MONITOR_HOMEPAGE, "");
        }

        jmxStartup = settings.getProperty(STARTUP_MONITORING_JMX_FEATURES,
                                          DEFAULT_STARTUP_JMX_MONITORING);
        settings.setProperty(STARTUP_MONITORING_JMX_FEATURES, jmxStartup);

        if (jmxStartup) {
            htmlAdaptorStartup = settings.getProperty(
                    STARTUP_MONITOR_JMX_ADAPTOR, DEFAULT_STARTUP_JMX_ADAPTOR);
            settings.setProperty(STARTUP_MONITOR_JMX_ADAPTOR,
                                 htmlAdaptorStartup);

            htmlAdaptorPort = settings.getProperty(JMX_HTMLADAPTOR_PORT,
                    DEFAULT_JMX_HTMLADAPTOR_PORT);
            settings.setProperty(JMX_HTMLADAPTOR_PORT, htmlAdaptorPort);
        }
        // Resolves admin host and port and writes any defaults into settings.
        getAdminAddress();

		// output encoding initialization
		getOutputEncoding();

        configured = true;

    }

    /**
     * Returns a HttpMonitorServer instance
     */
    public static HttpMonitorServer getHttpMonitorServer() {

        // The first call runs the full initMon, which can block until the admin server is
        // reachable. While initMon is in progress this returns null, because the nested initMon
        // returns at once.
        if (httpMonitorServer == null) {
        	initMon(settings);
        }

        return httpMonitorServer;
    }

    public static void restartMonitorServer(){
        // Requires initMon to have created the server; otherwise httpMonitorServer is null here.
        httpMonitorServer.restart(settings);
    }

    public static void shutdownMonitorServer() {
        // Clearing started and configured lets a later initMon configure and start again. The
        // cached stub, admin address, home path and checked flag are kept.
        started = false;
        configured = false;
        RemoteObjectFactory.quit();
        httpMonitorServer.shutdown();
    }

    /**
     * The method to get user's password.
     * It will ask admin server to deliver user's password. This method
     * is used for Basic Authentication.
     *
     * @param userId The user's identity
     *
     * @return String The password
     */
    public static String getPassword(String userId, String activeRealm)
    {
		// Uses only the cached stub without a lookup, so before the admin server is reached this
		// returns null. A remote failure is logged with the admin address and also yields null.
		String password = null;

		try {
			if (adminRemoteMonitorService != null) {
				password = adminRemoteMonitorService.getPassword(userId, activeRealm);
			}
		} catch (Exception RemoteException) {
			ServiceLogger.logError(
				3660011,
				new Object[] { adminHost , String.valueOf(adminPort)}, 3);
		}
        return password;
    }

    /**
     * The method to check whether user is an administrator.
     * It will ask admin server to check. This method
     * is used for Basic Authentication.
     *
     * @param userId The user's identity
     *
     * @return boolean Checked or not
     */
    public static boolean isAdminUser(String userId, String password, String activeRealm) {
		// Returns false when no stub is cached, when the remote check denies the user or when the
		// call throws. A denial also prints a message to standard error.
		int remoteExceptionCount = 0;
		try {
			if (adminRemoteMonitorService != null) {
				boolean ret = adminRemoteMonitorService.isAdminUser(userId, password, activeRealm);

				if (!ret) {
					System.err.println("Only admin user can login Monitor Server!");
				}

				return ret;

			}
		} catch (Exception ex) {
			System.err.print("Admin Server is closed now!\r");

			ServiceLogger.logError(
					3660006,
					new Object[] { adminHost , String.valueOf(adminPort)}, 3);
		}

        return false;
    }

    /**
     * The method to get active realm name.
     * It will ask admin server to deliver the activeRealm name. This method
     * is used for Basic Authentication.
     *
     * @return String The active realm name
     */
    public static String getActiveRealm() {
    		// Like getPassword, this returns null both before the admin server is reached and when
    		// the remote call fails.
    		String activeRealm = null;
        try {
            if (adminRemoteMonitorService != null) {
            	activeRealm = adminRemoteMonitorService.getActiveRealm();
            }
        } catch (Exception RemoteException) {
			ServiceLogger.logError(
				3660012,
				new Object[] { adminHost , String.valueOf(adminPort)}, 3);
        }

        return activeRealm;
    }

    public static String getServPropName() {
		// The server.property system property overrides the default. If unset, the path is
		// <home>bin/server.properties. A bare name without a separator, such as mon.properties, is
		// placed under <home>bin, and a value containing a separator is used as given.
		String serverProperty = System.getProperty(SERVER_PROPERTY);

		if (serverProperty == null) {
			serverProperty = getHomePath() + "bin"+ File.separator+"server.properties";
		} else {
			if(serverProperty.indexOf(File.separator) == -1){
				serverProperty = getHomePath() + "bin"+ File.separator + serverProperty;
			}
		}
        return serverProperty;
    }

    /**
     * Returns the web root directory path.
     */
    public static String getWebPath() {
        return webRoot;
    }

    /**
     * Sets the web root path.
     */
    public static void setWebPath(String webPath) {
        File f = new File(webPath);

        // A path that is not an existing directory is ignored silently and webRoot keeps its old
        // value.
        if (f.isDirectory() && f.exists()) {
            webRoot = webPath;
            if (!webRoot.endsWith(File.separator))
            	webRoot += File.separator;
        }
    }

    /**
     * Returns the home directory path.
     */
    public static String getHomePath() {
        // Tries monitor.home first, then monitor.install.root, and caches the result.
        if (homePath == null) {
			//Get path from the system property variable "monitor.home"
			homePath = System.getProperty(MONITOR_HOME);
			if (homePath == null)
				homePath = System.getProperty(INSTALL_ROOT);
		}
        if (homePath == null) {
            System.err.println("Monitor properties have not been defined, please try with \"java -Dmonitor.home=path\"");
            // Without a home path, standalone mode throws, while internal mode logs the error and
            // exits the process.
            if (!isInternalHttpServer()) {
                throw new JSRuntimeException(600028);
            } else {
                ServiceLogger.logError(3660013, 3);
                System.exit(1);
            }

        }
        else if (!homePath.endsWith(File.separator))
			homePath += File.separator;

        return homePath;
    }

    /**
     * Returns admin address <host:port>.
     */
    public static String getAdminAddress() {

       // Resolved only once. An unset host becomes this machine's address and is written into
       // settings. A configured "localhost" is also replaced by that address.
       if(adminHost==null){
           adminHost = settings.getProperty(ADMIN_SERVER_HOST);
           if(adminHost==null) {
           	   adminHost = getMonitorServerHostName();
        	   settings.setProperty(ADMIN_SERVER_HOST, adminHost);
               System.err.println("Warning: Admin host properties have not been set! \n\tMonitor Server will use the default value 'localhost' to lookup Admin Server.");
               if (ServiceLogger.isLoggable(2, 3))
                {
                    ServiceLogger.logError(3660014, 3);
                }
           }else if(adminHost.equalsIgnoreCase("localhost")){
               adminHost = getMonitorServerHostName();
           	   settings.setProperty(ADMIN_SERVER_HOST, adminHost);
           }
       }

       if(adminPort==-1){
            adminPort = settings.getProperty(ADMIN_SERVER_PORT, -1);

			if (adminPort == -1) {
				adminPort = DEFAULT_ADMIN_PORT;
				settings.setProperty(ADMIN_SERVER_PORT, adminPort);
				System.err.println("Warning: Admin RMI port properties have not been set! \n\tMonitor Server will use the default value '1129' to lookup Admin Server.");
				if (ServiceLogger.isLoggable(2, 3)) {
					ServiceLogger.logError(3660015, 3);
				}
			}
		}

        StringBuffer buf = new StringBuffer();
        buf.append(adminHost);
        buf.append(":");
        buf.append(adminPort);
        return buf.toString();
    }

    /**
     * Returns admin host
     */
    public static String getAdminHost() {
       return adminHost;
    }

    /**
     * Returns admin port
     */
    public static int getAdminPort() {
       return adminPort;
    }

    /**
     * set admin host
     * @param adminHost adminHost
     */
    public static void setAdminHost(String adminHost) {
       // Sets the field only; settings is not changed, so savePropToFile does not persist this
       // value.
       MonitorEnv.adminHost = adminHost;
    }

    /**
     * set admin port
     * @param adminPort adminPort
     */
    public static void setAdminPort(int adminPort) {
       // Sets the field only, like setAdminHost; the saved file keeps the old port.
       MonitorEnv.adminPort = adminPort;
    }

	/**
	 * Overwrites the whole properties file with all current settings, one key=value per line,
	 * sorted by key for a stable order. As ExProperties writes it, a value ending with a backslash
	 * gets a blank after it, which reading trims, so the line does not go on in the next one.
	 * Failures are logged, not thrown.
	 */
	public static void savePropToFile() {
		// Writes to the same file that getServerProperties reads, so the next startup loads
		// exactly these settings.
		String property = getServPropName();
		PrintStream out = null;
		try {
			out = new PrintStream(new FileOutputStream(property));

			Vector keys = new Vector();
			for (Enumeration e = settings.keys(); e.hasMoreElements(); ) {
				keys.addElement(e.nextElement());
			}
			// Sorting makes the saved file's key order independent of hash order inside settings.
			keys = APIUtil.sortAsCol(keys, null, true);
			for (int i = 0, size = keys.size(); i < size; i++) {
				String key = (String)keys.elementAt(i);
				String value = String.valueOf(settings.getProperty(key));
				out.println(key + "=" + value + (value.endsWith("\\") ? " " : ""));
			}
		} catch (Exception ex) {
			ServiceLogger.logError(3660016, 3);
			ServiceLogger.logError(ex);
			} finally {
			// The stream is closed even when writing fails partway, which leaves a truncated file.
			if (out != null) {
				out.close();
			}
		}
	}

    public static void setProperties(ExProperties props){
        // Replaces the shared object; later reads, saves and initMon merges use the new one, while
        // configured is left as it is.
        settings = props;
    }

    public static ExProperties getProperties(){
        return settings;
    }

    public static int getDefaultRefreshInterval() {
		// A non-numeric stored value makes Integer.parseInt throw NumberFormatException to the
		// caller. A missing value puts the default in memory only, and it reaches the file at the
		// next save.
		String defaultInt = settings.getProperty(MONITOR_REFRESH_INTERVAL);
		if (defaultInt != null){
			return Integer.parseInt(defaultInt);
		}
		else {
			settings.setProperty(MONITOR_REFRESH_INTERVAL, DEFAULT_REFRESH_INTERVAL);
			return DEFAULT_REFRESH_INTERVAL;
		}
    }

    public static void setDefaultRefreshInterval(int interval) {
		// Values under 1000 ms are raised to 1000; for example, 500 is stored as 1000. The whole
		// file is then rewritten.
		if (interval < 1000) {
			System.err.println("Please set default refresh interval value >= 1000 ms!");
			interval = 1000;
		}
		try {
			settings.setProperty(MONITOR_REFRESH_INTERVAL, String.valueOf(interval));
			MonitorEnv.savePropToFile();
		} catch(Exception ex) {
			ServiceLogger.logError(ex);
		}
    }

	public static int getMaxNumberSaveReport() {
		String num = settings.getProperty(MONITOR_MAX_REPORT_SAVE_NUMBER);
		if (num != null){
			return Integer.parseInt(num);
		}
		else {
			settings.setProperty(MONITOR_MAX_REPORT_SAVE_NUMBER, DEFAULT_MAX_REPORT_SAVE_NUMBER);
			return DEFAULT_MAX_REPORT_SAVE_NUMBER;
		}
	}

	public static void setMaxNumberSaveReport(int number) {
		// Zero or negative input is stored as 0, which the printed message calls unlimited.
		if (number <= 0) {
			System.err.println("You set max report save number <= 0, it will be unlimited value!");
			number = 0;
		}
		try {
			settings.setProperty(MONITOR_MAX_REPORT_SAVE_NUMBER, String.valueOf(number));
			MonitorEnv.savePropToFile();
		} catch(Exception ex) {
			ServiceLogger.logError(ex);
		}
	}

	public static int getMaxTimeSaveReport() {
		String time = settings.getProperty(MONITOR_MAX_REPORT_SAVE_TIME);
		if (time != null){
			return Integer.parseInt(time);
		}
		else {
			settings.setProperty(MONITOR_MAX_REPORT_SAVE_TIME, DEFAULT_MAX_REPORT_SAVE_TIME);
			return DEFAULT_MAX_REPORT_SAVE_TIME;
		}
	}

	public static void setMaxTimeSaveReport(int time) {
		// Same clamping as setMaxNumberSaveReport: zero or negative input is stored as 0.
		if (time <= 0) {
			System.err.println("You set max report save time <= 0, it will be unlimited value!");
			time = 0;
		}
		try {
			settings.setProperty(MONITOR_MAX_REPORT_SAVE_TIME, String.valueOf(time));
			MonitorEnv.savePropToFile();
		} catch(Exception ex) {
			ServiceLogger.logError(ex);
		}
	}

    	public static ExProperties getServerProperties() {
		ExProperties props = new ExProperties();
		try {
			String property = getServPropName();

			// get server.properties, if it does not exist, then create one
			File file =  new File(property);
			// Creates an empty file when none exists, so the load below succeeds on first startup.
			// Failures are logged and the properties loaded so far, possibly none, are returned.
			if (!file.exists())
			{
				file.createNewFile();
			}
			props.load(new FileInputStream(file));
		} catch (FileNotFoundException ex) {
			ServiceLogger.logError(3660017, 3);
			ServiceLogger.logError(ex);
		} catch (IOException ex) {
			ServiceLogger.logError(3660018, 3);
			ServiceLogger.logError(ex);
        }

        return props;
	}

    /**
     * Checks whether JSP is enabled.
     */
    public static boolean isJspEnable() {
        return jspEnabled;
    }

    public static String getMonitorServerHostName() {
       String hostName = null;
       try {
            // Returns the local host's IP address text, not its name; if the host cannot be
            // resolved, "localhost" is used.
            hostName = InetAddress.getLocalHost().getHostAddress();
       } catch (UnknownHostException ex) {
            hostName = "localhost";
            ServiceLogger.logError(ex);
       }

       return hostName;
    }

     /**
     * Return monitor server RMI port
     */
    public static int getMonitorServerRMIPort(){
        return rmiPort;
    }

    /**
     * To get login user name
     *
     * @param request
     * @return userID
    */
	public static String getUser(HttpServletRequest request) {
		// Requires initMon to have created the HTTP server. The result is the empty string when
		// there is no session or the session has no user ID.
		UserSession userSession = httpMonitorServer.getHttpUserSessionManager().getUserSession(request);
		String userId = null;
		if (userSession != null) {
			userId = userSession.getUserID();
		}
		if (userId == null)
			userId = "";

		return userId;
    }

    /**
     * Replaces special characters of the string with escapes.
     */
    public static String encodeEsc(String oriUrl, boolean needEncode) {
        return CSUtil.replWithEsc(oriUrl, needEncode);
    }

    /**
     * Replaces special characters of the string with escapes.
     */
    public static String encodeEsc(String oriUrl) {
        return CSUtil.replWithEsc(oriUrl);
    }

    public static MIMETypeTable getMimeTypeTable() {
        return mimeTypeTable;
    }

    private static void loadMimeTypes() {
        // Relies on homePath already ending with a separator, which check ensures through
        // homePathError first.
        String mimeTablePath = homePath + "bin" + File.separator + "content-type.properties";

        try {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(mimeTablePath);
				mimeTypeTable = new MIMETypeTable(fis);
			} catch (FileNotFoundException fnfe) {
				mimeTypeTable = MIMETypeTable.getDefaultMIMETypeTable();

				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(mimeTablePath);
					mimeTypeTable.save(fos);
				} catch (IOException ioe) {
					ServiceLogger.logError(ioe);
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException ioe) {
				System.err.println("Failed on loading content-type file "
					+ mimeTablePath + ". Default mime type table will be created.");
				ServiceLogger.logError(3660019, mimeTablePath, 2);
				mimeTypeTable = MIMETypeTable.getDefaultMIMETypeTable();
			}

			if (fis != null) {
				fis.close();
			}
		} catch (IOException ioe) {
			ServiceLogger.logError(ioe);
		}
	}

	/**
	 * Uses the same lookup and normalization as getHomePath, but returns a message instead of
	 * throwing or exiting, so check can throw its own exception.
	 */
	private static String homePathError() {
		if (homePath == null) {
			//Get path from the system property variable "monitor.home"
			homePath = System.getProperty(MONITOR_HOME);
			if (homePath == null)
				homePath = System.getProperty(INSTALL_ROOT);
		}
		if (homePath == null) {
			return "monitor properties have not been defined, please try with \"java -Dmonitor.home=path\"";
		} else if (!homePath.endsWith(File.separator)) {
			homePath += File.separator;
		}

		return null;
	}

	public static void check() {
		// Runs once. The order matters: the home path first, then MIME types and web root, which
		// are built from it, then configure.
		if (checked)
			return;
		String error = homePathError();
		if (error != null) {
			System.err.println(error);
			throw new JSRuntimeException(error);
		}
		loadMimeTypes();

		// Only fills webRoot when setWebPath has not set it. A web.root system property is
		// accepted only if it names an existing directory; otherwise <home>public_html/ is used.
		if (webRoot == null && homePath != null) {
			//Get path from the system property variable "web.root"
			String webRootFromPro = System.getProperty(WEB_ROOT);
			if (webRootFromPro != null) {
				File f = new File(webRootFromPro);
				if (f.isDirectory() && f.exists()) {
					webRoot = f.getAbsolutePath();
					if (!webRoot.endsWith(File.separator))
						webRoot += File.separator;
				}
			}
			if (webRoot == null) {
				webRoot = homePath + "public_html" + File.separator;
			}
		}

		configure();
		checked = true;
	}

	public static String getRemoteMonitorServiceName(){
		return "RemoteMonitorService";
	}

    public static String getMonitorCounterName(){
        return "MonitorCounter";
    }

    /**
     * Gets the HTTP output encoding setting.
     * @return the resolved output encoding, or null if none is valid
     */
    public static String getOutputEncoding() {
		String result = null;
		// Computed once; if reading settings throws before the flag is set, the next call tries
		// again.
		if (!outputEncodingResolved) {
			try {
				result = settings.getProperty(SVRPROP_HTTP_OUTPUT_ENCODING, "");
				if (result == null) {
					settings.setProperty(SVRPROP_HTTP_OUTPUT_ENCODING, "");
				}
				outputEncodingResolved = true;

				// A blank server.http.output_encoding falls back to the output_encoding system
				// property.
				if (result == null || result.trim().length() == 0) {
					// If the property is not set, uses the system property "output_encoding" instead.
					result = System.getProperty(PROP_OUTPUT_ENCODING);
				}
			} catch (Throwable e) {
				ServiceLogger.logError(e);
			}

			// getBytes throws for a charset the JVM does not support, so only supported names such
			// as UTF-8 are cached; anything else leaves outputEncoding null.
			if (result != null && result.length() > 0) {
				try {
					"a".getBytes(result);
					outputEncoding = result;
				} catch (Throwable e) {
					ServiceLogger.logError(e);
				}
			}
			if (ServiceLogger.isLoggable(4, 6)) {
				ServiceLogger.logDebug(
					6660020,
					new Object[] { SVRPROP_HTTP_OUTPUT_ENCODING, outputEncoding },
					6);
			}
		}
		return outputEncoding;
	}

    public static boolean isAdminServerStarted() {
        // Goes through getHttpMonitorServer, so a call before startup runs initMon and can block.
        return MonitorEnv.getHttpMonitorServer().isStarting(adminHost, adminPort);
    }

	public static boolean isWaitForAdmin(){
        // Defaults to true, so without the key initMon waits for the admin server instead of
        // exiting.
        return settings.getProperty(
            MONITOR_ISWAITFORADMIN, DEFAULT_ISWAITFORADMIN);
    }

	/**
     * Returns the log path.
     */
    public static String getLogsPath() {
        return getHomePath() + "logs";
    }

    /**
     * Returns whether the remote service is admin server or not.
     *
     * @param host service host
     * @param port service port
     *
     * @return whether the remote service is admin server or not.
     */
    public static boolean isAdminServer(String host, int port) {
        // Exact comparison against the resolved adminHost. A configured "localhost" was replaced
        // by the local address, so passing "localhost" here does not match.
        return adminHost.equals(host) && adminPort == port;
    }

    public static void setAdminRemoteMonService(RemoteMonitorService service) {
        // Installing a new stub also re-sends the homepage URL to that admin server.
        adminRemoteMonitorService = service;
        registerWebEntry();
    }

    public static void setMonitorWebEntry(String monitorWebEntryURL) {
        // Re-registers only when the URL actually changes.
        if (!monitorWebEntryURL.equals(monitorHomepage)) {
            monitorHomepage = monitorWebEntryURL;
            registerWebEntry();
        }
    }

    private static void registerWebEntry() {
        // Does nothing without a stub; initMon and setAdminRemoteMonService call it again once one
        // exists.
        if (adminRemoteMonitorService != null) {
            // resolve the homepage when none has been set yet
            if (monitorHomepage.equals("")) {
                monitorHomepage = settings.getProperty(MONITOR_HOMEPAGE);
                if (monitorHomepage == null || monitorHomepage.trim().length() == 0) {
                    monitorHomepage = System.getProperty(MONITOR_HOMEPAGE);
                }

                if (monitorHomepage == null || monitorHomepage.trim().length() == 0) {
                    System.err.println("Warning: The monitor homepage of the web entry has not been set!");
                    if (ServiceLogger.isLoggable(2, 3)) {
                        ServiceLogger
                            .logError(
                                3660220,
                                new Object[] {MONITOR_HOMEPAGE,MONITOR_HOMEPAGE},
                                3);
                    }

                    // Standalone mode with no configured homepage returns without registering.
                    if(!internalServer) {
                        System.err.println("\tSo the Monitor won't be possibly registered into JReport Server.");
                        return;
                    }

                    monitorHomepage = "http://" + getMonitorServerHostName()
                        + ":" + settings.getProperty(MONITOR_SERVICE_PORT, DEFAULT_MONITOR_SERVICE_PORT)
                        + "/monitor/index.jsp";
                    System.err.println("\tMonitor Server will use the default value '" + monitorHomepage + "' to register into its JReport Servers.");
                    if (ServiceLogger.isLoggable(2, 3)) {
                        ServiceLogger
                            .logError(
                                3660221,
                                monitorHomepage,
                                3);
                    }
                } else {
                    int pos = monitorHomepage.indexOf(":", "http://".length());
                    if (pos > 0) {
                        String host = monitorHomepage.substring("http://".length(), pos);
                        monitorHomepage = "http://" + MonitorEnv.getHostAddress(host)
                            + monitorHomepage.substring(pos);
                    }
                }
            }

            try
            {
                // A failed remote call is logged and not retried here; a later setMonitorWebEntry
                // or setAdminRemoteMonService tries again.
                adminRemoteMonitorService.setMonitorServerURL(monitorHomepage);
                if (ServiceLogger.isLoggable(4, 6))
                {
                    ServiceLogger
                        .logDebug(
                            6660222,
                            new Object[] {
                                monitorHomepage,
                                adminHost,
                                String.valueOf(adminPort)},
                            6);
                }
            }
            catch (Exception ex)
            {
                if (ServiceLogger.isLoggable(2, 3))
                {
                    ServiceLogger
                        .logError(
                            3660222,
                            new Object[] {
                                adminHost,
                                String.valueOf(adminPort),
                                ex.getMessage()},
                            3);
                }
            }
        }
    }

    /**
     * Get IP address for the given host name.
     *
     * @param host host name
     * @return IP address
     */
    public static String getHostAddress(String host) {
        String newHost = null;
        try {
            // Loopback names map to this machine's address and other names are resolved through
            // DNS. An unresolvable host is returned unchanged.
            if (host.equalsIgnoreCase("localhost") || host.equals("127.0.0.1")) {
                newHost = MonitorEnv.getMonitorServerHostName();
            } else {
                InetAddress address = InetAddress.getByName(host);
                newHost = address.getHostAddress();
            }
        } catch (UnknownHostException e) {
            newHost = host;
        }

        return newHost;
    }

    public static boolean isDisplayUserLastLoginTime(){
        // A missing or blank value is set to "true" and the file is saved; otherwise the stored
        // text is parsed with true as the fallback argument.
        String lastLoginTime = settings.getProperty(loginTimeKey);
        if(lastLoginTime != null && lastLoginTime.trim().length() > 0)
            return APIUtil.getBoolean(lastLoginTime, true);
        else{
            settings.setProperty(loginTimeKey, "true");
            try {
                savePropToFile();
            } catch (Exception ex) {
                ServiceLogger.logError(ex);
            }
        }
        return true;
    }

    public static boolean isDisplayUserLastLogoutTime(){
        // Mirrors the login setting, but the default is false.
        String lastLogoutTime = settings.getProperty(logoutTimeKey);
        if(lastLogoutTime != null && lastLogoutTime.trim().length() > 0)
            return APIUtil.getBoolean(lastLogoutTime, false);
        else{
            settings.setProperty(logoutTimeKey, "false");
            try {
                savePropToFile();
            } catch (Exception ex) {
                ServiceLogger.logError(ex);
            }
        }
        return false;
    }

    public static void setDisplayUserLastLoginTime(boolean showLastLoginTime){
        try {
            // Changes the setting and rewrites the whole properties file; any failure is logged,
            // not thrown.
            settings.setProperty(loginTimeKey, String.valueOf(showLastLoginTime));
            savePropToFile();
        } catch (Exception ex) {
            ServiceLogger.logError(ex);
        }
    }

    public static void setDisplayUserLastLogoutTime(boolean showLastLogoutTime){
        try {
            settings.setProperty(logoutTimeKey, String.valueOf(showLastLogoutTime));
            savePropToFile();
        } catch (Exception ex) {
            ServiceLogger.logError(ex);
        }
    }
}
