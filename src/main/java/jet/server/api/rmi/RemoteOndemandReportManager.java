package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.OndemandReportRecord;

/**
 * The remote form of a server's on-demand report list (the operations of
 * JRRemoteOndemandReportManager_Skel).
 */
public interface RemoteOndemandReportManager extends Remote
{
	public OndemandReportRecord changeStatus(String taskId, String result) throws RemoteException;

	public void clearUserOndemandList(String userId, boolean includeSchedule) throws RemoteException;

	public String getOndemandID(String docuId, String userId) throws RemoteException;

	public OndemandReportRecord getOndemandReportRecord(String longTaskId) throws RemoteException;

	public Vector getOndemandReports(String userId) throws RemoteException;

	public OndemandReportRecord notifyOndemandCompleted(String longTaskId) throws RemoteException;

	public void removeAllOndemandReport(String docuId) throws RemoteException;

	public void removeOndemandReport(String longTaskId) throws RemoteException;

	public void removeOndemandReport(String docuId, String userId, boolean isBreak) throws RemoteException;

	public void removeOndemandReport(String taskId, boolean isBreak) throws RemoteException;
}
