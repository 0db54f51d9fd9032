package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.RptServerException;

/**
 * The remote form of jet.server.api.CatalogInfo.
 */
public interface RemoteCatalogInfo extends Remote
{
	/** @return Vector of CatConnectionInfo */
	public Vector getCatConnectionInfos() throws RemoteException, RptServerException;

	/**
	 * RptServerException reports a failure on the server, apart from the transport failures that
	 * come as RemoteException.
	 */
	public String[] getAllDataSource() throws RemoteException, RptServerException;

	public boolean canCreateReport() throws RemoteException, RptServerException;
}
