package timer;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class TimerTest
{
    @Test
    public void calleesAddedOutOfOrderWakeInWakeTimeOrder() throws Exception
    {
        final List woken = new ArrayList();
        Timer timer = new Timer(true);
        timer.setThreadEnable(false);
        long base = System.currentTimeMillis() + 300;
        int[] offsets = { 200, 0, 100 };
        for (int i = 0; i < offsets.length; i++)
        {
            final long at = base + offsets[i];
            timer.addCallee(new TimerCallee()
            {
                public long getWakenTime()
                {
                    return at;
                }

                public void wakeUp(long now)
                {
                    synchronized (woken)
                    {
                        woken.add(Long.valueOf(at));
                        woken.notifyAll();
                    }
                }

                public boolean isMultipleWaken()
                {
                    return false;
                }
            });
        }
        synchronized (woken)
        {
            long end = System.currentTimeMillis() + 5000;
            while (woken.size() < 3 && System.currentTimeMillis() < end)
                woken.wait(100);
        }
        timer.destroy();
        assertEquals(3, woken.size());
        assertEquals(Long.valueOf(base), woken.get(0));
        assertEquals(Long.valueOf(base + 100), woken.get(1));
        assertEquals(Long.valueOf(base + 200), woken.get(2));
    }

    @Test
    public void aRepeatingCalleeRemovedWhileItsCallbackRunsIsNotQueuedAgain() throws Exception
    {
        final CountDownLatch inWakeUp = new CountDownLatch(1);
        final CountDownLatch removed = new CountDownLatch(1);
        final Thread[] callback = new Thread[1];
        final long at = System.currentTimeMillis();
        Timer timer = new Timer(true);
        TimerCallee callee = new TimerCallee()
        {
            public long getWakenTime()
            {
                // a second time far off, so a callee queued again would not fire during the test
                return callback[0] == null ? at : at + 3600000;
            }

            public void wakeUp(long now)
            {
                callback[0] = Thread.currentThread();
                inWakeUp.countDown();
                try
                {
                    removed.await();
                }
                catch (InterruptedException e)
                {
                }
            }

            public boolean isMultipleWaken()
            {
                return true;
            }
        };
        timer.addCallee(callee);
        inWakeUp.await();
        timer.removeCallee(callee);
        removed.countDown();
        callback[0].join();
        int queued = timer.callees.size();
        timer.destroy();
        assertEquals(0, queued);
    }
}
