package jet.server.api.rmi.admin.cfg.logger;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The remote form of jet.server.api.admin.cfg.logger.ConfigLogger.
 */
public interface RemoteConfigLogger extends Remote
{
	/**
	 * The Vector comes back by serialization, so adding or removing its entries does not change
	 * the logger's appenders on the server.
	 */
	public java.util.Vector getAppenders() throws RemoteException;

	public String getDescription() throws RemoteException;

	public String getErrorLevel() throws RemoteException;

	public String getLevel() throws RemoteException;

	public String getName() throws RemoteException;

	public String getTraceLevel() throws RemoteException;

	public boolean isAdditivity() throws RemoteException;

	public void setAdditivity(boolean additivity) throws RemoteException;

	public void setErrorLevel(String errorLevel) throws RemoteException;

	public void setLevel(String level) throws RemoteException;

	public void setTraceLevel(String traceLevel) throws RemoteException;
}
