package jet.server.event.core;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.event.EventHandler;
import jet.server.event.TopicEvent;

/**
 * The input channel of a subscriber: while it is active it hands the events it receives to the
 * subscriber's handler; it drops them otherwise.
 */
public class InputChannelImpl extends UnicastRemoteObject implements InputChannel
{
    private final EventHandler handler;
    /**
     * volatile because receive runs on RMI threads while activate and deactivate come from other
     * threads. It starts false, so events that arrive before activate are dropped.
     */
    private volatile boolean active = false;

    public InputChannelImpl(EventHandler handler) throws RemoteException
    {
        this.handler = handler;
    }

    public void receive(TopicEvent event)
    {
        // Dropped when inactive; the router keeps sending for as long as its agent is enabled.
        if (active)
            handler.process(event);
    }

    public void activate()
    {
        active = true;
    }

    public void deactivate()
    {
        active = false;
    }

    /** Stops the channel and withdraws it from RMI. */
    public void destroy()
    {
        active = false;
        try
        {
            // force true unexports even while calls are in progress, so no new calls reach the
            // channel after destroy.
            UnicastRemoteObject.unexportObject(this, true);
        }
        catch (NoSuchObjectException e)
        {
        }
    }
}
