package jet.server.jrrmisvr;

import java.rmi.RemoteException;

import jet.server.api.OndemandReportManager;
import jet.server.intf.jrs.RemoteOndemandManager;

/**
 * The OndemandReportManager proxy over the server's on-demand manager; a remote failure is logged.
 */
public class JROndemandReportManager implements OndemandReportManager
{
	private RemoteOndemandManager remote = null;

	public JROndemandReportManager(RemoteOndemandManager remote)
	{
		this.remote = remote;
	}

	/**
	 * A remote failure is only logged, so the caller gets no sign that the server may not have
	 * cleared the list.
	 */
	public void clearUserOndemandList(String userId, boolean includeSchedue)
	{
		try
		{
			remote.clearUserOndemandList(userId, includeSchedue);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
		}
	}
}
