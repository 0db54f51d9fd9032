/*
 * Runs the background loop of a JRTaskMonitor: each cycle sleeps, rereads the refresh interval
 * from MonitorEnv, then prunes saved tasks through update() while the monitor server reports it is
 * starting at the service's host and port, or stops the monitor otherwise.
 */
package jet.server.monitor.jrmon.task;

import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.task.TaskMonitor;
import jet.server.monitor.jrmon.JRMonitorService;
import jet.server.monitor.jrmon.MonitorEnv;

class TaskMonitorThread extends Thread {
	
	TaskMonitor monitor = null;
	MonitorService monitorService = null;
	int refreshInterval = 2000;
	boolean stopped = false;
	
	TaskMonitorThread(TaskMonitor monitor){
		this.monitor = monitor;
		// Only the first sleep uses the monitor's interval; later sleeps use the value reread each
		// cycle.
		this.refreshInterval = monitor.getInterval();
		this.monitorService = ((JRTaskMonitor)monitor).getMonitorService();
	}
	
	public void run() {
		while(true){
			if(stopped) break;
			
			try{
				Thread.sleep(refreshInterval);
			}catch (InterruptedException ie) {
			}
			
			refreshInterval = MonitorEnv.getDefaultRefreshInterval();
			// Clamped to 2000..10000 ms; a setting of 500 gives 2000, and 30000 gives 10000.
			if(refreshInterval < 2000){
				refreshInterval = 2000;
			}else if (refreshInterval > 10000) {
				refreshInterval = 10000;
			}
			
			if(((JRMonitorService)monitorService).getJRMonitorServer().
							isStarting(monitorService.getHost(), monitorService.getPort())){
				// prune the saved task information
				monitor.update();
			}else{
				// JRTaskMonitor.stop() calls stopRun() on the thread its start() created, so that
				// loop exits at the check after its next sleep.
				monitor.stop();
			}
		}
	}
	
	public void stopRun(){
		stopped = true;
	}
}
