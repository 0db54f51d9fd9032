package jet.server.jrrmisvr;

import java.rmi.RemoteException;

import jet.server.api.LargeReportManager;
import jet.server.api.rmi.RemoteLargeReportManager;

/**
 * The LargeReportManager proxy; a remote failure is logged.
 */
public class JRLargeReportManager implements LargeReportManager
{
	private RemoteLargeReportManager remote = null;

	public JRLargeReportManager(RemoteLargeReportManager remote)
	{
		this.remote = remote;
	}

	public void removeLargeReport(String docuId, boolean isBreak)
	{
		try
		{
			// A failed call is only logged. The caller gets no sign that the report was not
			// removed.
			remote.removeLargeReport(docuId, isBreak);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
		}
	}
}
