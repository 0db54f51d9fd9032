package jet.server.jrc;

import java.util.Enumeration;
import java.util.Vector;

import jet.server.api.UserMailList;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;

/**
 * The user mail list of the server at host:port, reached over RMI (its "UserMailList"); an
 * address that cannot be got is null, a list that cannot be got is empty.
 */
public class JRRemoteMailList implements UserMailList {
	private String host;
	private int port;

	public JRRemoteMailList(String host, int port) {
		this.host = host;
		this.port = port;
	}

	private RemoteMailList remote() throws Exception {
		// The remote list is looked up on every call rather than kept.
		return (RemoteMailList) RemoteObjectFactory.getRemoteObject(host, port, "UserMailList");
	}

	public String getMailAddress(String realm, String user) {
		try {
			return remote().getMailAddress(realm, user);
		} catch (Exception e) {
			// Failures are logged at level 3 and never thrown, because these methods declare no
			// exceptions. The caller just sees null.
			ServiceLogger.logError(e, 3);
			return null;
		}
	}

	public Enumeration getGroupMailAddresses(String realm, String group) {
		try {
			// The remote side sends a Vector, which is turned into an Enumeration here.
			return remote().getGroupMailAddresses(realm, group).elements();
		} catch (Exception e) {
			ServiceLogger.logError(e, 3);
			return new Vector().elements();
		}
	}

	public Enumeration getRoleMailAddresses(String realm, String role) {
		try {
			return remote().getRoleMailAddresses(realm, role).elements();
		} catch (Exception e) {
			ServiceLogger.logError(e, 3);
			return new Vector().elements();
		}
	}
}
