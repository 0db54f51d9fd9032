package jet.server.jrrmisvr;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import jet.server.api.rmi.RemoteTriggerManager;
import jet.server.api.trigger.Trigger;
import jet.server.api.trigger.TriggerManageException;
import jet.server.api.trigger.TriggerManager;

/**
 * The trigger manager proxy.
 */
public class JRTriggerManager implements TriggerManager {

    private RemoteTriggerManager remote = null;

    /**
     * Constructor.
     * @param remote trigger manager
     */
    public JRTriggerManager(RemoteTriggerManager remote) {
        this.remote = remote;
    }

    /**
     * Create a trigger and put it to the trigger manager.
     * @param name trigger name
     * @param triggerDef definition for trigger
     * @return Trigger the new trigger object
     * @throws TriggerManageException when a trigger with same name already exists
     */
    public Trigger createTrigger(String name, String triggerDef) throws TriggerManageException {
        try {
            // TriggerManageException from the remote side passes through unchanged; only
            // RemoteException is turned into a null return.
            return remote.createTrigger(name, triggerDef);
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            return null;
        }
    }

    /**
     * Get a trigger.
     * @param name trigger name
     * @return Trigger
     */
    public Trigger getTrigger(String name) {
        try {
            return remote.getTrigger(name);
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            return null;
        }
    }

    /**
     * Delete a trigger from the container.
     * @param name trigger name
     * @throws TriggerManageException when specified name does not exist
     */
    public void deleteTrigger(String name) throws TriggerManageException {
        try {
            remote.deleteTrigger(name);
        } catch (RemoteException e) {
            // A remote failure is logged only, so the caller cannot tell whether the trigger was
            // deleted.
            ServiceLogger.logError(e);
        }
    }

    /**
     * Set enable state for a trigger.
     * @param name trigger name
     * @param bEnable enable state
     */
    public void setEnable(String name, boolean bEnable) {
        try {
            remote.setEnable(name, bEnable);
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
        }
    }

    /**
     * Run a trigger.
     * @param name trigger name
     * @param jobProperty job properties
     * @throws TriggerManageException when specified name does not exist
     */
    public void fire(String name, Properties jobProperty) throws TriggerManageException {
        try {
            remote.fire(name, jobProperty);
        } catch (RemoteException e) {
            // A remote failure is logged only; the trigger may not have run even though no
            // exception reaches the caller.
            ServiceLogger.logError(e);
        }
    }

    /**
     * Check if the container contains a trigger.
     * @param name trigger name
     * @return whether the container contains a trigger
     */
    public boolean contains(String name) {
        try {
            return remote.contains(name);
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            // On a remote failure this reports that the trigger exists, the opposite default to
            // isEditing and isOwner.
            return true;
        }
    }

    /**
     * Returns an iterator over the elements in the container.
     * @return an Iterator
     */
    public Iterator iterator() {
        try {
            // The remote array is copied into a local list, so the iterator walks a snapshot;
            // later changes on the server are not seen.
            Trigger[] aTc = remote.toArray();
            ArrayList v = new ArrayList();
            for (int i = 0; i < aTc.length; i++)
                v.add(aTc[i]);
            return v.iterator();
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            // Callers must check for null before iterating, since a remote failure returns no
            // iterator.
            return null;
        }
    }

    /**
     * Return container size.
     * @return the container size
     */
    public int size() {
        try {
            return remote.size();
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            // A size of -1 marks a remote failure, not an empty container.
            return -1;
        }
    }
}
