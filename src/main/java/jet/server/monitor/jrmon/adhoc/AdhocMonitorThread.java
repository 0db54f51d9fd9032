/*
 * Polls one ad hoc monitor on its own thread until stopRun is called. Each pass sleeps, reloads
 * the refresh interval from MonitorEnv clamped to 2000–10000 ms, then asks the JR monitor server
 * whether the service's host and port are starting: if so the monitor is updated, otherwise it is
 * stopped.
 */
package jet.server.monitor.jrmon.adhoc;

import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.adhoc.AdhocMonitor;
import jet.server.monitor.jrmon.JRMonitorService;
import jet.server.monitor.jrmon.MonitorEnv;

class AdhocMonitorThread extends Thread {
	AdhocMonitor monitor = null;
	MonitorService monitorService = null;
	int interval = 2000;
	boolean stopRequested = false;

	AdhocMonitorThread(AdhocMonitor monitor) {
		this.monitor = monitor;
		this.interval = monitor.getInterval();
		this.monitorService = ((JRAdhocMonitor) monitor).getMonitorService();
	}

	@Override
	public void run() {
		while (!stopRequested) {
			try {
				sleep(interval);
			} catch (InterruptedException ex) {
			}

			// keep the refresh interval between 2 and 10 seconds
			this.interval = MonitorEnv.getDefaultRefreshInterval();
			if (interval < 2000) {
				interval = 2000;
			} else if (interval > 10000) {
				interval = 10000;
			}
			
			if(((JRMonitorService)monitorService).getJRMonitorServer().isStarting(monitorService.getHost(), monitorService.getPort())){
				monitor.update();
			}else{
				monitor.stop();
			}
			
		}
	}

	/**
	 * Takes effect only when the loop next tests the flag, after the current sleep and check
	 * finish.
	 */
	public void stopRun() {
		this.stopRequested = true;
	}

}
