package jet.server.jrserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import jet.server.api.ResultVersionRecord;
import jet.server.api.ResultVersionTable;
import jet.server.api.RptServerException;
import jet.server.api.rmi.RemoteResultVersionTable;

/**
 * Exports a server's ResultVersionTable over RMI: every call is forwarded to it.
 */
public class JRRemoteResultVersionTable extends UnicastRemoteObject implements RemoteResultVersionTable {

	/**
	 * The delegate for every call. Only the constructor sets it, and it is never checked for null,
	 * so a null table makes each remote call throw NullPointerException.
	 */
	private ResultVersionTable table;

	public JRRemoteResultVersionTable(ResultVersionTable table) throws RemoteException {
		super();
		this.table = table;
	}

	public void commit() throws RemoteException, RptServerException {
		table.commit();
	}

	public Vector getResultVersionRecords(String uid, String result) throws RemoteException, RptServerException {
		return table.getResultVersionRecords(uid, result);
	}

	public Vector getResultVersionRecords(String user, String from, String to) throws RemoteException, RptServerException {
		return table.getResultVersionRecords(user, from, to);
	}

	/**
	 * The from and to strings are forwarded unparsed. No format or ordering check happens here.
	 */
	public Vector getResultVersionRecords(String uid, String from, String to, String fcontent) throws RemoteException, RptServerException {
		return table.getResultVersionRecords(uid, from, to, fcontent);
	}

	public Vector getResultVersionRecordsByCatalogReport(String user, String catalog, String report) throws RemoteException, RptServerException {
		return table.getResultVersionRecordsByCatalogReport(user, catalog, report);
	}

	public Vector getResultVersionRecordsByCatRpt(String catalog, String reportName, String userName) throws RemoteException, RptServerException {
		return table.getResultVersionRecordsByCatRpt(catalog, reportName, userName);
	}

	public ResultVersionRecord getVersion(String vid) throws RemoteException, RptServerException {
		return table.getVersion(vid);
	}

	public void removeVersion(String vid) throws RemoteException, RptServerException {
		table.removeVersion(vid);
	}

}
