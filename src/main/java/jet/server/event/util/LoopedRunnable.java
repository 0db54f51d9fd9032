/*
 * Runs a loop on its thread that sleeps on a Signaler and calls an overridable hook for each wake,
 * exit or timeout. Every wake call is counted, so N wakes produce N handleWakeEvent calls unless
 * terminate comes first; the exit signal is served ahead of pending wakes. terminate waits up to
 * one second for the loop to report that it has finished.
 */
package jet.server.event.util;

public class LoopedRunnable implements Runnable
{
    private Signaler wakeSignal = new Signaler();
    private Signaler exitSignal = new Signaler();
    /**
     * Zero makes the loop wait without a limit, so handleTimeout is never called.
     */
    private long timeoutMillis = 0;

    public LoopedRunnable() {
        this(0);
    }

    public LoopedRunnable(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    
    protected void handleWakeEvent() {
    }

   
    protected void handleExitEvent() {
    }
    
    
    protected void handleTimeout() {
    }

    public final void run() {
        // loop, handling instant and counter events until exit event is received
        boolean run = true;
        
        while(run) {
            // A SERIOUS_ERROR result matches no case, and the loop simply waits again.
            switch(this.wakeSignal.waitEvent(this.timeoutMillis)) {
            case Signaler.COUNTER_EVENT:
                handleWakeEvent();
                break;
            case Signaler.INSTANT_EVENT:
                run = false;
                handleExitEvent();
                break;
            case Signaler.TIMEOUT_EVENT:
                handleTimeout();
                break;
            }
            Thread.yield();
        }
        
        // alive signal for the exit
        this.exitSignal.raiseInstant();
    }

    // should be used for every counter incrementation 
    public final void wake() {
        this.wakeSignal.raiseCounter();
    }

    public final void terminate() {
        this.wakeSignal.raiseInstant();
        // Returns once the loop confirms its exit or after 1000 ms, whichever comes first.
        this.exitSignal.waitEvent(1000);
    }
}
