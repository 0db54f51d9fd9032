package jet.server.jrc;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Vector;

import jet.server.api.UserMailList;

/**
 * The admin server's user mail list as the cluster members reach it over RMI (registered as
 * "UserMailList"); JRRemoteMailList is the members' side.
 */
public class JRRemoteMailListBase extends UnicastRemoteObject implements RemoteMailList {
	private static final long serialVersionUID = 1L;

	private UserMailList list;

	public JRRemoteMailListBase(UserMailList list) throws RemoteException {
		super();
		this.list = list;
	}

	public String getMailAddress(String realm, String user) {
		return list.getMailAddress(realm, user);
	}

	public Vector getGroupMailAddresses(String realm, String group) {
		// An Enumeration is not sent over RMI, so the addresses are copied into a Vector.
		return toVector(list.getGroupMailAddresses(realm, group));
	}

	public Vector getRoleMailAddresses(String realm, String role) {
		return toVector(list.getRoleMailAddresses(realm, role));
	}

	private static Vector toVector(Enumeration addresses) {
		Vector v = new Vector();
		// A null enumeration gives an empty Vector, so the member side always gets a list.
		while (addresses != null && addresses.hasMoreElements())
			v.addElement(addresses.nextElement());
		return v;
	}
}
