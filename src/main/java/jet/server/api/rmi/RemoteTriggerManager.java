package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

import jet.server.api.trigger.Trigger;
import jet.server.api.trigger.TriggerManageException;

/**
 * The remote form of jet.server.api.trigger.TriggerManager.
 */
public interface RemoteTriggerManager extends Remote
{
	/**
	 * contains and createTrigger are two separate remote calls, so another client can create or
	 * delete the same name in between.
	 */
	public boolean contains(String name) throws RemoteException;

	public Trigger createTrigger(String name, String triggerDef) throws RemoteException, TriggerManageException;

	public void deleteTrigger(String name) throws RemoteException, TriggerManageException;

	/**
	 * The Properties reach the server as a copy, so later changes by the caller are not seen.
	 * Being a Hashtable, Properties accepts no null keys or values.
	 */
	public void fire(String name, Properties jobProperty) throws RemoteException, TriggerManageException;

	public Trigger getTrigger(String name) throws RemoteException;

	public void setEnable(String name, boolean bEnable) throws RemoteException;

	public int size() throws RemoteException;

	public Trigger[] toArray() throws RemoteException;
}
