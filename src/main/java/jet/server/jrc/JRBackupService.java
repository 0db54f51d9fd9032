package jet.server.jrc;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.ServerEnv;
import jet.server.api.cluster.Member;
import jet.server.intf.jrs.BackupService;
import jet.server.jrserver.JRRptServer;
import jet.server.log.ServiceLogger;

/**
 * The backup service of a cluster member that is not the admin server. On a backup server it
 * keeps the admin's list of members up to date (asking every heartbeat interval), so that when
 * the admin fails and the members ask it to take over (startUpgrading), its report server becomes
 * the admin with those members. On every member it moves the report server over to a new admin
 * server (rebuildRemoteServices).
 */
public class JRBackupService extends UnicastRemoteObject implements BackupService, Runnable {
	private static final long serialVersionUID = 1L;

	private boolean backupServer;
	private transient JRRptServer rptServer = null;
	private Member[] activeMembers = null;
	private boolean upgraded = false;

	public JRBackupService(boolean isBackupServer) throws RemoteException {
		super();
		this.backupServer = isBackupServer;
		if (isBackupServer) {
			// The watcher runs only on a backup server. As a daemon thread it never keeps the JVM
			// alive at shutdown.
			Thread watcher = new Thread(this, "BackupService");
			watcher.setDaemon(true);
			watcher.start();
		}
	}

	public void setRptServer(JRRptServer rptServer) {
		this.rptServer = rptServer;
	}

	/** @return the members of the cluster as the admin server last told them, null before */
	public Member[] getActiveMembers() {
		return activeMembers;
	}

	/** Asks the admin server for its members every heartbeat interval, until this one takes over. */
	public void run() {
		// The loop ends once startUpgrading has set upgraded, so a server that has taken over
		// stops asking for the member list.
		while (!upgraded) {
			try {
				Thread.sleep(ServerEnv.getClusterHeartBeatInterval());
				JRClusterService cluster = ServerEnv.clusterServ;
				// upgraded is checked again after the sleep, so a takeover during the sleep is not
				// followed by one more fetch.
				if (cluster != null && !upgraded)
					activeMembers = cluster.getMemberManager().getAllMembers();
			} catch (Exception e) {
				// A failed fetch, such as an admin that cannot be reached, is only logged.
				// activeMembers keeps the last list it got.
				ServiceLogger.logDebug("Members not got from the admin server: " + e, 6);
			}
		}
	}

	/**
	 * Makes the report server the cluster's admin server; a server that is not a backup server
	 * refuses, and one that has taken over already does nothing.
	 */
	public synchronized void startUpgrading() throws RemoteException {
		if (!backupServer)
			throw new RemoteException("Not a backup server");
		if (upgraded)
			return;
		try {
			// Set before the rebuild, so the watcher stops fetching while the rebuild runs. It is
			// reset on failure so a later call can try again.
			upgraded = true;
			rptServer.rebuildAdminServer();
		} catch (Exception e) {
			upgraded = false;
			ServiceLogger.logError(e);
			throw new RemoteException(e.toString(), e);
		}
	}

	/**
	 * Points the report server at the admin server at adminHost:adminPort. It is synchronized with
	 * startUpgrading, so the two rebuilds never run at once. A failure is logged and passed to the
	 * caller.
	 */
	public synchronized void rebuildRemoteServices(String adminHost, int adminPort) throws RemoteException {
		try {
			rptServer.rebuildClusteredServer(adminHost, adminPort);
		} catch (Exception e) {
			ServiceLogger.logError(e);
			throw new RemoteException(e.toString(), e);
		}
	}
}
