package jet.server.api.rmi;

import java.rmi.RemoteException;
import java.util.Hashtable;

import jet.server.api.RemoteFileService;
import jet.server.api.http.HttpRptServer;
import jet.server.jrc.JRRemoteFileService;
import jet.server.jrrmisvr.http.JRHttpRptServer;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;

/**
 * Reaches the report server of another host over RMI (remote mode, jrs.remote.host and
 * jrs.remote.rmiport): its "RemoteRptServer" wrapped as a local HttpRptServer, and its file
 * service.
 */
public class RemoteReportServerToolkit
{
	/** The remote servers and their wrappers ({RemoteRptServer, HttpRptServer}) by "host:port". */
	private static final Hashtable servers = new Hashtable();

	/**
	 * @return the server of host:port as an HttpRptServer; null if it cannot be reached. A server
	 * got before is given again while it answers, and looked up anew once it does not (it may have
	 * been restarted).
	 */
	public static HttpRptServer getRemoteWrappedRptServer(String host, String port)
	{
		// The cache key is the text as given, so one server named by two host strings is looked up
		// and cached twice.
		String key = host + ":" + port;
		// The lookup and the probe run under one lock, so two callers never make two wrappers for
		// one key; a slow server holds up callers for every host meanwhile.
		synchronized (servers)
		{
			Object[] known = (Object[]) servers.get(key);
			if (known != null)
			{
				try
				{
					((RemoteRptServer) known[0]).isStarted();
					return (HttpRptServer) known[1];
				}
				catch (RemoteException e)
				{
					// Drops the stale entry, then falls through to a fresh lookup.
					servers.remove(key);
				}
			}
			try
			{
				// parseInt throws on a non-numeric port; that is caught below like a failed
				// lookup.
				RemoteRptServer remote = (RemoteRptServer) RemoteObjectFactory.getRemoteObject(host, Integer.parseInt(port), "RemoteRptServer");
				HttpRptServer server = new JRHttpRptServer(remote, host, port);
				// Cached only after both steps succeed, so a failure leaves no entry and the next
				// call tries again.
				servers.put(key, new Object[] { remote, server });
				return server;
			}
			catch (Exception e)
			{
				ServiceLogger.logError(e);
				return null;
			}
		}
	}

	/**
	 * @return the file service of the server of host:port (a JRRemoteFileService); null if it
	 * cannot be reached
	 */
	public static RemoteFileService getRemoteFileService(String host, String port)
	{
		try
		{
			// Not cached: each call makes a new file service.
			return new JRRemoteFileService(host, Integer.parseInt(port));
		}
		catch (Exception e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}
}
