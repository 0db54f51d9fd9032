/*
 * Describes a time-scheduled launch: besides what it inherits, it keeps an execution time, a time
 * zone id and a flag for launching after that time has passed. It is filled from a
 * TimeLaunchableObj or, through init, from a table of "jrs."-prefixed entries, and toHashtable
 * writes the same key scheme back. createLaunchableObj rebuilds a runnable launch object from the
 * task table entry matching its task id and chains its successor to it.
 */
package jet.server.schedule;

import guitools.toolkit.JDebug;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.controls.JetBoolean;
import jet.controls.JetNumber;
import jet.cs.CSUtil;

public class JetTimeLch extends JetLch
{
	protected JetNumber exeTime = new JetNumber(this, "exeTime");
	protected JetBoolean isLaunchEvenIfExpired = new JetBoolean(this, "isLEIE");

	public JetTimeLch()
	{}

	public JetTimeLch(TimeLaunchableObj tlo, Vector extraSte)
	{
		super(tlo, extraSte);
		// Copies the execution time, zone id and expired flag from tlo once the superclass
		// constructor has run.
		exeTime.set(tlo.getExeTime(false));
		timezone.set(tlo.getGC().getTimeZone().getID());
		isLaunchEvenIfExpired.set(tlo.isLaunchEvenIfExpired());
	}

	public long getExeTime()
	{
		return exeTime.longValue();
	}

	public TimeLaunchableObj createLaunchableObj(Hashtable tasks)
	{
		TimeLaunchableObj obj = null;
		// Returns null when tasks is null or holds no entry for this task id.
		if (tasks != null)
		{
			Properties task = (Properties)tasks.get(getTaskId());
			JDebug.INFO("createLaunchableObj: id=" + getTaskId() + " task=" + task);
			if (task != null)
			{
				// A missing jrs.launch_type throws NumberFormatException. Type 0 with a
				// jrs.triggers entry yields a trigger-driven object; any other case, e.g. type 0
				// without triggers, yields a time object carrying this launch's time, zone,
				// timeout and expired flag.
				int launchType = Integer.parseInt(task.getProperty("jrs.launch_type"));
				String triggers = task.getProperty("jrs.triggers");
				if (launchType == 0 && triggers != null)
				{
					obj = new TriggerLaunchableObj(task);
				}
				else
				{
					obj = new TimeLaunchableObj(task, new ExeTimeInfo(getExeTime(), getTimeZone(), getTimeoutValue(), isLaunchEvenIfExpired.get()));
				}
				
				obj.setUid(getUid());
				// The successor is built from the same task table, so one call rebuilds the whole
				// chain.
				obj.setNext(createNextLaunchableObj(tasks));
				obj.setEnabled(isEnabled.get());
			}
		}
		return obj;
	}

	/**
	 * If inputTasks is not null, it will be recycled. Returns the filled table.
	 */
	public Hashtable toHashtable(Hashtable inputTasks)
	{
		Hashtable tasks = inputTasks;
		if (tasks == null)
		{
			tasks = new Hashtable();
		}
		tasks.put("jrs.task_class", getClass().getName());
		tasks.put("jrs.task_id", String.valueOf(getTaskId()));

		// jrs.uid is written only when set, so a recycled table keeps any uid it already held.
		if (getUid() != null)
		{
			tasks.put("jrs.uid", getUid());
		}

		tasks.put("jrs.exe_time", String.valueOf(getExeTime()));
		tasks.put("jrs.timezone", getTimeZone());

		tasks.put("jrs.timeout", String.valueOf(getTimeoutValue()));
		tasks.put("jrs.is_launch_even_expired", String.valueOf(isLaunchEvenIfExpired.get()));
		tasks.put("jrs.is_enabled", String.valueOf(isEnabled.get()));
		return tasks;
	}

	public void init(Hashtable tasks) throws Exception
	{
		taskId.set((String)tasks.get("jrs.task_id"));
		uid.set((String)tasks.get("jrs.uid"));

		Object value = tasks.get("jrs.exe_time"); 
		// A missing jrs.exe_time becomes 0, while a missing jrs.timeout makes toString throw
		// NullPointerException.
		exeTime.set(CSUtil.parseLong(value!=null?value.toString():"0"));

		timezone.set((String)tasks.get("jrs.timezone"));
		timeout.set(CSUtil.parseLong(tasks.get("jrs.timeout").toString()));
		isLaunchEvenIfExpired.set(CSUtil.getBoolean((String)tasks.get("jrs.is_launch_even_expired"), false));
		isEnabled.set(CSUtil.getBoolean((String)tasks.get("jrs.is_enabled"), true));
	}
}
