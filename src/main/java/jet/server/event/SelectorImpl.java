package jet.server.event;

/**
 * Selector over the event types 0..types-1 of one topic. A new selector has every type disabled.
 */
public class SelectorImpl implements Selector {

    /**
     * Kept fixed so the copy the router receives deserializes against the same class.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * One flag per event type. The length is set by the constructor, is at least 1 and never
     * changes.
     */
    private boolean[] enabled;

    /**
     * @param name  the topic
     * @param types how many event types the topic has; valid types are 0..types-1
     */
    public SelectorImpl(String name, int types) {
        if (name == null) {
            throw new IllegalArgumentException("name can not be null.");
        }
        if (types < 1) {
            throw new IllegalArgumentException("The types argument (" + types + ") is not a positive integer.");
        }
        this.name = name;
        this.enabled = new boolean[types];
    }

    public String getName() {
        return this.name;
    }

    public synchronized void enable(int type) {
        // No range check: a type outside 0..types-1 throws ArrayIndexOutOfBoundsException.
        this.enabled[type] = true;
    }

    public synchronized void disable(int type) {
        this.enabled[type] = false;
    }

    public synchronized void enableAll() {
        for (int i = 0; i < this.enabled.length; i++) {
            this.enabled[i] = true;
        }
    }

    public synchronized void disableAll() {
        for (int i = 0; i < this.enabled.length; i++) {
            this.enabled[i] = false;
        }
    }

    /**
     * A type outside 0..types-1 is never enabled.
     */
    public synchronized boolean isEnabled(int type) {
        return type >= 0 && type < this.enabled.length && this.enabled[type];
    }

    /**
     * Not synchronized itself: name never changes after construction, and isEnabled takes the
     * lock.
     */
    public boolean accept(TopicEvent event) {
        return event != null && this.name.equals(event.getTopic()) && isEnabled(event.getType());
    }

}
