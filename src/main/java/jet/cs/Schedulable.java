package jet.cs;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;

/**
 * Something that is run on a schedule: it tells the next time it is due.
 */
public interface Schedulable
{
	/**
	 * The time zone the schedule's times are reckoned in.
	 */
	public String getTimeZone();

	/**
	 * The next time the schedule is due from now, or null when it is due no more.
	 */
	public Date getNextTime();

	/**
	 * The next time the schedule is due after the given time, or null when it is due no more.
	 */
	public Date getNextTime(GregorianCalendar initialTime);

	/**
	 * Adds the schedule's settings to the given properties and returns the result.
	 */
	public Properties toProperties(Properties props);
}
