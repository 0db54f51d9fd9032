package timer;

/**
 * What a Timer wakes: the time to wake at, the call itself, and whether to be queued again after it.
 */
public interface TimerCallee
{
    long getWakenTime();

    void wakeUp(long timeSnapshot);

    /**
     * A callee answering false is woken once and not queued again.
     */
    boolean isMultipleWaken();
}
