package jet.server.jrrmisvr.dhtml;

import java.rmi.RemoteException;

import jet.server.intf.dhtml.RemoteDHTMLWriter;
import jet.server.log.ServiceLogger;
import jet.web.dhtml.DHTMLWriter;

/**
 * The DHTMLWriter proxy over the server's remote one: a remote failure is logged and answers null.
 */
public class JRDHTMLWriter implements DHTMLWriter
{
	private RemoteDHTMLWriter remote = null;

	public JRDHTMLWriter(RemoteDHTMLWriter remote)
	{
		this.remote = remote;
	}

	/**
	 * Although JDException is declared, a remote failure is not thrown. It is logged and gives
	 * null, so callers must check the bytes before using them.
	 */
	public byte[] exportReport(String sessionId, String rptSetId, String rptName) throws jet.JDException
	{
		try
		{
			return remote.exportReport(sessionId, rptSetId, rptName);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public byte[] publishCss(String sessionId, String rptSetId, String rptName) throws jet.JDException
	{
		try
		{
			return remote.publishCss(sessionId, rptSetId, rptName);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}
}
