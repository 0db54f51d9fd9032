package server.servlet.http;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A date as HTTP headers write it (RFC 1123, GMT), e.g. "Sun, 06 Nov 1994 08:49:37 GMT".
 */
public class HttpDate
{
    /** The length of the written form. */
    public static final int DATELEN = 29;

    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");
    private static final String[] DAYS = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
    private static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
    /** RFC 1123, RFC 850 and asctime, the three forms a client may send. */
    private static final String[] PATTERNS = { "EEE, dd MMM yyyy HH:mm:ss zzz", "EEEE, dd-MMM-yy HH:mm:ss zzz", "EEE MMM d HH:mm:ss yyyy" };

    int sec;
    int min;
    int hour;
    int mday;
    int mon;
    int year;
    int wday;
    private long time;

    public HttpDate()
    {
        this(System.currentTimeMillis());
    }

    public HttpDate(long time)
    {
        setTime(time);
    }

    public void setTime(long time)
    {
        this.time = time;
        Calendar cal = new GregorianCalendar(GMT, Locale.US);
        cal.setTimeInMillis(time);
        sec = cal.get(Calendar.SECOND);
        min = cal.get(Calendar.MINUTE);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        mday = cal.get(Calendar.DAY_OF_MONTH);
        mon = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        // DAY_OF_WEEK counts from 1 for Sunday, so minus one indexes DAYS; MONTH is already
        // 0-based for MONTHS.
        wday = cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public long getTime()
    {
        return time;
    }

    /**
     * Reads a date in any of the three HTTP forms; what follows a ';' (as in
     * "...GMT; length=120") is left out.
     *
     * @throws IllegalArgumentException when the text is no HTTP date
     */
    public void parse(String text)
    {
        int semi = text.indexOf(';');
        String s = (semi >= 0 ? text.substring(0, semi) : text).trim();
        for (int i = 0; i < PATTERNS.length; i++)
        {
            // Locale.US makes English day and month names parse under any default locale; GMT
            // covers text that names no zone (asctime).
            SimpleDateFormat format = new SimpleDateFormat(PATTERNS[i], Locale.US);
            format.setTimeZone(GMT);
            ParsePosition pos = new ParsePosition(0);
            Date d = format.parse(s, pos);
            // The whole text must be used, so text left over fails this pattern and the next one
            // is tried.
            if (d != null && pos.getIndex() == s.length())
            {
                setTime(d.getTime());
                return;
            }
        }
        throw new IllegalArgumentException("invalid date: " + text);
    }

    /**
     * Writes the date into buf from off, at most len bytes; returns the number written.
     */
    public int getBytes(byte[] buf, int off, int len)
    {
        String s = toString();
        int n = Math.min(len, s.length());
        for (int i = 0; i < n; i++)
            buf[off + i] = (byte) s.charAt(i);
        return n;
    }

    public String toString()
    {
        // 29 fits a four-digit year: day name and comma 5, day 3, month 4, year 5, time 8, " GMT"
        // 4. Any other year width changes the length, since only two() pads.
        StringBuffer b = new StringBuffer(DATELEN);
        b.append(DAYS[wday]).append(", ");
        two(b, mday).append(' ').append(MONTHS[mon]).append(' ').append(year).append(' ');
        two(b, hour).append(':');
        two(b, min).append(':');
        two(b, sec).append(" GMT");
        return b.toString();
    }

    private static StringBuffer two(StringBuffer b, int n)
    {
        if (n < 10)
            b.append('0');
        return b.append(n);
    }
}
