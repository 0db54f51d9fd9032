package jet.server.event.subscriber;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Iterator;

import jet.server.event.EventHandler;
import jet.server.event.FilterImpl;
import jet.server.event.Selector;
import jet.server.event.Subscriber;
import jet.server.event.core.InputChannelImpl;
import jet.server.event.core.RouterService;
import jet.server.event.publisher.PublishService;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;

public final class SubscribeService {
	
	private static SubscribeService instance = null;
	
	/**
	 * Creates the single instance on the first call; later calls return the same object.
	 */
	public static SubscribeService newInstance() {
        if (instance == null) {
            instance = new SubscribeService();
        }
        return instance;
    }
	
	/**
	 * Maps String.valueOf(subscriber id) to the SubscriberImpl; createSubscriber adds entries, and
	 * destroy or destroyAllSubscribers removes them.
	 */
	private Hashtable subscribers = new Hashtable();

    private SubscribeService() {
    
    }

    
    public  Subscriber createSubscriber(String serverAddr, int port, EventHandler handler) {
        // A blank address such as "  " is rejected as well as null; the port is not checked.
        if (serverAddr==null || serverAddr.trim().length() == 0) {
            throw new IllegalArgumentException("serverAddr can not be null.");
        }        
        if(handler == null) {
        	throw new IllegalArgumentException("handler can not be null.");
        }
        
        SubscriberImpl subscriber = new SubscriberImpl(serverAddr, port, handler);
        this.subscribers.put(String.valueOf(subscriber.getId()), subscriber);
        return subscriber;
    }
    
    
    public  Subscriber createSubscriber(EventHandler handler) {
        return createSubscriber("0.0.0.0", 0, handler);
    }

    public  Iterator getAllSubscribers() {
        return subscribers.values().iterator();
    }

    /**
     * For a SubscriberImpl, destroy also removes its entry from the registry.
     */
    public  void destroySubscriber(Subscriber subscriber) throws RemoteException {
        subscriber.destroy();
    }

    public  void destroyAllSubscribers() {
        // Each subscriber releases its agent and deactivates its channel without destroying it,
        // and the registry is emptied in one step afterwards.
        for (Iterator iter = getAllSubscribers(); iter.hasNext(); ) {
            SubscriberImpl subscriber = (SubscriberImpl) iter.next();
            subscriber.releaseAgent();
        }
        this.subscribers.clear();
    }

    
  private static String formatServerInfo(String serverAddr, int port) {
  	StringBuffer sb = new StringBuffer();
      sb.append(serverAddr).append(":").append(port);
      return sb.substring(0);
  }
  
//-------------------------------------------------------------------------------------------
  private class SubscriberImpl implements Subscriber {
    
    String serverAddr;
    int    port;
    FilterImpl filter = new FilterImpl();
    /**
     * Stays null if construction threw RemoteException, in which case activate creates it again.
     */
    InputChannelImpl channel;
    boolean active = false;
    boolean local  = false;
    EventHandler handler = null;
    
    private RouterService router;
    /**
     * Holds the value returned by createAgent and is meaningful only while router is non-null.
     */
    private int agentId;

    
    public SubscriberImpl(String serverAddr, int port, EventHandler handler) {
            this.serverAddr = serverAddr;
            this.port       = port;
            this.handler    = handler;
            
            try {
                // A RemoteException is swallowed here, which leaves channel null until activate.
                channel = new InputChannelImpl(handler);
            } catch(RemoteException re){
                //skip
            }
        
        if("0.0.0.0".equals(this.serverAddr)){
            local = true;
        }
    }

   
    public String getServerInfo() {
        return SubscribeService.formatServerInfo(this.serverAddr, this.port);
    }


    public int getId() {
        // SubscriberImpl does not override hashCode, so this is the identity hash, and it also
        // forms the registry key.
        return this.hashCode();
    }

    public void addSelector(Selector selector) {
        this.filter.addSelector(selector);
    }

    public Selector getSelector(String name) {
        return this.filter.getSelector(name);
    }

    public Selector[] getAllSelectors() {
        return this.filter.getAllSelectors();
    }

    public void delSelector(String name) {
        this.filter.delSelector(name);
    }

   
    public void delAllSelectors() {
        this.filter.delAllSelectors();
    }
    
      
    synchronized public void activate() throws Exception {
        // A second call while already active returns at once.
        if( active ) { return; }

        if( channel == null) {
            this.channel = new InputChannelImpl(this.handler);
        }
        
       // router is null on the first activation and after releaseAgent, so a new agent is created;
       // after a plain deactivate it is kept and the existing agent is re-enabled.
       if(router == null) {
            if(local){
                this.router = PublishService.newInstance().getRouterService();
              
            }else{
                // Looks the router up on the given server under a fixed name.
                this.router = (RouterService)
                      RemoteObjectFactory.getRemoteObject(serverAddr, port, "d1957da4-976f-4bf9-b242-93f3cd72d239");
            }
            if (this.router == null) {
                if(local) throw new Exception("The local PublishService has not been start.");
                throw new Exception("The remote PublishService has not been start.");
            }
           try {
               // If agent creation fails, the router reference is dropped so the next activate
               // repeats the whole lookup.
               this.agentId = this.router.createAgent(filter, channel);
           } catch(Exception e) {
               this.router = null;
               throw e;
           }
        } else {
            this.router.enableAgent(agentId);
        }
       this.channel.activate();
        
        // Set last, so a failure in any step above leaves the subscriber inactive.
        active = true;
    }

   
    synchronized public void deactivate() throws Exception {
        // The router is kept so that a later activate re-enables this agent instead of creating a
        // new one.
        active = false;
        this.channel.deactivate();
        if(this.router != null) {
            this.router.disableAgent(agentId);
        }
    }

    
    synchronized public void destroy() {
        /* 错误无论有多大，不能影响关闭的正常执行*/
        try {
            // Errors from releasing are swallowed so the registry entry and the channel are still
            // cleaned up.
            releaseAgent();
        } catch(Exception e) {
        	// ignored, the subscriber is removed regardless
        }finally {
            synchronized(SubscribeService.this) {
                SubscribeService.this.subscribers.remove(String.valueOf(getId()));
            }
        }

        if(this.channel != null) {
            this.channel.destroy();
            this.channel = null;
        }
        
        this.router = null;
    }

    synchronized public void update() throws Exception {
        if(this.router != null) {
            // Sends the current filter for this agent to the router; without a router the call
            // does nothing.
            this.router.updateAgent(this.agentId, filter);
        }
    }
    
   
    synchronized public boolean isActive() {
        return active;
    }

    
    synchronized public boolean isValid() {
        boolean res = false;
        if(this.router != null) {
            // echo acts as a liveness probe: a RemoteException is logged and counts as invalid,
            // and a null router is invalid too.
            try { this.router.echo(); res = true; }
            catch(RemoteException re) {
            
                ServiceLogger.logError(re, 3);
            }
        }
        return res;
    }

    
    synchronized void releaseAgent() {
        RouterService temp = this.router;
        
        try {
            if(temp != null) {
                // A failure while destroying the agent is logged, and the channel is still
                // deactivated in the finally block.
                temp.destroyAgent(this.agentId);
            }
        } catch(Exception exc) {
        	ServiceLogger.logError(exc, 3);
        } finally {
            try{
                if(this.channel != null) {
                    this.channel.deactivate();
                }
            } catch(Exception fatalExc) {
            	ServiceLogger.logError(fatalExc, 3);
            }
           
            // Reset unconditionally so the next activate starts from a fresh agent.
            this.active = false;
            this.router = null;
        }
    }
  } 
}
