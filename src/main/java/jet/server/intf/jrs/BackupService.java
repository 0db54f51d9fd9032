package jet.server.intf.jrs;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * What a cluster member that is not the admin offers over RMI (registered as "BackupService"):
 * a backup server takes the admin's place when it fails, and every member moves over to a new
 * admin.
 */
public interface BackupService extends Remote {
	/** Makes this backup server the cluster's admin server. */
	public void startUpgrading() throws RemoteException;

	/** Moves this member over to the admin server at adminHost:adminPort. */
	public void rebuildRemoteServices(String adminHost, int adminPort) throws RemoteException;
}
