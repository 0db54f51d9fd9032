/*
 * Keeps a table of JRServerStatus entries for the cluster's servers, keyed by host and port, and
 * updates it from three sources: the MonitorServer's predefined member list
 * (resolveClusterServers, getServerStatus), start, close and crash notices given to
 * addServerStatus, and the periodic update() that ClusterMonitorThread calls. start() must come
 * first. It builds the thread, which reads the interval at that moment, then fills the table,
 * subscribes to events at MonitorEnv's admin location and starts the thread. update() also watches
 * the admin server. When the admin is down, update() marks it crashed and moves MonitorEnv's admin
 * location to the first backup that reports itself as admin.
 */
package jet.server.monitor.jrmon.cluster;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.cluster.Member;
import jet.server.event.Selector;
import jet.server.event.SelectorImpl;
import jet.server.event.Subscriber;
import jet.server.intf.jrs.RemoteMonitorService;
import jet.server.log.ServiceLogger;
import jet.server.monitor.api.MonitorServer;
import jet.server.monitor.api.ServerStatus;
import jet.server.monitor.event.EventSubscriber;
import jet.server.monitor.event.MonitorEventHandler;
import jet.server.monitor.jrmon.JRMonitorServer;
import jet.server.monitor.jrmon.MonitorEnv;
import jet.server.monitor.jrmon.intf.ClusterMonitor;

public class JRClusterMonitor implements ClusterMonitor {

	/**
	 * Sleep in milliseconds between update() calls. The thread copies it when built, so set it
	 * before start() or restart(). It stays 0 with the two shorter constructors until setInterval
	 * is called.
	 */
	private int interval = 0;
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private int duration = 0;
	private ClusterMonitorThread thread = null;
	/**
	 * Holds JRServerStatus values under keys made of host, a colon and port, e.g. host "hostA" and
	 * port 8888 give "hostA:8888".
	 */
	private Hashtable servers = null;
	private MonitorServer server = null;
	/**
	 * Set by update() when the admin is found down, and cleared once the admin is up or a backup
	 * has taken over. It is static, so every instance shares it.
	 */
	private static boolean adminPending = false;

	public JRClusterMonitor() {
		this.servers = new Hashtable();
	}

	public JRClusterMonitor(MonitorServer server) {
		this();
		this.server = server;
	}

	public JRClusterMonitor(MonitorServer server, int interval) {
		this(server);
		this.interval = interval;
	}

	/**
	 * Adds one entry per predefined member, replacing any entry under the same key, and never
	 * removes entries. A non-numeric port throws NumberFormatException, and members before it stay
	 * stored.
	 */
	public void resolveClusterServers() {
		
		Member[] members = server.getPredefinedServers();
		
		String name = null;
		String host = null;
		int port = -1;
		int type = -1;
		JRServerStatus status = null;
		
		for (int i = 0; i < members.length; i++) {
			name = members[i].getServerName();
			host = members[i].getHost();
			port = Integer.parseInt(members[i].getPort());
			// Backup priority -1 marks a slave. Otherwise MonitorEnv's admin location decides
			// between admin and backup, e.g. priority 0 at the admin's host and port gives
			// ADMIN_SERVER.
			if(members[i].getBackupPriority() == -1)
				type = JRServerStatus.SLAVE_SERVER;
			else if(MonitorEnv.isAdminServer(host, port))
				type = JRServerStatus.ADMIN_SERVER;
			else
				type = JRServerStatus.BACKUP_SERVER;
			
			status = new JRServerStatus(name, host, port, type);
			
			// Servers that are not running keep status 0, which getStatus() shows as "Not
			// Started", and have no start time.
			if(server.isStarted(host, port)) {
				status.setStatus(JRServerStatus.SERVER_STARTED);
				status.setStartTime(System.currentTimeMillis());
			}
			
			servers.put(new StringBuffer().append(host).append(":").append(port).toString(), status);
		}
	}

	/**
	 * Returns the same status objects the table holds, not copies, so setters called on them
	 * change the table's entries.
	 */
	public Vector getAllServerStatus() { 
		Vector v = new Vector();
		// Locking the Hashtable itself also blocks its own synchronized methods, so no put or
		// remove from another thread lands during the copy.
		synchronized (servers) {
			Enumeration items = servers.elements();
			while (items.hasMoreElements()) {
				v.addElement(items.nextElement());
			}
			return v;
		}
	}
	
	/**
	 * Removes every entry whose key is not in current and that is not started (status 0, shut or
	 * crashed). For example, with current {"a:1"}, a shut entry "b:2" goes while an idle "b:2"
	 * stays.
	 */
	private void removeStaleServers(String[] current) {
		
		synchronized(servers) {
			Enumeration keys = servers.keys();
			String key = null;
			while(keys.hasMoreElements()) {
				key = (String)keys.nextElement();
				boolean remove = true;
				for(int i = 0; i < current.length; i++) {
					if(key.equals(current[i])) {
						remove = false;
						break;
					}
				}
			
				if(!remove || ((JRServerStatus)servers.get(key)).isStarted()) continue;

				if(ServiceLogger.isLoggable(4, 6)) {
					ServiceLogger.logDebug(6660034, key, 6);
				}
				servers.remove(key);
			}
		}
	}
	
	public ServerStatus getServerStatus(String host, int port) {
		ServerStatus status = (ServerStatus) servers.get(new StringBuffer().append(host).append(":").append(port).toString());

		// On a miss the member list is rescanned. If no member has this host and port, nothing is
		// added and null is returned, but stale entries are still pruned.
		if(status == null) {
			
			Member[] members = server.getPredefinedServers();
			
			String name = null;
			String hosts[] = new String[members.length];
			int current_port = -1;
			int type = -1;
			
			for (int i = 0; i < members.length; i++) {
				name = members[i].getHost();
				
				// Reset for each member, so an unparsable port gives -1, as in "hostB:-1", and
				// never the previous member's port.
				current_port = -1;
				try {
					current_port = Integer.parseInt(members[i].getPort());
				} catch (NumberFormatException ex) {
					//ignored
				}
				// The parsed port goes into the key, as in the keys the table is written with.
				hosts[i] = new StringBuffer().append(name).append(":").append(current_port).toString();
				
				if(!host.equals(name) || port != current_port)
					continue;

				if(members[i].getBackupPriority() < 0)
					type = JRServerStatus.SLAVE_SERVER;
				else if(MonitorEnv.isAdminServer(host, port))
					type = JRServerStatus.ADMIN_SERVER;
				else
					type = JRServerStatus.BACKUP_SERVER;
				
				status = new JRServerStatus(members[i].getServerName(), host, port, type);
				
				if(server.isStarting(host, port)) {
					((JRServerStatus)status).setStatus(JRServerStatus.SERVER_STARTED);
					((JRServerStatus)status).setStartTime(System.currentTimeMillis());
				}
				servers.put(new StringBuffer().append(host).append(":").append(port).toString(), status);
			}
			// Runs under the table lock; any key not built from the current member list is
			// removed, unless its server runs, such as one added through a start event.
			removeStaleServers(hosts);
		}
		else {
			// Only admin entries are renamed on a hit. The name comes from the member whose host
			// and port text match, and stays unchanged if none does.
			if(((JRServerStatus)status).isAdminServer())
				assignServerName(((JRServerStatus)status).getHost(), String.valueOf(((JRServerStatus)status).getPort()), ((JRServerStatus)status));
		}
		
		return status;
	}

	/**
	 * Returns the first entry labelled "Admin" in the table's enumeration order, or null if there
	 * is none.
	 */
	public ServerStatus getAdminServer() {
		ServerStatus status = null;
		Enumeration items = servers.elements();
		while (items.hasMoreElements()) {
			status = (ServerStatus) items.nextElement();
			if (status != null
				&& status.getType().equals(JRServerStatus.Server_Type[JRServerStatus.ADMIN_SERVER])) break;
			// Reset so that a loop ending without a match returns null and not the last entry
			// seen.
			status = null;
		}
		return status;
	}
	
	/**
	 * Matches on type labels, so an entry whose type code is 0 appears in none of the admin,
	 * backup or slave lists.
	 */
	public Vector getAllBackupServers() {
		Vector backups = new Vector();
		ServerStatus status = null;
		Enumeration items = servers.elements();
		while (items.hasMoreElements()) {
			status = (ServerStatus) items.nextElement();
			if (status != null
					&& status.getType().equals(JRServerStatus.Server_Type[JRServerStatus.BACKUP_SERVER])) {
				backups.addElement(status);
			}
		}
		return backups;
	}
	
	public Vector getAllSlaveServers() {
		Vector slaves = new Vector();
		ServerStatus status = null;
		Enumeration items = servers.elements();
		while (items.hasMoreElements()) {
			status = (ServerStatus) items.nextElement();
			if (status != null
					&& status.getType().equals(JRServerStatus.Server_Type[JRServerStatus.SLAVE_SERVER])) {
				slaves.addElement(status);
			}
		}
		return slaves;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getInterval() {
		return interval;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	/**
	 * The thread is built before the table is filled because its constructor takes the interval
	 * then. The thread starts last, so its first update() sees the resolved table and
	 * subscription.
	 */
	public void start() {
		thread = new ClusterMonitorThread(this);
		resolveClusterServers();
		createSubscribers("ClusterService", -1);
		thread.start();
	}

	/**
	 * start() must have run first, since thread is null until then. The old thread can still run
	 * one update() after stopRun() while the new one starts.
	 */
	public void restart() {
		thread.stopRun();
		start();
	}

	public void stop() {
		thread.stopRun();
	}

	/**
	 * Flag 0 records a start, 1 a close and 2 a crash; other flags are only logged. For 1 and 2 an
	 * entry must already exist under the key, and they leave the status for update() to change.
	 */
	public void addServerStatus(int flag, Properties info) {
		ServerStatus serverStatus = null;
		JRServerStatus status = null;
		
		// Built from the raw property text, e.g. "hostA" and "8888" give "hostA:8888".
		String key = new StringBuffer().append(info.getProperty("serverHost")).append(":").append(info.getProperty("serverPort")).toString();

		switch (flag) {
			case 0 :
				String host = info.getProperty("serverHost");
				int port = Integer.parseInt(info.getProperty("serverPort"));
				// Reported types are offset by one. For example, serverType 0 becomes 1,
				// ADMIN_SERVER, which is kept only at MonitorEnv's admin location and otherwise
				// becomes BACKUP_SERVER.
				int type = Integer.parseInt(info.getProperty("serverType")) + 1;
				if(MonitorEnv.isAdminServer(host, port)) {
					type = JRServerStatus.ADMIN_SERVER;
				}
				else {
					if(type == JRServerStatus.ADMIN_SERVER)
						type = JRServerStatus.BACKUP_SERVER;
				}
				serverStatus = (ServerStatus) servers.get(key);
				
				// An existing entry keeps its name and old start time; only the state, the type
				// and the cleared close time change.
				if(serverStatus != null) {
					((JRServerStatus)serverStatus).setStatus(JRServerStatus.SERVER_STARTED);
					((JRServerStatus)serverStatus).setType(type);
					((JRServerStatus)serverStatus).setClosedTime(-1);
					break;
				}
				
				status = new JRServerStatus(info.getProperty("serverName"), host, port, type);
				status.setStartTime(Long.parseLong(info.getProperty("startTime")));
				status.setStatus(JRServerStatus.SERVER_STARTED);
				
				servers.put(key, status);
				break;
			case 1 :
				serverStatus = (ServerStatus) servers.get(key);
				((JRServerStatus)serverStatus).setClosedTime(Long.parseLong(info.getProperty("closeTime")));
				break;
			case 2 :
				serverStatus = (ServerStatus) servers.get(key);
				((JRServerStatus) serverStatus).setClosedTime(Long.parseLong(info.getProperty("closeTime")));
				((JRServerStatus)serverStatus).setReason(info.getProperty("crashReason"));
				break;
			default :
				if(ServiceLogger.isLoggable(3, 6)) {
					ServiceLogger.logEvent(6660035, String.valueOf(flag), 6);
				}
		}
	}

	public void update() {
		
		JRServerStatus status = null;
		Enumeration items = servers.elements();
		
		//refresh the state of each known server
		while(items.hasMoreElements()) {
			status = (JRServerStatus)items.nextElement();
			if(status == null) continue;
			
			// Runs for every server that is running on each cycle. It calls getMonitorService for
			// its side effect and createSubscribers again.
			if(server.isStarting(status.getHost(), status.getPort())) {
				if(!status.isStarted()) {
					status.setStatus(JRServerStatus.SERVER_STARTED);
					status.setStartTime(System.currentTimeMillis());
					status.setClosedTime(-1);
				}
				//synchronize the MonitorService instance
				server.getMonitorService(status.getHost(), status.getPort());
				// (re-)create and (re-)subscribe the cluster event subscriber
				createSubscribers("ClusterService", -1);
			}
			else {
				// Only a started entry is moved to shut, so the close time records the first cycle
				// the server was seen down.
				if(status.isStarted()) {
					status.setStatus(JRServerStatus.SERVER_SHUT);
					status.setClosedTime(System.currentTimeMillis());
					((JRMonitorServer)server).stopMonitorService(status.getHost(), status.getPort());
					((JRMonitorServer)server).deleteRemoteMonitorService(status.getHost(), status.getPort());
				}				
			}
		}//~ end while
		
		// resolve admin server
		if(server.isStarting(MonitorEnv.getAdminHost(), MonitorEnv.getAdminPort())) {
			// The admin's remote service is fetched only when an earlier cycle found the admin
			// down. While adminPending is false, nothing is fetched.
			if(adminPending) {
				try {
					MonitorEnv.setAdminRemoteMonService(((JRMonitorServer)server).getRemoteMonitorService(MonitorEnv.getAdminHost(), MonitorEnv.getAdminPort()));
				} catch(Exception ex) {
					ServiceLogger.logError(ex);
				}
				// Cleared even when the fetch threw, so later cycles don't fetch again.
				adminPending = false;
			}
			// While the admin is up, the crash marking and backup search below are skipped.
			return;
		}
		
		// Repeated on every cycle the admin stays down, so the search below also repeats until a
		// backup claims the admin role.
		MonitorEnv.setAdminRemoteMonService(null);
		adminPending = true;
		
		//Admin Server is down, mark it as crashed
		ServerStatus adminStatus = getAdminServer();
		// Marked crashed only once, because isStarted() is false for CRASHED on later cycles.
		if(adminStatus != null && adminStatus.isStarted()) {
			((JRServerStatus)adminStatus).setStatus(JRServerStatus.SERVER_CRASHED);
			((JRServerStatus)adminStatus).setClosedTime(System.currentTimeMillis());
			((JRServerStatus)adminStatus).setReason("Admin Server crashed!");
		}
		((JRMonitorServer)server).deleteRemoteMonitorService(MonitorEnv.getAdminHost(), MonitorEnv.getAdminPort());

		//find a Backup Server that has taken over as Admin Server
		RemoteMonitorService rms = null;
		// Backups are asked in table order. The first one that answers isAdminServer() true
		// becomes the admin: the old admin entry is relabelled backup, MonitorEnv points at the
		// new host and port, and adminPending is cleared, so the next cycle treats the new admin
		// as up.
		Vector v = getAllBackupServers();
		int size = v.size();
		
		for(int i = 0; i < size; i++) {
			status = (JRServerStatus)v.elementAt(i);
			//sync with backup server
			try {
				rms = ((JRMonitorServer)server).getRemoteMonitorService(status.getHost(), status.getPort());
			} catch(Exception ex) {
				//ignored
			}
			try {
				if(rms != null && rms.isAdminServer()) {
					adminPending = false;
					if(adminStatus != null)
						((JRServerStatus)adminStatus).setType(JRServerStatus.BACKUP_SERVER);
					MonitorEnv.setAdminHost(status.getHost());
					MonitorEnv.setAdminPort(status.getPort());
					MonitorEnv.setAdminRemoteMonService(rms);
					status.setType(JRServerStatus.ADMIN_SERVER);
					assignServerName(status.getHost(), String.valueOf(status.getPort()), status);
					break;
				}
			} catch(RemoteException ex) {
				// A remote failure is logged with host, port and message, and the search moves on
				// to the next backup.
				if(ServiceLogger.isLoggable(2, 3)) {
					ServiceLogger.logError(3660037, new Object[]{status.getHost(), String.valueOf(status.getPort()), ex.getMessage()}, 3);
				}
			}
		}
	}
	
	/**
	 * Matches on port text, not its number, and if several members match, the last one's name
	 * wins.
	 */
	private void assignServerName(String host, String port, JRServerStatus status) {
		Member[] members = server.getPredefinedServers();
		for(int i = 0; i < members.length; i++) {
			if(host.equals(members[i].getHost()) && port.equals(members[i].getPort())) {
				status.setName(members[i].getServerName());
			}
		}
	}

	/**
	 * Returns true whether or not start() has run.
	 */
	public boolean isStarted() {
		return true;
	}

	/**
	 * The subscriber is looked up and registered under admin host, port and service name, e.g.
	 * "hostA:8888_ClusterService". After update() moves the admin location, the key changes, so a
	 * new subscriber is created at the new admin, and this class removes none.
	 */
	public void createSubscribers(String serviceName, int event) {
		String host = MonitorEnv.getAdminHost();
		int port = MonitorEnv.getAdminPort();
		
		Subscriber subscriber = EventSubscriber.getEventSubscriber().getSubscriber(new StringBuffer().append(host).append(":").append(port).append("_").append(serviceName).toString());
		if (subscriber == null) { 
			subscriber =
				EventSubscriber.getEventSubscriber().getEventService().createSubscriber(
						host,
						port,
						new MonitorEventHandler(this));
			EventSubscriber.getEventSubscriber().addSubscriber(new StringBuffer().append(host)
					.append(":").append(port).append("_").append(serviceName).toString(),
					subscriber);
		}

		// Each call adds another selector; a negative event enables all events, and otherwise only
		// the given one is enabled.
		Selector selector = new SelectorImpl(serviceName, 3);
		if (event >= 0) {
			selector.enable(event);
		} else {
			selector.enableAll();
		}
		subscriber.addSelector(selector);
		// Activation and update failures are logged, not thrown, so callers such as start() carry
		// on.
		try {
			subscriber.activate();
			subscriber.update();
		} catch(Exception ex) {
			ServiceLogger.logError(ex);
		}
	}
}
