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

	/**
	 * All arguments are passed to the server unchanged. A failure is only logged and gives null.
	 */
	public String getDisplayNameByInstName(String rptSetId, String rptId, String location, String instName)
	{
		try
		{
			return remote.getDisplayNameByInstName(rptSetId, rptId, location, instName);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * The caller's locale is sent along with the call. On failure null comes back, so callers need
	 * their own fallback pattern.
	 */
	public String getDisplayPattern(String sessionId, String rptSetId, String rptId, String location, String compInstName, String column, boolean isDataSet, java.util.Locale locale)
	{
		try
		{
			return remote.getDisplayPattern(sessionId, rptSetId, rptId, location, compInstName, column, isDataSet, locale);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * On failure null comes back, not an empty array, so callers must check before reading any
	 * row.
	 */
	public String[][] getFilterColumns(String sessionId, String rptSetId, String rptId, String location, String compInstName, boolean isDataSet)
	{
		try
		{
			return remote.getFilterColumns(sessionId, rptSetId, rptId, location, compInstName, isDataSet);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String[] getFilterComponents(String rptSetId, String rptId, String location)
	{
		try
		{
			return remote.getFilterComponents(rptSetId, rptId, location);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getInputPattern(String sessionId, String rptSetId, String rptId, String location, String compInstName, String column, boolean isDataSet, java.util.Locale locale)
	{
		try
		{
			return remote.getInputPattern(sessionId, rptSetId, rptId, location, compInstName, column, isDataSet, locale);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String[] getSortComponents(String rptSetId, String rptId, String location)
	{
		try
		{
			return remote.getSortComponents(rptSetId, rptId, location);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * Unlike the other methods here, the data set id comes first in the argument order.
	 */
	public String getTopNCompName(String dsId, String sessionId, String rptSetId, String rptId)
	{
		try
		{
			return remote.getTopNCompName(dsId, sessionId, rptSetId, rptId);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}
}
