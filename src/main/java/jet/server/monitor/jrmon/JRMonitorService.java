package jet.server.monitor.jrmon;

import java.util.Enumeration;
import java.util.Hashtable;

import jet.server.event.Selector;
import jet.server.event.SelectorImpl;
import jet.server.event.Subscriber;
import jet.server.intf.jrs.RemoteMonitorService;
import jet.server.log.ServiceLogger;
import jet.server.monitor.api.Monitor;
import jet.server.monitor.api.MonitorCounter;
import jet.server.monitor.api.MonitorServer;
import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.adhoc.AdhocMonitor;
import jet.server.monitor.api.database.DatabaseMonitor;
import jet.server.monitor.api.task.TaskMonitor;
import jet.server.monitor.api.user.UserMonitor;
import jet.server.monitor.event.EventSubscriber;
import jet.server.monitor.event.EventType;
import jet.server.monitor.event.MonitorEventHandler;
import jet.server.monitor.jrmon.database.JRDatabaseMonitor;
import jet.server.monitor.jrmon.intf.ClusterMonitor;
import jet.server.monitor.jrmon.task.JRTaskMonitor;
import jet.server.monitor.jrmon.user.JRUserMonitor;
import jet.server.rmi.RemoteObjectFactory;

/**
 * The monitor service for Jasper Report.
 */
public class JRMonitorService implements MonitorService, EventType {

	/* the refresh interval */
	private static int refreshInterval = MonitorEnv.getDefaultRefreshInterval();
	
	/* the max duration time */
	private static int maxDuration = MonitorEnv.getMaxTimeSaveReport() * 60 * 1000;

	/**
	 * Monitor type codes; 1 to 4 index monitorNames and name the key each started monitor is
	 * stored under.
	 */
	public static final int TASK_MONITOR = 1;

	public static final int USER_MONITOR = 2;

	public static final int DATABASE_MONITOR = 3;

	public static final int ADHOC_MONITOR = 4;
	
	public static final int ALL_MONITOR = 5;
	
	public static final int NO_MONITOR = 0;

	/**
	 * Indexed by the type codes above; slot 0 is empty so NO_MONITOR has no name, and ALL_MONITOR
	 * (5) is past the end and would throw if used as an index.
	 */
	private static final String[] monitorNames = { "", "monitor.task", "monitor.user",
			"monitor.database", "monitor.adhoc" };

	/* the monitor server that belongs to */
	private MonitorServer monitorServer = null;

	/* the host name of the monitoring report server */
	private String hostName = null;

	/* the port of the monitoring report server */
	private int port = 0;

	// the started monitors, keyed by monitor name
	private Hashtable monitors = null;

	private RemoteMonitorService remoteMonitorService = null;
	
	private MonitorCounter monitorCounter = null;

	private boolean stopped = true;

	/**
	 * Builds the counter, registers it under "counterName_host_port" and records the full RMI URL
	 * with the monitor server so it can be unbound later.
	 */
	public JRMonitorService(MonitorServer monitorServer, String hostName,
			int port) {
		this.monitorServer = monitorServer;
		this.hostName = hostName;
		this.port = port;
		
		monitors = new Hashtable();
		
		try{
			// publish the monitor service
			monitorCounter = new JRMonitorCounter( this );
		} catch (Exception ex) {
			// A failed counter is logged only; registration below then goes ahead with a null
			// counter.
			ServiceLogger.logError("Can't create Monitor Counter's instance!");
			ServiceLogger.logError(ex);
		}

		// save this name to bind remote object
		String name = "//"+MonitorEnv.getMonitorServerHostName()+":"+MonitorEnv.getMonitorServerRMIPort()+
				"/"+MonitorEnv.getMonitorCounterName()+"_"+hostName+"_"+port;
		
		// Registration errors are logged and swallowed, so the bind name is appended even when
		// binding failed.
		try{
			RemoteObjectFactory.register( MonitorEnv.getMonitorCounterName()+"_"+hostName+"_"+port, monitorCounter);
		} catch( Exception e ){
			ServiceLogger.logError( e );
		}
		((JRMonitorServer)monitorServer).appendBindCounterName( name );
	}

	public RemoteMonitorService getRemoteMonitorService() {
		return remoteMonitorService;
	}

	/**
	 * start the specified monitor with a default interval.
	 * 
	 * @param monitorType the type of the monitor.
	 */
	public void start(int monitorType) {
		start(monitorType, refreshInterval);
	}

	/**
	 * start the specified monitor as a thread.
	 * 
	 * @param monitorType
	 *            the type of the monitor.
	 * 
	 * @param interval
	 *            the time interval.
	 */
	public void start(int monitorType, int interval) {
		// Task monitors are reused if already in the table; user and database monitors are always
		// replaced by new instances.
		Monitor monitor = null;
		String monitorTopic = null;
		// Never set to true here, so the adhoc subscribers below are not created by this method.
		boolean needAdhoc = false;
		if (monitorType == TASK_MONITOR) {
			monitor = (Monitor) monitors.get(monitorNames[monitorType]);
			if (monitor == null) {
				monitor = new JRTaskMonitor(this, interval);
			}
			monitorTopic = "TaskManager";
		} else if (monitorType == USER_MONITOR) {
			monitor = new JRUserMonitor(this, interval);
			// User and database monitors never poll faster than every 10000, whatever interval is
			// asked for.
			if (interval < 10000) {
				monitor.setInterval(10000);
			}
		} else if (monitorType == DATABASE_MONITOR) {
			monitor = new JRDatabaseMonitor(this, interval);
			if (interval < 10000) {
				monitor.setInterval(10000);
			}
		} else if (monitorType == ADHOC_MONITOR) {
			// the adhoc monitor is not started here
		} else {
			// no implementation
			System.err.println("Without this monitor!");
		}

		// The adhoc type leaves monitor null, so nothing is stored, started or subscribed for it;
		// an unknown type only prints a message.
		if (monitor != null) {
			// Every started monitor gets the shared static duration, in milliseconds (minutes
			// times 60 times 1000).
			monitor.setDuration(maxDuration);
			monitors.put(monitorNames[monitorType], monitor);
			monitor.start();
			if (monitorTopic != null) {
				// Only the task monitor has a topic; event set 4 with device -1 selects every
				// device.
				createSubscribers(monitorTopic, 4, -1);
			}
			if (needAdhoc) {
				createSubscribers("adhoc_task_topic", 4, -1);
				createSubscribers("adhoc_engine_topic", 7, -1);
				createSubscribers("adhoc_service_topic", 4, -1);
			}
		}
	}
	
	/**
	 * restart the specified monitor.
	 * 
	 */
	public void restart(int monitorType) {
		// Throws NullPointerException if this type was never started, since the looked-up monitor
		// is null.
		Monitor monitor = (Monitor) monitors.get(monitorNames[monitorType]);
		monitor.restart();
	}

	/**
	 * start all monitors as threads.
	 */
	public void startAll() {
		
		// A failed lookup leaves remoteMonitorService null (or its old value) but the monitors are
		// still started.
		try {
			this.remoteMonitorService = ((JRMonitorServer)monitorServer).getRemoteMonitorService(hostName, port);
		} catch (Exception e) {
			ServiceLogger.logError("Report Server: " + hostName + ":" + port
					+ " is closed!");
			ServiceLogger.logError(e);
		}
		
		// Runs types 1 to 4 inclusive; ALL_MONITOR is not started as a type.
		for (int i = TASK_MONITOR; i < ADHOC_MONITOR + 1; i++) {
			start(i);
		}
		stopped = false;
	}

	/**
	 * stop the specified monitor.
	 * 
	 * @param monitorType
	 *            the type of the specified monitor.
	 */
	public void stop(int monitorType) {
		Monitor monitor = (Monitor) monitors.get(monitorNames[monitorType]);
		// Unknown or never-started types are skipped silently.
		if (monitor != null && monitor.isStarted()) {
			monitor.stop();
		}
	}

	/**
	 * stop all the monitors.
	 */
	public void stopAll() {
		// Subscribers are deleted after the monitors stop, so no events arrive for a service
		// marked stopped.
		remoteMonitorService = null;
		for (int i = TASK_MONITOR; i < ADHOC_MONITOR + 1; i++) {
			stop(i);
		}
		deleteEventSubscribers();
		stopped = true;
	}

	/**
	 * check whether this monitor service has been stopped.
	 */
	public boolean isStoped() {
		return stopped;
	}

	public String getHost() {
		return hostName;
	}

	public int getPort() {
		return port;
	}

	/**
	 * check whether any of the monitors has been started.
	 * 
	 * @return true if a monitor is started, otherwise, false.
	 */
	public boolean hasMonitorStarted() {
		// Returns true as soon as one stored monitor reports started; an empty table gives false.
		Enumeration e = monitors.elements();
		while (e.hasMoreElements()) {
			if (((Monitor) e.nextElement()).isStarted() == true) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes a static field, so the new default applies to every service instance, not just this
	 * one.
	 */
	public void setDefaultInterval(int interval) {
		refreshInterval = interval;
	}

	public int getDefaultInterval() {
		return refreshInterval;
	}

	/**
	 * Also static and shared by all instances; takes milliseconds, unlike the minute value it
	 * starts from.
	 */
	public void setDefaultDuration(int duration) {
		maxDuration = duration;
	}

	public int getDefaultDuration() {
		return maxDuration;
	}
	
	public TaskMonitor getTaskMonitor() {
		return (TaskMonitor) monitors.get(monitorNames[TASK_MONITOR]);
	}

	public UserMonitor getUserMonitor() {
		return (UserMonitor) monitors.get(monitorNames[USER_MONITOR]);
	}

	public DatabaseMonitor getDatabaseMonitor() {
		return (DatabaseMonitor) monitors.get(monitorNames[DATABASE_MONITOR]);
	}
	
	public ClusterMonitor getClusterMonitor() {
		return ((JRMonitorServer)monitorServer).getClusterMonitor();
	}
	
	public AdhocMonitor getAdhocMonitor() {
		return (AdhocMonitor) monitors.get(monitorNames[ADHOC_MONITOR]);
	}
	
	private void deleteEventSubscribers() {
		// Removes every subscriber whose key begins with this host and port, matching the
		// "host:port_topic" keys used below.
		EventSubscriber.getEventSubscriber().deleteSubscribers(hostName + ":" + port);
	}
	
    /**
     * Create an event subscriber for receiving the specified topic
     * 
     * @param topic the topic to receive
     * @param eventSet the event types to select
     * @param deviceID the device to enable, or a negative value for all
     */
    public void createSubscribers(String topic, int eventSet, int deviceID) {
    	// create a subscriber
    	Subscriber subscriber = createSubscriber(topic);
    	// eventSet picks which event types pass; deviceID of zero or more enables that device
    	// only, negative enables all.
    	Selector selector = new SelectorImpl(topic, eventSet);
    	if (deviceID >= 0) {
    		selector.enable(deviceID);
    	} else {
    		selector.enableAll();
    	}
    	// add the selector into subscriber
    	subscriber.addSelector(selector);
    	
        // active the process
        try { 
        	// Activation and update failures are logged, leaving the selector attached to the
        	// subscriber.
        	subscriber.activate();
			subscriber.update();
		} catch (Exception e) {
			ServiceLogger.logError( e );
		}
    }
    
    /**
     * Get the event subscriber for the specified topic, creating it if needed.
     * 
     */
    public Subscriber createSubscriber(String topic) {
		// create a subscriber
		Subscriber subscriber = EventSubscriber.getEventSubscriber().getSubscriber(
				hostName + ":" + port + "_" + topic);
		// if it does not exist, create a new one.
		if (subscriber == null) {
			// One subscriber per "host:port_topic" key; repeated calls reuse it and each adds one
			// more selector.
			subscriber = EventSubscriber.getEventSubscriber().getEventService()
					.createSubscriber(hostName, port, new MonitorEventHandler(this));

			EventSubscriber.getEventSubscriber().addSubscriber(hostName + ":" + port + "_" + topic,
					subscriber);
		}
		return subscriber;
    }
    
    /**
     * Create an event subscriber for the specified topic with a fixed event set.
     * 
     */
    public void createSubscribers(String serverDetailHostPort, int deviceID) {
		// create a subscriber
		Subscriber subscriber = EventSubscriber.getEventSubscriber().getSubscriber(
				hostName + ":" + port + "_" + serverDetailHostPort);
		// if it does not exist, create a new one.
		if (subscriber == null) {
			// Same keying as createSubscriber, with the host-port string used as the topic.
			subscriber = EventSubscriber.getEventSubscriber().getEventService()
					.createSubscriber(hostName, port, new MonitorEventHandler(this));

			EventSubscriber.getEventSubscriber().addSubscriber(hostName + ":" + port + "_" + serverDetailHostPort ,
					subscriber);
		}
		
		// add a selector
    	Selector selector = new SelectorImpl(serverDetailHostPort, 8);
    	// The event set here is fixed at 8; only the device choice varies.
    	if (deviceID >= 0) {
    		selector.enable(deviceID);
    	} else {
    		selector.enableAll();
    	}
    	subscriber.addSelector(selector);
    	
        // active the process
        try { 
        	subscriber.activate();
			subscriber.update();
		} catch (Exception e) {
			ServiceLogger.logError( e );
		}
    }

	public JRMonitorServer getJRMonitorServer() {
		return (JRMonitorServer)this.monitorServer;
	}

}
