package jet.server.util;

import java.util.Vector;

/**
 * Keeps scheduled alarms and, run on its own thread, calls each alarm's handler when its time has
 * come, earliest first.
 */
public class AlarmManager implements Runnable
{
    private final Vector alarms = new Vector();

    public synchronized void schedule(Alarm alarm)
    {
        alarms.addElement(alarm);
        // Wakes run() so it looks for the earliest alarm again, which may now be this one.
        notifyAll();
    }

    public void run()
    {
        for (;;)
        {
            Alarm due = null;
            synchronized (this)
            {
                try
                {
                    // Rescans after every wake, since schedule() may have added an earlier alarm
                    // in the meantime.
                    while (due == null)
                    {
                        Alarm next = null;
                        for (int i = 0; i < alarms.size(); i++)
                        {
                            Alarm a = (Alarm) alarms.elementAt(i);
                            if (next == null || a.getTime() < next.getTime())
                                next = a;
                        }
                        if (next == null)
                            wait();
                        else if (next.getTime() > System.currentTimeMillis())
                            wait(Math.max(1, next.getTime() - System.currentTimeMillis()));
                        else
                        {
                            // Removed before the handler is called, so the handler can schedule
                            // the same alarm again.
                            alarms.removeElement(next);
                            due = next;
                        }
                    }
                }
                catch (InterruptedException e)
                {
                    // Interrupting the thread stops the manager, and alarms still kept never run.
                    return;
                }
            }
            // Called outside the lock, so a handler can schedule alarms. An exception from a
            // handler ends run().
            due.getHandler().handleAlarm(due);
        }
    }
}
