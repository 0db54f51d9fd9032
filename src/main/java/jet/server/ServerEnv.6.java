package jet.server;

import guitools.toolkit.JDebug;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Properties;

import jet.Env;
import jet.JSvrResource;
import jet.ReportEnv;
import jet.cs.CSUtil;
import jet.cs.ExProperties;
import jet.cs.util.APIUtil;
import jet.jetc.util.JetCManager;
import jet.server.event.EventQueue;
import jet.server.event.publisher.PublishService;
import jet.server.log.ServiceLogger;
import jet.server.schedule.jrtasks.JRTask;
import jet.util.Base64Ex;
import jet.util.EnginePerformance;
import jet.util.ImageCacher;
import jet.util.ImageCacherImpl;

import server.servlet.http.HttpResponse;

/**
 * Provides report server environment information.
 */
public class ServerEnv extends ReportEnv
{
	/**
	 * Engine performance object.
	 *
	 */
	public static EnginePerformance enginePerform = null;
	
	/**
	 * Image cacher.
	 *
	 */
	public static ImageCacher imageCacher = null;
	
	private static int appendMode = 2;
	
	private static int queueId = 2;
	
	private static String cacheDir = null;

	
	
	/**
	 * Default Adhoc servlet path: default is "/adhocreport".
	 */
	private static String adhocServletPath = "/adhocreport";
		
	/**
	 * Adhoc report JSP root path: the default is "/adhoc".
	 */
	private static String adhocJspPath = "/adhoc";		
	/**
	 * DHTML report JSP root path: the default is "/dhtmljsp".
	 */
	private static String dhtmlJspPath = "/dhtmljsp";	
	/**
	 * JR Server servlet path: the default is "/jrserver".
	 */
	private static String jrServletPath = "/jrserver";
	
	
	/**
	 *  Report server properties.
	 */
	private static ExProperties serverProps;
	
	/**
	 * RMI Port of Report Server.
	 */
	private static String rmiPortSetting = null;
	
	/**
	 * whether Report Server has been initialized.
	 */
	private static boolean initialized = false;
	
	/**
	 * Whether the caches have already been set up.
	 */
	private static boolean cacheLoaded = false;	
	
	/**
	 * Minimum life of cached documents in seconds.
	 */
	public static long MIN_RESULT_LIFE = 300L; // 5 minutes

	private static InetAddress[] hostAddresses = null;

	public static String adminRealm = null;

	private static boolean clusterPropsLoaded = false;

	/**
	 * Logs a key/value pair at the given level.
	 */
	private static void logKeyValue(String key, String value, int level) {
		// Checks the level first so the argument array is built only when the message will be
		// written.
		if (ServiceLogger.isLoggable(4, level))
			ServiceLogger.logDebug(4670072, new Object[]{key, value}, level);
	}
		
	/**
	 * Initialize Report Server environment.
	 */
	private static void init()
	{
		// Guards against running twice. The flag is set only at the end, so if a step below
		// throws, the next call runs the whole method again.
		if (initialized) return;
		
		// get help file path
		if (!Env.helpPath.endsWith(serverProps.getProperty("server.language", "en") + File.separator))
			Env.helpPath += serverProps.getProperty("server.language", "en") + File.separator;
		
		if (ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670074, Env.helpPath, 4);
		
		// Only a server that is not the cluster admin pulls cluster properties, from the admin
		// host and RMI port.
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
		return PublishService.getInstance().getEventQueue();
	}	
	
	/**
	 * Return ad hoc report servlet path.
	 */
	public static String getAdhocServletPath()
	{
		return adhocServletPath;
	}		
	
	/**
	 * Return ad hoc report JSP root path.
	 * @return ad hoc report JSP root path.
	 */
	public static String getAdhocJspPath()
	{
		return adhocJspPath;
	}			


	/**
		 * Return DHTML report JSP root path.
		 * @return DHTML report JSP root path.
		 */
		public static String getDhtmlJspPath()
		{
			return dhtmlJspPath;
		}			


		/**
	 * Return JR Server servlet path.
	 * @return JR Server servlet path.
	 */
	public static String getJRServletPath()
	{
		return jrServletPath;
	}				
	
	/**
	 * Return the active RMI port.
	 */
	public static int getActiveRMIPort()
	{
		// Passes 1130 as the fallback port to CSUtil.parseInt for when rmiPortSetting gives no
		// usable number.
		return CSUtil.parseInt(rmiPortSetting, 1130);
	}	
	
	/**
	 * Save server properties for default to server.properties.
	 */
	public static void saveForDefault()
	{
	  saveProperties();
	}	
	
	/**
	 * Save properties file.
	 */
	private static void saveProperties()
	{
		// Any failure while saving is logged, not thrown, so callers cannot tell whether the file
		// was written.
		try
		{
			serverProps.save(getServPropName(), null);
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
		// Each system property goes on its own line, indented by a tab.
		String sp = System.getProperty("line.separator") + '\t';
		
		// Update and service-pack text is added only when the count is non-zero.
		String env = JSvrResource.getDebug(4670076, 
 		    new Object[]{ReportEnv.app, String.valueOf(8),
 		    String.valueOf(2), String.valueOf(0),
 		    String.valueOf(840)}) + (ReportEnv.updates == 0 ? "" : JSvrResource.getDebug(4670077, (Object)String.valueOf(ReportEnv.updates))) + (ReportEnv.servicepack == 0 ? "" : JSvrResource.getDebug(4670078, (Object)String.valueOf(ReportEnv.servicepack)));
		
		Properties props = System.getProperties();
		Enumeration names = props.propertyNames();
		while (names.hasMoreElements()) {
			String name = (String)names.nextElement();
			// Skips any key containing ".separator" or ".vendor", e.g. "line.separator" and
			// "java.vendor".
			if (name.indexOf(".separator") >= 0 || name.indexOf(".vendor") >= 0) continue;
			
			env += sp + name + ": " + props.get(name);
		}
		
		ServiceLogger.logEvent(env);
	}

	/**
	 * Load default property key and value into properties.
	 * @param props the properties.
	 */
	private static void applyPerformanceDefaults(ExProperties props) {
		
		// enable/disable http keep-alive
		boolean keepAlive = props.getProperty("server.connection.keepalive", true);
		logKeyValue("server.connection.keepalive", String.valueOf(keepAlive), 6);
		// Sets the static initial keep-alive used by HttpResponse. It is true when the key is
		// absent.
		HttpResponse.KeepAliveInitValue = keepAlive;
		
		if (ServiceLogger.isLoggable(4, 4))
			ServiceLogger.logDebug(4670079, 4);
		
		// performance
		String catPoolSizeStr = props.getProperty("performance.catpoolsize");
		if (catPoolSizeStr != null) {
			try {
				// The result is thrown away; this only checks that the text parses. No trim is
				// done, so " 10" counts as invalid and is reset. "-5" passes. A number outside the
				// int range throws and is reset too.
				Integer.parseInt(catPoolSizeStr);
			}
			catch (NumberFormatException Ex) {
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
			int size = APIUtil.parseInt(imgPoolSizeStr.trim());
			// Only sizes from 1 to 65535 are kept. Zero, negatives and 65536 or more are reset to
			// 10.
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
				// Written as the string "true", unlike the boolean overload used for other keys.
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
				// Checked as a long. The defaults written here are the plain numbers, e.g. 10000
				// ms, not the "10*1000" text held in the local variable.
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
	
		// This line is not guarded by isLoggable, unlike the two below it.
		ServiceLogger.logDebug(4670081, String.valueOf(isSpecialUser()), 4);
		if (isSpecialUser()) {
			if (ServiceLogger.isLoggable(4, 4)) {
				ServiceLogger.logDebug(4670082 ,String.valueOf(JRTask.getMaxReports()), 4);
				ServiceLogger.logDebug(4670083, performanceMaxReports, 4);
			}
		}
		
		// LDAP Realm Credential Encode
		String credential = (String)props.get("ldaprealm.credential");
		if (credential != null && credential.trim().length() > 0) {
			// A value already wrapped as "{encode:...}" is left alone. Once a value is wrapped,
			// later runs do not encode it again.
			if (!credential.startsWith("{encode:") || !credential.endsWith("}")) {
				byte[] value = Base64Ex.encode(credential);
				String newCredential;
				try {
					if (CSUtil.getUrlEncoding() != null) {
						// Bytes are turned into text with the URL encoding when CSUtil has one,
						// else with ISO-8859-1. If that charset is not supported, the platform
						// default is used.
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
		
		// Only an absent key gets the default. Any existing value is kept as it is, even one that
		// is not a boolean.
		if (props.getProperty("server.invalidate_httpsession_when_logout") == null) {
			props.setProperty("server.invalidate_httpsession_when_logout", true);
		}
		
		// set default value of redirect propfile
		String RedirectPropertyName = props.getProperty("httpserver.redirect.propfile");
		if(RedirectPropertyName==null){
			props.setProperty("httpserver.redirect.propfile", ReportEnv.originalHomePath+"bin"+File.separator+ "redirect.properties");
		}
		// An absent key defaults to true, but a value that is not "true"/"false" is reset to
		// false.
		String isEnableMultipleLogin = props.getProperty("server.enableMultipleLogin");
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
		if (ServiceLogger.isLoggable(4, 4)) {
			ServiceLogger.logDebug(4670084, String.valueOf(cacheLoaded), 4);
		}
		// The flag is set before any caching starts, so a later call returns at once even if this
		// one threw partway through and left the caches half set up.
		if (cacheLoaded) return;
		cacheLoaded = true;
		
		if (ServiceLogger.isLoggable(4, 4)) {
			ServiceLogger.logDebug(4670085, 4);
		}
		
		// Both static fields stay null until this runs, so callers of enginePerform or imageCacher
		// depend on cache() having been called.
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
		enginePerform.setCatCacheSize(size);

		boolean cacheCat = props.getProperty("performance.cachecat", true);
		JDebug.INFO("cache catalog loaded..." + cacheCat);
		if (ServiceLogger.isLoggable(4, 6)) {
			ServiceLogger.logDebug(6670088, String.valueOf(cacheCat), 6);
		}
		enginePerform.cacheLoadedCatalogs(cacheCat);

		// This key is not normalised in applyPerformanceDefaults, so a missing value falls to 10
		// here.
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
		// The class preloading steps run only when their flags are true. They also print progress
		// to standard output.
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
		
		// This value is only logged here; nothing in this method acts on it.
		boolean compressIo = props.getProperty("performance.compressio", false);
		JDebug.INFO("Performance: Compress io..." + compressIo);
		if (ServiceLogger.isLoggable(4, 6)) {
			ServiceLogger.logDebug(6670127, String.valueOf(compressIo), 6);
		}
		
		// Image Cache
		boolean cacheImage = props.getProperty("performance.cacheimg", true);
		// Turning image caching off skips both the cache-all and the pool-size settings.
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
				size = props.getProperty("performance.imgpoolsize", 10);
				JDebug.INFO("image cache size = " + size);
				if (ServiceLogger.isLoggable(4, 6)) {
					ServiceLogger.logDebug(6670096, String.valueOf(size), 6);
				}
				// The size is read as megabytes: 10 gives 1024 * 1024 * 10 = 10,485,760. This is
				// int arithmetic, so any size of 2048 or more passes Integer.MAX_VALUE and wraps;
				// 2048 gives exactly 2^31, which wraps to a negative value.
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
		// The default is 24 * 60 * 60 = 86,400 seconds (one day). Smaller values are raised to
		// MIN_RESULT_LIFE, e.g. 60 becomes 300.
		long life = serverProps.getProperty("resource.result.life", 24 * 60 * 60);
		return life < MIN_RESULT_LIFE ? MIN_RESULT_LIFE : life;
	}	
	
	/**
	 * Return application service port number.
	 * @return port number of application server.
	 */
	public static int getPort()
	{
		// Falls back to 8888 when "httpserver.port" is not set.
		return serverProps.getProperty("httpserver.port", 8888);
	}
	
	/**
 	 * Get Administration Tool Server Port.
	 */
	public static int getAdminPort()
	{   
	  	// Falls back to 8889 when "httpserver.admin.port" is not set.
	  	return serverProps.getProperty("httpserver.admin.port", 8889);
	}
}
