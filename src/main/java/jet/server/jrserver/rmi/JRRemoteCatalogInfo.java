package jet.server.jrserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import jet.server.api.CatalogInfo;
import jet.server.api.RptServerException;
import jet.server.api.rmi.RemoteCatalogInfo;

/**
 * Exports the information of one catalog over RMI: every call is forwarded to it.
 */
public class JRRemoteCatalogInfo extends UnicastRemoteObject implements RemoteCatalogInfo {

	private CatalogInfo info;

	public JRRemoteCatalogInfo(CatalogInfo info) throws RemoteException {
		super();
		this.info = info;
	}

	public Vector getCatConnectionInfos() throws RemoteException, RptServerException {
		try {
			return info.getCatConnectionInfos();
		} catch (RptServerException e) {
			// The RptServerException becomes the cause of a RemoteException, with its message
			// kept. So although RptServerException is declared, callers receive a RemoteException.
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public String[] getAllDataSource() throws RemoteException, RptServerException {
		try {
			return info.getAllDataSource();
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public boolean canCreateReport() throws RemoteException, RptServerException {
		try {
			return info.canCreateReport();
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

}
