/*
 * Blocking priority queue: enqueue counts each element on a Signaler, and dequeue waits with no
 * timeout until a count is available, then consumes it.
 */
package jet.server.event.util;

public final class PassiveQueue extends PriorityQueue {
    
    private Signaler signal = new Signaler();

    public PassiveQueue(int maxQueues) {
        super(maxQueues);
    }

    public void enqueue(Object obj, int queue) {
        super.enqueue(obj, queue);
        signal.raiseCounter();
    }

    public Object dequeue() {
        signal.waitEvent(0);
        return super.dequeue();
    }

}
