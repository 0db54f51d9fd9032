package jet.server.schedule;

import java.util.Vector;

import jet.JCliResource;
import jet.server.jrc.JRSchedulingService;

import timer.Timer;

/**
 * Repeatable tasks are kept in repeatables and all others in timeLaunchables. Timer callees are
 * woken at their execution time.
 */
public class Scheduler
{
	/** All repeatable tasks */
	private Vector repeatables = null;
	/** All fixed-time tasks */
	private Vector timeLaunchables = null;

	private Vector listeners = new Vector();

	private boolean enabled = true;
	
	private JRSchedulingService schedulingService = null;
	
	/** Used to launch this task */
	public static Timer timer = null;
	
	public Scheduler(JRSchedulingService schedulingService)
	{
		this.schedulingService = schedulingService;
		
		//* Synchronous Timer
		timer = new Timer(false);
		timer.setThreadEnable(false);

		this.repeatables = new Vector();
		this.timeLaunchables = new Vector();
	}

	/**
	 * Enable this scheduler
	 * @param enabled
	 */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	/**
	 * Launch task as long as the request arrives
	 * @param launchable
	 */
	public boolean instantLaunch(TimeLaunchableObj launchable)
	{
		// canAdd rejects null. When the scheduler is disabled it also appends an error message to
		// the task.
		if(!canAdd(launchable))
			return false;
		
		// only allow the enabled task to execute
		if(!launchable.isEnabled())
			return false;
		
		// notify the controller that the task time is ready
		ScheduleController.getInstance().fireTaskTimeReady(launchable.getTaskId());
		
		return true;
	}

	/**
	 * Cancel this task
	 * @param launchable
	 */
	public boolean cancel(TimeLaunchableObj launchable)
	{
		if(!canAdd(launchable))
			return false;

		// Cancel removes the task from the timer, the lists and the controller, then saves.
		// stopLaunch only takes it out of the timer.
		this.removeLaunchableObj(launchable);
		return true;
	}

	/**
	 * Resume current Launchable task execution
	 * @param launchable
	 */
	public boolean continueLaunch(TimeLaunchableObj launchable)
	{
		if(!canAdd(launchable))
			return false;

		launchable.setScheduler(this);
		// put the task into timer
		this.schedule(launchable);
		return true;
	}

	/**
	 * Put the task into the timer; expired repeatable tasks get their next execution time,
	 * expired time launchable tasks are launched at once if so set
	 * @param launchable
	 */
	private void schedule(TimeLaunchableObj launchable)
	{
		if(launchable == null)
			return;

		// save TimeLaunchables in different vectors
		Vector destVec = (launchable instanceof Repeatable) ? this.repeatables : this.timeLaunchables;
		// check if the execution time of the task is expired
		if(launchable.isExeTimeExpired()) {
			// An expired repeatable task gets its next time computed. If that is still in the
			// past, it is not timed.
			if(destVec == this.repeatables)
				((Repeatable) launchable).updateExeTime();
			else {
				// Issue the task immediately if the task is set with 'execute even if expired'
				if(launchable.isLaunchEvenIfExpired())
					this.instantLaunch(launchable);
				// An expired one-shot task never enters the timer; it is launched at once only if
				// flagged to do so.
				return;
			}
			if(launchable.isExeTimeExpired())
				return;
		}

		//*synchronous Timer
		this.timer.addCallee(launchable);
	}

	/**
	 * Only remove task from timer instead of cancel the task
	 * @param launchable
	 */
	public boolean stopLaunch(TimeLaunchableObj launchable)
	{
		if(!canAdd(launchable))
			return false;

		// remove task from timer
		this.removeFromTimer(launchable);
		return true;
	}

	private void removeFromTimer(TimeLaunchableObj launchable)
	{
		if(launchable == null)
			return;

		//*synchronous Timer
		this.timer.removeCallee(launchable);
	}

	public boolean addLaunchableObj(TimeLaunchableObj newLaunchable) {
		if(!canAdd(newLaunchable))
			return false;

		newLaunchable.setScheduler(this);
		return updateLaunchable(newLaunchable, true);
	}

	private boolean canAdd(TimeLaunchableObj tobj)
	{
		if(tobj == null)
			return false;
		if(!this.enabled) {
			tobj.setMessage(JCliResource.getMessage("CS_ERR_53"));
			return false;
		}
		return true;
	}

	public void removeLaunchableObj(TimeLaunchableObj newLaunchable)
	{
		// While disabled, removal is ignored and nothing is saved.
		if(!this.enabled || newLaunchable == null)
			return;
		updateLaunchable(newLaunchable, false);
	}

	/**
	 * Disable this scheduler and destroy the timer.
	 */
	public void shutdown()
	{
		this.enabled = false;
		this.timer.destroy();
	}

	/*
	 * Add or remove TimeLaunchableObj in task scheduler
	 */
	private boolean updateLaunchable(TimeLaunchableObj newLaunchable, boolean isAdd)
	{
		if(newLaunchable == null)
			return false;

		// save TimeLaunchables in different vectors
		Vector destVec = (newLaunchable instanceof Repeatable) ? this.repeatables : this.timeLaunchables;

		// An expired one-shot task with launch-even-if-expired set runs now and returns true, but
		// is not listed or saved.
		if(isAdd) {
			// check if the execution time of the task is expired
			if(newLaunchable.isExeTimeExpired()) {
				// update exe time first time if the task is repeatable and exe time is expired.
				if(destVec == this.repeatables)
					((Repeatable) newLaunchable).updateExeTime();
				else { // distinguish between exe-time-expired and no-time tasks
					if(newLaunchable.isLaunchEvenIfExpired()) {
						this.instantLaunch(newLaunchable);
						return true;

					} // or else return without changing any records
					return false;
				}

				// check again if updated
				if(newLaunchable.isExeTimeExpired())
					return false;
			}
	
			// A disabled task is still listed and saved, but the timer never wakes it.
			if(newLaunchable.isEnabled()) {
				//* Synchronous Timer
				this.timer.addCallee(newLaunchable);
			}
	
			// Prevents duplicate entries and duplicate listener events. addCallee above still runs
			// on every call.
			if(!destVec.contains(newLaunchable)) {
				destVec.addElement(newLaunchable);
				this.notifyListenersAdded(newLaunchable);
			}
			return true;
		}
		else {
			this.timer.removeCallee(newLaunchable);
			destVec.removeElement(newLaunchable);
			this.notifyListenersRemoved(newLaunchable);
			
			ScheduleController sc = ScheduleController.getInstance();
			// Also drops the controller's task with the same id.
			sc.delTask(sc.getTask(newLaunchable.getTaskId()));
		}

		// When commits run in a thread, the commit runner is only notified. Otherwise the
		// schedules are saved before returning.
		if(jet.server.ServerEnv.isCommitInThread()) {
			// notify the CommitRunner if asynchronous
			schedulingService.getCommitRunner().notifyCommit();
		}
		else schedulingService.saveSchedules();
		return true;
	}

	/**
	 * Get allRepeatables vector
	 * @return the repeatableTasks
	 */
	public Vector getRepeatables() {
		return this.repeatables;
	}

	/**
	 * @return the timeLaunchables
	 */
	public Vector getTimeLaunchables() {
		return this.timeLaunchables;
	}

	public TimeLaunchableObj getTimeLaunchable(String taskId)
	{
		TimeLaunchableObj repeatableObj = null;
		TimeLaunchableObj timeLaunchableObj = null;

		TimeLaunchableObj tmp = null;
		// Repeatables are searched first, and the first task id match wins.
		int size = repeatables.size();
		for(int i=0;i<size;i++)
		{
			tmp = (TimeLaunchableObj)repeatables.elementAt(i);
			if (tmp.getTaskId().equals(taskId))
			{
				repeatableObj = tmp;
				return repeatableObj;
			}
		}

		size = timeLaunchables.size();
		for(int i=0;i<size;i++)
		{
			tmp = (TimeLaunchableObj)timeLaunchables.elementAt(i);
			if (tmp.getTaskId().equals(taskId))
			{
				timeLaunchableObj = tmp;
				break;
			}
		}

		return timeLaunchableObj;
	}


	/**
		Add a task change listener
	*/
	public void addScheduleChangeListener(ScheduleChangeListener listener)
	{
		// Uses equals, so an equal listener is registered only once.
		if(!this.listeners.contains(listener))
			this.listeners.addElement(listener);
	}

	/**
		Remove task change listener
	*/
	public void removeScheduleChangeListener(ScheduleChangeListener listener)
	{
		this.listeners.removeElement(listener);
	}

	/**
		Notify when tasks added
	*/
	private void notifyListenersAdded(TimeLaunchable tl)
	{
		ScheduleChangeListener scl = null;
		int size = this.listeners.size();
		// Size is read once. Each listener gets added and then changed.
		for(int i=0; i<size; i++)
		{
			scl = (ScheduleChangeListener)this.listeners.elementAt(i);
			scl.added(this, tl);
			scl.changed(this);
		}
	}

	/**
		Notify when tasks removed
	*/
	private void notifyListenersRemoved(TimeLaunchable tl)
	{
		ScheduleChangeListener scl = null;
		int size = this.listeners.size();
		for(int i=0; i<size; i++)
		{
			scl = (ScheduleChangeListener)this.listeners.elementAt(i);
			scl.removed(this, tl);
			scl.changed(this);
		}
	}

	/**
	 * Get both repeatable tasks and time launchable tasks, with repeatable tasks before time launchable tasks
	 */
	public Vector getAllLaunchables() {
		// A new vector on each call, so changing it does not touch the scheduler's lists. The
		// tasks themselves are shared.
		Vector vec = new Vector();

		Vector vec1 = this.getRepeatables();
		int size = vec1.size();
		for(int i=0; i<size; i++)
			vec.addElement(vec1.elementAt(i));

		vec1 = this.getTimeLaunchables();
		size = vec1.size();
		for(int i=0; i<size; i++)
			vec.addElement(vec1.elementAt(i));

		return vec;
	}

	/**
	 * Remove time launchable from timer
	 * @param tlch
	 */
	public void removeTimeLaunchableObj(TimeLaunchableObj tlch)
	{
		// Called from wakeUp after a one-shot launch. Unlike removeLaunchableObj, it ignores the
		// enabled state and keeps the controller's task.
		this.timer.removeCallee(tlch);
		this.timeLaunchables.removeElement(tlch);
		this.notifyListenersRemoved(tlch);
		
		if(jet.server.ServerEnv.isCommitInThread()) {
			// notify the CommitRunner if asynchronous
			schedulingService.getCommitRunner().notifyCommit();
		}
		else schedulingService.saveSchedules();
	}

}
