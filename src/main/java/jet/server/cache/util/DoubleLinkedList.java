package jet.server.cache.util;

/**
 * The elements of a memory cache in the order they were used, most recent first.
 */
public class DoubleLinkedList
{
    private MemoryListElement first;
    private MemoryListElement last;
    private int size;

    /**
     * e must not already be in the list, because addFirst does not unlink it. Adding a linked node
     * would break the links and the size.
     */
    public synchronized void addFirst(MemoryListElement e)
    {
        e.prev = null;
        e.next = first;
        if (first != null)
            first.prev = e;
        first = e;
        if (last == null)
            last = e;
        size++;
    }

    public synchronized MemoryListElement getFirst()
    {
        return first;
    }

    public synchronized MemoryListElement getLast()
    {
        return last;
    }

    /**
     * Moves an element of the list to the front.
     */
    public synchronized void makeFirst(MemoryListElement e)
    {
        // An element that is already first needs nothing. An element not in the list is not added
        // either, since unlink returns false for it.
        if (e == first || !unlink(e))
            return;
        addFirst(e);
    }

    public synchronized boolean remove(MemoryListElement e)
    {
        return unlink(e);
    }

    public synchronized void removeLast()
    {
        if (last != null)
            unlink(last);
    }

    public synchronized int size()
    {
        return size;
    }

    /**
     * This is called only from synchronized methods, which hold the lock. A node with no links is
     * in the list only when it is first, the single-element case; any other such node returns
     * false and leaves size as it is.
     */
    private boolean unlink(MemoryListElement e)
    {
        if (e.prev == null && e.next == null && first != e)
            return false;
        if (e.prev != null)
            e.prev.next = e.next;
        else
            first = e.next;
        if (e.next != null)
            e.next.prev = e.prev;
        else
            last = e.prev;
        e.prev = null;
        e.next = null;
        size--;
        return true;
    }
}
