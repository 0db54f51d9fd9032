package jet.server.event;

import java.rmi.RemoteException;

/**
 * Where the parts of the server post their events; the publish service hands them on to the
 * subscribers whose filters accept them.
 */
public interface EventQueue
{
    /**
     * Posts an event of the topic.
     *
     * @param data the details of the event, usually a Properties
     * @param level the priority: 0 goes first
     */
    void postEvent(String topic, int type, Object data, int level) throws RemoteException;
}
