package jet.server.event.core;

import java.rmi.Remote;
import java.rmi.RemoteException;

import jet.server.event.FilterImpl;

/**
 * The router of a publish service: it keeps one agent for each subscriber (its filter and its
 * input channel) and sends every posted event to the enabled agents whose filters accept it.
 * Subscribers on other servers reach it through RMI under UUID.
 */
public interface RouterService extends Remote
{
    /**
     * The fixed key both sides use with the RMI object manager. Changing it cuts off the
     * subscribers of other servers.
     */
    String UUID = "d1957da4-976f-4bf9-b242-93f3cd72d239";

    /** Makes an enabled agent and answers its id. */
    int createAgent(FilterImpl filter, InputChannel channel) throws RemoteException;

    /**
     * RouterServiceImpl ignores an unknown id here and in disableAgent, updateAgent and
     * destroyAgent.
     */
    void enableAgent(int agentId) throws RemoteException;

    void disableAgent(int agentId) throws RemoteException;

    /** Gives the agent the subscriber's new filter. */
    void updateAgent(int agentId, FilterImpl filter) throws RemoteException;

    /**
     * The id is not handed out again, because ids only grow.
     */
    void destroyAgent(int agentId) throws RemoteException;

    /** Answers when the router can be reached. */
    void echo() throws RemoteException;
}
