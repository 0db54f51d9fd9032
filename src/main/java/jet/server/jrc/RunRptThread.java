package jet.server.jrc;

import jet.server.log.ServiceLogger;
import jet.server.schedule.jrtasks.RunAndViewTermLsn;
import jet.server.schedule.jrtasks.ViewRptTask;

/**
 * Runs an on-demand report task on its own thread and notifies on itself when it is done, so
 * that the task manager can wait for it a while: I() tells whether it has finished, Z() what it
 * threw. A run that outlasts the wait can be told to mail its result when it is done.
 */
public class RunRptThread extends Thread {
	private JRTaskManager manager;
	private ViewRptTask task;
	private volatile boolean finished = false;
	private volatile boolean sendEmail = false;
	/**
	 * Read Z() only after I() is true; the volatile write of finished comes after thrown is set,
	 * so thrown is visible then.
	 */
	private Throwable thrown = null;

	public RunRptThread(JRTaskManager manager, ViewRptTask task) {
		super("RunRptThread-" + task.getId());
		this.manager = manager;
		this.task = task;
	}

	public void run() {
		try {
			task.runReport();
			new RunAndViewTermLsn(manager).terminated(task);
			// sendEmail is read only after the report has run, so setSendEmail takes effect only
			// if it is called before then.
			if (sendEmail)
				task.sendEmail(true);
		} catch (Throwable t) {
			thrown = t;
			ServiceLogger.logError(t);
		} finally {
			// This is in finally under the lock on this thread, so a waiter wakes even when the
			// run threw.
			synchronized (this) {
				finished = true;
				notifyAll();
			}
		}
	}

	/** @return true once the run has finished */
	public boolean I() {
		return finished;
	}

	/** @return what the run threw, null if nothing */
	public Throwable Z() {
		return thrown;
	}

	public void setSendEmail(boolean sendEmail) {
		this.sendEmail = sendEmail;
	}
}
