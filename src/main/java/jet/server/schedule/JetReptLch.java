/*
 * Holds a repeating launch schedule as named Jet fields so it can be stored, and converts between
 * three forms: the constructor reads a live RepeatLaunchableObj through its Schedule's
 * "jrs."-keyed properties, toHashtable writes the fields back under the same keys, and init reads
 * such a table. createLaunchableObj then turns the fields into a new RepeatLaunchableObj by
 * passing toHashtable's output to a fresh Schedule. In each of the three converters, daysId,
 * isHourly/isMinutely, isBetween, isAfter and isBefore choose which keys are read or written, so
 * these branches must be kept in step for a round trip to hold.
 */
package jet.server.schedule;

import guitools.toolkit.JDebug;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.controls.JetBoolean;
import jet.controls.JetNumber;
import jet.controls.JetString;
import jet.cs.CSUtil;
import jet.cs.Schedule;

/**
 * Persistent form of a repeating launch schedule.
 */
public class JetReptLch extends JetTimeLch {
    /**
     * Each control is built with this object and its own field name, which differs from the "jrs."
     * key it is mapped to in toHashtable and init.
     */
    protected JetNumber lastExeTime = new JetNumber(this, "lastExeTime");
    protected JetBoolean isSuccessful = new JetBoolean(this, "isSuccessful");
    
    /**
     * Only the values 0, 1 and 2 select a day branch; any other value reads and writes no day
     * fields at all.
     */
    protected JetNumber daysId = new JetNumber(this, "daysId");
    protected JetBoolean isWeekday = new JetBoolean(this, "isWeekday");
    protected JetNumber day = new JetNumber(this, "day");
	protected JetNumber week = new JetNumber(this, "week");
	protected JetString weekdays = new JetString(this, "weekdays");
	protected JetBoolean isDay = new JetBoolean(this, "isDay");
	protected JetNumber month = new JetNumber(this, "month");
	protected JetNumber weekday = new JetNumber(this, "weekday");

	/**
	 * isHourly takes precedence: isMinutely and minutes are read and written only when isHourly is
	 * false.
	 */
	protected JetBoolean isHourly = new JetBoolean(this, "isHourly");
	/**
	 * Consulted only for hourly or minutely schedules; when true, hour/min/isPM and
	 * hour2/min2/isPM2 hold two times of day, otherwise hour/min/isPM hold the single time used by
	 * a non-hourly, non-minutely schedule.
	 */
	protected JetBoolean isBetween = new JetBoolean(this, "isBetween");
	protected JetNumber hours = new JetNumber(this, "hours");
	protected JetNumber hour = new JetNumber(this, "hour");
	protected JetNumber min = new JetNumber(this, "min");
	protected JetBoolean isPM = new JetBoolean(this, "isPM");
	protected JetNumber hour2 = new JetNumber(this, "hour2");
	protected JetNumber min2 = new JetNumber(this, "min2");
	protected JetBoolean isPM2 = new JetBoolean(this, "isPM2");
	protected JetNumber atMin = new JetNumber(this, "atMin");
	protected JetBoolean isMinutely = new JetBoolean(this, "isMinutely");
	protected JetNumber minutes = new JetNumber(this, "minutes");

	/**
	 * The after fields are stored under the jrs.exe_* keys and are read or written only while
	 * isAfter is true.
	 */
	protected JetBoolean isAfter = new JetBoolean(this, "isAfter");
	protected JetNumber afterYear = new JetNumber(this, "afterYear");
	protected JetNumber afterMonth = new JetNumber(this, "afterMonth");
	protected JetNumber afterDay = new JetNumber(this, "afterDay");
	protected JetNumber afterHour = new JetNumber(this, "afterHour");
	protected JetNumber afterMinute = new JetNumber(this, "afterMinute");

	/**
	 * The cease fields use the jrs.cease_* keys and are read or written only while isBefore is
	 * true.
	 */
	protected JetBoolean isBefore = new JetBoolean(this, "isBefore");
	protected JetNumber ceaseYear = new JetNumber(this, "ceaseYear");
	protected JetNumber ceaseMonth = new JetNumber(this, "ceaseMonth");
	protected JetNumber ceaseDay = new JetNumber(this, "ceaseDay");
	protected JetNumber ceaseHour = new JetNumber(this, "ceaseHour");
	protected JetNumber ceaseMinute = new JetNumber(this, "ceaseMinute");
	
	/**
	 * Leaves every field at its initial value, so init can fill them from a table afterwards.
	 */
	public JetReptLch() {
	}
	
	/**
	 * The superclass takes rlo and allTaskLets first; this constructor then copies the last
	 * execution time and success flag directly and parses everything else from the schedule's
	 * properties.
	 */
	public JetReptLch(RepeatLaunchableObj rlo, Vector allTaskLets) {
		super(rlo, allTaskLets);
		
		lastExeTime.set(rlo.getLastExeTime());
		Schedule schd = (Schedule) rlo.getSchedule();
		// Dumping the schedule into a fresh Properties gives the same string keys that init reads,
		// so both paths share the parsing and the defaults.
		Properties prop = schd.toProperties(new Properties());
		// The boolean goes through its String form because that is what is passed to the control's
		// set here.
		isSuccessful.set(String.valueOf(rlo.isSuccessful()));
		
		// Any exception in the parsing below is only logged, so the object is still constructed
		// with whatever fields were set before the failure.
		try {
			String daysIdStr = (String)prop.get("jrs.days_id");
			// Each CSUtil.parseInt call passes a per-field default as its second argument; here it
			// is 0, the first day branch.
			daysId.set(CSUtil.parseInt(daysIdStr, 0));
			// For example, days_id "1" reads only jrs.week and jrs.weekdays, leaving isWeekday,
			// day, isDay and month at their initial values.
			switch ((int)daysId.get()) {
				case 0: {
					String isWeekdayStr = (String)prop.get("jrs.is_weekday");
					isWeekday.set(CSUtil.getBoolean(isWeekdayStr));
					// A day number is stored only when the weekday option is off.
					if (!isWeekday.get()) {
						String dayStr = (String)prop.get("jrs.day");
						day.set(CSUtil.parseInt(dayStr, 1));
					}
					
					break;
				}

				case 1: {
					String weekStr = (String)prop.get("jrs.week");
					week.set(CSUtil.parseInt(weekStr, 1));
					weekdays.set((String)prop.get("jrs.weekdays"));
					
					break;
				}
					
				case 2: {
					String isDayStr = (String)prop.get("jrs.is_day");
					isDay.set(CSUtil.getBoolean(isDayStr));
					// For example, days_id "2" with is_day "false" reads week and weekday (default
					// 2) and skips day; month is read in both sub-cases.
					if (isDay.get()) {
						String dayStr = (String)prop.get("jrs.day");
						day.set(CSUtil.parseInt(dayStr, 1));
					} else {
						String weekStr = (String)prop.get("jrs.week");
						week.set(CSUtil.parseInt(weekStr, 1));
						
						String weekdayStr = (String)prop.get("jrs.weekday");
						weekday.set(CSUtil.parseInt(weekdayStr, 2));
					}
					
					String monthStr = (String)prop.get("jrs.month");
					month.set(CSUtil.parseInt(monthStr, 1));
					break;
				}

				default:
					break;
			}

			String isHourlyStr = (String)prop.get("jrs.is_hourly");
			isHourly.set(CSUtil.getBoolean(isHourlyStr));
			// Hourly schedules read an interval in hours and a minute offset; minutely ones read
			// only an interval in minutes (default 5).
			if (isHourly.get()) {
				String hoursStr = (String)prop.get("jrs.hours");
				hours.set(CSUtil.parseInt(hoursStr, 1));
				
				String atMinStr = (String)prop.get("jrs.at_min");
				atMin.set(CSUtil.parseInt(atMinStr, 0));
			} else {
				String isMinutelyStr = (String)prop.get("jrs.is_minutely");
				isMinutely.set(CSUtil.getBoolean(isMinutelyStr));
				if (isMinutely.get()) {
					String minutesStr = (String)prop.get("jrs.minutes");
					minutes.set(CSUtil.parseInt(minutesStr, 5));
				}
			}

			// For example, is_hourly and is_minutely both "false" skips jrs.is_between and reads
			// one time of day with an hour default of 12 instead of 9.
			if (isHourly.get() || isMinutely.get()) {
				String isBetweenStr = (String)prop.get("jrs.is_between");
				isBetween.set(CSUtil.getBoolean(isBetweenStr));
				if (isBetween.get()) {
					String hourStr = (String)prop.get("jrs.hour");
					hour.set(CSUtil.parseInt(hourStr, 9));
					String minStr = (String)prop.get("jrs.min");
					min.set(CSUtil.parseInt(minStr, 0));
					String isPmStr = (String)prop.get("jrs.is_pm");
					isPM.set(CSUtil.getBoolean(isPmStr));
					
					String hour2Str = (String)prop.get("jrs.hour2");
					hour2.set(CSUtil.parseInt(hour2Str, 5));
					String min2Str = (String)prop.get("jrs.min2");
					min2.set(CSUtil.parseInt(min2Str, 0));
					String isPm2Str = (String)prop.get("jrs.is_pm2");
					isPM2.set(CSUtil.getBoolean(isPm2Str));
				}
			} else {
				String hourStr = (String)prop.get("jrs.hour");
				hour.set(CSUtil.parseInt(hourStr, 12));
				
				String minStr = (String)prop.get("jrs.min");
				min.set(CSUtil.parseInt(minStr, 0));
				
				String isPmStr = (String)prop.get("jrs.is_pm");
				isPM.set(CSUtil.getBoolean(isPmStr));
			}

			String isAfterStr = (String)prop.get("jrs.is_after");
			isAfter.set(CSUtil.getBoolean(isAfterStr));
			// The after boundary is read from the jrs.exe_* keys, each defaulting to 0.
			if (isAfter.get()) {
				String exeYearStr = (String)prop.get("jrs.exe_year");
				afterYear.set(CSUtil.parseInt(exeYearStr, 0));
				
				String exeMonthStr = (String)prop.get("jrs.exe_month");
				afterMonth.set(CSUtil.parseInt(exeMonthStr, 0));
				
				String exeDayStr = (String)prop.get("jrs.exe_day");
				afterDay.set(CSUtil.parseInt(exeDayStr, 0));
				
				String exeHourStr = (String)prop.get("jrs.exe_hour");
				afterHour.set(CSUtil.parseInt(exeHourStr, 0));
				
				String exeMinStr = (String)prop.get("jrs.exe_min");
				afterMinute.set(CSUtil.parseInt(exeMinStr, 0));
			}

			String isBeforeStr = (String)prop.get("jrs.is_before");
			isBefore.set(CSUtil.getBoolean(isBeforeStr));
			// The cease boundary is read from the jrs.cease_* keys, each defaulting to 0.
			if (isBefore.get()) {
				String ceaseYearStr = (String)prop.get("jrs.cease_year");
				ceaseYear.set(CSUtil.parseInt(ceaseYearStr, 0));
				
				String ceaseMonthStr = (String)prop.get("jrs.cease_month");
				ceaseMonth.set(CSUtil.parseInt(ceaseMonthStr, 0));
				
				String ceaseDayStr = (String)prop.get("jrs.cease_day");
				ceaseDay.set(CSUtil.parseInt(ceaseDayStr, 0));
				
				String ceaseHourStr = (String)prop.get("jrs.cease_hour");
				ceaseHour.set(CSUtil.parseInt(ceaseHourStr, 0));
				
				String ceaseMinStr = (String)prop.get("jrs.cease_min");
				ceaseMinute.set(CSUtil.parseInt(ceaseMinStr, 0));
			}
		} catch (Exception ex) {
			// The exception is logged and swallowed, not rethrown to the caller.
			JDebug.INFO("!!!setSchedule Exception=" + ex.toString());
		}
	}
	
	/**
	 * The time is stored in a numeric control and returned as its long value.
	 */
	public long getLastExeTime(){
		return lastExeTime.longValue();
	}
	
	/**
	 * Returns null when tasks is null or has no entry for this task id; otherwise the new Schedule
	 * is built from this object's own toHashtable output, so the keys written there must match
	 * what Schedule.setSchedule reads.
	 */
	public TimeLaunchableObj createLaunchableObj(Hashtable tasks) {
		RepeatLaunchableObj rlo = null;
		
		if (tasks != null) {
			Properties task = (Properties)tasks.get(getTaskId());
			
			if (task == null)
				return null;
			
			JDebug.INFO("createLaunchableObj: id=" + getTaskId() + " task=" + task + " timezone=" + getTimeZone() + " jetTimezone=" + timezone.get());
			Schedule schd = new Schedule();
			// A null result from setSchedule is the only case that builds an object; any non-null
			// result leaves rlo null and null is returned.
			if (schd.setSchedule(this.toHashtable(new Hashtable())) == null) {
				rlo = new RepeatLaunchableObj(task, schd);
				rlo.setUid(getUid());
				rlo.setLastExeTime(getLastExeTime());
				// The next object is built from the same tasks table and linked onto this one.
				rlo.setNext(createNextLaunchableObj(tasks));
				rlo.setSuccessful(isSuccessful.get());
				rlo.setEnabled(isEnabled.get());
			}
		}
		
		return rlo;
	}
	
	/**
	 * Writes only the keys of the active branches, all as strings, so that init applied to the
	 * result makes the same branch choices. For example, daysId 2 with isDay true writes
	 * jrs.is_day "true", jrs.day and jrs.month but no jrs.week.
	 */
	public Hashtable toHashtable(Hashtable table) {
		table = super.toHashtable(table);
		
		// Guards against the superclass returning null by starting a new table.
		if (table == null)
			table = new Hashtable();
		
		table.put("jrs.days_id", String.valueOf(daysId.get()));
		table.put("jrs.last_exe_time", String.valueOf(getLastExeTime()));
		table.put("jrs.is_successful", String.valueOf(isSuccessful.get()));
		
		// jrs.is_enabled, jrs.last_exe_time and jrs.is_successful are written here so init can
		// restore them from the table alone.
		table.put("jrs.is_enabled", String.valueOf(isEnabled.get()));

		// Same day branching as the constructor and init.
		switch ((int)daysId.get()) {
			case 0:
				table.put("jrs.is_weekday", String.valueOf(isWeekday.get()));
				if (!isWeekday.get())
					table.put("jrs.day", String.valueOf(day.get()));

				break;

			case 1:
				table.put("jrs.week", String.valueOf(week.get()));
				table.put("jrs.weekdays", weekdays.get());
				break;
				
			case 2:
				table.put("jrs.is_day", String.valueOf(isDay.get()));
				if (isDay.get()) {
					table.put("jrs.day", String.valueOf(day.get()));
				} else {
					table.put("jrs.week", String.valueOf(week.get()));
					table.put("jrs.weekday", String.valueOf(weekday.get()));
				}
				
				table.put("jrs.month", String.valueOf(month.get()));
				break;

			default:
				break;
		}
		
		table.put("jrs.is_hourly", String.valueOf(isHourly.get()));
		if (isHourly.get()) {
			table.put("jrs.hours", String.valueOf(hours.get()));
			table.put("jrs.at_min", String.valueOf(atMin.get()));
		} else {
			table.put("jrs.is_minutely", String.valueOf(isMinutely.get()));
			if (isMinutely.get())
				table.put("jrs.minutes", String.valueOf(minutes.get()));
		}
		// As on reading, is_between is written only for hourly or minutely schedules, and the
		// single time is written otherwise.
		if (isHourly.get() || isMinutely.get()) {
			table.put("jrs.is_between", String.valueOf(isBetween.get()));
			if (isBetween.get()) {
				table.put("jrs.hour", String.valueOf(hour.get()));
				table.put("jrs.min", String.valueOf(min.get()));
				table.put("jrs.is_pm", String.valueOf(isPM.get()));
				
				table.put("jrs.hour2", String.valueOf(hour2.get()));
				table.put("jrs.min2", String.valueOf(min2.get()));
				table.put("jrs.is_pm2", String.valueOf(isPM2.get()));
			}
		} else {
			table.put("jrs.hour", String.valueOf(hour.get()));
			table.put("jrs.min", String.valueOf(min.get()));
			table.put("jrs.is_pm", String.valueOf(isPM.get()));
		}
		
		// start boundary
		table.put("jrs.is_after", String.valueOf(isAfter.get()));
		if (isAfter.get()) {
			table.put("jrs.exe_year", String.valueOf(afterYear.get()));
			table.put("jrs.exe_month", String.valueOf(afterMonth.get()));
			table.put("jrs.exe_day", String.valueOf(afterDay.get()));
			table.put("jrs.exe_hour", String.valueOf(afterHour.get()));
			table.put("jrs.exe_min", String.valueOf(afterMinute.get()));
		}

		// end boundary
		table.put("jrs.is_before", String.valueOf(isBefore.get()));
		if (isBefore.get()) {
			table.put("jrs.cease_year", String.valueOf(ceaseYear.get()));
			table.put("jrs.cease_month", String.valueOf(ceaseMonth.get()));
			table.put("jrs.cease_day", String.valueOf(ceaseDay.get()));
			table.put("jrs.cease_hour", String.valueOf(ceaseHour.get()));
			table.put("jrs.cease_min", String.valueOf(ceaseMinute.get()));
		}
		
		// The time zone is added only when present, since a Hashtable does not accept null values.
		String timeZone = getTimeZone();
		if (timeZone != null)
			table.put("jrs.timezone", timeZone);
		
		return table;
	}
	
	/**
	 * The superclass is initialised first; unlike the constructor, exceptions propagate to the
	 * caller. The table must contain jrs.last_exe_time, because its value is dereferenced
	 * directly.
	 */
	public void init(Hashtable table) throws Exception{
		super.init(table);
        lastExeTime.set(CSUtil.parseLong(table.get("jrs.last_exe_time").toString()));
        
		String daysIdStr = (String)table.get("jrs.days_id");
		daysId.set(CSUtil.parseInt(daysIdStr, 0));
		
		String isSuccessfulStr = (String)table.get("jrs.is_successful");
		isSuccessful.set(CSUtil.getBoolean(isSuccessfulStr));
		
		String isEnabledStr = (String)table.get("jrs.is_enabled");
		isEnabled.set(CSUtil.getBoolean(isEnabledStr));
		
		// Uses the same branches and defaults as the constructor, so a table from toHashtable
		// restores the same day fields.
		switch ((int)daysId.get()) {
			case 0: {
				String isWeekdayStr = (String)table.get("jrs.is_weekday");
				isWeekday.set(CSUtil.getBoolean(isWeekdayStr));
				if (!isWeekday.get()) {
					String dayStr = (String)table.get("jrs.day");
					day.set(CSUtil.parseInt(dayStr, 1));
				}
				
				break;
			}

			case 1: {
				String weekStr = (String)table.get("jrs.week");
				week.set(CSUtil.parseInt(weekStr, 1));
				weekdays.set((String)table.get("jrs.weekdays"));
				
				break;
			}
				
			case 2: {
				String isDayStr = (String)table.get("jrs.is_day");
				isDay.set(CSUtil.getBoolean(isDayStr));
				if (isDay.get()) {
					String dayStr = (String)table.get("jrs.day");
					day.set(CSUtil.parseInt(dayStr, 1));
				} else {
					String weekStr = (String)table.get("jrs.week");
					week.set(CSUtil.parseInt(weekStr, 1));
					
					String weekdayStr = (String)table.get("jrs.weekday");
					weekday.set(CSUtil.parseInt(weekdayStr, 2));
				}
				
				String monthStr = (String)table.get("jrs.month");
				month.set(CSUtil.parseInt(monthStr, 1));
				break;
			}

			default:
				break;
		}

		// Hourly wins over minutely here as well; is_minutely is read only when is_hourly is
		// false.
		String isHourlyStr = (String)table.get("jrs.is_hourly");
		isHourly.set(CSUtil.getBoolean(isHourlyStr));
		if (isHourly.get()) {
			String hoursStr = (String)table.get("jrs.hours");
			hours.set(CSUtil.parseInt(hoursStr, 1));
			
			String atMinStr = (String)table.get("jrs.at_min");
			atMin.set(CSUtil.parseInt(atMinStr, 0));
		} else {
			String isMinutelyStr = (String)table.get("jrs.is_minutely");
			isMinutely.set(CSUtil.getBoolean(isMinutelyStr));
			if (isMinutely.get()) {
				String minutesStr = (String)table.get("jrs.minutes");
				minutes.set(CSUtil.parseInt(minutesStr, 5));
			}
		}

		// For hourly or minutely schedules two times are read only when is_between is true;
		// otherwise a single time is read with a default hour of 12.
		if (isHourly.get() || isMinutely.get()) {
			String isBetweenStr = (String)table.get("jrs.is_between");
			isBetween.set(CSUtil.getBoolean(isBetweenStr));
			if (isBetween.get()) {
				String hourStr = (String)table.get("jrs.hour");
				hour.set(CSUtil.parseInt(hourStr, 9));
				String minStr = (String)table.get("jrs.min");
				min.set(CSUtil.parseInt(minStr, 0));
				String isPmStr = (String)table.get("jrs.is_pm");
				isPM.set(CSUtil.getBoolean(isPmStr));
				
				String hour2Str = (String)table.get("jrs.hour2");
				hour2.set(CSUtil.parseInt(hour2Str, 5));
				String min2Str = (String)table.get("jrs.min2");
				min2.set(CSUtil.parseInt(min2Str, 0));
				String isPm2Str = (String)table.get("jrs.is_pm2");
				isPM2.set(CSUtil.getBoolean(isPm2Str));
			}
		} else {
			String hourStr = (String)table.get("jrs.hour");
			hour.set(CSUtil.parseInt(hourStr, 12));
			
			String minStr = (String)table.get("jrs.min");
			min.set(CSUtil.parseInt(minStr, 0));
			
			String isPmStr = (String)table.get("jrs.is_pm");
			isPM.set(CSUtil.getBoolean(isPmStr));
		}

		// The after and cease boundaries are read only when their flags are true, with every part
		// defaulting to 0.
		String isAfterStr = (String)table.get("jrs.is_after");
		isAfter.set(CSUtil.getBoolean(isAfterStr));
		if (isAfter.get()) {
			String exeYearStr = (String)table.get("jrs.exe_year");
			afterYear.set(CSUtil.parseInt(exeYearStr, 0));
			
			String exeMonthStr = (String)table.get("jrs.exe_month");
			afterMonth.set(CSUtil.parseInt(exeMonthStr, 0));
			
			String exeDayStr = (String)table.get("jrs.exe_day");
			afterDay.set(CSUtil.parseInt(exeDayStr, 0));
			
			String exeHourStr = (String)table.get("jrs.exe_hour");
			afterHour.set(CSUtil.parseInt(exeHourStr, 0));
			
			String exeMinStr = (String)table.get("jrs.exe_min");
			afterMinute.set(CSUtil.parseInt(exeMinStr, 0));
		}

		String isBeforeStr = (String)table.get("jrs.is_before");
		isBefore.set(CSUtil.getBoolean(isBeforeStr));
		if (isBefore.get()) {
			String ceaseYearStr = (String)table.get("jrs.cease_year");
			ceaseYear.set(CSUtil.parseInt(ceaseYearStr, 0));
			
			String ceaseMonthStr = (String)table.get("jrs.cease_month");
			ceaseMonth.set(CSUtil.parseInt(ceaseMonthStr, 0));
			
			String ceaseDayStr = (String)table.get("jrs.cease_day");
			ceaseDay.set(CSUtil.parseInt(ceaseDayStr, 0));
			
			String ceaseHourStr = (String)table.get("jrs.cease_hour");
			ceaseHour.set(CSUtil.parseInt(ceaseHourStr, 0));
			
			String ceaseMinStr = (String)table.get("jrs.cease_min");
			ceaseMinute.set(CSUtil.parseInt(ceaseMinStr, 0));
		}
	}
}
