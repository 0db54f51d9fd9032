/*
 * Holds one execution time as a calendar, together with a timeout value and a flag for launching
 * even when expired; getExeTime converts the calendar to epoch milliseconds.
 */
package jet.server.schedule;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ExeTimeInfo 

{

	

	GregorianCalendar calendar = null;

	private long timeout = 0;

	private boolean launchEvenIfExpired = false;

	

	/**
	 * Leaves calendar null, so init must be called before getExeTime.
	 */
	public ExeTimeInfo()

	{

	}

	

	public ExeTimeInfo(long exeTime, String timeZoneID, long timeout,

		boolean launchEvenIfExpired)

	{

		GregorianCalendar calendar;

		// A null or blank zone id falls back to a default-zone calendar; TimeZone.getTimeZone
		// returns GMT for unknown ids.
		if (timeZoneID==null || timeZoneID.trim().length()==0)

		{

			calendar = new GregorianCalendar();

		}

		else

		{

			calendar = new GregorianCalendar(TimeZone.getTimeZone(timeZoneID));

		}

		calendar.setTime(new Date(exeTime));

		init(calendar, timeout, launchEvenIfExpired);

	}

	

	public ExeTimeInfo(GregorianCalendar calendar, long timeout, boolean launchEvenIfExpired)

	{

		init(calendar, timeout, launchEvenIfExpired);

	}

	

	public void init(GregorianCalendar calendar, long timeout, boolean launchEvenIfExpired)

	{

		this.calendar = calendar;

		this.timeout = timeout;

		this.launchEvenIfExpired = launchEvenIfExpired;

	}

	

	/**

	 * get gc

	 */

	public GregorianCalendar getGC()

	{

		return calendar;

	}



	/**

	 * get exe time in milliseconds

	 */

	public long getExeTime()

	{

		return calendar.getTime().getTime();

	}



	/**

	 * get timeout

	 */

	public long getTimeoutValue()

	{

		return timeout;

	}



	public boolean isLaunchEvenIfExpired()

	{

		return launchEvenIfExpired;

	}

	

}
