package jet.server.api.trigger;

/**
 * A named condition trigger: scheduled tasks wait on it and run when it is fired.
 */
public interface Trigger {
    /**
     * Triggers are kept by this name in a TriggerManager, whose createTrigger refuses a second
     * trigger of the same name.
     */
    public String getName();

    public String getDescription();

    /** @return true if the trigger may be fired */
    public boolean isEnable();

    /** @return the time in milliseconds the trigger was last fired */
    public long getPrevFireTime();

    /** @return the number of scheduled tasks waiting on this trigger */
    public int getReferenced();
}
