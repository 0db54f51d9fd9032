package jet.server.jrserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.LargeReportManager;
import jet.server.api.rmi.RemoteLargeReportManager;

/**
 * Exports a server's LargeReportManager (the large reports run on demand) over RMI: every call is forwarded to it.
 */
public class JRRemoteLargeReportManager extends UnicastRemoteObject implements RemoteLargeReportManager {

	private LargeReportManager manager;

	public JRRemoteLargeReportManager(LargeReportManager manager) throws RemoteException {
		super();
		this.manager = manager;
	}

	public void removeLargeReport(String docuId, boolean isBreak) throws RemoteException {
		// Only removal is exported. docuId and isBreak reach the manager unchanged.
		manager.removeLargeReport(docuId, isBreak);
	}

}
