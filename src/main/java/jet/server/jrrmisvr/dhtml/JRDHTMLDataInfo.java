package jet.server.jrrmisvr.dhtml;

import java.rmi.RemoteException;

import jet.server.intf.dhtml.RemoteDHTMLDataInfo;
import jet.server.log.ServiceLogger;
import jet.web.dhtml.DHTMLDataInfo;

/**
 * The DHTMLDataInfo proxy over the server's remote one: a remote failure is logged and answers null.
 */
public class JRDHTMLDataInfo implements DHTMLDataInfo
{
	private RemoteDHTMLDataInfo remote = null;

	public JRDHTMLDataInfo(RemoteDHTMLDataInfo remote)
	{
		this.remote = remote;
	}

	public String getDisplayNameByInstName(String p0, String p1, String p2, String p3)
	{
		try
		{
			return remote.getDisplayNameByInstName(p0, p1, p2, p3);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getDisplayPattern(String p0, String p1, String p2, String p3, String p4, String p5, boolean p6, java.util.Locale p7)
	{
		try
		{
			return remote.getDisplayPattern(p0, p1, p2, p3, p4, p5, p6, p7);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String[][] getFilterColumns(String p0, String p1, String p2, String p3, String p4, boolean p5)
	{
		try
		{
			return remote.getFilterColumns(p0, p1, p2, p3, p4, p5);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String[] getFilterComponents(String p0, String p1, String p2)
	{
		try
		{
			return remote.getFilterComponents(p0, p1, p2);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getInputPattern(String p0, String p1, String p2, String p3, String p4, String p5, boolean p6, java.util.Locale p7)
	{
		try
		{
			return remote.getInputPattern(p0, p1, p2, p3, p4, p5, p6, p7);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String[] getSortComponents(String p0, String p1, String p2)
	{
		try
		{
			return remote.getSortComponents(p0, p1, p2);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getTopNCompName(String p0, String p1, String p2, String p3)
	{
		try
		{
			return remote.getTopNCompName(p0, p1, p2, p3);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}
}
