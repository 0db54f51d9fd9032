package jet.server.api.http;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.cs.CSUtil;
import jet.cs.util.APIUtil;
import jet.server.log.ServiceLogger;
import jet.server.servlets.ServletUtil;

/**
 * The request and response helpers that HttpUtil shares with the servlets: escapes, queries,
 * parameters and plain messages.
 */
public abstract class BaseHttpUtil
{
	/** true when the servlets run against a report server on another host (jrs.remote.host) */
	protected static boolean isRemoteServer = false;

	/** Escapes the special characters of s as %XX, characters beyond ASCII in the URL encoding. */
	public static String encodeEsc(String s)
	{
		return CSUtil.replWithEsc(s);
	}

	/** As encodeEsc(s), keeping characters beyond ASCII as they are unless needEncode is set. */
	public static String encodeEsc(String s, boolean needEncode)
	{
		return CSUtil.replWithEsc(s, needEncode);
	}

	/** The reverse of encodeEsc; null gives null. */
	public static String decodeEsc(String s)
	{
		return CSUtil.convertEscapes(s);
	}

	/** The request's parameters, the first value of each. */
	public static Properties getParameters(HttpServletRequest request)
	{
		// getParameter gives only the first value of a repeated parameter, so "a=1&a=2" yields
		// a=1.
		Properties props = new Properties();
		for (Enumeration en = request.getParameterNames(); en.hasMoreElements();)
		{
			String name = (String) en.nextElement();
			String value = request.getParameter(name);
			// Properties is a Hashtable, which throws NullPointerException on a null value, so a
			// name without a value is left out.
			if (value != null)
				props.put(name, value);
		}
		return props;
	}

	/** Parses "key=value&..." into properties. */
	public static Properties parseQuery(String query)
	{
		return CSUtil.parseQuery(query);
	}

	/** The entries as "key=value&...", escaped, without a leading '?'. */
	public static String makeQuery(Hashtable ht)
	{
		return CSUtil.makeNoHeadQuery(ht);
	}

	/** The result type named by value (its number or name), defaultValue if it names none. */
	public static int getResultType(String value, int defaultValue)
	{
		return CSUtil.getResultType(value, defaultValue);
	}

	/** The key under which a temporary result's owners are registered. */
	public static String getTempResultKey(String tempFile)
	{
		return ServletUtil.getTempResultKey(tempFile);
	}

	/**
	 * true if the request comes from one of the report server's client programs (the designer,
	 * the client API, the command sender) rather than a browser: such a client names itself in its
	 * User-Agent ("JReport..." or "...CommandSender...") and gets its messages in the JRS-MESSAGE
	 * header instead of a page.
	 */
	public static boolean isJRClient(HttpServletRequest request, Hashtable params)
	{
		String agent = request.getHeader("User-Agent");
		// "JReport" must open the agent, "CommandSender" may stand anywhere; no User-Agent header
		// counts as a browser.
		return agent != null && (agent.startsWith("JReport") || agent.indexOf("CommandSender") >= 0);
	}

	/** true if the request comes from the client API, which takes a bare answer (see isJRClient). */
	public static boolean isClientAPI(HttpServletRequest request, Hashtable params)
	{
		// The same test as isJRClient, so every client program counts as the client API.
		return isJRClient(request, params);
	}

	/**
	 * Sends a message with a status: to a program in the JRS-MESSAGE header, to a browser as a
	 * page. A failure to write it is logged.
	 */
	public static void sendMessage(HttpServletRequest request, HttpServletResponse response, int status, String message)
	{
		// A null message is sent as an empty one.
		String msg = message == null ? "" : message;
		// Set before any header or body is written; once the writer flushes, the response is
		// committed and the status can no longer change.
		response.setStatus(status);
		if (isJRClient(request, null))
		{
			// Escaped because a header value cannot hold line breaks or characters beyond ASCII;
			// decodeEsc reverses it.
			response.setHeader("JRS-MESSAGE", encodeEsc(msg));
			// A zero length tells the client there is no body to read.
			response.setContentLength(0);
			return;
		}
		try
		{
			response.setContentType("text/html");
			PrintWriter out = response.getWriter();
			out.println("<html><body><pre>");
			// & is replaced first so the & of each &lt; is not escaped again: "a<b&c" becomes
			// "a&lt;b&amp;c".
			out.println(msg.replace("&", "&amp;").replace("<", "&lt;"));
			out.println("</pre></body></html>");
			out.flush();
		}
		catch (IOException e)
		{
			// The client then gets no message; the failure is only logged.
			ServiceLogger.logError(e);
		}
	}

	/** Sends the stack trace of t as the message. */
	public static void sendMessage(HttpServletRequest request, HttpServletResponse response, int status, Throwable t)
	{
		// The whole stack trace goes to the client as the message text.
		sendMessage(request, response, status, APIUtil.getStackTraceString(t));
	}
}
