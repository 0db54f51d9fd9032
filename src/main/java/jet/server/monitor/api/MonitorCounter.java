package jet.server.monitor.api;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The counters of one monitored report server, offered over RMI by the monitor server (under
 * "MonitorCounter_host_port") to the JMX MBeans.
 */
public interface MonitorCounter extends Remote {
	/**
	 * Each getter is a separate remote call. Values read one after another may come from different
	 * moments.
	 */
	public int getWaitingRptNums() throws RemoteException;

	public int getRunningRptNums() throws RemoteException;

	public int getFinishedRptNums() throws RemoteException;

	public int getFinishedRptPages() throws RemoteException;

	/** @return the average time a completed report ran, in milliseconds */
	public int getAvgProcessTimeByRpt() throws RemoteException;

	/** @return the average time a completed report waited before it ran, in milliseconds */
	public int getAvgWaitTimeByRpt() throws RemoteException;

	public int getValidUserSessionNums() throws RemoteException;

	/**
	 * The average is an int, so any fraction is lost.
	 */
	public int getAvgRptNumsSubmittedByUser() throws RemoteException;

	/** @return the connections open in the server's database connection pool */
	public int getCurrentConnectionNums() throws RemoteException;
}
