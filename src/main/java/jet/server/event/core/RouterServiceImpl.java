package jet.server.event.core;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

import jet.server.event.FilterImpl;
import jet.server.event.TopicEvent;
import jet.server.log.ServiceLogger;

/**
 * The agents of a publish service's subscribers and the sending of events to them.
 */
public class RouterServiceImpl implements RouterService
{
    /**
     * A Hashtable, because subscribers' RMI calls change it while the queue thread routes.
     */
    private final Hashtable agents = new Hashtable();
    /**
     * Ids start at 1 and only increase, so a destroyed agent's id is not reused.
     */
    private int nextId = 1;

    private static class Agent
    {
        /**
         * Not final: updateAgent swaps in the subscriber's new filter.
         */
        FilterImpl filter;
        final InputChannel channel;
        boolean enabled = true;

        Agent(FilterImpl filter, InputChannel channel)
        {
            this.filter = filter;
            this.channel = channel;
        }
    }

    /**
     * Synchronized so two callers never take the same id.
     */
    public synchronized int createAgent(FilterImpl filter, InputChannel channel)
    {
        int id = nextId++;
        agents.put(Integer.valueOf(id), new Agent(filter, channel));
        return id;
    }

    public void enableAgent(int agentId)
    {
        Agent a = (Agent) agents.get(Integer.valueOf(agentId));
        if (a != null)
            a.enabled = true;
    }

    public void disableAgent(int agentId)
    {
        Agent a = (Agent) agents.get(Integer.valueOf(agentId));
        if (a != null)
            a.enabled = false;
    }

    public void updateAgent(int agentId, FilterImpl filter)
    {
        Agent a = (Agent) agents.get(Integer.valueOf(agentId));
        if (a != null)
            a.filter = filter;
    }

    public void destroyAgent(int agentId)
    {
        agents.remove(Integer.valueOf(agentId));
    }

    public void echo()
    {
    }

    /**
     * Sends the event to every enabled agent whose filter accepts it; an agent that cannot be
     * reached is logged and kept.
     */
    public void route(TopicEvent event)
    {
        // Hashtable.elements() does not throw when agents are added or removed during the loop;
        // such an agent may or may not get this event.
        for (Enumeration e = agents.elements(); e.hasMoreElements();)
        {
            Agent a = (Agent) e.nextElement();
            if (!a.enabled || !a.filter.accept(event))
                continue;
            try
            {
                a.channel.receive(event);
            }
            catch (RemoteException ex)
            {
                // An unreachable subscriber stays registered and is tried again for every later
                // event, until destroyAgent.
                ServiceLogger.logError(ex, 3);
            }
            catch (RuntimeException ex)
            {
                // A failure in one channel is logged so the other agents still get the event.
                ServiceLogger.logError(ex);
            }
        }
    }
}
