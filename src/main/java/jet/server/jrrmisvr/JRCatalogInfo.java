package jet.server.jrrmisvr;

import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.CatalogInfo;
import jet.server.api.RptServerException;
import jet.server.api.rmi.RemoteCatalogInfo;

/**
 * The CatalogInfo proxy: a remote failure is thrown as RptServerException.
 */
public class JRCatalogInfo implements CatalogInfo
{
	private RemoteCatalogInfo remote = null;

	public JRCatalogInfo(RemoteCatalogInfo remote)
	{
		this.remote = remote;
	}

	public Vector getCatConnectionInfos() throws RptServerException
	{
		try
		{
			return remote.getCatConnectionInfos();
		}
		catch (RemoteException e)
		{
			// The RemoteException is logged and then becomes the cause of the checked
			// RptServerException the caller gets.
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public String[] getAllDataSource() throws RptServerException
	{
		try
		{
			return remote.getAllDataSource();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public boolean canCreateReport() throws RptServerException
	{
		try
		{
			return remote.canCreateReport();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}
}
