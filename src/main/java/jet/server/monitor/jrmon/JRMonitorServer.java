package jet.server.monitor.jrmon;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.server.api.cluster.Member;
import jet.server.intf.jrs.MemberMonitor;
import jet.server.intf.jrs.RemoteMonitorService;
import jet.server.jrc.JRMember;
import jet.server.log.ServiceLogger;
import jet.server.monitor.api.MonitorServer;
import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.MonitorSetting;
import jet.server.monitor.api.ServerStatus;
import jet.server.monitor.api.UserSessionManager;
import jet.server.monitor.event.EventSubscriber;
import jet.server.monitor.jrmon.cluster.JRClusterMonitor;
import jet.server.monitor.jrmon.intf.ClusterMonitor;
import jet.server.rmi.RemoteObjectFactory;

/**
 * The monitor server: watches the report servers it is given (the admin server, or the
 * "cluster.Members" list of "host:port" entries) over RMI, one JRMonitorService per server, keyed
 * "host:port".
 */
public class JRMonitorServer implements MonitorServer {

	/**
	 * null until init; isCluster, getClusterName and getPredefinedServers all allow for that.
	 */
	private Properties config = null;

	private boolean started = false;

	/** JRMonitorService by "host:port" */
	private Hashtable monitorServices = new Hashtable();

	/** RemoteMonitorService of each report server, by "host:port" */
	private Hashtable remoteMonitorServices = new Hashtable();

	/** RMI URLs of the monitor counters registered by the monitor services */
	private Vector bindCounterNames = new Vector();

	private UserSessionManager userSessionManager = null;

	private JRClusterMonitor clusterMonitor = null;

	private MonitorSetting monitorSetting = null;

	/**
	 * Makes new settings, a new session manager and a new cluster monitor; restart calls this
	 * again and drops the old ones.
	 */
	public void init(Properties conf) {
		config = conf;
		monitorSetting = new JRMonitorSetting();
		setUserSessionManager(new JRUserSessionManager());
		// Uses the default refresh interval, not the one in monitorSetting.
		clusterMonitor = new JRClusterMonitor(this, MonitorEnv.getDefaultRefreshInterval());
	}

	/**
	 * Starts the cluster monitor and the monitors of every listed server that runs.
	 */
	public void start() {
		// init must have run first, or clusterMonitor is null.
		clusterMonitor.start();
		Member[] servers = getPredefinedServers();
		for (int i = 0; i < servers.length; i++) {
			String host = servers[i].getHost();
			// getPredefinedServers keeps only entries whose port parses.
			int port = Integer.parseInt(servers[i].getPort());
			// A server that does not answer is skipped and gets no monitors until
			// getMonitorService is called for it.
			if (isStarting(host, port))
				getMonitorService(host, port);
		}
		// Set only after every answering server has its monitor service.
		started = true;
	}

	public boolean isStarted() {
		return started;
	}

	public void restart(Properties conf) {
		// Shut down first, so the old services stop and the counters are unregistered before init
		// replaces everything.
		shutdown();
		init(conf);
		start();
	}

	/**
	 * Stops every monitor, drops the event subscribers and unregisters the monitor counters.
	 */
	public void shutdown() {
		if (clusterMonitor != null)
			clusterMonitor.stop();
		// Holding the lock keeps getMonitorService from adding a service between stopping and
		// clearing.
		synchronized (monitorServices) {
			Enumeration services = monitorServices.elements();
			while (services.hasMoreElements())
				((MonitorService) services.nextElement()).stopAll();
			monitorServices.clear();
		}
		remoteMonitorServices.clear();
		// Drops every subscriber of the shared event subscriber, not only this server's.
		EventSubscriber.getEventSubscriber().deleteAllSubscribers();
		for (int i = 0; i < bindCounterNames.size(); i++) {
			String name = (String) bindCounterNames.elementAt(i);
			try {
				RemoteObjectFactory.unregister(name.substring(name.lastIndexOf('/') + 1));
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}
		bindCounterNames.removeAllElements();
		started = false;
	}

	private static String key(String host, int port) {
		return host + ":" + port;
	}

	/**
	 * @return the monitor service of the report server at host:port, made and started on first
	 * use, started again if it was stopped
	 */
	public MonitorService getMonitorService(String host, int port) {
		JRMonitorService service;
		// Lookup and insert under one lock, so one server never gets two services.
		synchronized (monitorServices) {
			service = (JRMonitorService) monitorServices.get(key(host, port));
			if (service == null) {
				service = new JRMonitorService(this, host, port);
				monitorServices.put(key(host, port), service);
			}
		}
		// Started outside the lock.
		if (service.isStoped())
			service.startAll();
		return service;
	}

	/** Stops the monitors of the report server at host:port and forgets them. */
	public void stopMonitorService(String host, int port) {
		// Removed before stopping, so a later getMonitorService makes a new service instead of
		// restarting this one.
		MonitorService service = (MonitorService) monitorServices.remove(key(host, port));
		if (service != null)
			service.stopAll();
	}

	/**
	 * @return the monitor service the report server at host:port offers over RMI
	 */
	public RemoteMonitorService getRemoteMonitorService(String host, int port) throws Exception {
		// Cached per server; a failed lookup throws and nothing is cached.
		RemoteMonitorService service = (RemoteMonitorService) remoteMonitorServices.get(key(host, port));
		if (service == null) {
			service = (RemoteMonitorService) RemoteObjectFactory.getRemoteObject(host, port, MonitorEnv.getRemoteMonitorServiceName());
			remoteMonitorServices.put(key(host, port), service);
		}
		return service;
	}

	/** Forgets the RMI monitor service of host:port, so the next use looks it up again. */
	public void deleteRemoteMonitorService(String host, int port) {
		remoteMonitorServices.remove(key(host, port));
	}

	/** Records the RMI URL of a monitor counter a monitor service registered. */
	public void appendBindCounterName(String name) {
		bindCounterNames.addElement(name);
	}

	public ClusterMonitor getClusterMonitor() {
		return clusterMonitor;
	}

	public boolean isCluster() {
		// Only the value "true", in any case, counts as a cluster.
		return config != null && Boolean.valueOf(config.getProperty(MonitorEnv.CLUSTER_MONITOR, "false")).booleanValue();
	}

	public String getClusterName() {
		return config == null ? null : config.getProperty(MonitorEnv.MONITOR_CLUSTER);
	}

	/**
	 * @return the report servers to monitor: the "cluster.Members" entries ("host:port", separated
	 * by commas), or else the admin server alone; the admin server has backup priority 0, the
	 * others -1
	 */
	public Member[] getPredefinedServers() {
		Vector members = new Vector();
		String list = config == null ? null : config.getProperty(MonitorEnv.CLUSTER_MEMBERS);
		// A missing or blank list falls back to the admin server alone.
		if (list == null || list.trim().length() == 0)
			list = MonitorEnv.getAdminHost() + ":" + MonitorEnv.getAdminPort();
		StringTokenizer st = new StringTokenizer(list, ",");
		while (st.hasMoreTokens()) {
			String server = st.nextToken().trim();
			// lastIndexOf lets the host part contain ':'; an entry with no ':' or an empty host,
			// e.g. ":1129", is skipped.
			int pos = server.lastIndexOf(':');
			if (pos <= 0)
				continue;
			String host = server.substring(0, pos);
			String port = server.substring(pos + 1);
			try {
				// An empty or non-numeric port, e.g. "host:", throws here; the entry is logged and
				// left out.
				int priority = MonitorEnv.isAdminServer(host, Integer.parseInt(port)) ? 0 : -1;
				members.addElement(new JRMember(server, host, port, priority));
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}
		Member[] result = new Member[members.size()];
		members.copyInto(result);
		return result;
	}

	/**
	 * @return true if the monitors of host:port run
	 */
	public boolean isStarted(String host, int port) {
		MonitorService service = (MonitorService) monitorServices.get(key(host, port));
		// Looks only at the local map; it does not contact the server.
		return service != null && !service.isStoped();
	}

	/**
	 * @return true if the report server at host:port answers over RMI
	 */
	public boolean isStarting(String host, int port) {
		try {
			// Any failure means the server is down; the cached stub is dropped so the next check
			// looks it up again.
			getRemoteMonitorService(host, port).getServerCurrentTime();
			return true;
		} catch (Exception e) {
			deleteRemoteMonitorService(host, port);
			return false;
		}
	}

	public ServerStatus getServerStatus(String host, int port) {
		// Requires init, which creates clusterMonitor.
		return clusterMonitor.getServerStatus(host, port);
	}

	public UserSessionManager getUserSessionManager() {
		return userSessionManager;
	}

	public void setUserSessionManager(UserSessionManager sessionManager) {
		userSessionManager = sessionManager;
	}

	public MonitorSetting getMonitorSettings() {
		return monitorSetting;
	}

	/** Stops the report server at host:port, through its member monitor. */
	public void stopServer(String host, int port) {
		// Errors are logged; the monitors of the server are stopped and forgotten either way.
		try {
			((MemberMonitor) RemoteObjectFactory.getRemoteObject(host, port, "MemberMonitor")).stopServer();
		} catch (Exception e) {
			ServiceLogger.logError(e);
		}
		stopMonitorService(host, port);
	}
}
