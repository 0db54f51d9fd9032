/*
 * Delivers queued objects to a callback on a dedicated daemon thread. enqueue stores an object in
 * a priority band and wakes the Porter. The Porter's loop then dequeues one object per wake,
 * taking from the lowest-numbered non-empty band, and passes it to the callback. activate must be
 * called before enqueue, because objects offered while inactive are dropped.
 */
package jet.server.event.util;

public final class ActiveQueue extends PriorityQueue {
    
    public interface CallBack { public void method(Object obj); }

    private CallBack callBack = null;
    private Porter porter = null;
    private Thread thread = null;

    public ActiveQueue(CallBack callBack, int queues) {
        super(queues);
        this.callBack = callBack;
        this.porter   = new Porter();
    }
    
    public void destroy() {
    	deactivate();
    	if(thread != null) {
    		try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    		thread=null;
    	}
        // The thread is joined first, so the porter no longer dequeues when the bands are
        // released.
        super.distroy();
    }
    
    public void activate() {
        if( isActive() ) { return; }

        if( this.porter == null ) { this.porter = new Porter(); }
        this.thread = new Thread(this.porter,"Porter");
        this.thread.setPriority(Thread.MAX_PRIORITY - 3);
        this.thread.setDaemon(true);
        this.thread.start();
        // Spins until the new thread reports alive, so enqueue accepts objects as soon as activate
        // returns.
        while(!isActive()){}
    }

    /**
     * Acts only on the first call after each activation, since porter is set to null. Pending elements are discarded.
     */
    public void deactivate() {
        if(this.porter != null){
            this.porter.terminate();
            this.porter = null;
            super.clear();
        }
    }

    public boolean isActive() {
        return (this.thread == null) ? false : this.thread.isAlive();
    }

    public void enqueue(Object obj, int queue) {
        // Read once into a local because deactivate can set the field to null while this runs.
        Porter porter = this.porter;
        if( !isActive() || porter == null ) {
            return;
        }
        super.enqueue(obj, queue);
        porter.wake();
    }

    
    private void dispatchNext() {
        // Yields null if every band is empty, for example after deactivate cleared them, and that
        // null is passed to the callback.
        Object first = super.dequeue();
        if( callBack != null ) {
            callBack.method(first);
        }
    }


    private class Porter extends LoopedRunnable {
        
        public void handleWakeEvent() {
            dispatchNext();
        }
    }
    
}
