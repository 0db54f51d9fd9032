/*
 * Repeatedly sleeps for the monitor's interval, then calls update on the monitor while the
 * service's host and port are reported as starting, or stop otherwise. stopRun ends the loop only
 * after the current cycle finishes.
 */
package jet.server.monitor.jrmon.database;

import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.database.DatabaseMonitor;
import jet.server.monitor.jrmon.JRMonitorService;

class DatabaseMonitorThread extends Thread {
    
    DatabaseMonitor monitor = null;
    MonitorService  service = null;
    int interval = 10*1000; /* ten seconds by default */
    boolean stopRequested = false;
	
    /**
     * The interval is copied once here, so a later setInterval does not reach a running thread.
     * The cast means the monitor must be a JRDatabaseMonitor.
     */
    DatabaseMonitorThread(DatabaseMonitor monitor) {
        this.monitor   = monitor;
        this.interval = monitor.getInterval();
        this.service  = ((JRDatabaseMonitor)monitor).getMonitorService();
    }
	
    public void run() {
        while(!stopRequested) {
            try {
                sleep(this.interval);
            }
            catch (InterruptedException ex) {}

            if (((JRMonitorService)service).getJRMonitorServer().isStarting(service.getHost(), service.getPort())) {
                monitor.update();
            } else {
                monitor.stop();
            }                
        }
    }	    
    
    public void stopRun() {
        this.stopRequested = true;
    }
}
