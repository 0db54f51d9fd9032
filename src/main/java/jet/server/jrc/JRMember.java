package jet.server.jrc;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import jet.server.api.cluster.Member;

/**
 * A server of the cluster: its name, the host and RMI port it is reached at, its role (memberType
 * 1 admin, 2 backup admin, 0 other) and its backup priority (0 the admin, above 0 a backup server
 * in that order, -1 none; a predefined server's role follows from it). Two members are the same server when their ports are equal and their
 * hosts name the same address.
 */
public class JRMember implements Member, Serializable {
	private static final long serialVersionUID = 1L;

	protected String serverName = null;
	protected String host = null;
	protected String port = null;
	protected int memberType = 0;
	protected int backupPriority = -1;

	/**
	 * This server in the given role, reached at port on the local host (the host RMI stubs name,
	 * java.rmi.server.hostname, when it is set).
	 */
	public JRMember(int type, String serverName, String port) throws UnknownHostException {
		this.memberType = type;
		this.serverName = serverName;
		this.port = port;
		String rmiHost = System.getProperty("java.rmi.server.hostname");
		// java.rmi.server.hostname wins because it is the host the stubs carry. Without it the
		// local address is used, and an unresolvable local host throws UnknownHostException.
		this.host = rmiHost != null && rmiHost.length() > 0 ? rmiHost : InetAddress.getLocalHost().getHostAddress();
		// Only an admin gets priority 0. Every other type gets -1, so a type-2 member made here
		// has no backup priority until setBackupPriority is called.
		this.backupPriority = type == 1 ? 0 : -1;
	}

	/**
	 * A server of the predefined list, whose role follows from its backup priority.
	 */
	public JRMember(String serverName, String host, String port, int backupPriority) throws UnknownHostException {
		this.serverName = serverName;
		this.host = host;
		this.port = port;
		this.backupPriority = backupPriority;
		// For example, priority 0 gives type 1 (admin), 3 gives type 2 (backup) and -1 gives type
		// 0.
		this.memberType = backupPriority == 0 ? 1 : backupPriority > 0 ? 2 : 0;
	}

	/**
	 * A server of the predefined list as kept in properties: "name", "host", "port" and
	 * "priority" (-1 when missing).
	 */
	public JRMember(Properties props) throws UnknownHostException {
		this(props.getProperty("name"), props.getProperty("host"), props.getProperty("port"),
				Integer.parseInt(props.getProperty("priority", "-1")));
	}

	public JRMember() {
	}

	/** @return the member as properties, as JRMember(Properties) reads them */
	public Properties toProperties() {
		Properties props = new Properties();
		if (serverName != null)
			props.setProperty("name", serverName);
		if (host != null)
			props.setProperty("host", host);
		if (port != null)
			props.setProperty("port", port);
		// The priority is always written, so reading the properties back gives the same role.
		props.setProperty("priority", String.valueOf(backupPriority));
		return props;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getHost() {
		return host;
	}

	public String getPort() {
		return port;
	}

	public boolean isAdmin() {
		return memberType == 1;
	}

	public boolean isBackupAdmin() {
		return memberType == 2;
	}

	public int getBackupPriority() {
		return backupPriority;
	}

	public void setBackupPriority(int backupPriority) {
		this.backupPriority = backupPriority;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Member))
			return false;
		Member other = (Member) obj;
		// Name and role do not count. A member with a null port equals nothing, not even itself.
		return port != null && port.equals(other.getPort()) && sameHost(host, other.getHost());
	}

	public int hashCode() {
		// The hash uses only the port, because equal members may write the same host differently,
		// by name or by address.
		return port == null ? 0 : port.hashCode();
	}

	/** @return true if both name the same host, by name or by address */
	static boolean sameHost(String host1, String host2) {
		if (host1 == null || host2 == null)
			return host1 == host2;
		if (host1.equalsIgnoreCase(host2))
			return true;
		try {
			// This may do DNS lookups. A name that cannot be resolved counts as a different host.
			return InetAddress.getByName(host1).equals(InetAddress.getByName(host2));
		} catch (UnknownHostException e) {
			return false;
		}
	}
}
