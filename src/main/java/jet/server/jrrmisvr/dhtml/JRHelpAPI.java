package jet.server.jrrmisvr.dhtml;

import java.io.IOException;
import java.rmi.RemoteException;

import jet.server.intf.dhtml.RemoteHelpAPI;
import jet.server.log.ServiceLogger;
import jet.web.dhtml.HelpAPI;

/**
 * The HelpAPI proxy: the help files are read on the server.
 */
public class JRHelpAPI implements HelpAPI
{
	private RemoteHelpAPI remote = null;

	public JRHelpAPI(RemoteHelpAPI remote)
	{
		this.remote = remote;
	}

	/**
	 * RemoteException is a subclass of IOException, but it is caught here: it is logged and gives
	 * null instead of being thrown.
	 */
	public char[] copyText(String url) throws IOException
	{
		try
		{
			return remote.copyText(url);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public byte[] copyOctet(String url) throws IOException
	{
		try
		{
			return remote.copyOctet(url);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}
}
