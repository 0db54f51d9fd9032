/*
 * Contract for a runnable scheduled job that reports its end to registered termination listeners
 * and exposes its state to the scheduler: active and performed flags, runtime error, timeout and
 * cancel markers, an error id with hasError, a timeout value, an accumulated message, an end time,
 * and a hook run before a daemon thread stops the launch.
 */
package jet.server.schedule;

public interface Launchable extends java.lang.Runnable {

	public abstract void addTerminationListener(TerminationListener listener);

	public abstract void removeTerminationListener(TerminationListener listener);

	public abstract void setRuntimeErrorHappened();

	public abstract void setTimeIsOut();

	public abstract void setCanceled();

	public abstract void setMessage(String msg);

	public abstract void setEndTime(long endTime);

	public abstract void setActive();

	public abstract void setInactive();

	public abstract boolean isActive();

	public abstract boolean isPerformed();

	public abstract void setError(int errorId);

	public abstract int getErrorId();

	public abstract boolean hasError();
	public abstract long getTimeoutValue();

	public abstract void beforeStopLaunch(Thread daemon);

	public abstract void notifyTerminationListeners();

	public abstract void setPerformed();
}
