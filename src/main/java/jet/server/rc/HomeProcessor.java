package jet.server.rc;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.JSvrResource;
import jet.server.ServerEnv;

/**
 * The console's home page, shown in the main frame: the server and its active realm.
 */
public class HomeProcessor extends ActionProcessor {
	/**
	 * Also the page writeHomeResponse loads into "main", and where the OK of a failed user list
	 * returns.
	 */
	public static String IDS_REQUEST_HOME = "RequestHome";

	public HomeProcessor() {
		actions.addElement(IDS_REQUEST_HOME);
	}

	public void processEvent(String action, Properties parameters, HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		super.processEvent(action, parameters, request, response);
		// The action is compared ignoring case, like the lookup of posted fields.
		if (action.equalsIgnoreCase(IDS_REQUEST_HOME))
			showHome();
	}

	private void showHome() throws IOException {
		String html = "";
		// Every text from resources or realms is escaped; the port is a number.
		html += "<p><font face=\"Arial\"><strong>&nbsp;&nbsp; " + RcToolkit.htmlEncode(JSvrResource.getMessage("SERVERNAME"))
				+ "</strong></font></p><hr>";
		html += "<table border=\"0\">";
		html += "<tr><td><small><font face=\"Arial\">Port:</font></small></td><td><small><font face=\"Arial\">"
				+ ServerEnv.getPort() + "</font></small></td></tr>";
		html += "<tr><td><small><font face=\"Arial\">Active Realm:</font></small></td><td><small><font face=\"Arial\">"
				+ RcToolkit.htmlEncode(ServerEnv.getActiveRealm()) + "</font></small></td></tr>";
		html += "<tr><td><small><font face=\"Arial\">Selected Realm:</font></small></td><td><small><font face=\"Arial\">"
				+ RcToolkit.htmlEncode(getCurEditRealm()) + "</font></small></td></tr>";
		html += "</table>";
		writeResponse(html);
	}
}
