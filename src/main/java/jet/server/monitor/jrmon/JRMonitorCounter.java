package jet.server.monitor.jrmon;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.monitor.api.MonitorCounter;
import jet.server.monitor.api.database.DatabaseMonitor;
import jet.server.monitor.api.user.UserMonitor;
import jet.server.monitor.jrmon.task.JRTaskMonitor;

/**
 * The counters of one monitor service, read from its task, user and database monitors; 0 while
 * a monitor is not started.
 */
public class JRMonitorCounter extends UnicastRemoteObject implements MonitorCounter {

	private static final long serialVersionUID = 1L;

	/**
	 * Not serialized: callers use the counter through its RMI stub, so only the exported instance
	 * reads the service.
	 */
	private transient JRMonitorService service;

	/**
	 * The super constructor exports the counter and throws RemoteException if the export fails.
	 */
	public JRMonitorCounter(JRMonitorService service) throws RemoteException {
		this.service = service;
	}

	private JRTaskMonitor taskMonitor() {
		// The cast requires a JRTaskMonitor; a null monitor passes the cast and is handled by the
		// callers.
		return (JRTaskMonitor) service.getTaskMonitor();
	}

	public int getWaitingRptNums() {
		// Read once into a local, so the null check and the call use the same monitor.
		JRTaskMonitor monitor = taskMonitor();
		return monitor == null ? 0 : monitor.getWaitingRptNums();
	}

	public int getRunningRptNums() {
		JRTaskMonitor monitor = taskMonitor();
		return monitor == null ? 0 : monitor.getRunningRptNums();
	}

	public int getFinishedRptNums() {
		JRTaskMonitor monitor = taskMonitor();
		return monitor == null ? 0 : monitor.getFinishedRptNums();
	}

	public int getFinishedRptPages() {
		JRTaskMonitor monitor = taskMonitor();
		return monitor == null ? 0 : monitor.getFinishedRptPages();
	}

	public int getAvgProcessTimeByRpt() {
		JRTaskMonitor monitor = taskMonitor();
		return monitor == null ? 0 : monitor.getAvgProcessTimeByRpt();
	}

	public int getAvgWaitTimeByRpt() {
		JRTaskMonitor monitor = taskMonitor();
		return monitor == null ? 0 : monitor.getAvgWaitTimeByRpt();
	}

	public int getAvgRptNumsSubmittedByUser() {
		JRTaskMonitor monitor = taskMonitor();
		return monitor == null ? 0 : monitor.getAvgSubmitRptNumsByUser();
	}

	public int getValidUserSessionNums() {
		UserMonitor monitor = service.getUserMonitor();
		return monitor == null ? 0 : monitor.getValidUserSessionNums();
	}

	public int getCurrentConnectionNums() {
		DatabaseMonitor monitor = service.getDatabaseMonitor();
		return monitor == null ? 0 : monitor.getCurrentConnectionNums();
	}
}
