package jet.server.event;

/**
 * An event of a topic with its type and its data.
 */
public class TopicEventImpl implements TopicEvent
{
    /**
     * Fixed so that both ends of an RMI call agree on the class.
     */
    private static final long serialVersionUID = 1L;

    private final String topic;
    private final int type;
    private final Object data;

    public TopicEventImpl(String topic, int type, Object data)
    {
        this.topic = topic;
        this.type = type;
        this.data = data;
    }

    public String getTopic()
    {
        return topic;
    }

    public int getType()
    {
        return type;
    }

    public Object getData()
    {
        return data;
    }

    public String toString()
    {
        // Leaves out data; topic "jobs" with type 2 prints as jobs[2].
        return topic + "[" + type + "]";
    }
}
