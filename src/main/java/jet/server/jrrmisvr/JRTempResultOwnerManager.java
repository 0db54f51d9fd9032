/*
 * Forwards each temp-result owner call to a remote manager over RMI, logging any RemoteException
 * through ServiceLogger rather than rethrowing it, so void calls return as if they succeeded.
 */
package jet.server.jrrmisvr;

import java.rmi.RemoteException;

import jet.server.api.TempResultOwnerManager;
import jet.server.api.rmi.RemoteTempResultOwnerManager;

/**
  * The temp result owner manager proxy.
  * @see jet.server.api.TempResultOwnerManager
  */
public class JRTempResultOwnerManager implements TempResultOwnerManager
{

	/**
	 * Remote stub that every method delegates to; only the constructor sets it, and no method
	 * checks it for null.
	 */
	private RemoteTempResultOwnerManager remote = null;

	public JRTempResultOwnerManager(RemoteTempResultOwnerManager remote)
	{
		this.remote = remote;
	}

	public void setTimeout(long timeout)
	{
		try
		{
			remote.setTimeout(timeout);
		}
		catch(RemoteException e)
		{
			ServiceLogger.logError(e);
		}
	}

	public void registerOwner(String ownerId, String filename)
	{
		try
		{
			remote.registerOwner(ownerId, filename);
		}
		catch(RemoteException e)
		{
			ServiceLogger.logError(e);
		}		
	}

	public boolean isOwner(String ownerId, String filename)
	{
		try
		{
			return remote.isOwner(ownerId, filename);
		}
		catch(RemoteException e)
		{
			ServiceLogger.logError(e);
			// A failed remote call reads as not an owner, so callers cannot tell a network failure
			// from a missing registration.
			return false;
		}		
	}

	public void removeOwner(String ownerId, String filename)
	{
		try
		{
			remote.removeOwner(ownerId, filename);
		}
		catch(RemoteException e)
		{
			ServiceLogger.logError(e);
		}		
	}

	public void removeOwnersIfTimeout()
	{
		try
		{
			remote.removeOwnersIfTimeout();
		}
		catch(RemoteException e)
		{
			ServiceLogger.logError(e);
		}		
	}
}
