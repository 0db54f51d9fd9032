/*
 * Runs a task repeatedly on the times given by a Schedulable, starting at the schedule's next time
 * when the object is constructed. When the timer wakes the object, wakeUp writes the next
 * execution time into the task properties and passes the object to scheduler.instantLaunch. A
 * finally block then moves the stored time forward and registers the object with the shared timer
 * again, provided the new time lies in the future and the scheduler still lists the object among
 * its repeatables. Once the schedule returns no further time, updateExeTime removes the object
 * from the scheduler. toProperties and filterRepeatLaunchableScriptItems write out the repeat
 * state and the schedule keys.
 */
package jet.server.schedule;

import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.cs.Schedulable;

public class RepeatLaunchableObj extends TimeLaunchableObj implements Repeatable {

    /**
     * Milliseconds of the last run as given to setLastExeTime; it stays 0 until then and is
     * written out as jrs.last_exe_time.
     */
    private long lastExeTime = 0;
    /**
     * Starts as true and is written out as jrs.is_successful; only setSuccessful changes it.
     */
    private boolean successful = true;

    private Schedulable schedule = null;

    /**
     * Creates a new instance of RepeatLaunchableObj
     */
    public RepeatLaunchableObj(Properties taskProperties, Schedulable s) {
        // The schedule's next time must be non-null when the object is built, because getTime() is
        // called on it directly.
        super(taskProperties, new ExeTimeInfo(s.getNextTime().getTime(), s.getTimeZone(), 0, false));
        schedule = s;
    }

    public Schedulable getSchedule() {
        return schedule;
    }

    public long getExeTime() {
        return getExeTime(true);
    }

    /**
     * With update true, an expired time is first moved to the schedule's next time, or the object
     * is removed from the scheduler; with false the stored value is returned as is. Both
     * getExeTime() and getWakenTime() pass true, so reading them can change scheduler state.
     */
    public long getExeTime(boolean update) {
        if (update) {
            this.updateExeTime();
        }

        return super.getExeTime();
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    /**
     * Uses the stored time without updating it first; a stored time equal to the current
     * millisecond already counts as expired.
     */
    public boolean isExeTimeExpired() {
        return super.getExeTime() <= System.currentTimeMillis();
    }

    /**
     * Does nothing while the stored time is still in the future. When the schedule is exhausted
     * the stored time is left expired and the object is removed through the inherited scheduler
     * field.
     */
    public void updateExeTime() {
        if (this.isExeTimeExpired()) {
            Date d = schedule.getNextTime();
            if (d != null) {
                this.setExeTime(d.getTime());
            } else {
                //delete this object
                scheduler.removeLaunchableObj(this);
            }
        }
    }

    public long getWakenTime() {
        return getExeTime();
    }

    /**
     * Same advance as updateExeTime but never removes the object; when the schedule is exhausted
     * it returns the old, expired time unchanged.
     */
    private long refreshExeTime() {
        if (this.isExeTimeExpired()) {
            Date d = schedule.getNextTime();
            if (d != null) {
                this.setExeTime(d.getTime());
            }
        }
        return super.getExeTime();
    }

    public void wakeUp(long wakenTime) {
        if (scheduler == null) { //schedule has stop
            return;
        }

        try {
            // The next time is stored as a millisecond string before the launch, so the launched
            // task can read it. An example: a run due at T with the schedule's next time T+60000
            // stores T+60000.
            this.getTask().setProperty("jrs.next_exe_time", String.valueOf(refreshExeTime()));
            scheduler.instantLaunch(this);
        } finally {
            if (scheduler != null) { //schedule has stop
                // Usually finds the time already in the future after refreshExeTime; if the
                // schedule produced no next time, this call removes the object from the scheduler.
                this.updateExeTime();
                // re-register with the timer for the next execution time
                if (!this.isExeTimeExpired()) {
                    // Objects that were removed from the repeatables, for example by updateExeTime
                    // just above, are not put back on the timer.
                    if (scheduler.getRepeatables().contains(this)) {
                        Scheduler.timer.addCallee(this);
                    }
                }
            }
        }
    }

    public boolean isLaunchEvenIfExpired() {
        return false;
    }

    public long getLastExeTime() {
        return lastExeTime;
    }

    public void setLastExeTime(long time) {
        lastExeTime = time;
    }

    public JetLch createJetLaunchable(Vector v) {
        return new JetReptLch(this, v);
    }

    /**
     * The same value 8 is written as jrs.launch_type in toProperties, so the two must be kept
     * equal.
     */
    public int getLaunchType() {
        return 8;
    }

    /**
     * Falls back to the CSUtil default zone when there is no schedule.
     */
    public String getTimeZone() {
        return (schedule == null) ? CSUtil.getDefaultTimeZone() : schedule.getTimeZone();
    }

    /**
     * Fills the Properties passed in, or a new one when null is given. The schedule's toProperties
     * may return a different object, and that object is the one returned, so callers must use the
     * return value.
     */
    public Properties toProperties(Properties p_in) {
        Properties p = p_in;

        if (p == null) {
            p = new Properties();
        }

        p.put("jrs.launch_type", String.valueOf(8));
        p.put("jrs.last_exe_time", String.valueOf(getLastExeTime()));
        p.put("jrs.is_successful", String.valueOf(successful));
        p.put("jrs.is_enabled", String.valueOf(isEnabled));

        if (schedule != null) {
            p = schedule.toProperties(p);
        }

        return p;
    }


    public String toString() {
        return super.toString() + ":schedule=\"" + this.schedule + "\"";
    }

    /**
     * Collects script lines for the listed jrs.* keys in the order shown, using the same two flags
     * for every key. Each line is followed by CSUtil.LINE, including the last one, and an empty
     * result gives an empty string.
     */
    public static String filterRepeatLaunchableScriptItems(Hashtable tasks, boolean isReplicate) {
        Vector v = new Vector();

        CSUtil.appendScript(v, tasks, "jrs.launch_type", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.is_enabled", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.last_exe_time", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.is_successful", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.timezone", true, isReplicate);

        CSUtil.appendScript(v, tasks, "jrs.is_after", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.after_year", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.after_month", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.after_day", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.after_hour", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.after_minute", true, isReplicate);

        CSUtil.appendScript(v, tasks, "jrs.exe_year", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.exe_month", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.exe_day", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.exe_hour", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.exe_min", true, isReplicate);

        CSUtil.appendScript(v, tasks, "jrs.is_before", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.before_year", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.before_month", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.before_day", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.before_hour", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.before_minute", true, isReplicate);

        CSUtil.appendScript(v, tasks, "jrs.cease_year", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.cease_month", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.cease_day", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.cease_hour", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.cease_min", true, isReplicate);

        CSUtil.appendScript(v, tasks, "jrs.days_id", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.is_day", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.is_weekday", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.day", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.week", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.weekdays", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.day", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.month", true, isReplicate);

        CSUtil.appendScript(v, tasks, "jrs.is_hourly", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.hours", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.at_min", true, isReplicate);

        CSUtil.appendScript(v, tasks, "jrs.is_minutely", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.minutes", true, isReplicate);

        CSUtil.appendScript(v, tasks, "jrs.is_between", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.hour", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.min", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.is_pm", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.hour2", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.min2", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.is_pm2", true, isReplicate);

        CSUtil.appendScript(v, tasks, "jrs.next_exe_time", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.last_exe_time", true, isReplicate);
        CSUtil.appendScript(v, tasks, "jrs.last_exe_stat", true, isReplicate);

        StringBuffer sbf = new StringBuffer();

        for (int i = 0; i < v.size(); i++) {
            sbf.append((String) v.get(i)).append(CSUtil.LINE);
        }

        return sbf.toString();
    }
}
