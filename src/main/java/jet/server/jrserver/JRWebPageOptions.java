/*
 * Copies the server's web-page settings from ServerEnv and ReportEnv into fields once, at
 * construction. Most getters just return those copies, so later configuration changes are not seen
 * by an existing instance. There are exceptions. getSkinDir asks ServerEnv on every call. The
 * role-based authorization and permission-UI getters query the live configuration service through
 * HttpUtil each time. Monitoring URLs are kept in one static list that every instance shares.
 */
package jet.server.jrserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import jet.ReportEnv;
import jet.server.ServerEnv;
import jet.server.api.WebPageOptions;
import jet.server.api.http.HttpUtil;

@SuppressWarnings("unchecked")
public class JRWebPageOptions implements WebPageOptions, Serializable
{
	/**
	 * Maps the auth scheme name from HttpUtil.getAuthScheme to the number returned by
	 * getActiveRealmScheme: "Basic" gives 0 and "Digest" gives 1.
	 */
	private final static Hashtable schemeMap = new Hashtable(2);

	static
	{
		schemeMap.put("Basic", new Integer(0));
		schemeMap.put("Digest", new Integer(1));
	}

	/**
	 * These initial values are all overwritten, because the constructor always runs init and init
	 * assigns every instance field.
	 */
	private boolean hasDbOption = true;
	private boolean hasEncoding = true;
	private boolean isShowNameWithPostfix = true;
	private boolean usePermissionDialog = false;
	private boolean hasStyleGroupOption = true;
	private boolean hasConvertEncOption = true;
	private boolean hasTaskListener = true;
	private boolean getToApplet = true;
	private boolean getToHtml = true;
	private boolean getToPdf = true;
	private boolean getToText = true;
	private boolean getToExcel = true;
	private boolean getToPs = true;
	private boolean getToRtf = true;
	private boolean getToXML = true;
	private boolean getToDHTML = true;
	private boolean needSecurity = true;
	private boolean isShowVersionParamContents = true;
	private boolean isPublishTempToVersion = false;
	private boolean isPipeline = true;

	private long reportWaitTimeouts = 500;
	private String sendfileJSPWebApp = "";
	private String monitorServerWebURL = "";
	private String adhocReportJSPWebApp = "";
	private String dhtmlWebServletPath = "";
	private String dhtmlWebJspPath = "";
	private String helpWebServletPath = "";
	private String adhocServletPath = "";
	private String adhocJSPPath = "";
	private String jrservletPath = "";
	private boolean adhoc = false;
	private int scheme = 0;
	private String engineDefEncoding = "";
	private boolean useRelativeAppUrl = true;
	private boolean isEnableDynamicResource = false;
	private boolean showCatalogNode = false;
	private String webSiteUrl = "";
	private String helpUrl = "";
	private String skinDir = "";
	private String rootDirOfFolderSelector = "";
	private String delimiter = "";
	private boolean enableMonitorLink = true;
	/**
	 * Static, so every instance and thread shares one list. Every access synchronizes on the list
	 * itself. The newest URL sits at the end.
	 */
	private static ArrayList monitoringWebURLs = new ArrayList();
	
	/**
	 * isAdhoc comes from ReportEnv.isWebAdHoc, while adhoc is derived from ServerEnv.getAdHocUser.
	 * They are separate settings with separate getters.
	 */
	private int autoRecoverTaskMaxTimes;
	private long autoRecoverTaskInterval;
	private boolean autoRecoverTaskRedoAll;
	private boolean isEnableTaskDuration = false;
	private boolean isAdhoc = false;
	
	private int ondemandTaskInitPriority;
	private int scheduleTaskInitPriority;

	public JRWebPageOptions()
	{
		init();
	}

	/**
	 * Reads each setting once. The values stay fixed for the life of this object.
	 */
	private void init()
	{
		hasDbOption = ServerEnv.hasDbOption();
		hasEncoding = ServerEnv.hasEncoding();
		isShowNameWithPostfix = ServerEnv.isShowNameWithPostfix();
		usePermissionDialog = ServerEnv.usePermissionDialog();
		hasStyleGroupOption = ServerEnv.hasStyleGroupOption();
		hasConvertEncOption = ServerEnv.hasConvertEncOption();
		hasTaskListener = ServerEnv.hasTaskListener();
		getToApplet = ServerEnv.getToApplet();
		getToHtml = ServerEnv.getToHtml();
		getToPdf = ServerEnv.getToPdf();
		getToText = ServerEnv.getToText();
		getToExcel = ServerEnv.getToExcel();
		getToPs = ServerEnv.getToPs();
		getToRtf = ServerEnv.getToRtf();
		getToXML = ServerEnv.getToXML();
		getToDHTML = ServerEnv.getToDHTML();
		needSecurity = ServerEnv.needSecurity();
		isShowVersionParamContents = ServerEnv.isShowVersionParamContents();
		isPublishTempToVersion = ServerEnv.isPublishTempToVersion();
		isPipeline = ServerEnv.isPipeline();

		reportWaitTimeouts = ServerEnv.getReportWaitTimeouts();
		sendfileJSPWebApp = ServerEnv
			.getJSPWebAppName("jsp.webapp.sendfile");
		monitorServerWebURL = ServerEnv
			.getJSPWebAppName("monitor.server.web.url");
		adhocReportJSPWebApp = ServerEnv
			.getJSPWebAppName("jsp.webapp.adhocreport");
		dhtmlWebServletPath = ServerEnv
			.getJSPWebAppName("jsp.webapp.dhtml");
		dhtmlWebJspPath = ServerEnv
			.getJSPWebAppName("jsp.webapp.dhtmljsp");
		helpWebServletPath = ServerEnv
			.getJSPWebAppName("jsp.webapp.help");
		adhocServletPath = ServerEnv.getAdhocServletPath();
		adhocJSPPath = ServerEnv.getAdhocJspPath();
		jrservletPath = ServerEnv.getJRServletPath();
		engineDefEncoding = ServerEnv.getEngineDefaultEncoding();
		// When no engine encoding is configured, the JVM's file.encoding property is used instead.
		if (engineDefEncoding == null)
		{
			engineDefEncoding = System.getProperty("file.encoding");
		}
		useRelativeAppUrl = ServerEnv.useRelativeAppUrl();
		isEnableDynamicResource = ServerEnv.isEnableDynamicResource();
		showCatalogNode = ServerEnv.showCatalogNode();
		webSiteUrl = ServerEnv.getWebSiteUrl();
		helpUrl = ServerEnv.getHelpUrl();
		skinDir = ServerEnv.getSkinDir();
		rootDirOfFolderSelector = ServerEnv.getRootDirOfFolderSelector();
		delimiter = ServerEnv.getMultipleParameterValuesDelimiter();
		enableMonitorLink = ServerEnv.isEnableMonitorLink();
		
		this.autoRecoverTaskMaxTimes = ServerEnv.getAutoRecoverTaskMaxTimes();
		this.autoRecoverTaskInterval = ServerEnv.getAutoRecoverTaskInterval();
		this.autoRecoverTaskRedoAll = ServerEnv.getAutoRecoverTaskRedoAll();
		this.isEnableTaskDuration = ServerEnv.isEnableTaskDuration();
		this.isAdhoc = ReportEnv.isWebAdHoc();
		// adhoc is true only when getAdHocUser returns a positive value; zero or a negative value
		// leaves it false.
		if (ServerEnv.getAdHocUser() > 0)
		{
			adhoc = true;
		}
		else
		{
			adhoc = false;
		}
		String scm = HttpUtil.getAuthScheme();
		// The lookup is case-sensitive. getAuthScheme must return exactly "Basic" or "Digest"; any
		// other value leaves si null, and the next line cannot complete.
		Integer si = (Integer) schemeMap.get(scm);
		scheme = si.intValue();
		this.ondemandTaskInitPriority = ServerEnv.getOndemandTaskInitPriority();
		this.scheduleTaskInitPriority = ServerEnv.getScheduleTaskInitPriority();
	}

	public boolean hasDbOption()
	{
		return hasDbOption;
	}

	public boolean hasEncoding()
	{
		return hasEncoding;
	}

	public boolean isShowNameWithPostfix()
	{
		return isShowNameWithPostfix;
	}

	public boolean usePermissionDialog()
	{
		return usePermissionDialog;
	}

	public boolean hasStyleGroupOption()
	{
		return hasStyleGroupOption;
	}

	public boolean hasConvertEncOption()
	{
		return hasConvertEncOption;
	}

	public boolean hasTaskListener()
	{
		return hasTaskListener;
	}

	public boolean getToApplet()
	{
		return getToApplet;
	}

	public boolean getToHtml()
	{
		return getToHtml;
	}

	public boolean getToPdf()
	{
		return getToPdf;
	}

	public boolean getToText()
	{
		return getToText;
	}

	public boolean getToExcel()
	{
		return getToExcel;
	}

	public boolean getToPs()
	{
		return getToPs;
	}

	public boolean getToRtf()
	{
		return getToRtf;
	}

	public boolean getToXML()
	{
		return getToXML;
	}

	public boolean getToDHTML()
	{
		return getToDHTML;
	}

	public boolean hasNewWindowSameName()
	{
		return true;
	}

	public boolean needSecurity()
	{
		return needSecurity;
	}

	public boolean isShowVersionParamContents()
	{
		return isShowVersionParamContents;
	}

	public boolean isPublishTempToVersion()
	{
		return isPublishTempToVersion;
	}

	/**
	 * In pipeline mode, a target whose name ends in "html" or "htm" is never published from temp
	 * to version. For example, "r.html" gives false. The check is a plain suffix test, so a name
	 * like "xhtml" also matches. Other names, a null name, or non-pipeline mode fall back to the
	 * global setting.
	 */
	public boolean isPublishTempToVersion(String targetFile)
	{
		if (targetFile != null)
		{
			if (isPipeline())
			{
				if (targetFile.endsWith("html") || targetFile.endsWith("htm"))
				{
					return false;
				}
			}
		}
		return isPublishTempToVersion();
	}

	public boolean isPipeline()
	{
		return isPipeline;
	}

	public long getReportWaitTimeouts()
	{
		return reportWaitTimeouts;
	}

	/**
	 * Accepts the same keys that init read and returns the cached copies. Any other key returns ""
	 * rather than null. A null option throws, because equals is called on it.
	 */
	public String getJSPWebAppName(String option)
	{
		if (option.equals("jsp.webapp.sendfile"))
		{
			return sendfileJSPWebApp;
		}
		else if (option.equals("monitor.server.web.url"))
		{
			return monitorServerWebURL;
		}
		else if (option.equals("jsp.webapp.adhocreport"))
		{
			return adhocReportJSPWebApp;
		}
		else if (option.equals("jsp.webapp.dhtml"))
		{
			return dhtmlWebServletPath;
		}
		else if (option.equals("jsp.webapp.dhtmljsp"))
		{
			return dhtmlWebJspPath;
		}
		else if (option.equals("jsp.webapp.help"))
		{
			return helpWebServletPath;
		}
		return "";
	}

	public String getAdhocServletPath()
	{
		return adhocServletPath;
	}

	public String getAdhocJspPath()
	{
		return adhocJSPPath;
	}

	public String getJRServletPath()
	{
		return jrservletPath;
	}

	public boolean getAdHoc()
	{
		return adhoc;
	}

	public int getActiveRealmScheme()
	{
		return scheme;
	}

	public String getEngineDefaultEncoding()
	{
		return engineDefEncoding;
	}

	public boolean useRelativeWebAppUrl()
	{
		return useRelativeAppUrl;
	}

	public boolean isEnableDynamicResource()
	{
		return isEnableDynamicResource;
	}

	public boolean showCatalogNode()
	{
		return showCatalogNode;
	}

	public String getWebSiteUrl()
	{
		return webSiteUrl;
	}

	public String getHelpUrl()
	{
		return helpUrl;
	}

	public String getSkinDir()
	{
		// Asks ServerEnv with a null request on every call rather than returning the value cached
		// in init.
		return ServerEnv.getSkinDir(null);
	}
	
	public String getSkinDir(HttpServletRequest request)
	{
		return ServerEnv.getSkinDir(request);
	}

	public String getRootDirOfFolderSelector()
	{
		return rootDirOfFolderSelector;
	}

	/**
	 * Looked up through the live configuration service on every call, so the result follows
	 * configuration changes. The permission-UI getters below behave the same way.
	 */
	public boolean isEnableRoleBasedAuthorization()
	{

		return HttpUtil.getHttpRptServer()
			.getAdminService().getConfigService()
			.getConfigurationAdvanced()
			.isEnableRoleBasedAuthorization();
	}

	public boolean isEnableDispalyUserPermissionUI()
	{

		return HttpUtil.getHttpRptServer()
			.getAdminService().getConfigService()
			.getConfigurationAdvanced()
			.isEnableDispalyUserPermissionUI();
	}

	public boolean isEnableDispalyRolePermissionUI()
	{
		return HttpUtil.getHttpRptServer()
			.getAdminService().getConfigService()
			.getConfigurationAdvanced()
			.isEnableDispalyRolePermissionUI();
	}

	public boolean isEnableDispalyGroupPermissionUI()
	{
		return HttpUtil.getHttpRptServer()
			.getAdminService().getConfigService()
			.getConfigurationAdvanced()
			.isEnableDispalyGroupPermissionUI();
	}

	public String getMultipleParameterValuesDelimiter()
	{
		return delimiter;
	}

	public String getMonitoringWebURL()
	{
		String result = null;
		synchronized (monitoringWebURLs)
		{
			// Scans from the newest entry backward and returns the first URL that HttpUtil
			// accepts. Each invalid URL met on the way is removed; removing at i while counting
			// down leaves the lower indices unchanged. With [A, B, C], an invalid C is removed and
			// a valid B is returned; A is not checked.
			for (int i = monitoringWebURLs.size() - 1; i >= 0; --i)
			{
				String url = (String) monitoringWebURLs.get(i);
				if (HttpUtil.isValidMonitoringURL(url))
				{
					result = url;
					break;
				}
				else
				{
					monitoringWebURLs.remove(i);
				}
			}
		}
		// When no stored URL is valid, a server that is not the cluster admin asks HttpUtil for
		// one from the cluster admin's host and RMI port. A cluster admin gets null.
		if (result == null && !ServerEnv.isClusterAdminServer())
		{
			result = HttpUtil.getValidMonitoringURL(ServerEnv
				.getClusterAdminHost(),
				ServerEnv.getClusterAdminRMIPort());
		}
		return result;
	}

	public void setMonitoringWebURL(String url)
	{
		synchronized (monitoringWebURLs)
		{
			// Duplicates are ignored. A new URL goes to the end, so getMonitoringWebURL tries it
			// first.
			if (!monitoringWebURLs.contains(url))
			{
				monitoringWebURLs.add(url);
			}
		}
	}

	public boolean isEnableMonitorLink()
	{
		return enableMonitorLink;
	}
	
	public int getAutoRecoverTaskMaxTimes()
	{
		return autoRecoverTaskMaxTimes;
	}
	
	public long getAutoRecoverTaskInterval()
	{
		return autoRecoverTaskInterval;
	}
	
	public boolean getAutoRecoverTaskRedoAll()
	{
		return autoRecoverTaskRedoAll;
	}
	
	public boolean isEnableTaskDuration()
	{
		return this.isEnableTaskDuration;
	}
	
	public boolean isWebAdHoc(){
		return this.isAdhoc;
	}
	
	/**
	 * @return the ondemandTaskInitPriority
	 */
	public int getOndemandTaskInitPriority() {
		return ondemandTaskInitPriority;
	}

	/**
	 * @return the scheduleTaskInitPriority
	 */
	public int getScheduleTaskInitPriority() {
		return scheduleTaskInitPriority;
	}
	
}
