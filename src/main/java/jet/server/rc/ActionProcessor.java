package jet.server.rc;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.server.EventListener;
import jet.server.ServerEnv;
import jet.server.log.ServiceLogger;
import jet.server.servlets.RcServlet;

/**
 * The base of the admin console's page processors. RcServlet makes one processor a request from
 * the class that accepts the action (see acceptableActions) and calls processEvent; the processor
 * reads the posted fields with getPropertyIgnoreCase and answers with writeResponse or
 * printMessage.
 */
public class ActionProcessor implements EventListener {
	/** true when the console runs in the server's own admin server */
	public static boolean isMyServer = false;

	/** the console's base URL, ending with "/": page links are this plus an action name */
	protected static String referer = "/";

	/** the action names this processor answers, filled by the subclass constructors */
	protected Vector actions = new Vector();

	/**
	 * Set anew by each processEvent, so a processor serves one request at a time.
	 */
	protected String action = null;
	protected Properties parameters = null;
	protected HttpServletRequest request = null;
	protected HttpServletResponse response = null;
	/** the signed-in console user */
	protected String remoteUser = null;

	public static void setMyServer(boolean myServer) {
		isMyServer = myServer;
	}

	public static void setReferer(String url) {
		if (url == null)
			url = "/";
		// Ensures the trailing "/" so referer plus an action name is a link, e.g. "/admin" becomes
		// "/admin/"; null gives "/".
		referer = url.endsWith("/") ? url : url + "/";
	}

	public static String getReferer() {
		return referer;
	}

	public Vector acceptableActions() {
		return actions;
	}

	/**
	 * Keeps the action, the posted fields, the request and the response for the subclass, which
	 * then handles the action.
	 */
	public void processEvent(String action, Properties parameters, HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		this.action = action;
		// Null becomes empty fields, so getPropertyIgnoreCase needs no null check.
		this.parameters = parameters == null ? new Properties() : parameters;
		this.request = request;
		this.response = response;
		// getUser reads request, so this must come after request is set.
		this.remoteUser = getUser();
	}

	/**
	 * @return the posted field whose name equals key ignoring case, null if there is none
	 */
	protected String getPropertyIgnoreCase(String key) {
		// An exact match wins; otherwise the first name equal ignoring case, in enumeration order,
		// so among names differing only in case the pick is not fixed.
		String value = parameters.getProperty(key);
		if (value != null)
			return value;
		Enumeration names = parameters.propertyNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			if (name.equalsIgnoreCase(key))
				return parameters.getProperty(name);
		}
		return null;
	}

	/**
	 * @return the realm the console edits: the one selected on the realm page, else the active one
	 */
	protected String getCurEditRealm() {
		// The first call stores the active realm in the shared field, so later calls return that
		// realm until another one is selected.
		if (RcToolkit.curRealmName == null)
			RcToolkit.curRealmName = ServerEnv.getActiveRealm();
		return RcToolkit.curRealmName;
	}

	/**
	 * @return the URL of an image of the console; ".gif" is added to a name without extension,
	 *         and a null name gives the images folder itself
	 */
	protected String getImage(String name) {
		String base = referer + "images/";
		if (name == null)
			return base;
		// e.g. "logo" gives referer + "images/logo.gif", while "logo.png" is kept as it is.
		return base + (name.indexOf('.') < 0 ? name + ".gif" : name);
	}

	protected void writeResponse(String html) throws IOException {
		RcToolkit.writeResponse(response, referer, isMyServer, html, "");
	}

	/** A message with an OK button that posts the action. */
	protected void printMessage(String message, String action) throws IOException {
		printMessage(null, message, new String[] { " OK ", action });
	}

	/** A message with a button for each label/action pair of buttons. */
	protected void printMessage(String message, String[] buttons) throws IOException {
		printMessage(null, message, buttons);
	}

	/** A message with an OK button, posting the name/value pairs of hidden with the action. */
	protected void printMessage(String[] hidden, String message, String action) throws IOException {
		printMessage(hidden, message, new String[] { " OK ", action });
	}

	/**
	 * A message with a button for each label/action pair of buttons; hidden holds name/value pairs posted with
	 * the button as hidden fields.
	 */
	protected void printMessage(String[] hidden, String message, String[] buttons) throws IOException {
		StringBuffer sb = new StringBuffer();
		// Names and values are escaped, and an odd last element is ignored; message goes in as
		// HTML, so callers escape any text in it.
		if (hidden != null)
			for (int i = 0; i + 1 < hidden.length; i += 2)
				sb.append("<input type=\"hidden\" name=\"").append(RcToolkit.htmlEncode(hidden[i]))
						.append("\" value=\"").append(RcToolkit.htmlEncode(hidden[i + 1])).append("\">");
		sb.append("<table border=\"0\" width=\"100%\">");
		sb.append("<tr><td><small><font face=\"Arial\">&nbsp;&nbsp; ").append(message)
				.append("</font></small></td></tr>");
		sb.append("<tr><td>&nbsp; ");
		// Each button is named "button" plus its action, e.g. {" OK ", "RequestHome"} gives
		// "buttonRequestHome"; an odd last element is ignored.
		for (int i = 0; i + 1 < buttons.length; i += 2)
			sb.append("<input type=\"submit\" value=\"").append(RcToolkit.htmlEncode(buttons[i]))
					.append("\" name=\"button").append(RcToolkit.htmlEncode(buttons[i + 1])).append("\"> ");
		sb.append("</td></tr></table>");
		writeResponse(sb.toString());
	}

	protected void logManageSuccessEvent(String message) {
		ServiceLogger.logManageSuccessEvent(ServerEnv.getActiveRealm(), remoteUser, message);
	}

	protected void logManageSuccessEvent(String message, int level) {
		ServiceLogger.logManageSuccessEvent(ServerEnv.getActiveRealm(), remoteUser, message, level);
	}

	protected void logManageFailEvent(String message) {
		ServiceLogger.logManageFailEvent(ServerEnv.getActiveRealm(), remoteUser, message);
	}

	protected void logManageFailEvent(String message, int level) {
		ServiceLogger.logManageFailEvent(ServerEnv.getActiveRealm(), remoteUser, message, level);
	}

	/** @return the signed-in console user: the container's, else the one RcServlet keeps in the session */
	private String getUser() {
		String user = request.getRemoteUser();
		if (user == null) {
			// getSession(false): looking up the user never creates a session.
			HttpSession session = request.getSession(false);
			Object name = session == null ? null : session.getValue(RcServlet.USER_KEY);
			if (name != null)
				user = name.toString();
		}
		return user;
	}
}
