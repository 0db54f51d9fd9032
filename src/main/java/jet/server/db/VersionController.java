package jet.server.db;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The result versions as a report server reaches them remotely.
 */
public interface VersionController extends Remote {

	/**
	 * Applies the version limit of the report and returns its versions (VersionRecord).
	 */
	public Vector adjustVersions(String userName, String reportName, String catalog) throws RemoteException;

	/**
	 * @return the version, or null
	 */
	public VersionRecord getVersion(int versionId) throws RemoteException;

	/**
	 * Like the other changes, it lasts only once commit() is called.
	 */
	public void removeVersion(int versionId) throws RemoteException;

	/**
	 * Makes the changes made so far last.
	 */
	public void commit() throws RemoteException;
}
