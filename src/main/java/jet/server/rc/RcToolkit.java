package jet.server.rc;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import jet.JSvrResource;
import jet.cs.util.APIUtil;

/**
 * Writes the admin console's pages: the frame set (a top bar, the menu tree on the left and the
 * "main" frame where the processors' pages show) and each page inside its form, which posts its
 * buttons back to the console.
 */
public class RcToolkit {
	/** the realm selected on the realm page; null until one is selected */
	public static String curRealmName = null;

	/**
	 * Same rule as setReferer, so links are base plus an action name; null gives "/".
	 */
	private static String base(String referer) {
		if (referer == null)
			return "/";
		return referer.endsWith("/") ? referer : referer + "/";
	}

	private static String title(String title) {
		// A null or empty title falls back to the server name.
		return title == null || title.length() == 0 ? JSvrResource.getMessage("SERVERNAME") : title;
	}

	private static void write(HttpServletResponse response, String page) throws IOException {
		// The content type is set before getWriter, as the servlet API needs for it to take effect
		// on the writer.
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		out.print(page);
		out.flush();
	}

	/**
	 * Writes a console page: html inside a form that posts to the console.
	 */
	public static void writeResponse(HttpServletResponse response, String referer, boolean adminServer,
			String html, String title) throws IOException {
		String base = base(referer);
		// The form posts to base, so the "button<action>" submits come back to the console; html
		// is inserted unescaped.
		write(response, "<html><head><title>" + htmlEncode(title(title)) + "</title></head>"
				+ "<body><form method=\"POST\" action=\"" + htmlEncode(base) + "\">" + html
				+ "</form></body></html>");
	}

	/**
	 * Writes the console's frame set: the top bar, the left frame and the home page in "main".
	 */
	public static void writeHomeResponse(HttpServletResponse response, String referer, boolean adminServer,
			String html, String title) throws IOException {
		// The base is escaped once here because it goes into every src attribute below.
		String base = htmlEncode(base(referer));
		write(response, "<html><head><title>" + htmlEncode(title(title)) + "</title></head>"
				+ "<frameset rows=\"60,*\" border=\"0\">"
				+ "<frame name=\"top\" src=\"" + base + ConfigProcessor.IDS_REQUEST_TOPLAYOUT + "\" scrolling=\"no\">"
				+ "<frameset cols=\"220,*\">"
				+ "<frame name=\"left\" src=\"" + base + "RequestLeftFrame\">"
				+ "<frame name=\"main\" src=\"" + base + HomeProcessor.IDS_REQUEST_HOME + "\">"
				+ "</frameset></frameset>" + html + "</html>");
	}

	/**
	 * Writes the left frame: the signed-in user above the menu tree.
	 */
	public static void writeLeftFrameResponse(HttpServletResponse response, String referer, boolean adminServer,
			String html, String title) throws IOException {
		String base = htmlEncode(base(referer));
		write(response, "<html><head><title>" + htmlEncode(title(title)) + "</title></head>"
				+ "<frameset rows=\"30,*\" border=\"0\">"
				+ "<frame name=\"lefttop\" src=\"" + base + ConfigProcessor.IDS_REQUEST_LEFTTOPLAYOUT + "\" scrolling=\"no\">"
				+ "<frame name=\"tree\" src=\"" + base + ConfigProcessor.IDS_REQUEST_LEFTLAYOUT + "\">"
				+ "</frameset>" + html + "</html>");
	}

	/**
	 * Escapes the HTML special characters of a text; null gives "".
	 */
	static String htmlEncode(String text) {
		// Null gives "", so callers can pass unset values.
		return text == null ? "" : APIUtil.escapeHtmlSpecialChars(text);
	}
}
