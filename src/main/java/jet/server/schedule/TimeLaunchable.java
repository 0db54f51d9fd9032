package jet.server.schedule;

import timer.TimerCallee;

/**
 * A scheduled task that the scheduler's timer wakes at its execution time.
 */
public interface TimeLaunchable extends TimerCallee
{
}
