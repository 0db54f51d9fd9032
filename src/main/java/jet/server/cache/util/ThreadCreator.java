package jet.server.cache.util;

/**
 * Makes the threads a ThreadExecutor runs its tasks on.
 */
public interface ThreadCreator
{
    /**
     * ThreadExecutor starts the thread itself, so create must return it unstarted, because a
     * second start throws.
     */
    Thread create(Runnable r);
}
