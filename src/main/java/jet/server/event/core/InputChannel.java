package jet.server.event.core;

import java.rmi.Remote;
import java.rmi.RemoteException;

import jet.server.event.TopicEvent;

/**
 * The end of a subscriber that the router sends the accepted events to, also from another server.
 */
public interface InputChannel extends Remote
{
    /**
     * A failure to reach the subscriber's side reaches the caller as RemoteException.
     */
    void receive(TopicEvent event) throws RemoteException;
}
