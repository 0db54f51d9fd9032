package jet.server.jrc;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The user mail list's calls over RMI (JRRemoteMailListBase serves them, JRRemoteMailList makes
 * them); the enumerations of UserMailList come as vectors.
 */
public interface RemoteMailList extends Remote {
	public String getMailAddress(String realm, String user) throws RemoteException;

	/**
	 * Vectors rather than enumerations carry the addresses, so they can be sent over RMI.
	 */
	public Vector getGroupMailAddresses(String realm, String group) throws RemoteException;

	public Vector getRoleMailAddresses(String realm, String role) throws RemoteException;
}
