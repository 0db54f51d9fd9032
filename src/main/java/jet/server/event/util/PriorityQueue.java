/*
 * Holds a fixed number of FIFO bands, each a growable Queue, and treats band 0 as the highest
 * priority. Each band is locked on its own, so enqueue and dequeue on different bands do not block
 * each other. size adds up the bands one at a time rather than taking one snapshot.
 */
package jet.server.event.util;

public class PriorityQueue
{
    public static final int INIT_QUEUE_LEN = 32;

    private Queue[] queues;    
    
    public PriorityQueue(int maxQueues) {
        // Zero or negative band counts are rejected; each band starts with room for INIT_QUEUE_LEN
        // elements and grows on demand.
        if (maxQueues < 1) {
            throw new IllegalArgumentException( "The queues argument ("
                  +"" + maxQueues + ") is not a positive integer." );
        }
        
        this.queues = new Queue[maxQueues];
        for (int index = 0; index < this.queues.length; index++) {
            this.queues[index] = new Queue(INIT_QUEUE_LEN);
        }
    }
    
    public void distroy(){
        clear();
        // After this, any method that touches the bands throws NullPointerException, so the
        // instance must not be used again.
        this.queues = null;
    }

    public final int getMaxQueues() {
        return this.queues.length;
    }

    public final void clear() {
        for (int index = 0; index < this.queues.length; index++) {
            synchronized(this.queues[index]) {
                this.queues[index].clear();
            }
        }
    }

    public final int size() {
        int total = 0;
        for (int index = 0; index < this.queues.length; index++) {
            synchronized(this.queues[index]) {
                total += this.queues[index].size();
            }
        }
        return total;
    }

    public final boolean isEmpty() {
        return (size() == 0);
    }

   
    public void enqueue(Object obj, int queue) {
        // queue must lie between 0 and getMaxQueues() - 1, otherwise the array access throws.
        synchronized(this.queues[queue]) {
            this.queues[queue].enqueue(obj);
        }
    }

    
    public Object dequeue() {
        Object first = null;
        // Scans from band 0 upward and stops at the first non-empty band, or returns null when all
        // are empty; e.g. with bands 0 and 1 empty and x in band 2, it returns x.
        for (int index = 0; index < this.queues.length; index++) {
            synchronized(this.queues[index]) {
                first = (this.queues[index].isEmpty()) ? null : this.queues[index].dequeue();
            }
            if (first != null) {
                break;
            }
        }
        return first;
    }

}
