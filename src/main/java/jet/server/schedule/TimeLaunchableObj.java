/*
 * Wraps a task's Properties map and an optional calendar execution time, and writes its scheduling
 * state back into that map. The constructor normalizes the id, name and launch type entries.
 * getTask refreshes a nested snapshot from toProperties on each call. wakeUp relies on the
 * Scheduler given through setScheduler: it asks for an instant launch, then removes this object
 * from that scheduler.
 */
package jet.server.schedule;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.cs.CSUtil;

/**
 * <p>Title: TimeLaunchableObj</p>
 */

public class TimeLaunchableObj implements TimeLaunchable
{
	/**
	 * Null when no ExeTimeInfo was given. getExeTime then returns -1, isExeTimeExpired false and
	 * getExeDateObj null.
	 */
	private GregorianCalendar calendar = null;
	private boolean launchEvenIfExpired = false;

	protected Scheduler scheduler = null;
	protected boolean isEnabled = true;

	protected String taskId = null;
	protected String taskName = null;
	/* Identifier of this task */
	protected String uid = null;

	/**
	 * The caller's own Properties object is kept and written to, so the caller sees every put made
	 * here.
	 */
	protected Properties htTask = null;
	
	private long timeoutValue = 0;
	
	private String message = "";
	
	/**
		Used to wait a trigger of other tasks
	*/
	private TimeLaunchableObj next = null;
	
	/**
	 * @param htTask
	 * @param timeInfo
	 */
	public TimeLaunchableObj(Properties htTask, ExeTimeInfo timeInfo)
	{
		// remove unnessary references to task
		SchdTools.removeScheduleProps(htTask);
		// reset properties
		this.htTask = htTask;
		this.taskId = (String) htTask.get("jrs.task_id");
		// A missing or blank id is replaced by a generated one, and the result is written back so
		// the map and field agree.
		if(this.taskId == null || this.taskId.trim().length() == 0) {
			this.taskId = SchdTools.getIdBase();
		}
		// set throught task properties
		this.htTask.put("jrs.task_id",this.taskId);

		// get task name
		this.taskName = (String) htTask.get("jrs.schedule_name");
		// jrs.schedule_name wins over jrs.task_name. If both are missing or blank, the name
		// becomes "".
		if(this.taskName == null)
			this.taskName = (String) htTask.get("jrs.task_name");
		// set scheduler name
		if(this.taskName == null || this.taskName.trim().length() == 0) {
			this.taskName = "";
		}
		// set through scheduling properties
		this.htTask.put("jrs.schedule_name", this.taskName);

		// set timeout value
		this.timeoutValue = timeInfo == null ? 0 : timeInfo.getTimeoutValue();
		
		// set time info
		if(timeInfo != null) {
			this.calendar = timeInfo.getGC();
			this.launchEvenIfExpired = timeInfo.isLaunchEvenIfExpired();
		}

		// getLaunchType is dispatched virtually even inside this constructor, so a subclass's
		// override is what gets stored.
		this.htTask.put("jrs.launch_type",String.valueOf(this.getLaunchType()));
	}

	public String getTaskId()
	{
		return this.taskId;
	}

	public String getTaskName()
	{
		return this.taskName;
	}

	public Properties getTask()
	{
		// Rebuilt on every call so the snapshot matches the current time and enabled state.
		htTask.put("jrs.schd_props",(Object)toProperties(null));
		return htTask;
	}

	/**
		Get the identifier of this task
	*/
	public String getUid()
	{
		return uid;
	}
	
	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public boolean isLaunchNext()
	{
		return true;
	}

	/**
		Get timeout value.
	*/
	public long getTimeoutValue()
	{
		return timeoutValue;
	}
	
	public long getExeTime(boolean inServer)
	{
		return getExeTime();
	}		
	
	public long getExeTime()
	{
		return (calendar == null) ? -1 : calendar.getTime().getTime();
	}

	public String getTimeZone()
	{
		return (calendar == null) ? CSUtil.getDefaultTimeZone() : calendar.getTimeZone().getID();
	}
	
	public GregorianCalendar getGC()
	{
		return calendar;
	}

	/**
	 * Set execute time
	 * @param time
	 */
	public void setExeTime(long time)
	{
		this.calendar.setTime(new Date(time));
	}

	/**
	 * Get if the execute time of the task is expired
	 * @return if is expired
	 */
	public boolean isExeTimeExpired()
	{
		// Uses a strict after(), so a task counts as expired only once the clock has passed its
		// time.
		return this.calendar != null && new Date().after(this.calendar.getTime());
	}

	/**
	 * Get if this task will still be executed even if the execute time expired
	 * @return is launched even if expired
	 */
	public boolean isLaunchEvenIfExpired()
	{
		return this.launchEvenIfExpired;
	}

	public long getWakenTime()
	{
		return calendar.getTime().getTime();
	}

	/**
	 * Does nothing without a scheduler. The removal runs whatever instantLaunch returns.
	 */
	public void wakeUp(long timeSnaphot)
	{
		if (scheduler == null)
			return;

		// launch task instantly
		scheduler.instantLaunch(this);
		// remove time launchable
		scheduler.removeTimeLaunchableObj(this);
	}

	public boolean isMultipleWaken()
	{
		return false;
	}

	protected Date getExeDateObj()
	{
		return (calendar != null ? calendar.getTime() : null);
	}

	public JetLch createJetLaunchable(Vector lastSnapshoot)
	{
		return new JetTimeLch(this, lastSnapshoot);
	}

	public int getLaunchType()
	{
		return 1;
	}

	public boolean isEnabled()
	{
		return this.isEnabled;
	}

	public void setEnabled(boolean isEnabled)
	{
		this.isEnabled = isEnabled;
		// Mirrors the flag into the map so it is saved with the task.
		if(this.htTask != null)
			this.htTask.put("jrs.is_enabled", String.valueOf(isEnabled));
	}

	public void setScheduler(Scheduler scheduler)
	{
		this.scheduler = scheduler;
	}
	
	public Scheduler getScheduler()
	{
		return this.scheduler;
	}

	public void setMessage(String newMessage)
	{
		// Null clears the message; other values accumulate, each followed by a newline. For
		// example, "a" then "b" gives "a\nb\n".
		if(newMessage == null) {
			this.message = "";
		}
		else {
			this.message += (newMessage + "\n");
		}
	}

	public String getMessage()
	{
		return message;
	}

	/**
		Set internal next schedule, for trigger awaiting task
	*/
	public void setNext(TimeLaunchableObj next)
	{
		this.next = next;
	}
	
	/**
		Get internal next schedule
	*/
	public TimeLaunchableObj getNext()
	{
		return this.next;
	}

	public Properties toProperties(Properties props)
	{
		Properties pro = props;
		if(pro == null) pro = new Properties();

		pro.put("jrs.launch_type", String.valueOf(1));
		if(calendar != null) {
			pro.put("jrs.exe_year", String.valueOf(this.calendar.get(Calendar.YEAR)));
			// Calendar.MONTH is zero-based, so March is stored as "3".
			pro.put("jrs.exe_month", String.valueOf(this.calendar.get(Calendar.MONTH) + 1));
			pro.put("jrs.exe_day", String.valueOf(this.calendar.get(Calendar.DAY_OF_MONTH)));
			pro.put("jrs.exe_hour", String.valueOf(this.calendar.get(Calendar.HOUR_OF_DAY)));
			pro.put("jrs.exe_min", String.valueOf(this.calendar.get(Calendar.MINUTE)));
			pro.put("jrs.exe_sec", String.valueOf(this.calendar.get(Calendar.SECOND)));
			pro.put("jrs.next_exe_time", String.valueOf(this.calendar.getTime().getTime()));
	
			pro.put("jrs.timezone", this.calendar.getTimeZone().getID());
			// Date.toString formats in the JVM default zone, which may differ from jrs.timezone.
			pro.put("jrs.exe_date", getExeDateObj().toString());
		}

		pro.put("jrs.is_enabled", String.valueOf(isEnabled));

		return pro;
	}

	public String toString()
	{
		return new StringBuffer().append(super.toString()).append(":exeTime=\"")
			.append(this.calendar == null ? null : this.calendar.getTime())
			.append("\":isLaunchEvenIfExpired=")
			.append(this.launchEvenIfExpired)
			.toString();
	}

	public static String filterTimeLaunchableScriptItems(Hashtable publishOutput, boolean unpublish)
	{
		// For each scheduling key, in fixed order, CSUtil.appendScript may add entries from
		// publishOutput to vec. Each entry is then joined with CSUtil.LINE after it.
		Vector vec = new Vector();

		CSUtil.appendScript(vec, publishOutput, "jrs.launch_type", true, unpublish);
		CSUtil.appendScript(vec, publishOutput, "jrs.is_enabled", true, unpublish);

		CSUtil.appendScript(vec, publishOutput, "jrs.timezone", true, unpublish);
		CSUtil.appendScript(vec, publishOutput, "jrs.exe_year", true, unpublish);
		CSUtil.appendScript(vec, publishOutput, "jrs.exe_month", true, unpublish);
		CSUtil.appendScript(vec, publishOutput, "jrs.exe_day", true, unpublish);
		CSUtil.appendScript(vec, publishOutput, "jrs.exe_hour", true, unpublish);
		CSUtil.appendScript(vec, publishOutput, "jrs.exe_min", true, unpublish);
		CSUtil.appendScript(vec, publishOutput, "jrs.exe_sec", true, unpublish);
		CSUtil.appendScript(vec, publishOutput, "jrs.next_exe_time", true, unpublish);
		CSUtil.appendScript(vec, publishOutput, "jrs.exe_date", true, unpublish);

		CSUtil.appendScript(vec, publishOutput, "jrs.next_exe_time", true, unpublish);
		CSUtil.appendScript(vec, publishOutput, "jrs.last_exe_time", true, unpublish);
		CSUtil.appendScript(vec, publishOutput, "jrs.last_exe_stat", true, unpublish);

		StringBuffer strb = new StringBuffer();
		for(int i = 0; i < vec.size(); i ++)
			strb.append((String) vec.get(i)).append(CSUtil.LINE);

		return strb.toString();
	}

	public String getParamFile()
	{
		// Returns only the file-name part of jrs.param_file, as CSUtil extracts it.
		return CSUtil.getFileNameOnly(this.htTask.getProperty("jrs.param_file"));
	}
}
