/*
 * Array-backed FIFO ring buffer that grows by half plus one whenever an insert fills it, and
 * returns to its starting capacity on clear. head marks the oldest element and tail the next free
 * slot. count tells an empty buffer from a full one when head equals tail. Methods are not
 * synchronized, and PriorityQueue locks each instance around its calls.
 */
package jet.server.event.util;

public final class Queue
{
    private transient Object[] elements;
    private int maxSize;
    private int initialSize; 
    private int count = 0;
    private transient int tail = 0;
    private transient int head = 0;
    
    public Queue(int maxSize) {
        if (maxSize < 1) {
            throw new IllegalArgumentException( "The maxSize argument ("
                  +"" + maxSize + ") is not a positive integer." );
        }
        
        this.initialSize = maxSize;
        this.maxSize = maxSize;
        this.elements = new Object[maxSize];
    }
    
    public Object dequeue()
    {
        
        // An empty dequeue throws IndexOutOfBoundsException rather than returning null.
        if( this.count==0) {
            throw new IndexOutOfBoundsException("Index: " 
                + this.head + ", Size: " + this.count);
        }
        
        
        Object target = this.elements[this.head];
        // The slot is cleared so the queue keeps no reference to the removed element.
        this.elements[this.head] = null;
        this.count--;
        this.head = (this.head + 1) % this.maxSize;
        return target; 
    }

    // No `out of memory' checks are made when enlarging the queue-array.
    public void enqueue(Object obj) {
        this.elements[this.tail] = obj;
        this.count++;
        // Once tail advances, tail equal to head means this insert used the last free slot, which
        // triggers the growth below.
        this.tail = (this.tail + 1) % this.maxSize;

        //Testing, whether the queue needs resizing.
        if(this.tail == this.head){
            // The array is full - grow it by half.
            Object[] old = this.elements;
            // Example: maxSize 4 with head 2 grows to 4*3/2+1 = 7; old slots 2..3 move to new 0..1
            // and old 0..1 to new 2..3, then head is 0, tail 4 and maxSize 7.
            int newMaxSize = (this.maxSize * 3 / 2) + 1;
            
            this.elements  = new Object[newMaxSize];
            // two separated copy actions.
            System.arraycopy(old, this.head, this.elements, 0, this.maxSize - this.head);
            // Here tail equals head, so this copies the elements that had wrapped to the start of
            // the array.
            System.arraycopy(old, 0, this.elements, this.maxSize - this.head, this.tail);
            
            this.head = 0;
            this.tail = this.maxSize;
            this.maxSize = newMaxSize;
        }
    }
    
    public int getMaxSize() {
        return this.maxSize;
    }

    public int size() {
        return this.count;
    }

    public boolean isEmpty() {
        return (this.count==0);
    }

    public void clear() {
        // Replaces the array instead of nulling its slots, which also drops any enlarged capacity.
        this.elements = new Object[initialSize];
        this.maxSize = initialSize;
        this.count = 0;
        this.tail = 0;
        this.head = 0;
    }
    
}
