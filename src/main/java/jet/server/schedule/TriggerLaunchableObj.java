/*
 * Runs a task on triggers rather than clock time: it reports execution time -1, never expired,
 * always launch-even-if-expired, and launch type 0, which the superclass constructor stores.
 * ScheduledTaskImpl starts such tasks with their time flag already set. In place of calendar
 * fields, toProperties writes the last execution time and success flag.
 */
package jet.server.schedule;

import java.util.Properties;

/**
 * <p>Title: TriggerLaunchableObj</p>
 * <p>Description: Trigger based Task</p>
 */
public class TriggerLaunchableObj
	extends TimeLaunchableObj
{
	private boolean successful = true;
	private long lastExeTime = 0;
	
	/**
	 * @param htTask
	 */
	public TriggerLaunchableObj(Properties htTask)
	{
		// The superclass needs an ExeTimeInfo, so one is built from the current moment and the
		// task's own jrs.timezone value.
		super(htTask, new ExeTimeInfo(System.currentTimeMillis(), (String)htTask.get("jrs.timezone"), 0, true));
		// Going through getTask also refreshes jrs.schd_props; this subclass's fields are already
		// initialized at this point.
		super.getTask().setProperty("jrs.only_wait_trigger", "true");
	}

	public int getLaunchType()
	{
		return 0;
	}

	public long getExeTime()
	{
		return -1;
	}

	public boolean isExeTimeExpired()
	{
		return false;
	}

	public boolean isLaunchEvenIfExpired()
	{
		return true;
	}
	
	public boolean isSuccessful()
	{
		return this.successful;
	}
	
	public void setSuccessful(boolean successful)
	{
		this.successful = successful;
	}
	
	public long getLastExeTime()
	{
		return this.lastExeTime;
	}
	
	public void setLastExeTime(long lastExeTime)
	{
		this.lastExeTime = lastExeTime;
	}
	
	public Properties toProperties(Properties props)
	{
		Properties pro = props;
		if(pro == null) pro = new Properties();

		pro.put("jrs.launch_type", String.valueOf(this.getLaunchType()));
		pro.put("jrs.last_exe_time", String.valueOf(this.getLastExeTime()));
		pro.put("jrs.is_successful", String.valueOf(this.successful));

		pro.put("jrs.is_enabled", String.valueOf(isEnabled));

		return pro;
	}
}
