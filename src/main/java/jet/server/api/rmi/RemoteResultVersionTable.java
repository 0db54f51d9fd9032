package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.ResultVersionRecord;
import jet.server.api.RptServerException;

/**
 * The remote form of jet.server.api.ResultVersionTable.
 */
public interface RemoteResultVersionTable extends Remote
{
	/**
	 * Takes no arguments, unlike every other method here.
	 */
	public void commit() throws RemoteException, RptServerException;

	/**
	 * The first three overloads take two, three and four Strings; the count alone picks the
	 * overload.
	 */
	public Vector getResultVersionRecords(String uid, String result) throws RemoteException, RptServerException;

	public Vector getResultVersionRecords(String user, String from, String to) throws RemoteException, RptServerException;

	public Vector getResultVersionRecords(String uid, String from, String to, String fcontent) throws RemoteException, RptServerException;

	/**
	 * Same three Strings as getResultVersionRecordsByCatRpt, in a different order: (user, catalog,
	 * report) here, (catalog, reportName, userName) there.
	 */
	public Vector getResultVersionRecordsByCatalogReport(String user, String catalog, String report) throws RemoteException, RptServerException;

	public Vector getResultVersionRecordsByCatRpt(String catalog, String reportName, String userName) throws RemoteException, RptServerException;

	public ResultVersionRecord getVersion(String vid) throws RemoteException, RptServerException;

	public void removeVersion(String vid) throws RemoteException, RptServerException;
}
