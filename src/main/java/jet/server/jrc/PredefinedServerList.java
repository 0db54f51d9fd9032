package jet.server.jrc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * The predefined servers of the cluster, kept in a file (bin/server.list) as properties
 * "server.N.name", "server.N.host", "server.N.port" and "server.N.priority" for N = 0, 1, ...
 * The admin server is the one of backup priority 0.
 */
public class PredefinedServerList {
	private File file;
	private Vector servers = new Vector();

	public PredefinedServerList(String dir, String fileName) throws IOException {
		file = new File(dir, fileName);
		init();
	}

	/** (Re)reads the list from its file; a missing file gives an empty list. */
	public synchronized void init() throws IOException {
		// The list is cleared first, so a missing file leaves it empty rather than stale.
		servers.removeAllElements();
		if (!file.exists())
			return;
		Properties props = new Properties();
		InputStream in = new FileInputStream(file);
		try {
			props.load(in);
		} finally {
			in.close();
		}
		// Reading stops at the first N without a port: with entries for server.0 and server.2 only
		// server.0 is read.
		for (int i = 0; props.getProperty("server." + i + ".port") != null; i++) {
			Properties member = new Properties();
			String[] keys = { "name", "host", "port", "priority" };
			for (int k = 0; k < keys.length; k++) {
				String value = props.getProperty("server." + i + "." + keys[k]);
				// Keys the file lacks are left out of the member's properties.
				if (value != null)
					member.setProperty(keys[k], value);
			}
			servers.addElement(new JRReportMember(member));
		}
	}

	public synchronized void save() throws IOException {
		Properties props = new Properties();
		for (int i = 0; i < servers.size(); i++) {
			Properties member = ((JRMember) servers.elementAt(i)).toProperties();
			for (java.util.Enumeration keys = member.propertyNames(); keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				// Servers are numbered from 0 in list order, so any gaps in the file are gone
				// after a save.
				props.setProperty("server." + i + "." + key, member.getProperty(key));
			}
		}
		// Parent folders are made so that the first save can write the file.
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			props.store(out, "predefined servers of the cluster");
		} finally {
			out.close();
		}
	}

	public synchronized boolean isEmpty() {
		return servers.isEmpty();
	}

	public synchronized JRReportMember[] getServerList() {
		// The array is new, but its members are the list's own objects.
		return (JRReportMember[]) servers.toArray(new JRReportMember[servers.size()]);
	}

	/**
	 * Adds a server.
	 * @return an error message if a server of that name or address is in the list, else null
	 */
	public synchronized String add(JRReportMember member) {
		for (int i = 0; i < servers.size(); i++) {
			JRReportMember server = (JRReportMember) servers.elementAt(i);
			// A match by equals or by name rejects the server and leaves the list unchanged.
			if (server.equals(member))
				return "The server " + member.getHost() + ":" + member.getPort() + " is in the list already.";
			// A server without a name never clashes by name.
			if (server.getServerName() != null && server.getServerName().equals(member.getServerName()))
				return "The server name " + member.getServerName() + " is in the list already.";
		}
		servers.addElement(member);
		return null;
	}

	/** @return the server of that name taken out of the list, null if there is none */
	public synchronized JRReportMember remove(String serverName) {
		for (int i = 0; i < servers.size(); i++) {
			JRReportMember server = (JRReportMember) servers.elementAt(i);
			// serverName must not be null; only the first server of that name is removed.
			if (serverName.equals(server.getServerName())) {
				servers.removeElementAt(i);
				return server;
			}
		}
		return null;
	}

	/**
	 * Makes the server at host:port the admin of the list (backup priority 0); a former admin of
	 * the list becomes an ordinary member, and an admin not in the list is added as "Admin".
	 */
	public synchronized void synchronizeAdminServer(String host, String port) throws IOException {
		JRReportMember admin = new JRReportMember(host, port);
		boolean found = false;
		for (int i = 0; i < servers.size(); i++) {
			JRReportMember server = (JRReportMember) servers.elementAt(i);
			// After the loop only servers equal to the admin keep priority 0.
			if (server.equals(admin)) {
				server.setBackupPriority(0);
				found = true;
			} else if (server.getBackupPriority() == 0)
				server.setBackupPriority(-1);
		}
		if (!found)
			servers.addElement(admin);
		// The list is saved at once; if the write fails, the list in memory stays changed.
		save();
	}
}
