/*
 * Runs a remote-control web console: init builds the server environment, reads rc.properties from
 * the bin directory and maps each action name, uppercased, to the listener class that accepts it.
 * doGet and doPost refresh the shared referer prefix and take the action from a button or image
 * parameter name; GET can also serve image and help files from the home directory after a
 * canonical-path containment check. dispatch caps the number of tracked sessions, authenticates
 * untracked sessions through the ResourceProtector and handles built-in actions such as logout,
 * gc, local on/off, shutdown and restart. processAction then creates a new instance of the mapped
 * class for each request. Requests get only an error page until init has read the whole of
 * rc.properties and set serverReady.
 */
package jet.server.servlets;

import guitools.toolkit.JDebug;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.Env;
import jet.JSRuntimeException;
import jet.JSvrResource;
import jet.server.EventListener;
import jet.server.JREntServer;
import jet.server.ServerEnv;
import jet.server.ServerEnvBuilder;
import jet.server.api.http.HttpUtil;
import jet.server.intf.security.SecurityAdapter;
import jet.server.jrc.security.ResourceProtector;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.log.ServiceLogger;
import jet.server.rc.ActionProcessor;
import jet.server.rc.HomeProcessor;
import jet.server.rc.RcToolkit;
import jet.server.util.ServerUtil;

/**
 * Every field is instance state shared by all requests this servlet handles; sessions, handlers
 * and htProcessor are set to null by destroy.
 */
public class RcServlet extends HttpServlet {

	/**
	 * Session attribute under which authenticate stores the StringBuffer that the protector filled
	 * with the user name.
	 */
	public static final String USER_KEY = "rcUser";

	/**
	 * When this many sessions are tracked after pruning, dispatch answers 503 instead of handling
	 * the request.
	 */
	protected int maxSession = 250;

	/**
	 * Sessions that have passed authenticate; dispatch calls authenticate only for a session not
	 * in this vector.
	 */
	protected Vector sessions = new Vector();

	/**
	 * 180000 ms (three minutes) of idle time, after which removeExpiredSessions drops a session
	 * from the vector; the container session itself is left alone.
	 */
	protected long sessionTimeout = 1000 * 60 * 3;

	/**
	 * Processors whose processEvent is running; destroy waits while this is non-empty.
	 */
	protected Vector handlers = new Vector();

	/**
	 * URI prefix that doGet strips from each request path; it is "/jradmin" on the admin server
	 * and otherwise the shortest request URI seen so far.
	 */
	protected String referer = null;

	private ServletContext servletContext;

	/**
	 * True only when the context holds a server whose class name ends in ".HttpServer" and an
	 * admin server whose class name ends in ".HttpAdminServer".
	 */
	private boolean adminServer;

	/**
	 * Set only after the whole of rc.properties has been read and the protector created; while
	 * false, both doGet and doPost write the error page.
	 */
	private boolean serverReady = false;

	/**
	 * Incremented by init and decremented by destroy; a second init returns early, and
	 * writeErrorPage picks its message from this value.
	 */
	private int initCount = 0;

	/**
	 * Maps an uppercased action name to the listener Class that declared it, so lookups ignore
	 * case.
	 */
	protected Hashtable htProcessor = new Hashtable();

	private ResourceProtector protector = null;

	String reportHome = "";

	boolean warning = false;

	/**
	 * Initialize global variables
	 * 
	 * @param config
	 *      a servlet configuration object used by a servlet container to pass
	 *      information to a servlet during initialization.
	 * @exception ServletException
	 *      if an exception has occurred that interferes with the servlet's normal
	 *      operation
	 */
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		try {
			servletContext = config.getServletContext();
			// The context goes into the shared Properties before prepare and build, which both
			// receive that same object.
			Properties servEnv = ServerEnvBuilder.servEnv;
			servEnv.put("jreport.context", servletContext);
			ServerEnvBuilder.prepare(servEnv);
			ServerEnvBuilder.build(servEnv);

			// A repeated init logs the count and returns here, leaving the table, protector and
			// serverReady as the earlier init left them.
			initCount++;
			if (initCount > 1) {
				ServiceLogger.logEvent(1680076, String
						.valueOf(initCount), 1);
				return;
			}

			// Only when Env has no report home is one looked up, in this order: system properties
			// reporthome and install.root, then init parameters reporthome and reportHome; a value
			// found is stored as the system property reporthome.
			String h = Env.getReportHome();
			if (h == null) {
				String home = System.getProperty("reporthome");
				if (home == null)
					home = System.getProperty("install.root");
				if (home == null)
					home = getInitParameter("reporthome");
				if (home == null)
					home = getInitParameter("reportHome");

				if (home != null) {
					Properties p = System.getProperties();
					p.put("reporthome", home);
					System.setProperties(p);
				}
			}

			// An init parameter debug of "on", in any case, sets the system property logall to
			// "true".
			String wdebug = getInitParameter("debug");
			if (wdebug != null && wdebug.equalsIgnoreCase("on"))
				System.setProperty("logall", "true");
			// setup HTTP URL static variables
			HttpUtil.initEnv(servEnv);

			reportHome = h;
			ServiceLogger.logEvent(5680077,
					reportHome, 5);

			Object server = servletContext.getAttribute(ServerEnv.ID_SERVER);
			Object adminServer = servletContext
					.getAttribute(ServerEnv.ID_ADMINSERVER);
			this.adminServer = (server != null && server.getClass().getName()
					.endsWith(".HttpServer"))
					&& (adminServer != null && adminServer.getClass().getName()
							.endsWith(".HttpAdminServer"));
			// Published statically so processors can read the admin flag without a reference to
			// this servlet.
			ActionProcessor.setMyServer(this.adminServer);
			ServiceLogger.logEvent(
					6680078, String
							.valueOf(this.adminServer), 6);

			// For example, a bin path of "/srv/app/bin" gives "/srv/app/bin/rc.properties"; a
			// separator is added only when the path lacks one.
			String pname = ServerEnv.binPath;
			if (!pname.endsWith(File.separator)) {
				pname += File.separator;
			}
			pname += "rc.properties";

			File rcProfile = new File(pname);
			// Without the file, init ends here with serverReady still false, so every request gets
			// the error page.
			if (!rcProfile.exists() || rcProfile.isDirectory())
				return;
			String line;
			LineNumberReader reader = null;
			try {
				// Read as ISO-8859-1; each non-blank line is used unchanged as a fully qualified
				// class name.
				reader = new LineNumberReader(new InputStreamReader(
						new FileInputStream(rcProfile), "ISO-8859-1"));
				while ((line = reader.readLine()) != null) {
					if (line.trim().length() > 0) {
						try {
							ServiceLogger.logEvent(
									6680079, line,
									6);
							// The class is instantiated here only to ask for its actions;
							// processAction makes a fresh instance for every request.
							Class cls = Class.forName(line);
							EventListener listener = (EventListener) cls
									.newInstance();
							Vector events = listener.acceptableActions();
							for (int i = 0; i < events.size(); i++) {
								String action = ((String) events.elementAt(i))
										.toUpperCase();
								// An action already claimed by another class, compared after
								// uppercasing, raises an exception that the per-line catches do
								// not handle, so the read loop stops before serverReady is set.
								if (htProcessor.get(action) != null)
									throw new JSRuntimeException(
											670012,
											new Object[] { events.elementAt(i) }, null);
								htProcessor.put(action, cls);
							}
						} catch (ClassNotFoundException error) {
							// A missing class, a failed instantiation or an access error only logs
							// and skips that line; the remaining lines are still read.
							ServiceLogger.logError(
									2680080,
									line, 2);
							JDebug.INFO("Class " + line + " not found!");
						} catch (InstantiationException error) {
							ServiceLogger
									.logError(
											2680081,
											line, 2);
							JDebug.INFO("New instance of class " + line
									+ " failed!");
						} catch (IllegalAccessException error) {
							ServiceLogger
									.logError(
											2680082,
											error, 2);
							JDebug.INFO(error.toString());
						}
					}
				}
				// The protector is built from the active realm only after every line has been
				// read; authenticate depends on it.
				protector = new ResourceProtector(ServerEnv.getActiveRealm());
				serverReady = true;
			} catch (FileNotFoundException error) {
				ServiceLogger.logError(
						2680083, pname,
						2);
				JDebug.INFO("File " + pname + " not found!");
			} catch (IOException error) {
				ServiceLogger.logError(
						2680084, pname,
						2);
				JDebug.INFO("Reading file " + pname + " failed!");
			}
			if (reader != null)
				reader.close();
		} catch (Throwable ex) {
			JDebug.WARNING(ex);
			ServiceLogger.logError(ex);
		}
	}

	/**
	 * For example, URIs "/rc/home" and then "/rc" leave referer as "/rc"; a later "/rc/help/a.htm"
	 * keeps "/rc" because it is longer.
	 */
	private void updateReferer(HttpServletRequest request) {
		if (adminServer) {
			referer = "/jradmin";
		} else {
			String url = request.getRequestURI();
			if (referer == null)
				referer = url;
			else if (referer.length() > url.length())
				referer = url;
		}
		// The prefix is also published statically for processors and for the pages built by this
		// servlet.
		ActionProcessor.setReferer(referer);
		ServiceLogger.logDebug(4680085, referer,
				4);
	}

	private void writeErrorPage(HttpServletResponse response)
			throws IOException {
		// A count above zero means init ran but did not finish reading rc.properties; zero means
		// init has not run or destroy has balanced it.
		String msg = initCount > 0 ? "RcServlet initialization failed!"
				: "RcServlet does not initialize!";
		response.setContentType("text/html");
		PrintStream out = new PrintStream(response.getOutputStream());
		out.println("<html>");
		out.println("<head>");
		out.println("<title>Internal Server Error</title>");
		out.println("</head>");
		out.println("<body>");
		out.println("<h1>500 Internal Server Error</h1><p>");
		out.println(msg);
		out.println("<p>");
		out.println("</body>");
		out.println("</html>");
		JDebug.INFO(msg);
		ServiceLogger.logError(msg);
	}

	/**
	 * handle GET request
	 * 
	 * @param request
	 *      as HttpServletRequest
	 * @param response
	 *      as HttpServletResponse
	 * @throws ServletException
	 *      for HttpServletRequest
	 * @throws IOException
	 *      for write page into the response
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		try {
			if (!serverReady) {
				writeErrorPage(response);
				return;
			}
			updateReferer(request);

			Properties parameters = new Properties();
			// extractAction also copies every request parameter into parameters, which are later
			// handed to the processor.
			String action = extractAction(request, parameters);

			String path = request.getRequestURI();
			ServiceLogger.logEvent(6680086, path,
					6);
			// With referer "/rc", "/rc/images/a.gif" becomes "/images/a.gif" and "/rchome" becomes
			// "home", which then gets a leading slash.
			path = path.substring(referer.length());
			if (!path.startsWith("/"))
				path = "/" + path;
			if (path.startsWith("/images/")) {
				StringBuffer buffer = new StringBuffer();
				// Segments are rejoined with the platform separator and empty segments vanish, so
				// "/images//a.gif" becomes "<sep>images<sep>a.gif" appended to the home path
				// without its trailing separator.
				StringTokenizer st = new StringTokenizer(path, "/");
				while (st.hasMoreTokens()) {
					buffer.append(File.separator).append(st.nextToken());
				}
				String pname = ServerEnv.homePath;
				if (pname.endsWith(File.separator))
					pname = pname.substring(0, pname.length() - 1);
				String imageBase = pname + File.separator + "images";
				pname += buffer.toString();
				// The canonical comparison rejects a path whose ".." segments lead outside
				// home/images; the rejection is only logged and the response gets no body.
				if (!isInside(imageBase, pname)) {
					ServiceLogger.logError(2680087, pname, 2);
					return;
				}
				serveImage(request, response, pname);
				return;
			}
			if (path.startsWith("/help/")) {
				// Removes the six characters of "/help/", so "/help/guide/a.htm" passes
				// "guide/a.htm".
				serveHelp(request, response, path.substring(6));
				return;
			}
			// An action from a parameter takes priority; otherwise "/" maps to requestFrame and
			// "/Logout" to "Logout".
			if (action == null) {
				if (path.equals("/"))
					action = "requestFrame";
				else
					action = path.substring(1);
			}
			dispatch(action, parameters, request, response);
		} catch (Throwable ex) {
			ServiceLogger.logError(ex);
			ex.printStackTrace();
		}
	}

	private void serveImage(HttpServletRequest request,
			HttpServletResponse response, String pname) throws IOException {
		try {
			File file = new File(pname);
			if (!file.exists()) {
				ServiceLogger.logError(2680087,
						pname, 2);
				JDebug.INFO("Image " + pname + " does not exist!");
				return;
			}
			// Every file served through this method is labelled image/gif, including non-HTML help
			// files.
			response.setContentType("image/gif");
			try {
				// When the helper reports the file unchanged for this request, nothing more is
				// written; an error from the helper is logged and the file is sent in full.
				if (ServerUtil.isFileNotModified(file, request, response)) {
					return;
				}
			} catch (Throwable e) {
				ServiceLogger.logError(e);
			}
			FileInputStream fis = new FileInputStream(file);
			// The whole file is read into one array sized by available() and written with that
			// same length.
			int length = fis.available();
			response.setContentLength(length);
			BufferedOutputStream os = new BufferedOutputStream(response
					.getOutputStream());

			byte data[] = new byte[length];
			try {
				fis.read(data);
			} catch (IOException error) {
				ServiceLogger.logError(
						2680088, pname,
						2);
				JDebug.INFO("Reading image " + pname + " failed!");
				fis.close();
				os.close();
				return;
			}
			os.write(data, 0, length);
			os.flush();
			os.close();
			fis.close();
		} catch (FileNotFoundException e) {
			ServiceLogger
					.logError(2680087, pname, 2);
			JDebug.INFO("RcServlet Image " + pname
					+ " does not exist.");
		}
	}

	private void serveHelp(HttpServletRequest request,
			HttpServletResponse response, String path) throws IOException {
		StringBuffer buffer = new StringBuffer();
		StringTokenizer st = new StringTokenizer(path, "/");
		while (st.hasMoreTokens()) {
			buffer.append(File.separator).append(st.nextToken());
		}
		path = buffer.toString();
		// An empty help path leaves the buffer empty, so a lone separator is added and the result
		// points at the help/en directory itself.
		if (!path.startsWith(File.separator))
			path = File.separator + path;

		String pname = ServerEnv.homePath;
		if (!pname.endsWith(File.separator))
			pname += File.separator;
		// For example, "guide/a.html" resolves to home/help/en/guide/a.html.
		String helpBase = pname + "help" + File.separator + "en";
		pname = helpBase + path;
		if (!isInside(helpBase, pname)) {
			ServiceLogger.logError(2680089, pname, 2);
			return;
		}
		// Only names ending in ".htm" or ".html" are parsed as pages; every other help file goes
		// through serveImage.
		if (pname.endsWith(".htm") || pname.endsWith(".html"))
			serveHtmlPage(request, response, pname);
		else
			serveImage(request, response, pname);
	}

	private static boolean isInside(String base, String pname)
			throws IOException {
		// Canonical paths resolve "." and ".." segments, so the comparison uses the real
		// locations.
		String b = new File(base).getCanonicalPath();
		String p = new File(pname).getCanonicalPath();
		// The trailing separator keeps a sibling such as ".../help/en2/x" from matching base
		// ".../help/en"; a path equal to the base itself returns false.
		if (!b.endsWith(File.separator))
			b += File.separator;
		return p.startsWith(b);
	}

	private void serveHtmlPage(HttpServletRequest request,
			HttpServletResponse response, String pname) throws IOException {
		try {
			String title = "";
			String html = "";
			File file = new File(pname);
			if (!file.exists()) {
				// A missing page is answered with a localized error page titled "File Not Found".
				String msg = JSvrResource.getMessage(
						"SLT_ERR_79", (Object) pname);
				RcToolkit.writeResponse(response, referer, adminServer, msg,
						"File Not Found");
				ServiceLogger
						.logError(2680089, pname, 2);
				JDebug.INFO("File " + pname + " does not exist!");
				return;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file), "ISO-8859-1"));
			String line = "";
			try {
				String content = "";
				while ((line = reader.readLine()) != null) {
					// Lines are rejoined with "\n", so the original line endings are not kept.
					content = content + line + "\n";
				}
				// locate tags case-insensitively, but cut from the original text
				String lower = content.toLowerCase();
				// The page must contain a title and a body element; "<title>Help</title>" yields
				// "Help", and "<body bgcolor=x>Hi</body>" yields "Hi".
				int s = lower.indexOf("<title>") + 7;
				int e = lower.indexOf("</title>", s);
				title = content.substring(s, e);
				// The search for "<body" starts after "</title>", and the following ">" closes the
				// body tag whatever attributes it has.
				s = lower.indexOf("<body", e + 8);
				s = lower.indexOf(">", s + 5) + 1;
				e = lower.indexOf("</body>", s);
				html = content.substring(s, e);
			} catch (IOException error) {
				ServiceLogger.logError(
						2680088, pname,
						2);
				JDebug.INFO("Reading image " + pname + " failed!");
				reader.close();
				return;
			}
			reader.close();
			// Only the inner body and the title are passed on; RcToolkit wraps them in the console
			// page.
			RcToolkit.writeResponse(response, referer, adminServer, html, title);
		} catch (FileNotFoundException e) {
			ServiceLogger.logError(2680089, pname,
					2);
			JDebug.INFO("RcServlet file " + pname
					+ " does not exist.");
		}
	}

	/**
	 * handle POST command
	 * 
	 * @param request
	 *      as HttpServletRequest
	 * @param response
	 *      as HttpServletResponse
	 * @throws ServletException
	 *      for HttpServletRequest
	 * @throws IOException
	 *      for write page into the response
	 */
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		try {
			if (!serverReady) {
				writeErrorPage(response);
				return;
			}
			updateReferer(request);
			JDebug.INFO("");

			Properties parameters = new Properties();
			String action = extractAction(request, parameters);
			// Unlike GET, a POST must name its action in a button or image parameter; without one,
			// the error is logged and nothing is written.
			if (action == null) {
				ServiceLogger.logError(2680090,
						2);
				JDebug.INFO("Expect ACTION name/value!");
				return;
			}
			dispatch(action, parameters, request, response);
		} catch (Throwable ex) {
			ServiceLogger.logError(ex);
		}
	}

	private String extractAction(HttpServletRequest request,
			Properties parameters) {
		// With no target Properties, no parameters are read and null is returned.
		if (parameters == null)
			return null;
		String action = null;
		Enumeration keys = request.getParameterNames();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			String value = request.getParameter(key);
			ServiceLogger.logDebug(4680091,
					new Object[] { key, value }, 4);
			// "buttonLogout" yields "Logout", and "imageShutdown.x" yields "Shutdown", cut at the
			// first dot; a bare "button" or "image" is ignored because the name must be longer
			// than the prefix.
			if ((key.length() > 6) && key.substring(0, 6)
					.equalsIgnoreCase("button"))
				action = key.substring(6);
			else if ((key.length() > 5) && (key.substring(0, 5)
					.equalsIgnoreCase("image"))
					&& (key.endsWith(".x") || key.endsWith(".y")
							|| key.endsWith(".X") || key.endsWith(".Y")))
				action = key.substring(5, key.indexOf("."));
			// Every parameter is copied whether or not it names an action; when several name one,
			// the last in enumeration order wins.
			parameters.put(key, value);
		}
		return action;
	}

	private void dispatch(String action, Properties parameters,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		Enumeration headerNames = request.getHeaderNames();
		while (headerNames.hasMoreElements()) {
			String headerName = (String) headerNames.nextElement();
			String headerValue = request.getHeader(headerName);
			ServiceLogger.logDebug(4680092,
					new Object[] { headerName, headerValue },
					4);
		}
		ServiceLogger.logDebug(4680093, action,
				4);
		if (action == null)
			return;

		if (adminServer && action.equalsIgnoreCase("localshutdown")) {
			String remoteAddr = request.getRemoteAddr();
			if ("127.0.0.1".equals(remoteAddr) && shutdown(request))
				return;
			action = HomeProcessor.IDS_REQUEST_HOME;
		}

		// Pruning first keeps idle sessions from counting against maxSession.
		removeExpiredSessions();
		if ((sessions != null) && (sessions.size() >= maxSession)) {
			ServiceLogger.logEvent(5680094,
					String.valueOf(maxSession), 5);
			response.sendError(503, "Server overloads.  Please retry later.");
			return;
		}
		HttpSession session = request.getSession(true);

		// A failed authenticate returns here with whatever authenticate and the protector have
		// written to the response.
		if ((sessions != null) && !sessions.contains(session)
				&& !authenticate(session, request, response)) {
			return;
		}
		Integer counter = (Integer) session
				.getValue("RcServlet.login.counter");
		// A session whose login counter is missing or still zero gets the logout page written, and
		// dispatch then goes on with the action.
		if (counter == null) {
			printLogoutMessage(request, response, adminServer);
		} else if (counter.intValue() == 0) {
			printLogoutMessage(request, response, adminServer);
		}

		if (action.equalsIgnoreCase("Logout")) {
			// Synchronized on the servlet, like shutdown, so removing the session from the vector
			// and invalidating it happen together.
			synchronized (this) {
				printLogoutMessage(request, response, adminServer);
				if (sessions != null)
					sessions.removeElement(session);
				try {
					session.invalidate();
				} catch (Throwable ex) {
					ServiceLogger.logError(ex);
				}
				ServiceLogger.logEvent(4680095, new Object[] {
						request.getHeader("Remote_Addr"),
						request.getHeader("Host"), request.getRemoteUser() },
						4);
			}
			return;
		}
		// No return follows, so after the message "gc" continues through the checks below and on
		// to processAction.
		if (action.equalsIgnoreCase("gc")) {
			System.gc();
			System.gc();
			System.gc();
			System.runFinalization();
			responseGCMessage(request, response, adminServer);
		}

		if (action.equalsIgnoreCase("localon")
				|| action.equalsIgnoreCase("localoff")) {
			try {
				Object obj = servletContext
						.getAttribute(ServerEnv.ID_ADMINSERVER);
				Method m = obj.getClass().getMethod("setLocalOnly",
						new Class[] { boolean.class });
				// "localon" ends in "n" and passes true to setLocalOnly, "localoff" passes false;
				// a reflection failure is logged and the home action is processed.
				m.invoke(obj, new Object[] { new Boolean(
						action.endsWith("n")) });
				ServiceLogger.logEvent(4680096, action
						.endsWith("n") ? "on" : "off", 4);
				return;
			} catch (NoSuchMethodException e) {
				ServiceLogger.logError(e);
			} catch (IllegalAccessException e) {
				ServiceLogger.logError(e);
			} catch (InvocationTargetException e) {
				ServiceLogger.logError(e);
			}
			action = HomeProcessor.IDS_REQUEST_HOME;
		}

		if (adminServer) {
			// These admin-only actions differ in matching: "shutdown" ignores case, "Restart" and
			// "jspRestart" must match exactly.
			if (action.equalsIgnoreCase("shutdown")) {
				if (shutdown(request))
					return;
				action = HomeProcessor.IDS_REQUEST_HOME;
			} else if (action.equals("Restart")) {
				restartServer();
				action = HomeProcessor.IDS_REQUEST_HOME;
			} else if (action.equals("jspRestart")) {
				restartServer();
				HttpUtil.getHttpRptServer().getAdminService()
						.getSecurityAdminService().setCurRealm(null);
				String captionInfo = "<script>top.location.reload()</script>";
				RcToolkit.writeResponse(response, ActionProcessor.getReferer(),
						adminServer, captionInfo, JSvrResource
								.getMessage("SERVERNAME"));
			}
		}

		processAction(action, parameters, request, response);
	}

	/**
	 * Builds a fixed notice whose script closes the top browser window; the request argument is
	 * not used.
	 */
	public void printLogoutMessage(HttpServletRequest request,
			HttpServletResponse response, boolean isAdminServer)
			throws IOException {
		String sb;
		String contentInfo = "If you want to login again to admin server, please restart your browser.";
		String captionInfo = "";
		sb = "<SCRIPT>window.top.close();</SCRIPT>";
		sb = sb + " &nbsp;<table border=\"0\" width=\"100%\" height=\"64\">";
		sb = sb + "  <tr>";
		sb = sb
				+ "   <td width=\"100%\" height=\"16\" align=\"left\"><small><font face=\"Arial\">&nbsp;&nbsp; ";
		sb = sb + contentInfo;
		sb = sb + "</font></small></td>";
		sb = sb + "  </tr>";
		sb = sb + "  <tr>";
		sb = sb + "   </td>";
		sb = sb + "  </tr>";
		sb = sb + " </table>";
		String result = sb + "</form>";
		RcToolkit.writeResponse(response, ActionProcessor.getReferer(),
				isAdminServer, result, JSvrResource
						.getMessage("SERVERNAME"));
	}

	/**
	 * Same layout as the logout page, without the script that closes the window.
	 */
	public void responseGCMessage(HttpServletRequest request,
			HttpServletResponse response, boolean isAdminServer)
			throws IOException {
		String sb;
		String contentInfo = "Garbage Collect OK!";
		String captionInfo = "";
		sb = "";
		sb = sb + " &nbsp;<table border=\"0\" width=\"100%\" height=\"64\">";
		sb = sb + "  <tr>";
		sb = sb
				+ "   <td width=\"100%\" height=\"16\" align=\"left\"><small><font face=\"Arial\">&nbsp;&nbsp; ";
		sb = sb + contentInfo;
		sb = sb + "</font></small></td>";
		sb = sb + "  </tr>";
		sb = sb + "  <tr>";
		sb = sb + "   </td>";
		sb = sb + "  </tr>";
		sb = sb + " </table>";
		String result = sb + "</form>";
		RcToolkit.writeResponse(response, ActionProcessor.getReferer(),
				isAdminServer, result, JSvrResource
						.getMessage("SERVERNAME"));
	}

	/**
	 * user authentication
	 * 
	 * @param session
	 *      current HttpSession
	 * @param request
	 *      as HttpServletRequest
	 * @param response
	 *      as HttpServletResponse
	 * @return true if user is authenticated; false otherwise
	 */
	private boolean authenticate(HttpSession session,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		Integer counter = (Integer) session
				.getValue("RcServlet.login.counter");
		// The counter is stored as 0 on a session's first attempt.
		if (counter == null) {
			counter = new Integer(0);
			session.putValue("RcServlet.login.counter", new Integer(0));
		}

		StringBuffer name = new StringBuffer();
		if (!protector.login(request, response, name)) {
			ServiceLogger.logEvent(6680097,
					new Object[] { request.getHeader("Remote_Addr"),
							request.getHeader("Host"),
							String.valueOf(counter.intValue()) },
					6);
			// Failures with the counter at 0, 1 and 2 store 1, 2 and 3; the next failure sees 3,
			// sends 403 and invalidates the session.
			if (counter.intValue() == 3) {
				response.sendError(403);
				session.invalidate();
			} else
				session.putValue("RcServlet.login.counter", new Integer(
						counter.intValue() + 1));
			return false;
		}
		ServiceLogger.logEvent(4680098,
				new Object[] { request.getHeader("Remote_Addr"),
						request.getHeader("Host"), request.getRemoteUser(),
						name }, 4);
		// The session is tracked from here on, so a password-expired warning returned below does
		// not force a new login on the next request.
		session.putValue(USER_KEY, name);
		if (sessions != null)
			sessions.addElement(session);

		// Clients whose User-Agent contains "CommandSender" skip the password-expiry check.
		String userAgent = request.getHeader("User-Agent");
		// check user account expire
		if ((userAgent == null) || (userAgent.indexOf("CommandSender") < 0))
			if (checkExpire(response, ServerEnv.getActiveRealm(), 
							name.toString()))
				return false;
		return true;
	}

	private boolean shutdown(HttpServletRequest request) {
		synchronized (this) {
			HttpSession session = request.getSession(true);
			if (sessions != null)
				sessions.removeElement(session);
			session.invalidate();
		}

		try {
			JREntServer.shutdownServer();
			ServiceLogger.logEvent(4680099,
					new Object[] { request.getHeader("Host"),
							request.getRemoteUser() }, 4);
			// System.exit does not return normally; if shutdownServer or exit throws an Exception,
			// it is logged and false sends the caller back to the home action.
			System.exit(0);
			return true;
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
		}
		return false;
	}

	private void processAction(String action, Properties parameters,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		ActionProcessor processor = null;
		// "requestFrame" must match exactly, while "RequestLeftFrame" ignores case; both write
		// their frames directly, without a processor.
		if (action.equals("requestFrame")) {
			RcToolkit.writeHomeResponse(response, referer, adminServer, "", "");
			return;
		} else if (action.equalsIgnoreCase("RequestLeftFrame")) {
			RcToolkit.writeLeftFrameResponse(response, referer,
					adminServer, "", "");
			return;
		} else if (action.indexOf("?") != -1) {
			// Anything after a "?" is dropped, so "Home?x=1" is looked up as "HOME".
			action = action.substring(0, action.indexOf("?"));
		}
		Class cls = (Class) htProcessor.get(action.toUpperCase());
		try {
			if (cls != null) {
				processor = (ActionProcessor) cls.newInstance();
				// The processor is listed in handlers while processEvent runs, which is what
				// destroy waits on.
				handlers.addElement(processor);
				processor.processEvent(action, parameters, request, response);
				handlers.removeElement(processor);
			} else
				ServiceLogger.logError(2680130,
						action, 2);
		} catch (InstantiationException error) {
			ServiceLogger.logError(2680131,
					cls, 2);
		} catch (IllegalAccessException error) {
			ServiceLogger.logError(error);
		}
	}

	private void restartServer() {
		try {
			ServerEnv.setRestart();
			Object httpRptServer = servletContext
					.getAttribute(ServerEnv.ID_SERVER);
			// Both servers are reached by reflection; the context's server attribute is then
			// replaced with whatever the admin server's getServer returns.
			Method restart = httpRptServer.getClass().getMethod("restart");
			restart.invoke(httpRptServer);

			Object adminServer = servletContext
					.getAttribute(ServerEnv.ID_ADMINSERVER);
			Method getServer = adminServer.getClass().getMethod("getServer");

			servletContext.setAttribute(ServerEnv.ID_SERVER, getServer
					.invoke(adminServer));
			ServiceLogger.logEvent(4680132, 4);
		} catch (NoSuchMethodException e) {
			ServiceLogger.logError(e);
		} catch (IllegalAccessException e) {
			ServiceLogger.logError(e);
		} catch (InvocationTargetException e) {
			ServiceLogger.logError(e);
		}
	}

	private void removeExpiredSessions() {
		long until;
		HttpSession session;
		if (sessions != null) {
			// Walking backwards lets removeElementAt drop an entry without shifting the entries
			// still to be visited.
			for (int i = sessions.size() - 1; i >= 0; i--) {
				session = (HttpSession) sessions.elementAt(i);
				try {
					until = session.getLastAccessedTime();
					// For example, a session last used 200000 ms ago exceeds 180000 ms and is
					// dropped.
					if (System.currentTimeMillis()
							- until > sessionTimeout) {
						sessions.removeElementAt(i);
					}
				} catch (IllegalStateException ex) {
					ServiceLogger.logError(ex);
					sessions.removeElement(session);
				} catch (Throwable ex) {
					ServiceLogger.logError(ex);
					sessions.removeElement(session);
				}
			}
		}
	}

	private boolean checkExpire(HttpServletResponse response, String realm, String userName) {
		SecurityAdapter sa = (SecurityAdapter)UserDataToolkit.securityAdapter;
		boolean isExpire = false;
		try{
			isExpire = sa.checkExpire(realm, userName);
		}catch(RemoteException re){
			ServiceLogger.logError(re, 6);
		}

		if(isExpire){
			try{
				String captionInfo = "&nbsp;<form method=\"POST\">";
		
				String sb;
				sb = captionInfo + " <table border=\"0\" width=\"100%\" height=\"64\">";
				sb = sb + "  <tr>";
				sb = sb
						+ "   <td width=\"100%\" height=\"16\" align=\"left\"><small><font face=\"Arial\">";
				sb = sb
						+ "   &nbsp;&nbsp; Your password has expired.  Please change a new one.</font></small></td>";
				sb = sb + "  </tr>";
				sb = sb + "  <tr>";
				sb = sb
						+ "   <td width=\"100%\" height=\"36\" valign=\"bottom\" align=\"left\">&nbsp; ";
				// The OK button is named "button" plus the home action id, so extractAction turns
				// a click into the home action.
				sb = sb
						+ "   <input type=\"submit\" value=\" OK \" name=\"button"+HomeProcessor.IDS_REQUEST_HOME+"\"></td>";
				sb = sb + "  </tr>";
				sb = sb + " </table>";
				String htmlSource = sb + "</form>";
				RcToolkit.writeResponse(response, ActionProcessor.getReferer(),
						true, htmlSource, "Warning");
			}catch(IOException ie){
				ServiceLogger.logError(ie);
			}
			// True means the warning was handled, even when writing the page failed, so
			// authenticate reports failure.
			return true;
		}
		return false;
	}

	/**
	 * remove sessions
	 */
	public void destroy() {
		JDebug.INFO("RcServlet is being destroyed...");
		ServiceLogger.logEvent(5680133, 5);

		long t = System.currentTimeMillis();
		// wait up to 15 seconds for running handlers to finish
		while ((handlers.size() > 0)
				&& (System.currentTimeMillis() - t <= 15000))
			;
		initCount--;
		try {
			super.destroy();
		} catch (Throwable ex) {
			ServiceLogger.logError(ex);
		}

		if (sessions != null)
			sessions.removeAllElements();
		sessions = null;

		handlers.removeAllElements();
		handlers = null;

		htProcessor.clear();
		htProcessor = null;
		ServiceLogger.logEvent(5680134, 5);

		// Only the admin server closes all service loggers.
		if (adminServer)
			ServiceLogger.closeAll();
	}

	/**
	 * get the information about this servlet
	 * 
	 * @return the information about this servlet
	 */
	public String getServletInfo() {
		return "Remote control event dispatcher servlet";
	}

}
