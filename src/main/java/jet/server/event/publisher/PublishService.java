package jet.server.event.publisher;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.event.EventQueue;
import jet.server.event.TopicEventImpl;
import jet.server.event.core.RouterService;
import jet.server.event.core.RouterServiceImpl;
import jet.server.event.util.ActiveQueue;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;

/**
 * The server's one publish service: the events posted to its queue are routed, on the queue's own
 * thread and by their priority, to the subscribers. Registered with the RMI object manager, its
 * router also serves subscribers of other servers.
 */
public class PublishService implements EventQueue
{
    /** The priorities an event may have: 0 (first) to QUEUES - 1. */
    public static final int QUEUES = 3;

    /**
     * Guarded by the class lock, which newInstance, getInstance and the first step of destroy
     * share.
     */
    private static PublishService instance = null;

    private final RouterServiceImpl router = new RouterServiceImpl();
    private final ActiveQueue queue;
    private boolean registered = false;

    private PublishService()
    {
        queue = new ActiveQueue(new ActiveQueue.CallBack()
        {
            public void method(Object obj)
            {
                // Skips null. Only postEvent enqueues, and it always gives a TopicEventImpl.
                if (obj != null)
                    router.route((TopicEventImpl) obj);
            }
        }, QUEUES);
        // Started here, so events posted right after newInstance are routed.
        queue.activate();
    }

    /**
     * Makes the service when there is none yet and returns the current one.
     */
    public static synchronized PublishService newInstance()
    {
        if (instance == null)
            instance = new PublishService();
        return instance;
    }

    /**
     * The current service; null before newInstance and after destroy.
     */
    public static synchronized PublishService getInstance()
    {
        return instance;
    }

    public RouterService getRouterService()
    {
        return router;
    }

    public EventQueue getEventQueue()
    {
        return this;
    }

    /**
     * Queues the event; a level outside 0..QUEUES-1 is taken as the nearest one.
     */
    public void postEvent(String topic, int type, Object data, int level)
    {
        // Level 7 goes to queue 2 and -1 to queue 0.
        queue.enqueue(new TopicEventImpl(topic, type, data), Math.max(0, Math.min(QUEUES - 1, level)));
    }

    /**
     * Exports the router and registers it with the RMI object manager under RouterService.UUID.
     */
    public synchronized void registerToManager()
    {
        // A second call does nothing; exporting the router twice would throw.
        if (registered)
            return;
        try
        {
            // Port 0 lets RMI choose a free port.
            UnicastRemoteObject.exportObject(router, 0);
            RemoteObjectFactory.register(RouterService.UUID, router);
            // Set only on success, so a failed attempt can be made again.
            registered = true;
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    /**
     * Stops the queue and withdraws the router from RMI.
     */
    public void destroy()
    {
        // Cleared first, so a newInstance during or after this builds a new service instead of
        // returning the one being stopped.
        synchronized (PublishService.class)
        {
            // Another service may already be current; only this one's slot is cleared.
            if (instance == this)
                instance = null;
        }
        synchronized (this)
        {
            if (registered)
            {
                // Unregistered before unexporting, so the manager stops handing out a router that
                // is going away.
                RemoteObjectFactory.unregister(RouterService.UUID);
                try
                {
                    UnicastRemoteObject.unexportObject(router, true);
                }
                catch (NoSuchObjectException e)
                {
                }
                registered = false;
            }
        }
        // Stops the queue last; events still queued at this point are left to ActiveQueue.destroy.
        queue.destroy();
    }
}
