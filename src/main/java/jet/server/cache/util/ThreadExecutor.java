package jet.server.cache.util;

import java.util.Vector;

/**
 * Runs tasks again and again with a pause between the runs, each on its own thread made by the
 * executor's ThreadCreator, until the executor is shut down.
 */
public class ThreadExecutor
{
    private final ThreadCreator creator;
    private final Vector threads = new Vector();
    /**
     * The flag is volatile so the task threads see shutDown without taking the executor's lock.
     */
    private volatile boolean shutDown = false;

    public ThreadExecutor(ThreadCreator creator)
    {
        this.creator = creator;
    }

    /**
     * @param periodMillis the pause between two runs
     * @param runFirst whether the task runs once right away, before the first pause
     */
    public synchronized void executePeriodically(final long periodMillis, final Runnable task, final boolean runFirst)
    {
        // Once shutDown has run, no new thread is made.
        if (shutDown)
            return;
        Thread t = creator.create(new Runnable()
        {
            public void run()
            {
                // The first pass skips the task only when runFirst is false. With periodMillis
                // 60000, the task then first runs one minute after the call.
                boolean run = runFirst;
                while (!shutDown)
                {
                    if (run)
                        task.run();
                    run = true;
                    try
                    {
                        Thread.sleep(periodMillis);
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt from shutDown ends the thread here, even mid-sleep. An
                        // interrupt during task.run is seen at the next sleep or at the loop
                        // check.
                        return;
                    }
                }
            }
        });
        // The thread is kept so that shutDown can interrupt it.
        threads.addElement(t);
        t.start();
    }

    /**
     * Stops every periodic task.
     */
    public synchronized void shutDown()
    {
        shutDown = true;
        for (int i = 0; i < threads.size(); i++)
            ((Thread) threads.elementAt(i)).interrupt();
        // The list is cleared but the flag stays set, so this executor cannot run tasks again.
        threads.removeAllElements();
    }
}
