package jet.server.jrserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import jet.server.api.OndemandReportRecord;
import jet.server.api.rmi.RemoteOndemandReportManager;
import jet.server.jrserver.JROndemandReportManager;

/**
 * Exports a server's on-demand report list over RMI (the operations of
 * JRRemoteOndemandReportManager_Skel): every call is forwarded to the JROndemandReportManager.
 */
public class JRRemoteOndemandReportManager extends UnicastRemoteObject implements RemoteOndemandReportManager {

	private JROndemandReportManager manager;

	public JRRemoteOndemandReportManager(JROndemandReportManager manager) throws RemoteException {
		super();
		this.manager = manager;
	}

	public OndemandReportRecord changeStatus(String taskId, String result) throws RemoteException {
		return manager.changeStatus(taskId, result);
	}

	public void clearUserOndemandList(String userId, boolean includeSchedule) throws RemoteException {
		manager.clearUserOndemandList(userId, includeSchedule);
	}

	public String getOndemandID(String docuId, String userId) throws RemoteException {
		return manager.getOndemandID(docuId, userId);
	}

	public OndemandReportRecord getOndemandReportRecord(String longTaskId) throws RemoteException {
		return manager.getOndemandReportRecord(longTaskId);
	}

	public Vector getOndemandReports(String userId) throws RemoteException {
		return manager.getOndemandReports(userId);
	}

	public OndemandReportRecord notifyOndemandCompleted(String longTaskId) throws RemoteException {
		return manager.notifyOndemandCompleted(longTaskId);
	}

	public void removeAllOndemandReport(String docuId) throws RemoteException {
		manager.removeAllOndemandReport(docuId);
	}

	public void removeOndemandReport(String longTaskId) throws RemoteException {
		manager.removeOndemandReport(longTaskId);
	}

	public void removeOndemandReport(String docuId, String userId, boolean isBreak) throws RemoteException {
		manager.removeOndemandReport(docuId, userId, isBreak);
	}

	public void removeOndemandReport(String taskId, boolean isBreak) throws RemoteException {
		manager.removeOndemandReport(taskId, isBreak);
	}
}
