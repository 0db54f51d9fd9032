package jet.server.event;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The selectors of a subscriber, at most one a topic. The router keeps a copy of it and sends the
 * subscriber the events one of its selectors accepts.
 */
public class FilterImpl implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Keyed by selector name, which is the topic, so there is one selector per topic. Being a
     * Hashtable, it can be shared by the subscriber and the routing thread.
     */
    private final Hashtable selectors = new Hashtable();

    /** Adds the selector, replacing the one of the same name. */
    public void addSelector(Selector selector)
    {
        // Hashtable rejects a null name with NullPointerException; SelectorImpl never has a null
        // name.
        selectors.put(selector.getName(), selector);
    }

    public Selector getSelector(String name)
    {
        return (Selector) selectors.get(name);
    }

    public Selector[] getAllSelectors()
    {
        synchronized (selectors)
        {
            // Holds the table's lock so that the size and the values agree while the array is
            // filled.
            return (Selector[]) selectors.values().toArray(new Selector[selectors.size()]);
        }
    }

    public void delSelector(String name)
    {
        selectors.remove(name);
    }

    public void delAllSelectors()
    {
        selectors.clear();
    }

    /** Whether the selector of the event's topic accepts the event. */
    public boolean accept(TopicEvent event)
    {
        // Only the selector named after the event's topic is consulted; with no selector for it,
        // the event is rejected.
        Selector s = event == null ? null : getSelector(event.getTopic());
        return s != null && s.accept(event);
    }
}
