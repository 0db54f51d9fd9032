package jet.server.cache.util;

import jet.server.cache.core.intf.CacheElement;

/**
 * A cache element as a node of a DoubleLinkedList.
 */
public class MemoryListElement
{
    public CacheElement ce;
    /**
     * prev and next are package-private, so only this package changes the links, while ce is
     * public.
     */
    MemoryListElement prev;
    MemoryListElement next;

    public MemoryListElement(CacheElement ce)
    {
        this.ce = ce;
    }
}
