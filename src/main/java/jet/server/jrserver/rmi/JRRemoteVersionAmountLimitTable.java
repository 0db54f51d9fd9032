package jet.server.jrserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.RptServerException;
import jet.server.api.VersionAmountLimitTable;
import jet.server.api.rmi.RemoteVersionAmountLimitTable;

/**
 * Exports a server's VersionAmountLimitTable over RMI: every call is forwarded to it.
 */
public class JRRemoteVersionAmountLimitTable extends UnicastRemoteObject implements RemoteVersionAmountLimitTable {

	private VersionAmountLimitTable table;

	/**
	 * Constructing exports the object at once. Nothing is buffered here, so every call acts on the
	 * wrapped table.
	 */
	public JRRemoteVersionAmountLimitTable(VersionAmountLimitTable table) throws RemoteException {
		super();
		this.table = table;
	}

	/**
	 * Failures of the table reach the caller as RptServerException, not wrapped in
	 * RemoteException.
	 */
	public void commit() throws RemoteException, RptServerException {
		table.commit();
	}

	public void disableVersionAmount(String userId, String category, String fileName) throws RemoteException, RptServerException {
		table.disableVersionAmount(userId, category, fileName);
	}

	public int getVersionAmount(String userId, String category, String fileName) throws RemoteException, RptServerException {
		return table.getVersionAmount(userId, category, fileName);
	}

	public void setVersionAmount(String userId, String category, String fileName, int item) throws RemoteException, RptServerException {
		table.setVersionAmount(userId, category, fileName, item);
	}

}
