/*
 * Until stopRun() is called, sleeps for the monitor's interval, read once at construction, then
 * calls the monitor's update().
 */
package jet.server.monitor.jrmon.cluster;

import jet.server.monitor.jrmon.intf.ClusterMonitor;

class ClusterMonitorThread extends Thread {
	ClusterMonitor monitor = null;
	int interval = 10 * 1000;
	boolean stopped = false;

	ClusterMonitorThread(ClusterMonitor monitor) {
		this.monitor = monitor;
		interval = monitor.getInterval();
	}

	public void run() {
		while (!stopped) {
			try {
				sleep(interval);
			} catch (InterruptedException ie) {
			}
			monitor.update();
		}
	}

	/**
	 * The loop tests the flag only after update(), so a thread asleep when this is called still
	 * runs one more update().
	 */
	public void stopRun() {
		stopped = true;
	}
}
