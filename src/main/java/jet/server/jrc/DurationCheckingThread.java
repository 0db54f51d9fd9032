package jet.server.jrc;

import jet.server.ServerEnv;
import jet.server.log.ServiceLogger;

/**
 * Checks every task.duration.check_cycle seconds whether running tasks and on-demand reports
 * have outlasted their durations, until stopRun().
 */
public class DurationCheckingThread extends Thread {
	private JRTaskManager manager;
	private volatile boolean running = true;

	public DurationCheckingThread(JRTaskManager manager) {
		super("DurationChecking");
		this.manager = manager;
		setDaemon(true);
		start();
	}

	public void run() {
		while (running) {
			try {
				// The multiplier 1000L keeps the product a long. The cycle is read each turn, so a
				// new setting applies from the next wait.
				Thread.sleep(ServerEnv.getTimeoutsCheckCycle() * 1000L);
			} catch (InterruptedException e) {
				return;
			}
			if (!running)
				return;
			// Catching here keeps the thread alive after a failing check. A failure in the task
			// check skips the on-demand check for that turn.
			try {
				manager.checkActiveTaskDuration();
				manager.checkOndemandDuration();
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}
	}

	public void stopRun() {
		running = false;
		interrupt();
	}
}
