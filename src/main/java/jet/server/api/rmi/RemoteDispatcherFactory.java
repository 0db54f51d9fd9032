package jet.server.api.rmi;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import jet.server.api.http.HttpRptServer;

/**
 * Spreads the web sessions over several remote report servers: the system property
 * jrs.remote.dispatcher lists them as "host:port" separated by commas. A new session is given the
 * next server in turn and keeps it.
 */
public class RemoteDispatcherFactory
{
	/**
	 * The session attribute that holds the {host, port} chosen for the session, so later requests
	 * go to the same server.
	 */
	private static final String TAG_SERVER = "jrs.remote.dispatched";

	private static RemoteDispatcherFactory instance = null;

	/** The servers, each a String[] {host, port}. */
	private final Vector servers = new Vector();

	/**
	 * The next index to hand out, always from 0 to servers.size() - 1; guarded by this.
	 */
	private int next = 0;

	private RemoteDispatcherFactory(String list)
	{
		// A missing property gives an empty list, and then getDispatchedServer always returns
		// null.
		StringTokenizer st = new StringTokenizer(list == null ? "" : list, ",");
		while (st.hasMoreTokens())
		{
			String server = st.nextToken().trim();
			// Splits at the last colon: "a:1,b:2" gives {"a","1"} and {"b","2"}. An entry with no
			// colon or a leading one (":80") is skipped. The port is not checked here; a
			// non-number fails later in the toolkit, which returns null.
			int pos = server.lastIndexOf(':');
			if (pos > 0)
				servers.addElement(new String[] { server.substring(0, pos), server.substring(pos + 1) });
		}
	}

	/**
	 * The property is read only on the first call; later changes to it have no effect.
	 */
	public static synchronized RemoteDispatcherFactory getInstance()
	{
		if (instance == null)
			instance = new RemoteDispatcherFactory(System.getProperty("jrs.remote.dispatcher"));
		return instance;
	}

	/**
	 * @return the server of the request's session, null if none is listed or it cannot be reached
	 */
	public HttpRptServer getDispatchedServer(HttpServletRequest request)
	{
		// Checked before getSession so that no session is created when there are no servers.
		if (servers.isEmpty())
			return null;
		HttpSession session = request.getSession(true);
		String[] server = (String[]) session.getAttribute(TAG_SERVER);
		if (server == null)
		{
			synchronized (this)
			{
				// With 3 servers, new sessions get 0, 1, 2, 0, and so on.
				server = (String[]) servers.elementAt(next);
				next = (next + 1) % servers.size();
			}
			// The session keeps this server even if it cannot be reached: the toolkit then returns
			// null and no other server is tried.
			session.setAttribute(TAG_SERVER, server);
		}
		return RemoteReportServerToolkit.getRemoteWrappedRptServer(server[0], server[1]);
	}
}
