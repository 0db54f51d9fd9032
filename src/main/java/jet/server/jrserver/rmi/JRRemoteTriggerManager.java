package jet.server.jrserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Iterator;
import java.util.Properties;

import jet.server.api.rmi.RemoteTriggerManager;
import jet.server.api.trigger.Trigger;
import jet.server.api.trigger.TriggerManageException;
import jet.server.api.trigger.TriggerManager;

/**
 * Exports the admin server's TriggerManager over RMI (registered as "RemoteTriggerManager"), so members fire and manage its triggers: every call is forwarded to it.
 */
public class JRRemoteTriggerManager extends UnicastRemoteObject implements RemoteTriggerManager {

	private TriggerManager manager;

	public JRRemoteTriggerManager(TriggerManager manager) throws RemoteException {
		super();
		this.manager = manager;
	}

	public boolean contains(String name) throws RemoteException {
		return manager.contains(name);
	}

	public Trigger createTrigger(String name, String triggerDef) throws RemoteException, TriggerManageException {
		return manager.createTrigger(name, triggerDef);
	}

	public void deleteTrigger(String name) throws RemoteException, TriggerManageException {
		manager.deleteTrigger(name);
	}

	/**
	 * The properties are serialized, so the manager works on a copy of the caller's job
	 * properties.
	 */
	public void fire(String name, Properties jobProperty) throws RemoteException, TriggerManageException {
		manager.fire(name, jobProperty);
	}

	public Trigger getTrigger(String name) throws RemoteException {
		return manager.getTrigger(name);
	}

	public void setEnable(String name, boolean bEnable) throws RemoteException {
		manager.setEnable(name, bEnable);
	}

	public int size() throws RemoteException {
		return manager.size();
	}

	public Trigger[] toArray() throws RemoteException {
		// The array is sized from size() before iterating. If triggers are removed meanwhile, the
		// tail stays null; if triggers are added, the extras are left out.
		Trigger[] triggers = new Trigger[manager.size()];
		Iterator it = manager.iterator();
		// Both bounds are checked, so neither the array nor the iterator is overrun.
		for (int i = 0; i < triggers.length && it.hasNext(); i++)
			triggers[i] = (Trigger) it.next();
		return triggers;
	}

}
