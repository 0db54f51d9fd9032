package jet.server.util;

/**
 * A point in time at which an AlarmManager tells the alarm's handler.
 */
public class Alarm
{
    private final AlarmHandler handler;
    /**
     * Zero until setTimeFromNow is called, so an alarm scheduled before then is due at once.
     */
    private long time;

    public Alarm(AlarmHandler handler)
    {
        this.handler = handler;
    }

    public AlarmHandler getHandler()
    {
        return handler;
    }

    /**
     * The time the alarm goes off, in milliseconds.
     */
    public long getTime()
    {
        return time;
    }

    public void setTimeFromNow(long millis)
    {
        // Absolute wall-clock time: for example, 5000 gives the current time plus five seconds.
        time = System.currentTimeMillis() + millis;
    }
}
