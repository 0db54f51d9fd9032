package jet.server.jrrmisvr.dhtml;

import java.rmi.RemoteException;

import jet.server.intf.dhtml.RemoteDHTMLToolkit;
import jet.server.log.ServiceLogger;
import jet.web.dhtml.DHTMLToolkit;

/**
 * The DHTMLToolkit proxy over the server's remote one: a remote failure is logged and answers null.
 */
public class JRDHTMLToolkit implements DHTMLToolkit
{
	private RemoteDHTMLToolkit remote = null;

	public JRDHTMLToolkit(RemoteDHTMLToolkit remote)
	{
		this.remote = remote;
	}

	/**
	 * The page comes back from the server as a whole buffer, and null on failure.
	 */
	public StringBuffer getMainPage(String mode)
	{
		try
		{
			return remote.getMainPage(mode);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public StringBuffer getConnectFrame(String sessionId, String reportSetId, int width)
	{
		try
		{
			return remote.getConnectFrame(sessionId, reportSetId, width);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * This overload also passes the position and size; every value is passed through unchanged.
	 */
	public StringBuffer getConnectFrame(String sessionId, String reportSetId, int width, int top, int left, int widthBr, int height)
	{
		try
		{
			return remote.getConnectFrame(sessionId, reportSetId, width, top, left, widthBr, height);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}
}
