package jet.server;

import guitools.toolkit.JDebug;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import jet.Env;
import jet.ReportEnv;
import jet.cs.ExProperties;
import jet.server.jrc.JRBackupService;
import jet.server.jrc.JRClusterService;
import jet.server.log.ServiceLogger;
import jet.server.util.webxml.WebXml;

/**
 * Static holder for server settings. Most getters read the properties object on every call, so
 * they see later changes. The others return static fields that keep their defaults unless they are
 * assigned elsewhere. The properties field has no initializer, so it must be assigned before any
 * getter that reads it, or that getter throws NullPointerException.
 */
public class ServerEnv extends ReportEnv
{
	/** public folder for history rperty data  */
	public static String histPath = null;
	/** public folder for temp data  */
	public static String tempPath = null;
	
	private static int monitorInterval = 60;
	private static long monitorRefreshInterval = 10000;
	private static long clusterMonitorRefreshInterval = 10000;
	private static long monitorOverTimeRunning = 30000;
	private static int monitorMaxNumberSaveReport = 20;
	private static int monitorNumberSaveReport = 2;
	private static int monitorMaxMinuteSaveReport = 2;

	// 0 : default (allReportTrack)
	// 1 : leastRunReportTrack
	private static int loadBalancerType = 0;
	private static String customLoadBalancer = null;
	private static int commitInterval = 60;
	private static String outputEncoding = null;
	/**
	 * Guards the one-time resolution done in getOutputEncoding.
	 */
	private static boolean outputEncodingLoaded = false;
	private static String mailSendSize = "2000";
	private static String dynamicClassDir = null;
	private static String rootDirOfFolderSelector = null;
	private static long reportWaitTimeouts = 170000;
	private static int maxConnections = 1000;
	
	private static String defaultPublicCatalog = null;
	
	private static String webDesignServletPath = "/webreporting";
	private static String skinPath = "/skin";
	private static String dhtmlServletPath = "/dhtml";
	private static String dhtmlServletEntryPath = "/jrdhtml";
	private static String helpServletPath = "/help";
	private static boolean commitInThread = false;
	private static boolean engineSingleThread = true;
	private static boolean useURLHandler = true;
	private static int ondemandUserMaxRecords = 100;
	private static long ondemandLaggingTime = 300;
	
	private static int autoRecoverTaskMaxTimes = 0;
	private static long autoRecoverTaskInterval = 30;
	private static boolean autoRecoverTaskRedoAll = false; 

	private static ExProperties properties;
	private static ExProperties realmProperties = null;
	private static boolean restart = false;
	private static boolean clusterAdminServer = true;
	private static boolean clusterBackupServer = false;
	private static String localRMIHost = null;
	private static String clusterAdminHost = null;
	private static String nonAdminRMIPort = null;
	private static String serverRMIPort = null;
	private static boolean clusterAdminHostFlag = false;
	private static InetAddress[] hostAddrs = null;

	public static JRBackupService backupService = null;
	public static JRClusterService clusterServ = null;	

	private final static Vector commitQueue = new Vector();

	public static int getSessionTimeout()
	{
		// the default is 30 mins
		return properties.getProperty("server.session.timeout", 1800000);
	}

	public static int getMaxHandlers()
	{
		return properties.getProperty("httpserver.max.handlers", 50);
	}

	public static int getTimeout()
	{
		return properties.getProperty("httpserver.timeout", 500);
	}

	public static int getShutdownTimeout()
	{
		return properties.getProperty("httpserver.shutdown.timeout", 0);
	}

	public static int getMaxReports()
	{
		try
		{
			// A malformed value gives 0, the same as the default.
			return properties.getProperty("performance.max.reports", 0);
		}
		catch (NumberFormatException nfe)
		{
			return 0;
		}
	}

	public static boolean useAllHosts()
	{
		return properties.getProperty("httpserver.host.all", true);
	}
	
	public static boolean isUseOldWebInterface()
	{
		return properties.getProperty("web.useoldwebinterface", false);
	}
	
	public static boolean isUseNewRealmName()
	{
		return properties.getProperty("web.ie.login.use_new_realm_name", false);
	}

	public static boolean isRMIServerEnable()
	{
		return properties.getProperty("server.rmiserver.enable", false);
	}

	public static boolean isRMIAdminServiceEnable()
	{
		return properties.getProperty("server.rmiadminservice.enable", false);
	}

	public static boolean isRMIMonitorEnable()
	{
		return properties.getProperty("server.rmimonitor.enable", false);
	}
	
	public static InetAddress[] getHostAddrs()
	{
		String name = properties.getProperty("httpserver.host.name");
		// When all hosts are used or the name is unset or "*", the local host name is resolved to
		// every address it has. If that lookup fails, hostAddrs keeps whatever it held before,
		// which may be null.
		if (useAllHosts() || name == null || name.equals("*"))
		{
			String host = "*";
			try
			{
				InetAddress localAddr = InetAddress.getLocalHost();
				host = localAddr.getHostName();
				if (host == null)
					host = localAddr.getHostAddress();
				hostAddrs = InetAddress.getAllByName(host);
			}
			catch (UnknownHostException uhe)
			{
				JDebug.INFO("Unknown host address " + uhe.getMessage());
			}
		}
		else
		{
			// Host names are separated by spaces. An empty name yields no tokens, so the loop
			// never runs and hostAddrs keeps its previous value.
			StringTokenizer st = new StringTokenizer(name, " ");
			Vector addr = new Vector();
			while (st.hasMoreElements())
			{
				String curHost = st.nextToken();
				try
				{
					InetAddress curAddr = InetAddress.getByName(curHost);
					// InetAddress equality compares addresses, so two names that resolve to the
					// same address are listed once.
					if (!addr.contains(curAddr))
						addr.addElement(curAddr);
				}
				catch (UnknownHostException uhe)
				{
					// A name that cannot be resolved is logged and skipped; the others are still
					// used.
					JDebug.INFO("Unknown host address " + curHost);
				}
				hostAddrs = new InetAddress[addr.size()];
				addr.copyInto(hostAddrs);
			}
		}
		return hostAddrs;
	}

	public static String getHostName()
	{
		return properties.getProperty("httpserver.host.name", "*");
	}

	public static boolean isUndefinedResourceFree()
	{
		return properties.getProperty("resource.undefine.free", true);
	}

	public static boolean needSecurity()
	{
		return properties.getProperty("server.security", true);
	}

	public static boolean keepAlive()
	{
		return properties.getProperty("server.connection.keepalive", true);
	}

	public static boolean shouldSchedule()
	{
		return properties.getProperty("server.schedule_should_run", true);
	}

	public static boolean isCommitInThread()
	{
		// A non-positive commit interval disables threaded commits whatever the flag says.
		if (getCommitInterval()<=0) return false;
		return commitInThread;
	}

	public static String getOutputEncoding()
	{
		// The encoding is resolved once. The flag is set before validation, so an unsupported name
		// is not tried again and the result stays null.
		if (!outputEncodingLoaded)
		{
			String tmpEnc = null;
			String enc = properties.getProperty("server.http.output_encoding", "");
			if (enc == null)
			{
				properties.setProperty("server.http.output_encoding", "");
			}
			outputEncodingLoaded = true;

			// A blank server setting falls back to the "output_encoding" system property.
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
					// Only a name that getBytes accepts is kept; an unsupported one throws before
					// this assignment.
					outputEncoding = enc;
				}
				catch (Throwable t)
				{
					ServiceLogger.logError(t, 3);
				}
			}
			if (ServiceLogger.isLoggable(4, 4))
			{
				ServiceLogger.logDebug(4670072, new Object[]{"server.http.output_encoding", outputEncoding},
									   4);
			}
		}
		return outputEncoding;
	}

	public static String getActiveRealm()
	{
		return properties.getProperty("server.realm.active", "defaultRealm");
	}

	public static boolean getToApplet()
	{
		return properties.getProperty("web.page.option.to_applet", true);
	}

	public static boolean getToHtml()
	{
		return properties.getProperty("web.page.option.to_html", true);
	}

	public static boolean getToPdf()
	{
		return properties.getProperty("web.page.option.to_pdf", true);
	}

	public static boolean getToText()
	{
		return properties.getProperty("web.page.option.to_text", true);
	}

	public static boolean getToExcel()
	{
		return properties.getProperty("web.page.option.to_excel", true);
	}

	public static boolean getToPs()
	{
		return properties.getProperty("web.page.option.to_ps", true);
	}

	public static boolean getToRtf()
	{
		return properties.getProperty("web.page.option.to_rtf", true);
	}

	public static boolean getToXML()
	{
		return properties.getProperty("web.page.option.to_xml", true);
	}

	public static boolean getToDHTML()
	{
		return properties.getProperty("web.page.option.to_dhtml", true);
	}

	public static boolean hasEncoding()
	{
		return properties.getProperty("web.page.option.encoding", true);
	}

	public static boolean hasTaskListener()
	{
		return properties.getProperty("web.page.option.tasklistener", true);
	}

	public static boolean hasDbOption()
	{
		return properties.getProperty("web.page.option.db", true);
	}

	public static boolean hasConvertEncOption()
	{
		return properties.getProperty("web.page.option.convert.encoding", true);
	}

	public static boolean hasStyleGroupOption()
	{
		return properties.getProperty("web.page.option.stylegroup", true);
	}

	public static boolean usePermissionDialog()
	{
		// This always returns true; no property is consulted.
		return true;
	}

	public static boolean useRelativeAppUrl()
	{
		return properties.getProperty("web.page.option.use_relative_app_url", true);
	}

	public static boolean showCatalogNode()
	{
		return properties.getProperty("web.page.option.show_catalog", false);
	}

	public static boolean hasAppletNormal()
	{
		return properties.getProperty("web.page.option.applet.normal", true);
	}

	public static boolean hasAppletPlugin11()
	{
		return properties.getProperty("web.page.option.applet.plugin11", true);
	}

	public static boolean hasAppletPlugin12()
	{
		return properties.getProperty("web.page.option.applet.plugin12", true);
	}

	public static boolean hasAppletPlugin13()
	{
		return properties.getProperty("web.page.option.applet.plugin13", true);
	}

	public static boolean getAppletPopup()
	{
		return properties.getProperty("web.page.option.value.applet.popup", true);
	}

	public static int getAppletType()
	{
		return properties.getProperty("web.page.option.value.applet.type", 3);
	}

	public static int getResultType()
	{
		return properties.getProperty("web.page.option.value.result.type", 1);
	}

	public static boolean isShowNameWithPostfix()
	{
		return properties.getProperty("web.page.option.show_name_with_postfix", true);
	}

	public static boolean isUsingIE()
	{
		return properties.getProperty("web.browser.IE", true);
	}

	public static String getWebSiteUrl()
	{
		return properties.getProperty("server.url.website", "http://www.vendor.example");
	}

	public static String getHelpUrl()
	{
		return properties.getProperty("server.url.help", "/help/server/en/userguide/index.htm");
		
	}

	public static String getSkinDir()
	{
		return getSkinDir(null);
	}

	public static String getSkinDir(HttpServletRequest request)
	{
		// This local variable hides the static skinPath field, which is why the fallback below
		// names ServerEnv.skinPath.
		String skinPath = null;
		WebXml xml;
		if (request != null)
		{
			xml = WebXml.getInstance(request.getSession(true).getServletContext());
		}
		else
		{
			xml = WebXml.getInstance();
		}
		skinPath = xml.getPathByProperty("web.skin.dir");
		String context = xml.getContextPath(request);
		// The context is normalised to a leading slash and no trailing slash. For example, "app/"
		// becomes "/app", and an empty context becomes "/" and then "", giving "/skin".
		if (!context.startsWith("/"))
			context = "/" + context;
		if (context.endsWith("/"))
			context = context.substring(0, context.length() - 1);
		// A configured skin dir is joined to the context, so "app/" with "css" gives "/app/css".
		// Without a servlet context, the static default is returned instead of a context-relative
		// path.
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
				return ServerEnv.skinPath;
		}
	}
	
	public static boolean hasTitle()
	{
		return properties.getProperty("web.page.option.title", true);
	}

	public static boolean hasPresentationOption()
	{
		return properties.getProperty("web.page.option.presentation", true);
	}

	public static boolean hasPresentation()
	{
		// Only these eight formats count; the DHTML option does not make this true.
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
		return commitInterval;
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
		try
		{
			// The system property takes precedence. A missing or blank one falls through to the
			// server properties. The value is read again on every call, and the field only keeps
			// the last result.
			customLoadBalancer = System.getProperty("loadbalance.custom_class");
			if (customLoadBalancer == null || customLoadBalancer.trim().length() == 0 )
				customLoadBalancer = properties.getProperty("loadbalance.custom_class");
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		return customLoadBalancer;
	}

	public static int getLoadBalancerType()
	{
		try
		{
			// Any failure while reading falls back to type 0, the default all-report tracking.
			loadBalancerType = properties.getProperty("loadbalance.type", 0);
		}
		catch(Throwable t)
		{
			loadBalancerType = 0;
		}
		return loadBalancerType;
	}

	public static boolean getUseURLHandler()
	{
		return useURLHandler;
	}

	public static int getOndemandUserMaxRecords()
	{
		return ondemandUserMaxRecords;
	}

	public static long getOndemandLaggingTime()
	{
		return ondemandLaggingTime;
	}

	public static int getAutoRecoverTaskMaxTimes()
	{
		return autoRecoverTaskMaxTimes;
	}

	public static long getAutoRecoverTaskInterval()
	{
		return autoRecoverTaskInterval;
	}
	
	public static boolean getAutoRecoverTaskRedoAll()
	{
		return autoRecoverTaskRedoAll;
	}
	
	public static int getMonitorInterval()
	{
		return monitorInterval;
	}

	public static long getClusterMonitorRefreshInterval()
	{
		return clusterMonitorRefreshInterval;
	}

	public static long getMonitorRefreshInterval()
	{
		return monitorRefreshInterval;
	}
	

	public static long getMonitorOverTimeRunning()
	{
		return monitorOverTimeRunning;
	}

	public static int getMonitorMaxNumberSaveReport()
	{
		return monitorMaxNumberSaveReport;
	}

	public static int getMonitorNumberSaveReport()
	{
		return monitorNumberSaveReport;
	}

	public static int getMonitorMaxMinuteSaveReport()
	{
		return monitorMaxMinuteSaveReport;
	}

	public static boolean getCompressIO()
	{
		return properties.getProperty("performance.compressio", false);
	}
	
	public static boolean getEngineSingleThread()
	{
		return engineSingleThread;
	}

	public static boolean isPipeline()
	{
		return properties.getProperty("performance.html.pipeline", false);
	}

	public static boolean isRestoreFromFile()
	{
		return properties.getProperty("server.restore.task", false);
	}

	public static long getReportWaitTimeouts()
	{
		return reportWaitTimeouts;
	}

	public static String getMailSendSize()
	{
		return mailSendSize;
	}

	public static String getDynamicClassDir()
	{
		return dynamicClassDir;
	}

	public static String getRootDirOfFolderSelector()
	{
		return rootDirOfFolderSelector;
	}

	public static String getWebDesignServletPath()
	{
		return webDesignServletPath;
	}

	public static String getDhtmlServletPath()
	{
		return dhtmlServletPath;
	}
	
	public static String getDhtmlServletEntryPath()
	{
		return dhtmlServletEntryPath;
	}

	public static String getHelpServletPath()
	{
		return helpServletPath;
	}

	public static String getDefaultPublicCatalog()
	{
		return defaultPublicCatalog;
	}

	public static boolean useThreadGroup()
	{
		return properties.getProperty("server.schedule.use_thread_group", true);
	}

	public static boolean isSilverStream()
	{
		return properties.getProperty("server.http.is_silverstream", false);
	}

	public static boolean invalidateHttpSessionWhenLogout()
	{
		return properties.getProperty("server.invalidate_httpsession_when_logout",true);
	}	
	
	public static boolean useSessionAlways()
	{
		return properties.getProperty("server.session.always",true);
	}

	public static int getMaxConnections()
	{
		return maxConnections;
	}

	public static int getViewReportTimeout()
	{
		return properties.getProperty("web.timeouts.report_wait", 170);
	}

	public static boolean isPublishTempToVersion(String fmt)
	{
		// Pipelined HTML output is never published from temp. The suffix test also matches names
		// such as "dhtml" and "xhtml".
		if(fmt != null && isPipeline() && (fmt.endsWith("html") || fmt.endsWith("htm")))
		{
			return false;
		}

		return isPublishTempToVersion();
	}

	public static boolean isPublishTempToVersion()
	{
		return properties.getProperty("server.version.from.temp", false);
	}

	public static int getMaxVersionAmountPerSubfolder()
	{
		// 默认值为 3000
		return properties.getProperty("server.version.max_amount_per_subfolder", 3000);
	}

	public static int getTimeoutsCheckCycle()
	{
		return properties.getProperty("task.duration.check_cycle", 30);
	}

	public static boolean isEnableTaskDuration()
	{
		return properties.getProperty("task.duration.enable", false);
	}

	public static int getVersionFolderAmount()
	{
		return properties.getProperty("server.version.subfolder_amount", 100);
	}

	public static int getMaxCompletedRecordCount()
	{
		return properties.getProperty("server.completed.max_count", 3000);
	}

	public static boolean isWriteCompletedInQueue()
	{
		return properties.getProperty("server.completed.write_in_queue", false);
	}

	public static boolean isShowVersionParamContents()
	{
		return properties.getProperty("server.version.show.paramcontents", false);
	}

	public static boolean isRetainVersionParamFile()
	{
		return properties.getProperty("server.version.retain.paramfile", false);
	}

	public static boolean isAutoCleanupUserFolder()
	{
		return properties.getProperty("server.resource.cleanup_user_folder", true);
	}

	public static boolean isTest(int n)
	{
		// A negative index is clamped, so -3 reads "test.for.devuser.0".
		if (n < 0) n = 0;
		return properties.getProperty("test.for.devuser."+n, false);
	}

	private static boolean backupService()
	{
		// True when any of the cluster license, the RMI server or the RMI monitor is enabled.
		return hasClusterLicense() || isRMIServerEnable() || isRMIMonitorEnable();
	}

	public static boolean isLoadBalance()
	{
		return properties.getProperty("loadbalance", true);
	}

	public static boolean isClusterAdminServer()
	{
		return clusterAdminServer;
	}

	public static void setClusterAdminServer()
	{
		// The admin's own RMI port is copied into nonAdminRMIPort, so getClusterAdminRMIPort
		// returns this port afterwards whichever branch it takes.
		clusterAdminServer = true;
		nonAdminRMIPort = serverRMIPort;
	}

	public static void setRestart()
	{
		restart = true;
	}

	public static boolean isClusterBackupServer()
	{
		return clusterBackupServer;
	}

	public static String getClusterAdminHost()
	{
		// An admin server reports its own RMI host when one is set, and otherwise the configured
		// admin host. A non-admin server always reports the configured admin host.
		if (clusterAdminServer)
		{
			if (localRMIHost == null)
			{
				return clusterAdminHost;
			}
			else
			{
				return localRMIHost;
			}
		}
		else
		{
			return clusterAdminHost;
		}
	}

	public static String getLocalRMIHost()
	{
		return localRMIHost;
	}

	public static String getClusterAdminRMIPort()
	{
		if (clusterAdminServer)
		{
			return serverRMIPort;
		}
		else
		{
			return nonAdminRMIPort;
		}
	}

	public static String getServerRMIPort()
	{
		return serverRMIPort;
	}

	public static boolean enableNotifyServerDown()
	{
		return properties.getProperty("cluster.enable_notify_server_down", false);
	}

	public static String getNotifyServerDownAddress()
	{
		return properties.getProperty("cluster.notify_server_down_address", "");
	}

	public static boolean onlyAcceptPredefinedServer()
	{
		return properties.getProperty("cluster.only_accept_predefined_server", false);
	}

	public static boolean updateReportsImmediately()
	{
		return properties.getProperty("cluster.update_concurrent_reports_immediately", false);
	}

	/**
	 * With no cluster service this is always false. A non-admin server follows the
	 * "cluster.send_concurrent_reports" property. An admin server follows that property only when
	 * the custom balancer is the default balancer's class. Otherwise it returns false for load
	 * balancer type 1 and true for any other type.
	 */
	public static boolean mustSendConcurrentReports()
	{
		if (clusterServ != null)
		{
			boolean result = properties.getProperty("cluster.send_concurrent_reports", true);
			if (isClusterAdminServer())
			{
				// The custom balancer and the balancer type are read again on every call, so
				// changed settings take effect here.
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
		// A null path means the temp folder is not shared.
		return tempPath != null;
	}
	
	public static String getSharedTempDir()
	{
		return tempPath;
	}
	
	public static boolean isSharedHistDir()
	{
		// A null path means the history folder is not shared.
		return histPath != null;
	}
	
	public static String getSharedHistDir()
	{
		return histPath;
	}

}
