package jet.server.event;

import java.io.Serializable;

/**
 * An event published under a topic. The type tells subscribers what happened and the data carries
 * the details, usually a Properties object. Events cross RMI on their way to remote subscribers,
 * so they are serializable.
 */
public interface TopicEvent extends Serializable {

    public String getTopic();

    public int getType();

    /**
     * Must itself be serializable, or the event can not cross RMI to a remote subscriber.
     */
    public Object getData();
}
