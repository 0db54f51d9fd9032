package jet.server.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SelectorImplTest
{
    private static TopicEvent event(final String topic, final int type)
    {
        return new TopicEvent()
        {
            public String getTopic() { return topic; }
            public int getType() { return type; }
            public Object getData() { return null; }
        };
    }

    @Test
    public void passesOnlyEnabledTypesOfItsOwnTopic()
    {
        // The topic has 4 types, 0 to 3, and none is enabled at the start.
        Selector s = new SelectorImpl("TaskManager", 4);
        assertFalse(s.accept(event("TaskManager", 2)));

        s.enable(2);
        assertTrue(s.accept(event("TaskManager", 2)));
        assertFalse(s.accept(event("TaskManager", 1)));
        // An enabled type of another topic is still refused.
        assertFalse(s.accept(event("ClusterService", 2)));

        s.enableAll();
        assertTrue(s.accept(event("TaskManager", 0)));
        assertTrue(s.accept(event("TaskManager", 3)));
        // types outside 0..types-1 never pass
        assertFalse(s.accept(event("TaskManager", 4)));
        assertFalse(s.accept(event("TaskManager", -1)));

        // After enableAll, a single type can still be turned off.
        s.disable(3);
        assertFalse(s.accept(event("TaskManager", 3)));
        s.disableAll();
        assertFalse(s.accept(event("TaskManager", 0)));
    }
}
