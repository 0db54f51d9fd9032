package jet.server;

import guitools.toolkit.JDebug;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import jet.Env;
import jet.JSRuntimeException;
import jet.ReportEnv;
import jet.cs.CSUtil;
import jet.cs.ExProperties;
import jet.server.api.db.DBManager;
import jet.server.api.db.Database;
import jet.server.api.db.Workspace;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.WorkspaceImpl;
import jet.server.db.core.WorkspaceManager;
import jet.server.event.publisher.PublishService;
import jet.server.intf.jrs.MemberMonitor;
import jet.server.jrc.JRBackupService;
import jet.server.jrc.PredefinedServerList;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.log.ServiceLogger;
import jet.server.profiling.ProfilingServiceImpl;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.util.CreateDefExProperties;
import jet.server.util.MIMETypeTable;

/**
 * Used to obtain JReport Server environment configuration constants.
 */
public class ServerEnv extends ReportEnv {
	public static String ID_SERVER = "$HttpServer$";

	/** MIME type mapping table */
	private static MIMETypeTable INFO;

	public static String propertiesPath;

	public static String realmsPath;

	/**
	 * Stays null unless resource.share.hist.dir names an existing directory. When set, it ends
	 * with a separator.
	 */
	public static String histPath = null;

	/**
	 * Stays null unless resource.share.temp.dir names an existing directory. When set, it ends
	 * with a separator.
	 */
	public static String tempPath = null;

	private static int KeepAliveInitValue;

	private static int QOIV = 60;

	private static long WARNING = 10000L;

	private static long add = 10000L;

	private static long addElement = 30000L;

	private static int addNotify = 20;

	private static int append = 2;

	private static int bQueueID = 2;

	/**
	 * Specifies whether the server should force the browser to show a dialog when export Excel.
	 */
	public static boolean isForceExcel = false;

	/**
	 * Specifies whether the server should force the browser to show a dialog when export PDF.
	 */
	public static boolean isForcePdf = false;

	/**
	 * Specifies whether the server should force the browser to show a dialog when export RTF.
	 */
	public static boolean isForceRtf = false;

	/**
	 * Specifies whether the server should force the browser to show a dialog when export PS.
	 */
	public static boolean isForcePs = false;

	/**
	 * Specifies whether the server should force the browser to show a dialog when export XML.
	 */
	public static boolean isForceXml = false;

	/**
	 * Specifies whether the server should force the browser to show a dialog when export text.
	 */
	public static boolean isForceText = false;

	/** Indicate whether download dialog force displayed.*/
	public static boolean hasForce = false;

	private static int buildResourceAndSecurity = 0;

	private static String cache = null;

	private static int cacheCatalogRefClass = 60;

	private static String cacheEngineRefClass = null;

	/**
	 * Attachment mail send size, kept as a string.
	 */
	private static String cacheReportRefClass = "2000";

	private static String checkEnv = null;

	private static String checkGraphicsEnv = null;

	/** server.get_remote_host */
	public static boolean getRemoteHost = false;

	/**
	 * Report wait timeout in milliseconds. 170000 matches the 170 seconds written back when the
	 * setting is invalid.
	 */
	private static long checkIntegrality = 170000L;

	/**
	 * Upper limit for httpserver.max.connections. Values of zero or below are replaced by 1000 at
	 * startup.
	 */
	private static int class$ = 1000;

	/**
	 * Whether executes the Java garbage collector.
	 */
	public static boolean exeGC = true;

	private static String clear = null;

	private static String close = "/webreporting";

	private static String contains = "/skin";

	private static String containsKey = "/dhtml";

	private static String copyInto = "/jrdhtml";

	private static String createInstance = "/help";

	private static String decode = "/dhtmljsp";

	private static String delete = "/jrserver";

	private static boolean destroy = false;

	private static boolean encode = true;

	private static int equals = 16;

	private static boolean equalsIgnoreCase = true;

	private static int err = 100;

	private static long exists = 300L;

	private static int exit = 0;

	private static long forName = 30L;

	private static boolean get = false;

	private static ExProperties getActiveRMIPort;

	private static ExProperties getActiveRealm = null;

	private static boolean getAdminMember = false;

	private static boolean getAllByName = false;

	private static String getBoolean = null;

	private static String getCachedCatNames = null;

	private static PredefinedServerList getCachedRptNames = null;

	private static boolean getClusterAdminHost = false;

	private static InetAddress[] getClusterAdminRMIPort = null;

	public static JRBackupService backupService = null;

	public static String adminRealm = null;

	/**
	 * start server
	 * @throws Exception exception
	 */
	private static void addNotify() throws Exception {
		// getAdminMember is set only at the very end, so a completed run makes later calls return
		// at once. A run that throws part way leaves it false.
		if (getAdminMember)
			return;

		String servPropName = getServPropName();
		Properties extraProps = null;

		// A fresh property set replaces any earlier one before defaults and the properties file
		// are loaded.
		getActiveRMIPort = new CreateDefExProperties(true);
		loadDefProps();

		try {
			getActiveRMIPort.load(servPropName);
			getOldProperties();
			extraProps = addElement();
			app();
		} catch (IOException e1) {
			JDebug.INFO("Creating server.properties file " +
				servPropName + "...");
			System.out.println("Creating server.properties file " +
				servPropName + "...");
		}

		binPath();

		// The JVM property wins whenever its key exists, even with an empty value. In that case
		// server.font.path is ignored and no font path is set.
		String fontPath =
			System.getProperties().
				containsKey("jreport.server.font.path") ?
					System.getProperty("jreport.server.font.path") :
					getActiveRMIPort.getProperty("server.font.path");
		try {
			if (fontPath != null && fontPath.trim().length() != 0) {
				// A trailing separator is added before the check, e.g. "/opt/fonts" becomes
				// "/opt/fonts/". The path is applied only if it is an existing directory.
				if (!fontPath.endsWith(File.separator))
					fontPath += File.separator;

				File fpFile = new File(fontPath);
				if (fpFile.exists() && fpFile.isDirectory())
					Env.setFontPath(fontPath);
			}
		} catch (Exception e) {
			JDebug.WARNING(e);
		}

		add();

		// ServiceLogger is initialised only here, so the earlier steps report through JDebug and
		// System.out.
		ServiceLogger.init(getActiveRMIPort, extraProps);

		// The RMI host and fixed port are normalised before RemoteObjectFactory.init reads the
		// properties further down.
		if (backupService()) {
			//Check server.rmi.host
			getBoolean = getActiveRMIPort.getProperty("server.rmi.host");
			// An unresolvable host is only reported and kept as configured. A missing host becomes
			// "localhost".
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
			// A non-numeric fixed port is reset to "0", and a missing one is also stored as 0.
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
			// Only without a cluster license: a missing or non-numeric RMI port defaults to 1129
			// on a cluster admin server and 1130 otherwise. getCachedCatNames keeps the final
			// value.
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

		if (!isClusterAdminServer() && !isClusterBackupServer()) {
			INFO();
		} else {
			KeepAliveInitValue();
		}

		if (backupService()) {
			RemoteObjectFactory.init(getActiveRMIPort(), homePath);
		}

		// When true, the publish service is registered with its manager, and so is the profiling
		// service if profiling is enabled.
		boolean rmimonitorEnable = getActiveRMIPort.getProperty("server.rmimonitor.enable", true);

		PublishService publishService = PublishService.newInstance();
		if(rmimonitorEnable) publishService.registerToManager();

		String databaseConfigFile = "/" + homePath + "bin" + File.separator + "dbconfig.xml";
		Properties wsProps = new Properties();
		Properties servEnv = ServerEnvBuilder.servEnv;

		wsProps.setProperty("active.workspace", getActiveRealm());

		// systables is configured only on a standalone server or on a cluster admin or backup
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

		// Later steps use WorkspaceManager.getInstance, so a failure here ends the JVM with status
		// -1.
		try {
			// Creates the workspace manager.
			WorkspaceManager.createInstance(wsProps);
		} catch (Throwable e) {
			e.printStackTrace();
			ServiceLogger.logError(e);
			System.exit(-1);
		}

		// A cluster backup server takes its systables connection from the cluster admin through
		// MemberMonitor. It creates the active workspace and the systables database locally when
		// they are absent.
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
						String u1 = url.substring("jdbc:hsqldb:".length());
						String u2 = u1.substring(new File(u1).getParent().length() + 1);
						StringBuffer url1 = new StringBuffer();
						url1.append("jdbc:hsqldb:").append(propertiesPath).append(u2);
						url = url1.toString();
						db.setProperty("url", url);
					}
				}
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

		// Without a cluster license, only a cluster admin server may continue. Any other server
		// stops here with getAdminMember still false, so a later call runs the whole setup again.
		if(hasClusterLicense()) {
			ID_SERVER();
		} else if(!isClusterAdminServer()) {
			throw new JSRuntimeException(650008);
		}

		append();

		// Init the history directory.
		String shareHistDir = getActiveRMIPort.getProperty("resource.share.hist.dir", "");
		// A configured but missing history directory is logged and leaves histPath null. Otherwise
		// histPath is the canonical path plus a separator, or the raw value with a separator if
		// canonicalisation fails.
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
		// Same rules as the history directory, applied to tempPath.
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

		buildResourceAndSecurity();
		init();

		// The realms directory is created if it does not exist, before UserDataToolkit builds
		// resources and security.
		File realmspathTest = new File(realmsPath);
		if(!realmspathTest.exists())
			realmspathTest.mkdirs();

		UserDataToolkit.buildResourceAndSecurity(isClusterAdminServer(),
						getClusterAdminHost(),
						CSUtil.parseInt(getClusterAdminRMIPort()),
						true,
						getActiveRMIPort);
		KeepAliveInitValue = getActiveRMIPort.getProperty("engine.priority", 2);

		cacheEngineRefClass = getActiveRMIPort.getProperty("engine.default_language", "");

		// Get default size to send attachment mail.
		cacheReportRefClass = getActiveRMIPort.getProperty("server.mail.send_size", "");
		if (cacheReportRefClass==null) {
			getActiveRMIPort.setProperty("server.mail.send_size", "2000");
			cacheReportRefClass = "2000";
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"server.mail.send_size", cacheReportRefClass}, 4);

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
			// The setting is in seconds and is stored in milliseconds, e.g. 60 becomes 60000. An
			// unset, negative or unreadable value falls back to 170000 ms and writes 170 back. A
			// value of 0 stays 0.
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
			// Zero, negative or unreadable values all become 1000, and 1000 is written back.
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
			// A missing value gives 60, but a read error gives 30.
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
		// hasForce is true when any single export type forces the download dialog.
		hasForce = isForceExcel || isForcePdf || isForceRtf || isForcePs || isForceXml || isForceText;

		try {
			buildResourceAndSecurity = getActiveRMIPort.getProperty("loadbalance.type", 0);
		} catch(Throwable e) {
			buildResourceAndSecurity = 0;
		}

		try {
			cache = getActiveRMIPort.getProperty("loadbalance.custom_class");
		} catch(Throwable e) {
			ServiceLogger.logError(e, 3);
		}

		// For the monitor settings, a read error is logged and the field keeps its previous value,
		// which is its initializer on the first run.
		try {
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
			encode = getActiveRMIPort.getProperty("engine.single_thread", true);
		} catch (Throwable e) {
			encode = true;
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"engine.single_thread", String.valueOf(encode)}, 4);

		boolean htmlPipelineMode = false;
		try {
			htmlPipelineMode = getActiveRMIPort.getProperty("performance.html.pipeline", false);
		} catch(Throwable e) {
			htmlPipelineMode = false;
		}
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"performance.html.pipeline", String.valueOf(htmlPipelineMode)}, 4);

		exeGC = getActiveRMIPort.getProperty("performance.exe_gc", true);
		if(ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670072, new Object[] {"performance.exe_gc", String.valueOf(exeGC)}, 4);

		getOutputEncoding();

		// Each servlet path that is null or blank is reset to its default and written back, so
		// later readers of the properties see the same value.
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

		String sendfile = getActiveRMIPort.getProperty("jsp.webapp.sendfile", "/servlet/sendfile");
		adminRealm("jsp.webapp.sendfile", sendfile, 4);

		// A missing or blank value is stored as "false".
		String webapp_prefixForBrowser = getActiveRMIPort.getProperty("web.ie.login.use_new_realm_name");
		if(webapp_prefixForBrowser == null || webapp_prefixForBrowser.trim().length() == 0) {
			getActiveRMIPort.setProperty("web.ie.login.use_new_realm_name", "false");
		}

		// A JVM system property takes precedence. The server property is copied only when the
		// system property is unset.
		if(System.getProperty("com.jinfonet.securityContextFactory") == null) {
			String scfClass = getActiveRMIPort.getProperty("com.jinfonet.securityContextFactory");
			if(scfClass != null) {
				System.setProperty("com.jinfonet.securityContextFactory", scfClass);
			}
		}

		String checkintegrality = servEnv.getProperty("check.systables");
		// Only the exact string "true" enables the check.
		boolean check = checkintegrality != null && "true".equals(checkintegrality);
		// The integrity check runs only on a standalone server or a cluster admin. The resource
		// tree is reloaded even if the check throws.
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

		// The flag is removed from both sources so the check is not repeated without being set
		// again.
		servEnv.remove("check.systables");
		System.getProperties().remove("check.systables");
		// Set last, so only a completed run marks the setup as done.
		getAdminMember = true;
	}
}
