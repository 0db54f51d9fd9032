/*
 * Sits between the report servlets and a report server object, which is either built and started
 * in this process or fetched as a wrapper around a remote server reached over RMI. initEnv must
 * run first: it fills the shared static state that the other methods read, including the server
 * reference, auth scheme, default document, codebase, security flag and remote host and port. Each
 * login check calls initEnv again, then hands authentication to the server's session manager, and
 * checkPermission hands resource checks to its authenticator. The other methods serve whole files
 * or byte ranges, build servlet-relative paths and URLs, and read options from the local ServerEnv
 * or from the remote server's web page options. shutdownServer clears the initialized and started
 * flags, so a later initEnv runs the full setup again.
 */
package jet.server.api.http;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.jar.JarFile;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUtils;

import jet.Env;
import jet.JSvrResource;
import jet.ReportEnv;
import jet.cs.CSUtil;
import jet.server.ServerEnv;
import jet.server.ServerEnvBuilder;
import jet.server.api.Authenticator;
import jet.server.api.RemoteFileService;
import jet.server.api.TooManyUsersException;
import jet.server.api.UserSession;
import jet.server.api.cluster.Member;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NoRemoteServerException;
import jet.server.api.rmi.RemoteReportServerToolkit;
import jet.server.intf.jrs.MemberMonitor;
import jet.server.intf.jrs.RemoteMonitorService;
import jet.server.intf.jrs.RemoteNLSManager;
import jet.server.jrc.security.Realm;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrrmisvr.JRNLSManager;
import jet.server.jrserver.http.JRHttpRptServer;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.schedule.SchdTools;
import jet.server.util.ServerUtil;
import jet.server.util.UploadFileUtil;
import jet.util.HashVector;

import server.servlet.http.HttpResponse;

/**
 * The HttpUtil class defines general methods for the XXXServlet.
 */
public class HttpUtil extends BaseHttpUtil
{
	/**
	 * Set true only when the isConvertedServletPath property equals "true" in any letter case;
	 * initEnv reads it only for its summary log event.
	 */
	private static boolean convertedServletPath = false;

	/**
	 * HttpRptServer object
	 * 
	 */
	private static HttpRptServer rptServer = null;

	/**
	 * Taken from ServerEnvBuilder.isStandalone(). When true, servlet paths are returned unchanged,
	 * JSP URIs get no context path, languages come from the report home directory, and request and
	 * response logging casts the response to the built-in HttpResponse type.
	 */
	private static boolean standalone = false;

	/**
	 * Passed to sendUnauthorizedResponse on a failed login. The cluster admin branch of initEnv
	 * normalizes it to "Basic" or "Digest"; the other branches take it from the remote server or
	 * the admin member and fall back to "Basic" when it is empty.
	 */
	private static String authScheme = null;

	/**
	 * After initEnv this is either the canonical path of an existing entry that is not a regular
	 * file, or null.
	 */
	private static String codebase = null;

	/**
	 * Default doc name
	 * 
	 */
	private static String defaultDoc = null;

	/**
	 * The class name of the HttpRptServer implementation
	 */
	private static String serverClass = null;

	/**
	 * true whether or not needs security, otherwise false
	 */
	private static boolean securityRequired = true;

	/**
	 * Report home directory
	 */
	private static String reportHome = null;

	/**
	 * Temp directory
	 */
	private static String tempDir;

	/**
	 * History directory
	 */
	private static String historyDir;

	private static String connectInfo;

	private static String copyFilePrefix;

	private static String decodedEscape;

	/**
	 * Set once startup succeeds and again by restartServer. shutdownServer only stops the server
	 * while this is true, and always clears it.
	 */
	private static boolean serverStarted = false;

	/**
	 * Guards initEnv so the full setup runs once. A later call only refreshes the server
	 * reference. shutdownServer clears the flag, and a failed setup never sets it, so the next
	 * call tries again.
	 */
	private static boolean initialized = false;

	/**
	 * Log file name
	 */
	private static String logFileName = "JReport.log";

	private static int enumerateCount = 0;

	private static HashVector fileLookup = new HashVector();

	/**
	 * Read from the jrs.remote.host system property in remote mode only; the remote objects are
	 * looked up with it on every getHttpRptServer call.
	 */
	private static String remoteHost = null;

	/**
	 * Read from jrs.remote.rmiport in remote mode. It is parsed with Integer.parseInt for the NLS
	 * manager lookup, so a non-numeric value makes that lookup fail.
	 */
	private static String remotePort = null;

	/**
	 * In remote mode it is replaced together with rptServer on every refresh; sendRemoteFile reads
	 * files only through it.
	 */
	private static RemoteFileService remoteFileService = null;

	/**
	 * Cached remote NLS manager. getHttpRptServer probes it with getAvailableEncoding, and after a
	 * RemoteException it looks the manager up again and installs it in UserDataToolkit.
	 */
	private static RemoteNLSManager remoteNlsManager = null;

	/**
	 * Filled lazily by getLanguageList. It stays null when loading fails, so the next call tries
	 * again.
	 */
	private static List languageList = null;

	/**
	 * Private so the class is used only through its static members.
	 */
	private HttpUtil()
	{

	}

	/**
	 * Built once, by the first doCheckLogin, from that request's URL with the local host address
	 * in place of the host name; it is not reset by shutdownServer.
	 */
	private static String httpUrl = null;

	/**
	 * This function reads the server environment parameters and starts the web
	 * report server.
	 */
	public synchronized static void initEnv(Properties props)
	{
		String strRpHome = "reporthome";
		String strInstallRoot = "install.root";
		String jreport_context = "jreport.context";
		Properties sysProp = System.getProperties();
		Properties serverProp = ServerEnvBuilder.servEnv;

		// A repeat call rebuilds nothing. It only refreshes rptServer through getHttpRptServer,
		// which in remote mode looks the wrapper up again.
		if (initialized)
		{
			// The property is put and then removed, so jreport.context is always absent from the
			// system properties after this point.
			sysProp.put(jreport_context, "");
			sysProp.remove(jreport_context);
			getHttpRptServer();
			return;
		}
		// Any failure in this block is only logged. Because initialized is set at the very end, a
		// failed setup is retried on the next call, though fields assigned before the failure keep
		// their values.
		try
		{
			if (props == null)
				throw new IllegalArgumentException(" props = null "); //$NON-NLS-1$
			// The builder runs these three steps before the standalone and remote flags are read,
			// because both flags come from the builder.
			ServerEnvBuilder.prepare(props);
			ServerEnvBuilder.build(props);
			ServerEnvBuilder.mergeServerProperties(props);
			standalone = ServerEnvBuilder.isStandalone();
			isRemoteServer = ServerEnvBuilder.isRMIntegrate();
			if (isRemoteServer)
			{
				remoteHost = sysProp.getProperty("jrs.remote.host"); //$NON-NLS-1$
				remotePort = sysProp.getProperty("jrs.remote.rmiport"); //$NON-NLS-1$
			}
			// Report home comes from the server properties' reporthome, then the install.root
			// system property, then Env.getReportHome(). A trailing separator is added so names
			// can be appended directly, e.g. "/opt/rpt" becomes "/opt/rpt/".
			String reportHomeValue = serverProp.getProperty(strRpHome);
			if (reportHomeValue == null)
				reportHomeValue = System.getProperty(strInstallRoot);
			if (reportHomeValue == null)
				reportHomeValue = Env.getReportHome();
			if (reportHomeValue != null)
			{

				ServerEnvBuilder.setReporthome(reportHomeValue);
				reportHome = reportHomeValue;
				if (!reportHome.endsWith(File.separator))
					reportHome = reportHome + File.separator;
			}
			String strTempDir = "temp_dir"; //$NON-NLS-1$
			String strJrsTempDir = "jrs.dir.temp"; //$NON-NLS-1$
			// A non-blank temp_dir wins and is copied, trimmed, into the jrs.dir.temp system
			// property; otherwise jrs.dir.temp from props is used as given. The field keeps the
			// untrimmed value. The history directory below follows the same rule.
			tempDir = props.getProperty(strTempDir);
			if ((tempDir != null) && (tempDir.trim().length() > 0))
				System.getProperties().put(strJrsTempDir, tempDir.trim());
			else
				tempDir = props.getProperty(strJrsTempDir);
			String strHistoryDir = "history_dir"; //$NON-NLS-1$
			String strJrsHistoryDir = "jrs.dir.history"; //$NON-NLS-1$
			historyDir = props.getProperty(strHistoryDir);
			if ((historyDir != null) && (historyDir.trim().length() > 0))
				System.getProperties().put(strJrsHistoryDir, historyDir.trim());
			else
				historyDir = props.getProperty(strJrsHistoryDir);

			if (!isRemoteServer)
			{
				// A blank or missing jrs.server_class gives the built-in JRHttpRptServer.
				// Otherwise the class is created through its public no-argument constructor, and a
				// bad name or a failing constructor throws into the outer catch and abandons
				// setup.
				serverClass = props.getProperty("jrs.server_class"); //$NON-NLS-1$
				if (ServiceLogger.isLoggable(4, 6))
				{
					ServiceLogger.logDebug(6670018, serverClass, 6);
				}
				rptServer = (serverClass == null || serverClass.trim().length() == 0) ? (HttpRptServer) new JRHttpRptServer()
						: (HttpRptServer) Class.forName(serverClass.trim()).newInstance();
				rptServer.init(props);
			}
			else
			{
				// In remote mode the server is not created here but fetched as a wrapper. A failed
				// NLS manager lookup is only printed.
				rptServer = RemoteReportServerToolkit.getRemoteWrappedRptServer(remoteHost, remotePort);
				remoteFileService = RemoteReportServerToolkit.getRemoteFileService(remoteHost, remotePort);
				try
				{
					remoteNlsManager = (RemoteNLSManager) RemoteObjectFactory.getRemoteObject(remoteHost, Integer.parseInt(remotePort), "nlsManager"); //$NON-NLS-1$
					UserDataToolkit.setNLSManager(new JRNLSManager(remoteNlsManager));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Returning here leaves initialized false and rptServer null; doCheckLogin then
				// raises NoRemoteServerException with the host and port.
				if (rptServer == null)
					return;
			}

			// The auth scheme comes from one of three places: the remote server's active realm
			// scheme, the auth_scheme property on a cluster admin server, or the admin member's
			// common properties on any other member.
			if (isRemoteServer)
				authScheme = String.valueOf(rptServer.getServerEnv().getWebPageOptions().getActiveRealmScheme());
			else if (ServerEnv.isClusterAdminServer())
			{
				authScheme = props.getProperty("auth_scheme"); //$NON-NLS-1$
				if (authScheme != null)
				{
					authScheme = authScheme.trim();
					// A case-insensitive match is rewritten to its canonical spelling, so "digest"
					// becomes "Digest"; any other value becomes "Basic" and an error is logged.
					if (authScheme.equalsIgnoreCase("Digest")) //$NON-NLS-1$
						authScheme = "Digest"; //$NON-NLS-1$
					else if (authScheme.equalsIgnoreCase("Basic")) //$NON-NLS-1$
						authScheme = "Basic"; //$NON-NLS-1$
					else
					{
						authScheme = "Basic"; //$NON-NLS-1$
						ServiceLogger.logError(2670019, new Object[] { authScheme, "Basic" }, 2); //$NON-NLS-1$
					}
				}
				else
				{
					// Without auth_scheme the active realm decides: scheme 0 maps to "Basic" and
					// any other value to "Digest". With no active realm it falls back to "Basic"
					// and logs an error.
					Realm activeRealm = Realm.get(ServerEnv.getActiveRealm());
					if (activeRealm != null)
					{
						authScheme = (activeRealm.getScheme() == 0) ? "Basic" : "Digest"; //$NON-NLS-1$ //$NON-NLS-2$
					}
					else
					{
						authScheme = "Basic"; //$NON-NLS-1$
						ServiceLogger.logError(2670020, "Basic", 2); //$NON-NLS-1$
					}
				}
			}
			else
			{
				// The admin member is reached over RMI at its own host and port, and its
				// jrs.auth_scheme common property is used.
				Member member = rptServer.getClusterService().getAdminMember();
				MemberMonitor rmiMember = (MemberMonitor) RemoteObjectFactory
						.getRemoteObject(member.getHost(), CSUtil.parseInt(member.getPort()), "MemberMonitor"); //$NON-NLS-1$

				String s1 = "jrs.auth_scheme"; //$NON-NLS-1$
				authScheme = (String) rmiMember.getCommonProps().get(s1);

				if (authScheme == null || authScheme.length() == 0)
				{
					authScheme = "Basic"; //$NON-NLS-1$
					ServiceLogger.logError(2670019, new Object[] { authScheme, "Basic" }, 2); //$NON-NLS-1$
				}
			}
			// The default document is kept only as the canonical path of an existing entry that is
			// not a directory. A blank value, a missing file or an IOException while resolving the
			// path all leave it null.
			defaultDoc = props.getProperty("default_doc");
			if (defaultDoc != null)
			{
				if (ServiceLogger.isLoggable(4, 6))
					ServiceLogger.logDebug(6670021, defaultDoc, 6);
				if (defaultDoc.trim().length() != 0)
				{
					try
					{
						File f = new File(defaultDoc);
						if (f.exists() && !f.isDirectory())
						{
							defaultDoc = f.getCanonicalPath();
						}
						else
						{
							ServiceLogger.logDebug(4670022, defaultDoc, 4);
							defaultDoc = null;
						}
					}
					catch (IOException io_e)
					{
						ServiceLogger.logError(io_e);
						defaultDoc = null;
					}
				}
				else
					defaultDoc = null;
			}
			if (ServiceLogger.isLoggable(4, 6))
				ServiceLogger.logDebug(6670023, defaultDoc, 6);
			// Without a codebase property it defaults to the server's home path plus "lib"; a home
			// path of "/opt/rpt/" gives "/opt/rpt/lib".
			codebase = props.getProperty("codebase");
			if (codebase == null || codebase.length() == 0)
				codebase = rptServer.getServerEnv().getHomePath() + "lib"; //$NON-NLS-1$
			if (ServiceLogger.isLoggable(4, 6))
				ServiceLogger.logDebug(6670024, codebase, 6);
			try
			{
				File f = new File(codebase);
				if (f.exists() && !f.isFile())
				{
					codebase = f.getCanonicalPath();
				}
				else
				{
					ServiceLogger.logError(2670025, codebase, 2);
					codebase = null;
				}
			}
			catch (IOException io_e)
			{
				ServiceLogger.logError(io_e);
				ServiceLogger.logError(2670026, codebase, 2);
				codebase = null;
			}
			// If reading the security option fails, the error is logged and securityRequired keeps
			// its previous value, which starts as true.
			try
			{
				if (isRemoteServer)
					securityRequired = rptServer.getServerEnv().getWebPageOptions().needSecurity();
				else
					securityRequired = ServerEnv.needSecurity();
			}
			catch (Throwable t)
			{
				ServiceLogger.logError(t);
			}
			String cstr = props.getProperty("isConvertedServletPath");
			if (cstr != null && cstr.equalsIgnoreCase("true")) //$NON-NLS-1$
				convertedServletPath = true;
			// Only a locally built server is started; a remote server is not started from here.
			if (!isRemoteServer)
				rptServer.start();
			// Both flags are set last, so an exception anywhere above leaves them false.
			serverStarted = true;
			initialized = true;
		}
		catch (Throwable e)
		{
			ServiceLogger.logError(e);
		}
		// This realm lookup runs even after a failed setup; if rptServer is null the resulting
		// exception is caught and logged.
		String realm = null;
		try
		{
			realm = rptServer.getResourceManager().getRealm();
		}
		catch (Exception e)
		{
			ServiceLogger.logError(e, 3);

		}
		if (ServiceLogger.isLoggable(3, 4))
			ServiceLogger.logEvent(4670027, new Object[] { realm, tempDir, historyDir, defaultDoc, serverClass, codebase, connectInfo, authScheme,
					convertedServletPath ? Boolean.TRUE : Boolean.FALSE, decodedEscape, copyFilePrefix, logFileName, securityRequired ? Boolean.TRUE : Boolean.FALSE },
					4);
	}

	public static boolean isRemoteServer()
	{
		return isRemoteServer;
	}

	public static RemoteFileService getRemoteFileService()
	{
		return remoteFileService;
	}

	/**
	 * In remote mode every call looks up the server wrapper and file service again, so callers
	 * always receive a fresh reference. The NLS manager is probed first and fetched again only
	 * when it is missing or its probe throws. In local mode the field is returned unchanged.
	 */
	public static HttpRptServer getHttpRptServer()
	{
		if (isRemoteServer)
		{
			rptServer = RemoteReportServerToolkit.getRemoteWrappedRptServer(remoteHost, remotePort);
			remoteFileService = RemoteReportServerToolkit.getRemoteFileService(remoteHost, remotePort);
			try
			{
				if (remoteNlsManager != null)
					remoteNlsManager.getAvailableEncoding();
			}
			catch (RemoteException e)
			{
				remoteNlsManager = null;
			}
			try
			{
				if (remoteNlsManager == null)
				{
					remoteNlsManager = (RemoteNLSManager) RemoteObjectFactory.getRemoteObject(remoteHost, Integer.parseInt(remotePort), "nlsManager"); //$NON-NLS-1$
					UserDataToolkit.setNLSManager(new JRNLSManager(remoteNlsManager));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return rptServer;
	}

	public static String getAuthScheme()
	{
		return authScheme;
	}

	public static String getDefaultDoc()
	{
		return defaultDoc;
	}

	/**
	 * The four base getters differ only in whether path info is appended and whether an empty
	 * result is turned into "/".
	 */
	public static String getBase(HttpServletRequest request, boolean ensureSrcPathEscaped)
	{
		return buildBase(request, true, ensureSrcPathEscaped, false);
	}

	public static String getBaseNoPath(HttpServletRequest request, boolean ensureSrcPathEscaped)
	{
		return buildBase(request, false, ensureSrcPathEscaped, false);
	}

	public static String getQueryBase(HttpServletRequest request, boolean ensureSrcPathEscaped)
	{
		return buildBase(request, true, ensureSrcPathEscaped, true);
	}

	public static String getQueryBaseNoPath(HttpServletRequest request, boolean ensureSrcPathEscaped)
	{
		return buildBase(request, false, ensureSrcPathEscaped, true);
	}

	/**
	 * Passing false means no session is created just to read an ID; null is returned when there is
	 * none.
	 */
	private static String getSessionId(HttpServletRequest request)
	{
		HttpSession session = request.getSession(false);
		return session == null ? null : session.getId();
	}

	/**
	 * buildBase method builds a returnValue used in the base of many of the
	 * url's.
	 * <P>
	 * Parameters: (boolean) doPathInfo - if doPathInfo is true then the
	 * returned base will include the pathInfo from the request.
	 * <P>
	 * Returns: (String) returnValue - the servlet path, followed by the path
	 * info if requested.
	 */
	private static String buildBase(HttpServletRequest request, boolean doPathInfo, boolean ensureSrcPathEscaped, boolean useRoot)
	{

		// Path info and servlet path are both brought to the form "/x" with no trailing slash. For
		// example, servlet path "jrserver/" and path info "rpt/" give "/jrserver/rpt".
		String pathInfo = null;
		if (doPathInfo)
		{
			pathInfo = request.getPathInfo();
			if ((pathInfo != null) && pathInfo.endsWith("/"))
			{
				pathInfo = pathInfo.substring(0, pathInfo.length() - 1);
			}
		}

		if (pathInfo == null)
			pathInfo = "";
		else
		{
			if ((pathInfo.length() > 0) && !pathInfo.startsWith("/"))
				pathInfo = "/" + pathInfo;
		}

		String servletPath = getServletPath(request);
		if (servletPath == null)
			servletPath = "";
		else
		{
			if (!servletPath.startsWith("/")) //$NON-NLS-1$
				servletPath = "/" + servletPath; //$NON-NLS-1$

			if (servletPath.endsWith("/"))
			{
				servletPath = servletPath.substring(0, servletPath.length() - 1);
			}
		}
		// With useRoot set, an empty servlet path together with empty path info gives "/" instead
		// of "", so a query base is never empty.
		if (useRoot && servletPath.trim().length() == 0 && pathInfo.trim().length() == 0)
			return "/"; //$NON-NLS-1$;
		String resultPath = servletPath + pathInfo;

		// Escaping is applied to each part separately after normalizing, and replaces the
		// unescaped concatenation built just above.
		if (ensureSrcPathEscaped)
			resultPath = CSUtil.replWithEsc(servletPath, false) + CSUtil.replWithEsc(pathInfo, false);
		return resultPath;
	}

	/**
	 * getUser method returns the userID for the request
	 */
	public static String getUser(HttpServletRequest request)
	{
		// Locally the user ID is read from the request's user session. Remotely the session
		// manager is asked for it directly. With no user, "" is returned rather than null.
		String user = null;

		if (!isRemoteServer)
		{
			UserSession us = rptServer.getHttpUserSessionManager().getUserSession(request);
			if (us != null)
				user = us.getUserID();
		}
		else
			user = rptServer.getHttpUserSessionManager().getUser(request);

		return user == null ? "" : user; //$NON-NLS-1$
	}

	public static boolean isSecure()
	{
		return securityRequired;
	}

	/**
	 * This function is used to restart the server.
	 */
	public static void restartServer() throws Throwable
	{
		// The restart uses the current system properties, not the properties given to initEnv.
		// Failures are logged and then rethrown to the caller.
		try
		{
			ServiceLogger.logEvent(4670028, rptServer, 4);
			rptServer.restart(System.getProperties());
			serverStarted = true;
			ServiceLogger.logEvent(4670029, rptServer, 4);
		}
		catch (Throwable t)
		{
			ServiceLogger.logError(t);
			throw t;
		}
	}

	/**
	 * This function is used to shutdown the server before the servlet is
	 * stopped.
	 */
	public static synchronized void shutdownServer() throws Throwable
	{
		// Only a started local server is shut down. The finally block always closes the loggers,
		// releases the builder and clears both flags, even when nothing was started or shutdown
		// throws.
		try
		{
			if (serverStarted && !isRemoteServer())
			{
				ServiceLogger.logEvent(4670030, rptServer, 4);
				rptServer.shutdown();
				rptServer = null;

				// AWT threads are stopped only when the call stack shows the shutdown was reached
				// from Tomcat.
				if (isTomcatServer())
					closeService();

				ServiceLogger.logEvent(4670031, rptServer, 4);
			}
		}
		catch (Throwable t)
		{
			ServiceLogger.logError(t);
			throw t;
		}
		finally
		{
			ServiceLogger.closeAll();
			ServerEnvBuilder.release();

			initialized = false;
			serverStarted = false;
		}
	}

	/**
	 * Returns the http url built from the local host address at the first
	 * login check.
	 */
	public static String getHttpURL()
	{
		return httpUrl;
	}

	/**
	 * check client's Login name & password
	 * 
	 * @return true: if success, otherwise false
	 */
	public static boolean checkLogin(HttpServletRequest request, HttpServletResponse response) throws TooManyUsersException, IOException, TooManyTimesException, RuntimeException,
			NoRemoteServerException
	{
		return doCheckLogin(request, response, false);
	}

	public static boolean checkAdminLogin(HttpServletRequest request, HttpServletResponse response) throws TooManyUsersException, IOException, TooManyTimesException, RuntimeException,
			NoRemoteServerException
	{
		return doCheckLogin(request, response, true);
	}

	private static boolean doCheckLogin(HttpServletRequest request, HttpServletResponse response, boolean adminChk) throws TooManyUsersException, IOException, TooManyTimesException,
			RuntimeException, NoRemoteServerException
	{
		if (httpUrl == null)
		{
			String requestURL = HttpUtils.getRequestURL(request).substring(0);
			int index = requestURL.indexOf(":", "http://".length()); //$NON-NLS-1$ //$NON-NLS-2$
			if (index == -1)
				index = requestURL.indexOf("/", "http://".length()); //$NON-NLS-1$ //$NON-NLS-2$
			if (index != -1) //$NON-NLS-1$
			{
				String ip = InetAddress.getLocalHost().getHostAddress();
				int idex = requestURL.lastIndexOf("/"); //$NON-NLS-1$
				String path = requestURL.substring(index, idex + 1);
				StringBuffer buf = new StringBuffer();
				buf.append("http://").append(ip).append(path); //$NON-NLS-1$
				httpUrl = buf.toString();
			}
		}

		// Called on every login check. After the first successful setup this only refreshes the
		// server reference.
		initEnv(System.getProperties());
		if (isRemoteServer && rptServer == null)
		{
			String host = remoteHost == null ? "null" : remoteHost; //$NON-NLS-1$
			String port = remotePort == null ? "null" : remotePort; //$NON-NLS-1$
			throw new NoRemoteServerException(670010, new Object[] { host, port }, null);
		}
		// Expired sessions are dropped before this request is checked, so a stale session cannot
		// count as logged in.
		rptServer.getHttpUserSessionManager().removeExpiredUserSessions(request);

		// Request parameters are copied into Properties for the session manager. For a repeated
		// name only the first value, as returned by getParameter, is kept.
		Properties props = new Properties();
		Enumeration params = request.getParameterNames();
		while (params.hasMoreElements())
		{
			String param = (String) params.nextElement();
			props.put(param, request.getParameter(param));
		}
		if (ServiceLogger.isLoggable(4, 6))
		{
			ServiceLogger.logDebug(6670032,
					rptServer, 6);
			ServiceLogger.logDebug(
					6670033,
					rptServer.getHttpUserSessionManager(),
					6);
			ServiceLogger.logDebug(
					6670034,
					rptServer.getResourceManager(),
					6);
		}

		// The first-login state has to be captured before checkLogin, which may create the
		// session. With security off, a request is never treated as a first login.
		boolean isFirstLogin = isSecure() ? (rptServer.getHttpUserSessionManager().getUserSession(request) == null) : false;
		// An admin check must pass both the admin test and the normal login test. Each failure
		// sends an unauthorized response using the configured auth scheme and realm.
		if (adminChk
				&& !rptServer.getHttpUserSessionManager().checkAdminLogin(request, response, rptServer.getResourceManager().getRealm(), props))
		{
			rptServer.getHttpUserSessionManager().sendUnauthorizedResponse(request, response, authScheme, rptServer.getResourceManager().getRealm());
			return false;
		}

		if (!rptServer.getHttpUserSessionManager().checkLogin(request, response, rptServer.getResourceManager().getRealm(), props))
		{
			rptServer.getHttpUserSessionManager().sendUnauthorizedResponse(request, response, authScheme, rptServer.getResourceManager().getRealm());
			return false;
		}

		// Resource aliases are loaded only on a first login, and only through loadUserResAlias's
		// single-session rule.
		if (isFirstLogin)
			loadUserResAlias(request);

		UserSession us = rptServer.getHttpUserSessionManager().getUserSession(request);
		try
		{
			if (us != null)
				rptServer.getHttpUserSessionManager().refreshLastAccessTime(us.getID());
		}
		catch (Throwable e)
		{
			ServiceLogger.logError(e);
		}
		return true;
	}

	/**
	 * Counts every live session that has this user's ID and loads the user's aliases only when the
	 * count is exactly 1. A second concurrent login by the same user therefore does not reload
	 * them.
	 */
	private static void loadUserResAlias(HttpServletRequest request)
	{
		UserSession userSession = rptServer.getHttpUserSessionManager().getUserSession(request);
		Enumeration allSession = rptServer.getHttpUserSessionManager().getAllUserSessions();
		int totalNum = 0;
		if (allSession != null)
		{
			while (allSession.hasMoreElements())
			{
				UserSession sessionTmp = (UserSession) allSession.nextElement();
				if (sessionTmp.getUserID().equals(userSession.getUserID()))
					totalNum++;
			}
		}

		if (totalNum == 1)
			rptServer.getResourceManager().loadUserResAliasToMem(userSession.getUserID());
	}

	/**
	 * Returns early when security is off or the request has no session. After logging out, the
	 * aliases are removed from memory only when no other session of the same user remains.
	 */
	public static void logout(HttpServletRequest request)
	{
		if (!isSecure())
			return;
		UserSession userSession = rptServer.getHttpUserSessionManager().getUserSession(request);
		if (userSession == null)
			return;
		String userId = userSession.getUserID();
		getHttpRptServer().getHttpUserSessionManager().logout(request);

		Enumeration allSession = rptServer.getHttpUserSessionManager().getAllUserSessions();
		if (allSession != null)
		{
			while (allSession.hasMoreElements())
			{
				UserSession sessionTmp = (UserSession) allSession.nextElement();
				if (sessionTmp.getUserID().equals(userSession.getUserID()))
					return;
			}
		}
		rptServer.getResourceManager().rmUserResAliasFromMem(userId);
	}

	/**
	 * Commands refused with NoPrivilegeException when the session manager reports the request as
	 * coming through the extra channel. The command is trimmed and lowercased before the exact
	 * comparison, which matches these all-lowercase entries.
	 */
	private static final String[] restrictedCommands = { "jrs.submit_schedule_form", "jrs.try_vw", "jrs.web_vw", "jrs.submit_schedule", "jrs.submit_schedule_form_old", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			"jrs.run_vw", "jrs.run_task" }; //$NON-NLS-1$ //$NON-NLS-2$ 

	/**
	 * check client's permission<br>
	 * 
	 * @return true: if success, otherwise false
	 */
	public static boolean checkPermission(HttpServletRequest request) throws NoPrivilegeException
	{
		// Timed-out temporary result owners are purged before any check. jrs.cmd is preferred over
		// cmd.
		rptServer.getTempResultOwnerManager().removeOwnersIfTimeout();
		String cmd = null, path, cmdPara = request.getParameter("jrs.cmd"); //$NON-NLS-1$
		if (cmdPara != null)
			cmd = cmdPara.trim().toLowerCase();
		else
		{
			cmdPara = request.getParameter("cmd"); //$NON-NLS-1$
			if (cmdPara != null)
				cmd = cmdPara.trim().toLowerCase();
		}
		if (cmd != null && rptServer.getHttpUserSessionManager().isExtraChannel(request))
		{
			for (int i = 0; i < restrictedCommands.length; i++)
			{
				if (cmd.equals(restrictedCommands[i]))
					throw new NoPrivilegeException(630008);
			}
		}
		// The resource to check is jrs.path, else the folder part of jrs.catalog, else the folder
		// part of jrs.report, else "/". For example, "/a/b/c.cat" gives "/a/b", while "/c.cat"
		// gives an empty path.
		path = request.getParameter("jrs.path"); //$NON-NLS-1$
		if (path == null || path.length() == 0)
		{
			path = request.getParameter("jrs.catalog"); //$NON-NLS-1$
			if (path != null && path.length() > 0 && path.lastIndexOf("/") != -1) //$NON-NLS-1$
				path = path.substring(0, path.lastIndexOf("/")); //$NON-NLS-1$
			else
			{
				path = request.getParameter("jrs.report"); //$NON-NLS-1$
				if (path != null && path.length() > 0 && path.lastIndexOf("/") != -1) //$NON-NLS-1$
					path = path.substring(0, path.lastIndexOf("/")); //$NON-NLS-1$
				else
					path = "/"; //$NON-NLS-1$
			}
		}
		// For the two view commands the report itself is checked rather than its folder, whenever
		// jrs.report is given.
		if (cmd != null && (cmd.equalsIgnoreCase("jrs.try_vw") || cmd.equalsIgnoreCase("jrs.web_vw"))) //$NON-NLS-1$ //$NON-NLS-2$
		{
			String reportPath = request.getParameter("jrs.report"); //$NON-NLS-1$
			if (reportPath != null)
				path = reportPath;
		}
		// Only a path with no '/' at all is passed through decodeEsc.
		if (path.indexOf("/") == -1) //$NON-NLS-1$
			path = decodeEsc(path);

		// -1 is the default given to CSUtil.parseInt for an absent version, and it selects the
		// version-less permission check.
		int version = CSUtil.parseInt(request.getParameter("jrs.version_number"), -1); //$NON-NLS-1$

		if (ServiceLogger.isLoggable(3, 6))
			ServiceLogger.logEvent(6670035, new Object[] { cmd, path, new Integer(version) }, 6);

		UserSession us = rptServer.getHttpUserSessionManager().getUserSession(request);
		try
		{
			if (us != null)
				rptServer.getHttpUserSessionManager().refreshLastAccessTime(us.getID());
		}
		catch (Throwable e)
		{
			ServiceLogger.logError(e);
		}

		if (ServiceLogger.isLoggable(4, 6))
		{
			ServiceLogger.logDebug(6670036, rptServer, 6);
			ServiceLogger.logDebug(6670037, rptServer.getHttpUserSessionManager(), 6);
			ServiceLogger.logDebug(6670038, rptServer.getHttpUserSessionManager().getAuthenticator(), 6);
			ServiceLogger.logDebug(6670039, us, 6);
		}
		String userId = (us != null) ? us.getUserID() : "";

		// A path inside the user-folder area that does not start with the caller's own folder is
		// narrowed to that folder. For example, user "u1" asking for "/USERFOLDERPATH/u2/x" is
		// checked against "/USERFOLDERPATH/u1".
		if (path.startsWith("/USERFOLDERPATH") && !path.startsWith("/USERFOLDERPATH/" + userId)) //$NON-NLS-1$ //$NON-NLS-2$
			path = "/USERFOLDERPATH/" + userId; //$NON-NLS-1$
		// The realm comes from the session when there is one, else from the server's resource
		// manager.
		String realm = (us != null) ? us.getRealm() : rptServer.getResourceManager().getRealm();
		// When no command was given, the HTTP method name, such as "GET", is checked as the
		// command.
		if (!checkPermission(realm, userId, path, version, cmd == null ? request.getMethod() : cmd))
			return false;
		return true;
	}

	/**
	 * The five-argument isPermissionOk is used only when a version was supplied.
	 */
	private static boolean checkPermission(String realm, String userID, String resource, int version, String cmd)
	{
		if (version == -1)
		{
			return rptServer.getHttpUserSessionManager().getAuthenticator().isPermissionOk(realm, userID, resource, cmd);
		}
		else
		{
			return rptServer.getHttpUserSessionManager().getAuthenticator().isPermissionOk(realm, userID, resource, version, cmd);
		}
	}

	/**
	 * A missing file throws. A zero-length file is only logged and is still answered, and the
	 * directory and readability checks are skipped for it. A directory or an unreadable file
	 * throws.
	 */
	public static void sendFile(HttpServletRequest req, HttpServletResponse resp, File f) throws IOException
	{
		if (!f.exists())
		{
			throw new IOException(JSvrResource.getMessage("SLT_ERR_71", f.getName())); //$NON-NLS-1$
		}
		else if (f.length() <= 0)
		{
			ServiceLogger.logDebug(4670126, f.getName(), 4);

		}
		else if (f.isDirectory())
		{
			throw new IOException(JSvrResource.getMessage("SLT_ERR_72", f.getName())); //$NON-NLS-1$
		}
		else if (!f.canRead())
		{
			throw new IOException(JSvrResource.getMessage("SLT_ERR_73", f.getName())); //$NON-NLS-1$
		}
		String canonicalName = f.getName();
		String ext = ""; //$NON-NLS-1$
		// The extension keeps its dot, e.g. "a.pdf" gives ".pdf". A name whose only dot is the
		// first character, such as ".cfg", gets no extension and so falls back to
		// application/octet-stream.
		int dotIndex = canonicalName.lastIndexOf('.');
		if (dotIndex > 0)
			ext = canonicalName.substring(dotIndex);

		String contentType = rptServer.getResourceManager().getMIMEType(ext);
		if (contentType == null || contentType.trim().length() == 0) //$NON-NLS-1$
			contentType = "application/octet-stream"; //$NON-NLS-1$
		//check whether the client's copy is still current
		boolean hasFile = ServerUtil.isFileNotModified(f, req, resp);
		// When isFileNotModified reports that the client's copy is current, no body is written
		// here, and the access log records " 304" instead of " 200".
		if (!hasFile)
		{
			resp.setStatus(HttpServletResponse.SC_OK);
			resp.setContentType(contentType);
			resp.setContentLength((int) f.length());

			FileInputStream fis = new FileInputStream(f);
			// The file is streamed in 64 KB chunks. Read errors are logged, and the streams are
			// closed afterwards in either case.
			byte[] bytes = new byte[65536];
			OutputStream sos = resp.getOutputStream();
			try
			{
				int num = fis.read(bytes);
				while (num >= 0)
				{
					if (num > 0)
						sos.write(bytes, 0, num);
					num = fis.read(bytes);
				}
			}
			catch (Throwable t)
			{
				ServiceLogger.logError(t);
			}
			fis.close();
			sos.flush();
			sos.close();
		}

		if (ServiceLogger.isLoggable(0, 5))
		{
			HttpSession session = req.getSession(false);
			String sessionID = session == null ? null : session.getId();
			ServiceLogger.logAccessSuccessEvent(rptServer.getResourceManager().getRealm(), getUser(req), sessionID, 5670100, new Object[] {
					f.getCanonicalPath(), hasFile ? " 304" : " 200" }, 5); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	/**
	 * Unlike sendFile, a missing remote file and an empty one both throw. Size and content come
	 * from the remote file service, and the stream it returns is cast to FileInputStream.
	 */
	public static void sendRemoteFile(HttpServletRequest request, HttpServletResponse response, String file) throws IOException
	{
		if (!getRemoteFileService().exists(file) || getRemoteFileService().length(file) <= 0)
		{
			throw new IOException(JSvrResource.getMessage("SLT_ERR_71", file)); //$NON-NLS-1$
		}
		String ext = "";
		int dotIndex = file.lastIndexOf('.');
		if (dotIndex > 0)
			ext = file.substring(dotIndex);

		String contentType = rptServer.getResourceManager().getMIMEType(ext);
		if (contentType == null || contentType.trim().length() == 0) //$NON-NLS-1$
			contentType = "application/octet-stream"; //$NON-NLS-1$

		response.setStatus(HttpServletResponse.SC_OK);
		response.setContentType(contentType);
		response.setContentLength((int) getRemoteFileService().length(file));

		FileInputStream fis = (FileInputStream) getRemoteFileService().readFile(file);
		byte[] bytes = new byte[65536];
		OutputStream sos = response.getOutputStream();
		try
		{
			int num = fis.read(bytes);
			while (num >= 0)
			{
				if (num > 0)
					sos.write(bytes, 0, num);
				num = fis.read(bytes);
			}
		}
		catch (Throwable t)
		{
			ServiceLogger.logError(t);
		}
		fis.close();
		sos.flush();
		sos.close();

		if (ServiceLogger.isLoggable(0, 5))
		{
			HttpSession session = request.getSession(false);
			String sessionID = session == null ? null : session.getId();
			ServiceLogger.logAccessSuccessEvent("", getUser(request), sessionID, 5670100, new Object[] { file, " 304" }, 5); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	/**
	 * Strips anything from the first '?' onward.
	 */
	private static String getURI(HttpServletRequest request)
	{
		String uri = request.getRequestURI();
		if (uri.indexOf("?") != -1) //$NON-NLS-1$
		{
			uri = uri.substring(0, uri.indexOf("?")); //$NON-NLS-1$
		}
		return uri;
	}

	/**
	 * In standalone mode the container's servlet path is returned unchanged. Otherwise it is
	 * normalized to "/x", then searched for in the request URI ignoring case, so that any prefix
	 * before it, such as a context mapped by an external URL, is kept.
	 */
	public static String getServletPath(HttpServletRequest request)
	{
		String servletPath = request.getServletPath();
		if (standalone)
		{
			return servletPath;
		}
		else
		{
			if (servletPath == null)
				servletPath = ""; //$NON-NLS-1$
			else
			{
				if (!servletPath.startsWith("/")) //$NON-NLS-1$
					servletPath = "/" + servletPath; //$NON-NLS-1$
				if (servletPath.endsWith("/")) //$NON-NLS-1$
					servletPath = servletPath.substring(0, servletPath.length() - 1);
			}

			//need special handle to suit configuration of external context URL.
			String reqUrl = request.getRequestURI();
			if (reqUrl != null && reqUrl.length() > 0)
			{
				if (!reqUrl.startsWith("/")) //$NON-NLS-1$
					reqUrl = "/" + reqUrl; //$NON-NLS-1$
				if (reqUrl.endsWith("/")) //$NON-NLS-1$
					reqUrl = reqUrl.substring(0, reqUrl.length() - 1);
				if (reqUrl.length() > 0 && servletPath.length() > 0)
				{
					// For example, URI "/ctx/jr/jrserver/x" and servlet path "/jrserver" give
					// index 7, so the result is "/ctx/jr/jrserver".
					int index = reqUrl.toLowerCase().indexOf(servletPath.toLowerCase());
					if (index > 1)
					{
						servletPath = reqUrl.substring(0, index + servletPath.length());
					}
					else
					{
						// When the match is at index 0 or 1, or is missing, the context path is
						// prefixed unless the servlet path already starts with it.
						String contextPath = request.getContextPath();
						if (!servletPath.startsWith(contextPath))
						{
							servletPath = contextPath + servletPath;
						}
					}
				}
			}
		}

		return servletPath;
	}

	/**
	 * This getter and the option getters below read ServerEnv locally, or the remote server's web
	 * page options in remote mode.
	 */
	public static long getReportWaitTimeouts()
	{
		if (!isRemoteServer)
		{
			return ServerEnv.getReportWaitTimeouts();
		}
		else
		{
			return rptServer.getServerEnv().getWebPageOptions().getReportWaitTimeouts();
		}
	}

	public static boolean isPublishTempToVersion()
	{
		if (!isRemoteServer)
		{
			return ServerEnv.isPublishTempToVersion();
		}
		else
		{
			return rptServer.getServerEnv().getWebPageOptions().isPublishTempToVersion();
		}
	}

	public static boolean isPublishTempToVersion(String format)
	{
		if (!isRemoteServer)
		{
			return ServerEnv.isPublishTempToVersion(format);
		}
		else
		{
			return rptServer.getServerEnv().getWebPageOptions().isPublishTempToVersion(format);
		}
	}

	public static boolean isEnableDynamicResource()
	{
		if (!isRemoteServer)
		{
			return ServerEnv.isEnableDynamicResource();
		}
		else
		{
			return rptServer.getServerEnv().getWebPageOptions().isEnableDynamicResource();
		}
	}

	public static boolean isEnableTaskDuration()
	{
		if (!isRemoteServer)
		{
			return ServerEnv.isEnableTaskDuration();
		}
		else
		{
			return rptServer.getServerEnv().getWebPageOptions().isEnableTaskDuration();
		}
	}

	public static void copyFilesByPrefix(String fileName, String prefix, String sep, String path) throws Exception
	{
		SchdTools.copyFilesByPrefix(fileName, prefix, sep, path);
	}

	/**
	 * A missing file gets a 500 message. A request without a Range header is served whole by
	 * sendFile. A Range header must contain "bytes" and an '=' or a ProtocolException is thrown.
	 */
	public static void processPartialRequest(HttpServletRequest request, HttpServletResponse response, File f, Hashtable cookies) throws Exception
	{
		String range = null;
		RandomAccessFile raf = null;
		String sRange = request.getHeader("Range"); //$NON-NLS-1$

		if (!f.exists())
		{
			BaseHttpUtil.sendMessage(request, response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, JSvrResource.getMessage("SLT_ERR_35", f.getCanonicalPath())); //$NON-NLS-1$
			return;
		}
		else
		{
			if (sRange != null)
			{
				if (sRange.indexOf("bytes") < 0) //$NON-NLS-1$
				{
					throw new ProtocolException(JSvrResource.getMessage("SLT_ERR_36")); //$NON-NLS-1$
				}
				int index = sRange.indexOf('=');
				if (index < 0)
				{
					throw new ProtocolException(JSvrResource.getMessage("SLT_ERR_36")); //$NON-NLS-1$
				}
				range = sRange.substring(index + 1, sRange.length());
			}
			else
			{
				sendFile(request, response, f);
				return;
			}
		}

		// The range is "start-end" with an inclusive end. For example, "bytes=100-199" gives 100
		// bytes, "bytes=100-" runs to the end of the file, and "bytes=-500" means the last 500
		// bytes.
		int index = range.indexOf('-');
		if (index < 0)
		{
			throw new ProtocolException(JSvrResource.getMessage("SLT_ERR_36")); //$NON-NLS-1$
		}

		int start = -1;
		String lowerByte = range.substring(0, index).trim();
		if (lowerByte.length() == 0)
		{
			start = 0;
		}
		else
		{
			try
			{
				start = Integer.parseInt(lowerByte);
			}
			catch (Throwable t)
			{
				throw new ProtocolException(JSvrResource.getMessage("SLT_ERR_36")); //$NON-NLS-1$
			}
		}

		int end = -1;
		String upperByte = range.substring(index + 1, range.length()).trim();
		if (upperByte.length() == 0)
		{
			end = -1;
		}
		else
		{
			try
			{
				end = Integer.parseInt(upperByte);
			}
			catch (Throwable t)
			{
				throw new ProtocolException(JSvrResource.getMessage("SLT_ERR_36")); //$NON-NLS-1$
			}
		}
		// Suffix form: on a 1000-byte file, "-300" gives start 700 and end -1. A suffix longer
		// than the file starts at 0.
		if (lowerByte.length() == 0 && end != -1)
		{
			start = (int) Math.max(0, f.length() - end);
			end = -1;
		}
		// A start past the file length or an end before the start is rejected. A start equal to
		// the length passes and yields zero bytes.
		if (start < 0 || start > f.length() || (end != -1 && end < start))
		{
			throw new ProtocolException(JSvrResource.getMessage("SLT_ERR_36")); //$NON-NLS-1$
		}
		try
		{
			raf = new RandomAccessFile(f.getCanonicalPath(), "r"); //$NON-NLS-1$
			if (end == -1)
			{
				// The open end is set to the file length rather than the length minus 1, and the
				// min below keeps the count in bounds. For example, a 1000-byte file with "100-"
				// gives min(901, 900) = 900 bytes.
				end = (int) raf.length();
			}
			int nBytesToEntity = Math.max(0, Math.min(end - start + 1, (int) raf.length() - start));
			// The whole requested range is held in memory at once.
			byte[] buffer = new byte[nBytesToEntity];
			raf.seek(start);
			int num = raf.read(buffer, 0, nBytesToEntity);
			if (ServiceLogger.isLoggable(0, 5))
			{
				ServiceLogger.logAccessSuccessEvent(rptServer.getResourceManager().getRealm(), getUser(request), getSessionId(request), 5670101,
						new Object[] { f.getCanonicalPath(), String.valueOf(start), String.valueOf(num), String.valueOf(raf.length()) }, 5);
			}
			sendPartialContent(request, response, buffer, start, num, (int) raf.length(), "application/octet-stream", "chunked", true); //$NON-NLS-1$ //$NON-NLS-2$
		}
		catch (IOException e)
		{
			ServiceLogger.logError(e);
		}

		// IOExceptions above are only logged; the file is closed here afterwards.
		if (raf != null)
			raf.close();
	}

	/**
	 * Sends 206 with an inclusive Content-Range. For example, offset 100 with 100 bytes of a
	 * 1000-byte file gives "bytes 100-199/1000".
	 */
	private static void sendPartialContent(HttpServletRequest request, HttpServletResponse response, byte[] buffer, int offset, int numBytes, int totalLen, String contentType,
			String contentEncoding, boolean flush) throws Exception
	{

		int code = HttpServletResponse.SC_PARTIAL_CONTENT;

		response.setStatus(code);
		response.setHeader("Content-Range", "bytes " + offset + "-" + (offset + numBytes - 1) + "/" + totalLen); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		response.setContentType(contentType);
		response.setContentLength(numBytes);

		// send the data
		response.getOutputStream().write(buffer, 0, numBytes);
	}

	/**
	 * Any error while reading the option is logged and the result is false.
	 */
	public static boolean isShowNameWithPostfix()
	{
		boolean isShow = false;
		try
		{
			if (isRemoteServer)
				isShow = rptServer.getServerEnv().getWebPageOptions().isShowNameWithPostfix();
			else
				isShow = ServerEnv.isShowNameWithPostfix();
		}
		catch (Throwable t)
		{
			ServiceLogger.logError(t);
		}
		return isShow;
	}

	/**
	 * ServerEnv is asked first even in remote mode; the remote options are used only when that
	 * answer is blank.
	 */
	public static String getJSPWebAppName(String builtInName)
	{
		String jspWebContextName = ServerEnv.getJSPWebAppName(builtInName);
		if (isRemoteServer && (jspWebContextName == null || jspWebContextName.trim().length() == 0))
			jspWebContextName = rptServer.getServerEnv().getWebPageOptions().getJSPWebAppName(builtInName);
		return jspWebContextName;
	}

	public static boolean useRelativeWebAppUrl()
	{
		if (isRemoteServer)
			return rptServer.getServerEnv().getWebPageOptions().useRelativeWebAppUrl();
		else
			return ServerEnv.useRelativeAppUrl();
	}

	/**
	 * In relative mode the result is a path from the request's directory to appUrl. The shared
	 * leading segments are dropped, then "../" is added once per segment left in the request path.
	 * Otherwise appUrl is returned with a leading slash.
	 */
	public static String getWebAppUrl(HttpServletRequest req, String appUrl)
	{
		String url = ""; //$NON-NLS-1$

		if (useRelativeWebAppUrl())
		{
			String sUri = getURI(req);

			String reqPath = sUri.substring(0, sUri.lastIndexOf("/")); //$NON-NLS-1$

			String initPath = appUrl;
			if (!initPath.startsWith("/"))
				initPath = "/" + initPath;
			initPath = normalizePath(initPath);
			reqPath = normalizePath(reqPath);

			int index;
			// Trace: URI "/a/b/page" gives reqPath "/a/b", and appUrl "a/c/app" gives "/a/c/app".
			// "/a" is shared, leaving "/b" and "/c/app"; one "../" is added, so the result is
			// "../c/app".
			while ((index = initPath.indexOf("/", 1)) != -1)
			{
				if (!reqPath.startsWith(initPath.substring(0, index)))
					break;
				reqPath = reqPath.substring(index);
				initPath = initPath.substring(index);
			}
			int fromIndex = 0;
			if (reqPath.equals("/"))
				reqPath = "";
			while ((fromIndex = reqPath.indexOf("/", fromIndex)) != -1)
			{
				url = url + "../";
				fromIndex = fromIndex + 1;
			}
			url = url + initPath.substring(1);
		}
		else
		{
			url = appUrl;
			if (!url.startsWith("/"))
				url = "/" + url;
		}

		return url;
	}

	/**
	 * Collapses repeated slashes and drops a trailing one. For example, "a//b/" gives "/a/b", and
	 * "/" gives "".
	 */
	private static String normalizePath(String path)
	{
		StringTokenizer st = new StringTokenizer(path, "/");
		StringBuffer buf = new StringBuffer();

		while (st.hasMoreTokens())
		{
			buf.append("/").append(st.nextToken());
		}

		return buf.toString();
	}

	/**
	 * Outside standalone mode, the jar holding the English server.properties is scanned for
	 * entries ending in "/properties/", and the directory name before that part is taken. For
	 * example, ".../languages/zh-CN/properties/" gives "zh_CN". In standalone mode the
	 * subdirectory names of the report home's languages folder are used, with '-' replaced by '_'
	 * in the same way.
	 */
	private static void loadLanguages() throws Exception
	{
		List list = new ArrayList();
		String langResPath = null;
		if (!standalone)
		{
			langResPath = ServerUtil.getZipFilePath("resources/server/languages/en/properties/server.properties");
			if (langResPath == null)
				throw new IOException("Can not found language resource, Path:" + langResPath);

			JarFile jf = new JarFile(langResPath);
			Enumeration entries = jf.entries();
			while (entries.hasMoreElements())
			{
				String fileName = entries.nextElement().toString();
				if (fileName != null && fileName.endsWith("/properties/"))
				{
					String lang = fileName.substring(0, fileName.indexOf("/properties/"));
					lang = lang.substring(lang.lastIndexOf("/") + 1);
					list.add(lang.replace('-', '_'));
				}
			}
		}
		else
		{
			langResPath = reportHome + "resources" + File.separator + "server" + File.separator + "languages" + File.separator;
			File resDir = new File(langResPath);
			if (!resDir.exists())
				throw new IOException("Can not found language resource, Path:" + langResPath);
			File[] langDirs = resDir.listFiles();
			for (int i = 0; i < langDirs.length; i++)
			{
				File langDir = langDirs[i];
				if (langDir.isDirectory())
					list.add(langDir.getName().replace('-', '_'));
			}
		}
		languageList = list;
	}

	/**
	 * Loads on first use; errors are printed and null is returned, so the next call tries to load
	 * again.
	 */
	public static List getLanguageList()
	{
		if (languageList == null)
		{
			try
			{
				loadLanguages();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return languageList;
	}

	public static boolean isPipeline()
	{
		if (isRemoteServer)
			return rptServer.getServerEnv().getWebPageOptions().isPipeline();
		else
			return ServerEnv.isPipeline();
	}

	public static boolean isShowVersionParamContents()
	{
		if (isRemoteServer)
			return rptServer.getServerEnv().getWebPageOptions().isShowVersionParamContents();
		else
			return ServerEnv.isShowVersionParamContents();
	}

	/**
	 * Inserts a comma every three digits from the right for non-negative values. For example,
	 * 1234567 gets inserts at 4 and then 1, giving "1,234,567".
	 */
	private static String formatNumber(long num)
	{
		StringBuffer buffer = new StringBuffer("" + num); //$NON-NLS-1$
		int len = buffer.length();
		if (len > 3)
		{
			for (int i = len - 3; i > 0; i -= 3)
				buffer.insert(i, "," //$NON-NLS-1$
				);
		}
		return buffer.toString();
	}

	/**
	 * Returns HTML indented with four non-breaking spaces.
	 */
	public static String getProductVersionInfo()
	{
		String result = ""; //$NON-NLS-1$
		String space = "&nbsp;&nbsp;&nbsp;&nbsp;"; //$NON-NLS-1$
		result += space;
		result += "Version " + 8 + "." + 2 + "." + 0 + " (Build " + 840 + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		return result;
	}

	public static String getProductLicense()
	{
		String result = ""; //$NON-NLS-1$
		String space = "&nbsp;&nbsp;&nbsp;&nbsp;"; //$NON-NLS-1$
		result += space;
		// Each license line break becomes "<br>" plus the same indent.
		result += ReportEnv.getProductLicense("<br>" + space);
		return result;
	}

	public static String getProductSystemInfo()
	{
		String space = "&nbsp;&nbsp;&nbsp;&nbsp;"; //$NON-NLS-1$
		String newline = "<br>"; //$NON-NLS-1$
		String result = ""; //$NON-NLS-1$

		Runtime rt = Runtime.getRuntime();
		// The memory figures are the JVM's current total and free heap, in bytes.
		result += space + "Total memory available for objects: " + formatNumber(rt.totalMemory()) + " bytes (" + formatNumber(rt.freeMemory()) + " bytes free)" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ System.getProperty("line.separator") + newline //$NON-NLS-1$
				+ space + "Active threads count: " + Thread.activeCount();

		return result;
	}

	public static String getAdhocServletPath()
	{
		if (isRemoteServer)
			return rptServer.getServerEnv().getWebPageOptions().getAdhocServletPath();
		else
			return ServerEnv.getAdhocServletPath();
	}

	public static String getAdhocJspPath()
	{
		if (isRemoteServer)
			return rptServer.getServerEnv().getWebPageOptions().getAdhocJspPath();
		else
			return ServerEnv.getAdhocJspPath();
	}

	public static String getJRServletPath()
	{
		if (isRemoteServer)
			return rptServer.getServerEnv().getWebPageOptions().getJRServletPath();
		else
			return ServerEnv.getJRServletPath();
	}

	public static boolean isEnableMonitorLink()
	{
		if (isRemoteServer)
			return rptServer.getServerEnv().getWebPageOptions().isEnableMonitorLink();
		else
			return ServerEnv.isEnableMonitorLink();
	}

	/**
	 * Each system property becomes one indented HTML line. Keys containing ".separator", such as
	 * line.separator, are left out.
	 */
	public static String getProductSystemProp()
	{
		String space = "&nbsp;&nbsp;&nbsp;&nbsp;"; //$NON-NLS-1$
		String newline = "<br>"; //$NON-NLS-1$
		String result = ""; //$NON-NLS-1$
		Properties props = System.getProperties();
		for (Enumeration keys = props.keys(); keys.hasMoreElements();)
		{
			String key = (String) keys.nextElement();
			if (key.indexOf(".separator") < 0) //$NON-NLS-1$
				result += space + key + ": " + (String) props.get(key) + newline; //$NON-NLS-1$
		}

		return result;
	}

	/**
	 * Locally true only when ServerEnv.getAdHocUser() is positive.
	 */
	public static boolean getAdHoc()
	{
		if (isRemoteServer)
			return rptServer.getServerEnv().getWebPageOptions().getAdHoc();
		else
		{
			if (ServerEnv.getAdHocUser() > 0)
				return true;
			else
				return false;
		}
	}

	/**
	 * The log text holds the request and response identities, the request line, and every header.
	 * The Authorization value is replaced by a placeholder. In standalone mode it also holds the
	 * content length and turns on response logging, which getLogInfoAfterService relies on
	 * afterwards.
	 */
	public static String getLogInfoBeforeService(ServletRequest req, ServletResponse res)
	{
		StringBuffer buffer = new StringBuffer(req.getClass().getName() + '@' + Integer.toHexString(req.hashCode()) + "->" + res.getClass().getName() + '@' //$NON-NLS-1$
				+ Integer.toHexString(res.hashCode()));
		if (!(req instanceof HttpServletRequest))
		{
			return buffer.append(" " + req.getProtocol()).toString(); //$NON-NLS-1$
		}
		HttpServletRequest httpReq = (HttpServletRequest) req;
		buffer.append(CSUtil.LINE + "\t" + httpReq.getMethod() + " " + httpReq.getRequestURI() + " " + httpReq.getProtocol()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		for (Enumeration e = httpReq.getHeaderNames(); e != null && e.hasMoreElements();)
		{
			String name = (String) e.nextElement();
			if (name.equalsIgnoreCase("Authorization"))
			{
				buffer.append(CSUtil.LINE + "\t" + name + ":(username and password)");//$NON-NLS-1$ //$NON-NLS-3$
				continue;
			}
			buffer.append(CSUtil.LINE + "\t" + name + ":" + httpReq.getHeader(name)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (standalone)
		{
			buffer.append(CSUtil.LINE + "\t" + "(Content length:" + httpReq.getContentLength() + ")");
			((HttpResponse) res).setLogging(true);
		}
		return buffer.toString();
	}

	/**
	 * In standalone mode the response is finished and its logged bytes are read back as ISO-8859-1
	 * lines. Reading stops at the first empty line, which ends the headers, so the body appears
	 * only as "(Contents...)".
	 */
	public static String getLogInfoAfterService(ServletRequest req, ServletResponse res)
	{
		StringBuffer buffer = new StringBuffer(req.getClass().getName() + '@' + Integer.toHexString(req.hashCode()) + "->" + res.getClass().getName() + '@' //$NON-NLS-1$
				+ Integer.toHexString(res.hashCode()));
		if (!(res instanceof HttpServletResponse))
		{
			return buffer.append(res.toString()).toString();
		}
		HttpServletResponse httpRes = (HttpServletResponse) res;
		if (standalone)
		{
			try
			{
				((HttpResponse) httpRes).finish();
				byte[] b = ((HttpResponse) httpRes).getLog();
				BufferedReader in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(b), "ISO-8859-1"));
				String line = null;
				while ((line = in.readLine()) != null)
				{
					buffer.append(CSUtil.LINE + "\t" + line);
					if (line.length() == 0)
					{
						buffer.append(CSUtil.LINE + "\t" + "(Contents...)");
						break;
					}
				}
			}
			catch (IOException e)
			{
				ServiceLogger.logError(e);
			}
		}
		return buffer.toString();
	}

	public static Properties uploadSkinFile(HttpServletRequest request, String skinTypeId) throws IOException
	{
		return UploadFileUtil.uploadSkinFile(request, skinTypeId);
	}

	public static Properties getUploadFileProperties(HttpServletRequest request, String skinTypeId) throws IOException
	{
		return UploadFileUtil.getUploadFileProperties(request, skinTypeId);
	}

	public static Properties getUploadFileProperties(HttpServletRequest request, String skinTypeId, boolean cluster) throws IOException
	{
		return UploadFileUtil.getUploadFileProperties(request, skinTypeId, cluster);
	}

	public static boolean isStandaloneServer()
	{
		return standalone;
	}

	/**
	 * Runs at most once per servlet context, marked by a context attribute, and never in
	 * standalone mode.
	 */
	public static void updateServletPaths(ServletContext context, HttpServletRequest request)
	{
		if (standalone || context.getAttribute("jreport_servlet_paths_updated") != null)
			return;
		ServerEnv.updateServletPaths(request);
		context.setAttribute("jreport_servlet_paths_updated", "true");

	}

	private static void closeService()
	{
		ServiceLogger.logDebug(4670040, 4);
		closeAwtThreads();
		ServiceLogger.logDebug(4670041, 4);
	}

	/**
	 * close AWT Threads
	 */
	private static void closeAwtThreads()
	{
		ServiceLogger.logDebug(4670042, 4);
		Thread threads[] = new Thread[Thread.activeCount()];
		Thread.enumerate(threads);
		Thread thread = null;
		for (int i = 0; i < threads.length; ++i)
		{
			try
			{
				thread = threads[i];
				if (thread != null)
				{
					String threadName = thread.getName();
					if (threadName.equalsIgnoreCase("AWT-EventQueue-0") || threadName.equalsIgnoreCase("AWT-Shutdown"))
					{
						ServiceLogger.logDebug(4670043, threadName, 4);
						thread.interrupt();
						thread.stop();
						ServiceLogger.logDebug(4670044, threadName, 4);
					}
				}
			}
			catch (Throwable t)
			{
				ServiceLogger.logError(t);
			}
		}
	}

	/**
	 * Reads the current call stack through a thrown exception's trace. The result is true only
	 * when both the context listener class and Catalina's Bootstrap appear among the callers.
	 */
	private static boolean isTomcatServer()
	{
		try
		{
			throw new Exception();
		}
		catch (Exception e)
		{
			String servlertTomcat = "jet.server.servlets.JRServerContextListener";
			String mainTomcat = "org.apache.catalina.startup.Bootstrap";
			String dStr = new String();
			StringWriter swE = new StringWriter();
			e.printStackTrace(new PrintWriter(swE));
			dStr = swE.toString();
			int tIndex = dStr.indexOf(servlertTomcat);
			if (tIndex >= 0 && dStr.indexOf(mainTomcat) >= 0)
			{
				ServiceLogger.logDebug(4670045, 4);
				return true;
			}
			ServiceLogger.logDebug(4670046, 4);
			return false;
		}

	}

	/**
	 * Changes the user's password with the old and new passwords of the request's parameters
	 * (jrs.old_pswd, jrs.new_pswd; a browser's form confirms the new one in jrs.new_pswd2, a
	 * program sends it once).
	 * 
	 * @return the authenticator's error message, null when the password was changed
	 */
	public static String changePassword(Authenticator auth, String realm, String user, boolean isJRClient, Hashtable params)
	{
		// A client request uses the new password as its own confirmation; a browser form must
		// confirm it with jrs.new_pswd2.
		String newPassword = (String) params.get("jrs.new_pswd"); //$NON-NLS-1$
		String confirmed = isJRClient ? newPassword : (String) params.get("jrs.new_pswd2"); //$NON-NLS-1$
		return auth.changePassword(user, (String) params.get("jrs.old_pswd"), newPassword, confirmed, realm); //$NON-NLS-1$
	}

	/**
	 * Uses the cluster's shared realm directory when one is set, else the home path plus "realm".
	 * A trailing separator is always ensured.
	 */
	public static String getRealmDir()
	{
		String dir = ""; //$NON-NLS-1$
		String sharedDir = rptServer.getAdminService().getConfigService().getConfigurationCluster().getShareRealmDirectory();
		if (sharedDir == null || sharedDir.length() == 0)
			dir = rptServer.getServerEnv().getHomePath() + "realm"; //$NON-NLS-1$
		else
			dir = sharedDir;
		if (!dir.endsWith(File.separator))
			dir += File.separator;
		return dir;
	}

	/**
	 * True when the monitoring site at remoteURL reports the given server as the one it watches. A
	 * non-401 answer is checked by reading the admin row of getServerStatus.jsp. A 401 answer is
	 * checked through its MonitoredTo header. Any exception gives false.
	 */
	public static boolean isValidMonitoringURL(String remoteURL, String remoteHost, String remotePort)
	{
		boolean result = false;
		String remoteAd = getHostAddress(remoteHost);
		HttpURLConnection remoteConn = null;
		HttpURLConnection remoteConn2 = null;
		try
		{
			URL remoteUrl = new URL(remoteURL);
			remoteConn = (HttpURLConnection) remoteUrl.openConnection();
			remoteConn.connect();
			if (remoteConn.getResponseCode() != HttpURLConnection.HTTP_UNAUTHORIZED)
			{
				String jsp = "getServerStatus.jsp";
				int startIndex = remoteURL.lastIndexOf("/", remoteURL.indexOf(".jsp"));
				String remoteUrl2 = remoteURL.substring(0, startIndex) + "/" + jsp;
				BufferedReader reader = null;
				URL remoteUrl1 = new URL(remoteUrl2);
				remoteConn2 = (HttpURLConnection) remoteUrl1.openConnection();
				remoteConn2.connect();
				reader = new BufferedReader(new InputStreamReader(remoteConn2.getInputStream()));
				String buffer1 = null;
				String hostStr = null;
				String portStr = null;
				ArrayList hostLs = new ArrayList();
				boolean adminBlock = false;
				boolean adminLine = false;
				// collect the lines of the admin row in page order
				while ((buffer1 = reader.readLine()) != null) //$NON-NLS-1$
				{
					// Collection starts at the first line containing "Admin" and stops before the
					// first "</tr>" after it.
					if (buffer1.indexOf("Admin") >= 0)
						adminBlock = true;
					if (!adminBlock)
						continue;
					if (buffer1.indexOf("</tr>") >= 0)
						break;
					hostLs.add(buffer1);
				}
				// the first cell value after the admin line is the port, the next one the host
				for (int i = 0; i < hostLs.size(); i++)
				{
					String info = (String) hostLs.get(i);
					int startInfo;
					if (info.indexOf("Admin") >= 0)
					{
						adminLine = true;
						continue;
					}
					// Only lines after the "Admin" line count. A line is skipped when it has no
					// '>' or starts with '>', and the value is the text between the first '>' and
					// the next '<', so "<td>1129</td>" gives "1129".
					if (!adminLine || (startInfo = info.indexOf(">")) <= 0)
						continue;
					int endInfo = info.indexOf("<", startInfo);
					if (portStr == null)
					{
						portStr = info.substring(startInfo + 1, endInfo).trim();
						continue;
					}
					hostStr = info.substring(startInfo + 1, endInfo).trim();
					break;
				}
				// Both the resolved host address and the port must match exactly; an unfound host
				// never matches.
				if (remoteAd.equals(hostStr) && remotePort.equals(portStr))
				{
					result = true;
				}
			}
			else
			{

				String monToHead = remoteConn.getHeaderField("MonitoredTo");
				if (monToHead != null)
				{
					// The header is split at its first ':' into host and port. A header without
					// ':' throws, which the catch turns into false.
					int index = monToHead.indexOf(":");
					String h = monToHead.substring(0, index);
					String p = monToHead.substring(index + 1);
					if (remoteAd.equals(h) && remotePort.equals(p))
						result = true;
				}
			}
		}
		catch (Exception e)
		{
			result = false;
		}
		finally
		{
			try
			{
				if (remoteConn != null)
				{
					remoteConn.disconnect();
				}
				if (remoteConn2 != null)
				{
					remoteConn2.disconnect();
				}
			}
			catch (Exception e)
			{
				ServiceLogger.logError(e, 3);
			}
		}
		return result;
	}

	/**
	 * Compares against the remote RMI host and port in remote mode, else against this server's
	 * local RMI host and active port.
	 */
	public static boolean isValidMonitoringURL(String remoteURL)
	{
		if (isRemoteServer)
			return isValidMonitoringURL(remoteURL, remoteHost, remotePort);
		else
			return isValidMonitoringURL(remoteURL, ServerEnv.getLocalRMIHost(), String.valueOf(ServerEnv.getActiveRMIPort()));
	}

	public static String getValidMonitoringURL()
	{
		return rptServer.getServerEnv().getWebPageOptions().getMonitoringWebURL();
	}

	/**
	 * Asks the RemoteMonitorService at that RMI address for its monitor URL; any failure is
	 * printed and null is returned.
	 */
	public static String getValidMonitoringURL(String rmiHost, String rmiPort)
	{
		String webSite = null;
		try
		{
			RemoteMonitorService jrServer = (RemoteMonitorService) RemoteObjectFactory.getRemoteObject(rmiHost, Integer.parseInt(rmiPort), "RemoteMonitorService"); //$NON-NLS-1$
			if (jrServer != null)
				webSite = jrServer.getMonitorServerURL();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return webSite;
	}

	public static String getHostAddress(String host)
	{
		String hostString = null;
		try
		{
			if (host.equalsIgnoreCase("localhost") || host.equals("127.0.0.1"))
			{
				hostString = InetAddress.getLocalHost().getHostAddress();
			}
			else
			{
				InetAddress inetHost = InetAddress.getByName(host);
				hostString = inetHost.getHostAddress();
			}
		}
		catch (UnknownHostException e)
		{
			hostString = host;
		}
		return hostString;
	}

	public static int getAutoRecoverTaskMaxTimes()
	{
		if (isRemoteServer)
			return rptServer.getServerEnv().getWebPageOptions().getAutoRecoverTaskMaxTimes();
		else
			return ServerEnv.getAutoRecoverTaskMaxTimes();
	}

	public static long getAutoRecoverTaskInterval()
	{
		if (isRemoteServer)
			return rptServer.getServerEnv().getWebPageOptions().getAutoRecoverTaskInterval();
		else
			return ServerEnv.getAutoRecoverTaskInterval();
	}

	public static boolean getAutoRecoverTaskRedoAll()
	{
		if (isRemoteServer)
			return rptServer.getServerEnv().getWebPageOptions().getAutoRecoverTaskRedoAll();
		else
			return ServerEnv.getAutoRecoverTaskRedoAll();
	}

	/**
	 * Outside standalone mode, an absolute JSP path gets the context path in front, e.g. context
	 * "/jr" gives "/jr/jinfonet/getOndemand.jsp". Relative paths are returned unchanged.
	 */
	public static String getJspUri(HttpServletRequest request, String jspFile)
	{
		if (HttpUtil.isStandaloneServer())
			return jspFile;
		if (jspFile.startsWith("/")) //$NON-NLS-1$
			return new StringBuffer().append(request.getContextPath()).append(jspFile).toString();
		else
			return jspFile;
	}

	public static String getOndemandJspUri(HttpServletRequest request)
	{
		return getJspUri(request, "/jinfonet/getOndemand.jsp"); //$NON-NLS-1$
	}

	/**
	 * For each '+' with a quote somewhere before it, the text from that quote through the next
	 * quote at or after the '+' is removed. Single quotes are looked for before double quotes. For
	 * example, "x'+'y" becomes "xy". Null is returned unchanged.
	 */
	public static String filterXSS(String parameter)
	{
		int index = -1;
		if (parameter != null)
		{
			while ((index = parameter.indexOf("+", index + 1)) >= 0)
			{
				int preIndex = parameter.lastIndexOf("'", index);
				if (preIndex < 0)
					preIndex = parameter.lastIndexOf("\"", index);
				if (preIndex >= 0)
				{
					int nextIndex = parameter.indexOf("'", index);
					if (nextIndex < 0)
					{
						nextIndex = parameter.indexOf("\"", index);
					}
					if (nextIndex > 0)
					{
						parameter = parameter.substring(0, preIndex) + parameter.substring(nextIndex + 1);
					}
				}
			}
		}
		return parameter;
	}
	
	public static int getOndemandTaskInitPriority()
	{
		if (isRemoteServer)
			return rptServer.getServerEnv().getWebPageOptions().getOndemandTaskInitPriority();
		else
			return ServerEnv.getOndemandTaskInitPriority();
	}
	
	public static int getScheduleTaskInitPriority()
	{
		if (isRemoteServer)
			return rptServer.getServerEnv().getWebPageOptions().getScheduleTaskInitPriority();
		else
			return ServerEnv.getScheduleTaskInitPriority();
	}

}
