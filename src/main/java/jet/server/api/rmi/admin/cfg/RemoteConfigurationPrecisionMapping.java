package jet.server.api.rmi.admin.cfg;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.cfg.ConfigurationPrecisionMapping.
 */
public interface RemoteConfigurationPrecisionMapping extends Remote
{
	public void enableCustomizedPrecision(boolean set) throws RemoteException;

	/**
	 * Each per-format call here is keyed by the same int percent argument, while
	 * enableCustomizedPrecision takes no percent.
	 */
	public void enableFormatCustomizedPrecision(int percent, boolean set) throws RemoteException;

	public int getCustomizedPrecision(int percent) throws RemoteException;

	public int getPrecision(int percent) throws RemoteException;

	public boolean isFormatPrecisionCustomized(int percent) throws RemoteException;

	public boolean isPrecisionCustomized() throws RemoteException;

	public void setPrecision(int percent, int digit) throws RemoteException;
}
