package jet.server.event;

/**
 * Receives the events of a publish service through its selectors and hands them to its handler
 * while it is active.
 */
public interface Subscriber {

    /**
     * "host:port" of the publish service this subscriber listens to.
     */
    public String getServerInfo();

    public int getId();

    /**
     * Adds a selector, replacing one of the same name. Call update() for an active subscriber to
     * pass the change to the router.
     */
    public void addSelector(Selector selector);

    public Selector getSelector(String name);

    public Selector[] getAllSelectors();

    /**
     * As with addSelector, the change reaches the router only through update().
     */
    public void delSelector(String name);

    /**
     * As with addSelector, the change reaches the router only through update().
     */
    public void delAllSelectors();

    public void activate() throws Exception;

    public void deactivate() throws Exception;

    /**
     * Releases the subscriber for good; it may not be used afterwards.
     */
    public void destroy();

    /**
     * Sends the current selectors to the router.
     */
    public void update() throws Exception;

    /**
     * Active and valid are separate: an active subscriber may have lost its publish service.
     */
    public boolean isActive();

    /**
     * True while the publish service can be reached.
     */
    public boolean isValid();
}
