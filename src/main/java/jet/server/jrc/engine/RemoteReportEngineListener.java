package jet.server.jrc.engine;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The runner of a report sheet as the sheet's engine reaches it over RMI (made by the engine
 * manager of the runner's node): told when an HTML pipe export is refreshed, fails, is stopped or
 * exits.
 */
public interface RemoteReportEngineListener extends Remote {
	/**
	 * The export has exited.
	 */
	public void exit() throws RemoteException;

	/**
	 * The report was stopped.
	 */
	public void stopReport() throws RemoteException;

	/** @param status 0 when the refresh is done */
	public void exportRefreshed(int status) throws RemoteException;

	/**
	 * The export failed; the throwable travels over RMI by value.
	 */
	public void exportFault(Throwable throwable) throws RemoteException;
}
