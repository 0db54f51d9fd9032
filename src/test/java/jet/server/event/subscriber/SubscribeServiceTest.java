package jet.server.event.subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.event.EventHandler;
import jet.server.event.SelectorImpl;
import jet.server.event.Subscriber;
import jet.server.event.TopicEvent;

/**
 * Events posted to the server's event queue reach the subscribers whose selectors accept them.
 */
public class SubscribeServiceTest
{
    @Test
    public void subscriberGetsTheEventsItsSelectorAccepts() throws Exception
    {
        ServerTestEnv.setUp();
        // Events are handled on another thread, so they are handed over through a blocking queue.
        final LinkedBlockingQueue received = new LinkedBlockingQueue();
        Subscriber subscriber = SubscribeService.newInstance().createSubscriber(new EventHandler()
        {
            public void process(TopicEvent event)
            {
                received.add(event);
            }
        });
        SelectorImpl selector = new SelectorImpl("SubscribeServiceTest", 4);
        selector.enable(2);
        subscriber.addSelector(selector);
        subscriber.activate();
        try
        {
            Properties data = new Properties();
            data.setProperty("k", "v");
            // Only the third post passes: type 1 is not enabled, and "OtherTopic" is not the
            // selector's topic.
            ServerEnv.getEventQueue().postEvent("SubscribeServiceTest", 1, data, 0);
            ServerEnv.getEventQueue().postEvent("OtherTopic", 2, data, 0);
            ServerEnv.getEventQueue().postEvent("SubscribeServiceTest", 2, data, 1);

            // The wait is bounded; if nothing arrives, poll gives null and the next line fails.
            TopicEvent event = (TopicEvent) received.poll(5, TimeUnit.SECONDS);
            assertEquals("SubscribeServiceTest", event.getTopic());
            assertEquals(2, event.getType());
            assertEquals("v", ((Properties) event.getData()).getProperty("k"));
            // A short wait shows that neither of the refused posts arrives late.
            assertTrue(received.poll(300, TimeUnit.MILLISECONDS) == null);
        }
        finally
        {
            // Destroyed even when an assertion fails, so the subscriber does not go on taking
            // events after the test.
            subscriber.destroy();
        }
    }
}
