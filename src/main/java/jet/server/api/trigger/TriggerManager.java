package jet.server.api.trigger;

import java.util.Iterator;
import java.util.Properties;

/**
 * Keeps the server's condition triggers by name: creates, enables, fires and deletes them.
 */
public interface TriggerManager {
    /**
     * @throws TriggerManageException if a trigger of that name exists
     */
    public Trigger createTrigger(String name, String description) throws TriggerManageException;

    /**
     * @throws TriggerManageException if the trigger is still referenced by tasks
     */
    public void deleteTrigger(String name) throws TriggerManageException;

    /** @return the trigger of that name, null if there is none */
    public Trigger getTrigger(String name);

    /**
     * Check here before createTrigger, which throws for a name already in use.
     */
    public boolean contains(String name);

    /**
     * Unlike the other changing calls, this declares no exception for an unknown name. A disabled
     * trigger makes fire throw.
     */
    public void setEnable(String name, boolean enable);

    /**
     * Fires the trigger with the given data.
     * @throws TriggerManageException if there is no such trigger or it is disabled
     */
    public void fire(String name, Properties data) throws TriggerManageException;

    /** @return an iterator over the triggers */
    public Iterator iterator();

    /** @return the number of triggers */
    public int size();
}
