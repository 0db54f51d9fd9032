package server.servlet.util;

/**
 * A bounded first-in first-out queue of the connections that wait for a handler. It is not
 * synchronized: the server locks it while it adds, removes and waits.
 */
public class Queue
{
    private Object[] items;
    private int head;
    private int count;

    public Queue(int size)
    {
        // A size of zero or less still gives one slot.
        items = new Object[size > 0 ? size : 1];
    }

    public void add(Object item) throws QueueFullException
    {
        if (count == items.length)
            throw new QueueFullException();
        // The slot after the last item wraps round: with head 3, count 2 and length 4 it is slot
        // 1.
        items[(head + count) % items.length] = item;
        count++;
    }

    public Object remove() throws QueueEmptyException
    {
        if (count == 0)
            throw new QueueEmptyException();
        Object item = items[head];
        // Clearing the slot drops the queue's hold on the taken item.
        items[head] = null;
        head = (head + 1) % items.length;
        count--;
        return item;
    }

    public boolean empty()
    {
        return count == 0;
    }
}
