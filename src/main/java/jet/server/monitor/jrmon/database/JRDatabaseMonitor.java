package jet.server.monitor.jrmon.database;

import java.rmi.RemoteException;
import java.util.Properties;

import jet.server.intf.jrs.RemoteMonitorService;
import jet.server.log.ServiceLogger;
import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.database.DatabaseMonitor;
import jet.server.monitor.jrmon.JRMonitorService;

/**
 * Database monitor backed by a JR monitor service. The remote calls cast the service to
 * JRMonitorService, so it must be one.
 */
public class JRDatabaseMonitor implements DatabaseMonitor{

    private int    interval = 0; /*the interval for monitor database connection*/
    private int    duration = 0;
    private boolean started = false; /*if the monitor has started*/
    private DatabaseMonitorThread monitorThread = null;
    
    private MonitorService service = null;
    
    /**
     * The cache is reused only when the remote call returns null. A missing remote service or a
     * RemoteException leaves the empty array in result, and that empty array replaces the cache.
     */
    private Properties[] connectionProperties = new Properties[0]; /*local-cached database connection information*/
    
    public JRDatabaseMonitor() {
    }

    public JRDatabaseMonitor(MonitorService service) {
        // Uses the service's default interval.
        this(service,service.getDefaultInterval());
    }

    public JRDatabaseMonitor(MonitorService service,
                             int            interval) {
        this();
        this.service = service;
        this.interval = interval;
    }
    
    public Properties[] getConnectionProperties() {
        Properties[] result = new Properties[0];
        try {
            RemoteMonitorService remoteMonitorService = (
                    (JRMonitorService)service).getRemoteMonitorService();
            if (remoteMonitorService != null) { 
                result = remoteMonitorService.getConnectionProperties();
            }
        } catch (RemoteException ex) {
            /*fail get connection Properties*/
        }
        if (result != null) { // successful
            connectionProperties = result;
        } else {
            result = connectionProperties;
        }
        return result;
    }
    
    /**
     * A remote failure is only logged. The cached entry is removed whether or not the remote
     * disconnect worked.
     */
    public void disconnect(String id) {
        try {
            RemoteMonitorService remoteMonitorService = (
                    (JRMonitorService)service).getRemoteMonitorService();
            if (remoteMonitorService != null) { 
                remoteMonitorService.disconnect(id);
            }
        } catch (RemoteException ex) {
            ServiceLogger.logError("Failed to disconnect the database connecton [id="+id+"], "+ex.getMessage());
        }
        
        // Removes only the first entry whose "id" equals the given id. Every cached entry must
        // have an "id" property, or getProperty returns null and the equals call throws.
        if (connectionProperties.length > 0) {
            Object o = null;
            int index = -1;
            for (int i = 0; i < connectionProperties.length; i++) {
                if (connectionProperties[i].getProperty("id").equals(id)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                // Copies everything except the removed slot. With 4 entries and index 1:
                // new[0]=old[0], new[1]=old[2], new[2]=old[3].
                Properties[] newConnectionProperties = 
                    new Properties[connectionProperties.length-1];

                for (int j = 0; j < newConnectionProperties.length; j++) {
                    if (j < index) {
                        newConnectionProperties[j] = connectionProperties[j];
                    } else {
                        newConnectionProperties[j] = connectionProperties[j+1];
                    }
                }
                connectionProperties = newConnectionProperties;
            }
        }
    }
    
    public int getCurrentConnectionNums() {
        // Makes a remote call and refreshes the cache on every call.
        return getConnectionProperties().length;
    }    

    /**
     * Sets the monitor interval.
     * @param interval interval in milli-seconds for refreshing the statistics.
     */    
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Returns the interval in milli-seconds for refreshing the statistics.
     * @return the monitoring interval in milli-seconds for refreshing the statistics.
     */    
    public int getInterval() {
        return this.interval;
    }

    /**
     * Sets the monitor duration.
     * @param duration specify how long a monitor should collect the statistics.
     */    
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Returns the monitor duration.
     * @return the monitor duration how long a monitor should collect the statistics.
     */    
    public int getDuration() {
        return this.duration;
    }
    
    /**
     * Starts to monitor.
     * The implementer should start the monitor based on the interval and duration settings.
     */
    public void start() {
        // Each start creates a new thread. The thread reads the interval when it is built, so a
        // setInterval call takes effect from the next start or restart.
        this.monitorThread = new DatabaseMonitorThread(this);
        this.monitorThread.start();
        this.started = true;
    }
    
    public void restart() {
        // Needs an earlier start, or monitorThread is null. The old thread finishes its current
        // sleep and pass before it exits, so for a moment two threads may be running.
        this.monitorThread.stopRun();
        this.start();
    }
    
    /**
     * Stops the monitor.
     * The monitor will stop regardless of the settings in interval and duration.
     * If a monitor wants to interact with other applications such as closing a log, 
     * closing a socket and closing a database connection, you can implement it in this method.
     */
    public void stop() {
        // Needs an earlier start. This only sets the flag, so the thread may still run one more
        // check after its sleep.
        this.monitorThread.stopRun();
        this.started = false;
    }
        
    /**
     * Updates and refreshes the data for the monitor.
     * The implementer should update the data for the monitor based on the interval settings.
     */
    public void update() {
    }

    /**
     * The implementer can implement this method to determine if the monitor has started.
     * @return true if the monitor has started otherwise false(stopped).
     */
    public boolean isStarted() {
        return this.started;
    }
    
    public MonitorService getMonitorService() {
        return service;
    }
    
}
