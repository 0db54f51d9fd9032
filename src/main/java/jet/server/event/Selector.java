package jet.server.event;

import java.io.Serializable;

/**
 * Chooses events of one topic by their type. Each event type is a slot that can be enabled or
 * disabled; an event passes when its topic is the selector's name and its type is enabled. The
 * selector travels with the subscriber's filter to the router, so it is serializable.
 */
public interface Selector extends Serializable {

    /**
     * The topic this selector listens to; a subscriber holds at most one selector per name.
     */
    public String getName();

    /**
     * type must be one of the selector's types; SelectorImpl throws ArrayIndexOutOfBoundsException
     * outside 0..types-1.
     */
    public void enable(int type);

    public void disable(int type);

    public void enableAll();

    public void disableAll();

    /**
     * Unlike enable and disable, a type out of range only answers false here.
     */
    public boolean isEnabled(int type);

    /**
     * True when the event's topic is this selector's name and its type is enabled.
     */
    public boolean accept(TopicEvent event);
}
