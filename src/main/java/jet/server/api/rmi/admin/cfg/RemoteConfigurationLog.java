package jet.server.api.rmi.admin.cfg;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The remote form of jet.server.api.admin.cfg.ConfigurationLog.
 */
public interface RemoteConfigurationLog extends Remote
{
	public Vector getLoggers() throws RemoteException;

	/**
	 * Loading and updating are separate calls, and update reports its outcome as a boolean rather
	 * than by an exception.
	 */
	public void load() throws RemoteException;

	public boolean update() throws RemoteException;
}
