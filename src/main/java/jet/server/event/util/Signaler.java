/*
 * Lets one thread wait for two kinds of signal raised by others: an instant flag consumed once,
 * and a counter consumed once per raise. Every method synchronizes on the instance, and raise uses
 * notify, so it wakes a single waiter. waitEvent reports the instant event ahead of any pending
 * counter events.
 */
package jet.server.event.util;

public final class Signaler 
{
    // event type values
    public static final int SERIOUS_ERROR = -1;
    public static final int INSTANT_EVENT = 0;
    public static final int COUNTER_EVENT = 1;
    public static final int TIMEOUT_EVENT = 2;

    // signaling
    private int flags = 0;
    /**
     * Counts raises not yet consumed; the COUNTER bit is cleared when it drops back to zero.
     */
    private int counter = 0;

    public synchronized void raiseInstant() {
        // set flag and notify()
        raise(INSTANT_EVENT);
    }

    public synchronized void raiseCounter() {
        this.counter++;
        
        // set flag and notify()
        raise(COUNTER_EVENT);
    }

    public synchronized int waitEvent(long millis) {
        long timestamp1 = System.currentTimeMillis();
        while (this.flags == 0) {
            // no signal waiting
            long rest = millis > 0 ? Math.max(1, millis - (System.currentTimeMillis() - timestamp1)) : 0;
            
            try {
                // With a limit, rest is the time left but at least 1 ms, because wait(0) would
                // block without end; e.g. millis 100 after 99 ms waits 1 ms. With millis 0 it
                // waits until notified.
                wait(rest);
            } catch(InterruptedException exc) {
                // should not happen - but you know...
                return SERIOUS_ERROR;
            }
            
            // check timeout
            if(millis > 0 && millis <= (System.currentTimeMillis() - timestamp1)) {
                // Checked after every wake, so a flag raised right at the limit is reported as a
                // timeout and stays set for the next call.
                return TIMEOUT_EVENT;
            }
        }
        
        if((this.flags & bit(INSTANT_EVENT)) != 0) {
            this.flags &=~ bit(INSTANT_EVENT);
            return INSTANT_EVENT;
        } else if((this.flags & bit(COUNTER_EVENT)) != 0) {
             // decremt counter
            this.counter--;
            if( this.counter == 0) {
                this.flags &=~ bit(COUNTER_EVENT);
            }
            return COUNTER_EVENT;
        }
        
        // should not happen - but you know...
        return SERIOUS_ERROR;
    }

    private void raise(int event) {
        this.flags |= bit(event);
        notify();
    }
    
    private static int bit(int i) {
        // Maps an event number to its bit, INSTANT_EVENT to 1 and COUNTER_EVENT to 2; the mask
        // keeps the shift within 0..31.
        return 1 << (i & 0x1F);
    }
}
