package jet.server.schedule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import jet.server.api.trigger.Trigger;
import jet.server.api.trigger.TriggerManager;
import jet.server.trigger.ReferencableObj;
import jet.server.trigger.TriggerManagerImpl;
import jet.server.util.StringUtil;

/**
 * Default Trigger Task Object Implementation
 */
public class ScheduledTaskImpl
	implements ScheduledTask
{
	//Task Execution Time Task Object
	private TimeLaunchableObj launchable = null;

	/**
	 * Maps each trigger name to its Flag. loadFlags always adds the time flag too, so the map is
	 * never empty.
	 */
	private HashMap flags = new HashMap();

	// Name of the time flag of this task
	private String timeFlagName = null;

	public static final String TRIGGERS_ARRAY = "jrs.triggers";
	public static final String TRIGGERS_LOGIC = "jrs.triggers.logic";
	public static final String TRIGGERS_STATE = "jrs.triggers.state";

	/*
	Logical Relation between triggers:
		ONLY == ready when any one of the flags is ready
		OR == ready when any one of the flags is ready
		AND == ready when all the flags are ready
		AND2 == ready when all the flags are ready, otherwise the time flag is reset
	*/
	public static final String OP_ONLY = "ONLY";
	public static final String OP_OR = "OR";
	public static final String OP_AND = "AND";
	public static final String OP_AND2 = "AND2";

	/**
		Time Flag Prefix
	*/
	public static final String TIME_FLAG = "CRONAT_";

	public ScheduledTaskImpl(TimeLaunchableObj launchable)
	{
		this.launchable = launchable;

		// prepare timer gate
		this.timeFlagName = buildTimeFlagName();

		// Order matters here. The time flag name comes from the task id, so launchable must be
		// assigned first. loadFlags then registers a flag under that name, so the name must be
		// built before it runs.
		loadFlags(getTaskDetail());

		// trigger-only tasks start with the time flag set
		if (launchable instanceof TriggerLaunchableObj)
		{
			// set initial status of time
			this.setFlag(getTimeFlagName(), null);
		}
	}

	/**
		Set specified flag to true;
	*/
	public final void setFlag(String flagName, Object value)
	{
		Flag flag = (Flag) this.flags.get(flagName);
		// only registered flags are set
		if(flag != null) {
			flag.set();
			// save the result temporary
			if(value != null) {
				// Kept under "TRGDATA_" plus the flag name until resetAllFlags removes it.
				getTaskDetail().put("TRGDATA_" + flagName, value);
			}
		}
		// Runs even when flagName is not registered. Time flags are never written, so setting only
		// the time flag adds no state property.
		saveFlagStates();
	}

	/**
		Reset all flags to false
	*/
	public final void resetAllFlags()
	{
		Properties taskProps = getTaskDetail();
		for(Iterator ir = this.flags.values().iterator(); ir.hasNext(); ) {
			Flag flag = (Flag)ir.next();
			flag.reset();
			// clear the obsolete cached result
			taskProps.remove("TRGDATA_" + flag.name);
		}

		// Trigger-only tasks get their time flag set again right after the reset. This way time
		// never holds them back under AND logic.
		if(this.launchable instanceof TriggerLaunchableObj)
			this.setFlag(getTimeFlagName(), null);

		saveFlagStates();
	}

	/**
	 * Judge if the task is ready to launch according to the trigger logic
	 * @return boolean true if ready to launch
	 */
	public final boolean isReady()
	{
		// Each getTaskDetail call also rebuilds "jrs.schd_props" in the returned properties.
		String op = getTaskDetail().getProperty(TRIGGERS_LOGIC);
		// default to OR logic
		if(op == null || op.trim().length() == 0) {
			op = OP_OR;
			// store the default logic
			getTaskDetail().setProperty(TRIGGERS_LOGIC, op);
		}

		if(OP_ONLY.equals(op)) {
			// If any one of the flags is ready to launch, then ready
			for(Iterator ir = this.flags.values().iterator(); ir.hasNext();) {
				if(((Flag)ir.next()).isReady())
					return true;
			}
		}
		else if(OP_OR.equals(op)) {
			// If any one of the flags is ready to launch, then ready
			for(Iterator ir = this.flags.values().iterator(); ir.hasNext();) {
				if(((Flag)ir.next()).isReady())
					return true;
			}
		}
		else if(OP_AND.equals(op)) {
			// The time flag is one of the flags, so AND also needs the timer to have fired.
			boolean ready = true;
			for(Iterator ir = this.flags.values().iterator(); ir.hasNext();) {
				if(!((Flag)ir.next()).isReady()) {
					ready = false;
					break;
				}
			}
			if(ready)
				return true;
		}
		else if(OP_AND2.equals(op)) {
			// When not all flags are set, a time flag that had fired is cleared. The timer must
			// then fire again after every trigger is set.
			boolean allReady = true;
			for(Iterator ir = this.flags.values().iterator(); ir.hasNext();) {
				Flag flg = (Flag) ir.next();
				if(!flg.isReady()) {
					allReady = false;
					break;
				}
			}

			// reset the time flag when not all the flags are ready
			if(!allReady) {
				// Always found, because loadFlags registers the time flag for every task.
				Flag timeFlag = (Flag) this.flags.get(getTimeFlagName());
				if(timeFlag.isReady())
					timeFlag.reset();
			}
			return allReady;
		}
		// Reached for unknown logic names, and for AND when any flag is not set.
		return false;
	}

	/**
	 * Get all the triggers which this task is triggered by
	 * @return Set
	 */
	public final Set getAllFlagsName()
	{
		// The map's live key set, including the time flag name. Removing a key here unregisters
		// that flag.
		return this.flags.keySet();
	}

 	public final String getTaskId()
	{
		return this.launchable.getTaskId();
	}

	/**
	 * Set if the task is enabled
	 * @param enabled is enabled
	 */
	public final void setEnabled(boolean enabled)
	{
		this.launchable.setEnabled(enabled);
	}

	/**
	 * Get if the task is enabled (and can be scheduled by the server)
	 * @return is enabled
	 */
	public final boolean isEnabled()
	{
		return this.launchable.isEnabled();
	}

	public final Properties getTaskDetail()
	{
		return this.launchable.getTask();
	}

	/**
	 * Create the task object which can be submitted to a thread pool
	 */
	public JetLch createJetLaunchable(Vector params)
	{
		return getTimeLaunchableObj().createJetLaunchable(params);
	}

	protected String getTimeFlagName()
	{
		return this.timeFlagName;
	}

	public TimeLaunchableObj getTimeLaunchableObj()
	{
		return this.launchable;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	protected void finalize() throws Throwable
	{
		this.flags.clear();
		this.flags = null;
		this.launchable = null;
		super.finalize();
	}

	/**
		Load the flag states from properties
		All flags will be registered to this task
	*/
	private void loadFlags(Properties taskDetail)
	{
		TriggerManager tm = TriggerManagerImpl.getInstance();
		String trgs = taskDetail.getProperty(TRIGGERS_ARRAY);
		if(trgs != null && trgs.trim().length() > 0) {
			String[] names = StringUtil.split(trgs, ",");
			Trigger trigger = null;
			for(int i = 0; i < names.length; i ++) {
				String trgName = names[i];
				// A missing state counts as "0", and any other integer marks the flag set. A
				// non-numeric value throws NumberFormatException.
				int triggered = Integer.parseInt(taskDetail.getProperty(TRIGGERS_STATE + "$" + trgName, "0"));

				// check if the flag exists
				trigger = tm.getTrigger(trgName);
				// Names unknown to the trigger manager get no flag, so setFlag on them changes
				// nothing.
				if(trigger == null) {
					continue;
				}
				((ReferencableObj) trigger).incRef();
				Flag flag = new Flag(trgName);
				// if the trigger is triggered before
				if(triggered == 0)
					flag.reset();
				else {
					flag.set();
				}

				// register the trigger (or say, the flag)
				this.flags.put(trgName, flag);
			}
		}

		// add timer trigger object
		Flag flg = new Flag(getTimeFlagName());
		// Starts reset. The constructor sets it for trigger-only tasks.
		this.flags.put(flg.name, flg);
	}

	/**
		Build Time flag name by task id
	*/
	private String buildTimeFlagName()
	{
		StringBuffer sb = new StringBuffer();
		// For example, a task id hash code of 255 gives "CRONAT_ff". A negative hash code gives
		// eight hex digits.
		sb.append(TIME_FLAG).append(Integer.toHexString(getTaskId().hashCode()));
		return sb.toString();
	}

	private void saveFlagStates()
	{
		Properties taskProps = this.getTaskDetail();
		for(Iterator it = this.flags.values().iterator(); it.hasNext(); ) {
			Flag flag = (Flag) it.next();
			String trgName = flag.name;
			// Written as "jrs.triggers.state$" plus the name, with "1" or "0"; loadFlags reads it
			// back. Time flags are skipped because their names are rebuilt from the task id.
			String triggered = flag.isReady() ? "1" : "0";
			// exclude dynamic time triggers
			if(!trgName.startsWith(TIME_FLAG))
				// save triggered status
				taskProps.setProperty(TRIGGERS_STATE + "$" + trgName, triggered);
		}
	}

//	Embedded class used to register triggers for this task
	private final class Flag
	{
		String name = null;
		boolean ready = false;

		/**
		@param name of flag
		*/
		public Flag(String name)
		{
			this.name = name;
		}

		/**
		 * Synchronized so that a flag set or reset on one thread is seen by isReady on another.
		 */
		public synchronized void set() {
			this.ready = true;
		}

		public synchronized void reset() {
			this.ready = false;
		}

		public synchronized boolean isReady() {
			return this.ready;
		}

		/**
		Get trigger name and status
		*/
		public String toString()
		{
			return new StringBuffer().append(this.name).append(":").append((isReady() ? "1" : "0")).toString();
		}
	}
}
