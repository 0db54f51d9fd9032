package jet.server.jrc.engine;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A task's listener as the engine context of its run reaches it over RMI (made by the engine
 * manager of the task's node).
 */
public interface RemoteTaskListener extends Remote {
	/**
	 * Each call matches one of RemoteEngineMsgListener, since JRRemoteTaskListener passes it on to
	 * the task unchanged.
	 */
	public void started() throws RemoteException;

	public void finished() throws RemoteException;

	public void engineMassage(String msg) throws RemoteException;

	public void ThreadException(String reason, Throwable throwable) throws RemoteException;

	public void noteError(String module, Throwable throwable) throws RemoteException;

	/** The data of a bursting run could not be prepared. */
	public void failToPrepareData(Exception e) throws RemoteException;
}
