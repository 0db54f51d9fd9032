package jet.server.event;

/**
 * Receives the events that pass a subscriber's selectors.
 */
public interface EventHandler {

    /**
     * Called from InputChannelImpl.receive, and only while that channel is active.
     */
    public void process(TopicEvent event);
}
