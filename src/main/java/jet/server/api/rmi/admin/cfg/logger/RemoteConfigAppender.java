package jet.server.api.rmi.admin.cfg.logger;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.cfg.logger.ConfigAppender.
 */
public interface RemoteConfigAppender extends Remote
{
	/**
	 * This is the base of the appender interfaces below. The threshold crosses as a String, not as
	 * a level object.
	 */
	public String getName() throws RemoteException;

	public String getThreshold() throws RemoteException;

	public boolean isSelected() throws RemoteException;

	public void setSelected(boolean bValue) throws RemoteException;

	public void setThreshold(String sValue) throws RemoteException;
}
