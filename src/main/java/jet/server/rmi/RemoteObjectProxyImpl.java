/*
 * Holds named remote objects in one exported singleton and returns one only after an auth check.
 * Names beginning with MonitorCounter need a token recorded earlier through recordAuthInfo, which
 * is removed once it passes; other names need the caller's bytes to equal authBytes exactly, or
 * both to be null. releaseInstance unexports every registered object and the proxy and drops the
 * singleton.
 */
package jet.server.rmi;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.log.ServiceLogger;

public class RemoteObjectProxyImpl extends UnicastRemoteObject implements RemoteObjectProxy {
	
	private static final long serialVersionUID = 1600477764005861940L;
	
	private static RemoteObjectProxyImpl instance = null;
	
	private byte[] authBytes = null;
	
	private Hashtable remotes = null;
	private Vector authInfos = null;
	
	/**
	 * When an instance exists, the authInfo argument is ignored; if exporting fails, the error is
	 * logged and null is returned.
	 */
	public static RemoteObjectProxyImpl newInstance(Object authInfo) {
		
		if(instance == null)
			try {
				instance = new RemoteObjectProxyImpl(authInfo);
			} catch(RemoteException e) {
				ServiceLogger.logError(e);
			}
		return instance;
	}
	
	public static void releaseInstance() 
	{
		if(instance != null) {
			instance.unexportAll();
			instance = null;
		}
	}
	
	private RemoteObjectProxyImpl(Object authInfo) throws RemoteException
	{
		remotes = new Hashtable(12);
		authInfos = new Vector();
		// authInfo must be a byte array or null, or this cast throws.
		authBytes = (byte[] )authInfo;
	}

	public void register(String name, Remote object) {
		remotes.put(name, object);
	}
	
	public void unregister(String name) {
		remotes.remove(name);
	}
	
	/**
	 * Passing the check with an unregistered name returns null rather than throwing.
	 */
	public Remote getRemoteObject(String name, Object authInfo) throws RemoteException {
		if (isPassed(name, authInfo))
			return (Remote )remotes.get(name);
		else
			throw new RemoteException ("Fail to pass authInfo check");
	}
	
	private boolean isPassed(String name,Object authInfo)
	{
		boolean isPassed = false;
				
		if (name.startsWith("MonitorCounter"))
		{
			// contains uses equals, so a String token matches by content; removing it lets each
			// token pass once.
			if (authInfos.contains(authInfo))
			{
				isPassed = true;
				// clear off used authInfo
				authInfos.remove(authInfo);
			}
		}
		else
		{
			// With no configured bytes only a null authInfo passes; otherwise lengths must match
			// and every byte must agree, for example {1,2,3} against {1,2,3} ends the loop at i =
			// 3 and passes, while {1,2,4} breaks at i = 2 and fails.
			if (authBytes == null)
			{
				if (authInfo == null)
					isPassed = true;
			}
			else
			{
				if (authInfo != null)
				{
					try
					{
						int i = 0;
						// A non-byte-array authInfo, such as a String, throws here and is logged
						// as a failed check.
						byte[] tmp = (byte[] )authInfo;
						
						if (authBytes.length == tmp.length)
						{
							for (; i < tmp.length; i++)
							{
								if (authBytes[i] != tmp[i])
									break;
							}
							if (i >= tmp.length)
								isPassed = true;
						}
					}
					catch (ClassCastException err)
					{
						if (ServiceLogger.isLoggable(2, 3))
							ServiceLogger.logError(err, 3);
					}
				}
			}
		}
		
		return isPassed;
	}
	
	void recordAuthInfo(Object authInfo)
	{
		authInfos.addElement(authInfo);
	}
	
	private void unexportAll()
	{
		if(remotes != null)
		{
			for(Enumeration e = remotes.keys(); e.hasMoreElements();)
			{
				String name = (String)e.nextElement();
				Remote remote = (Remote)remotes.get(name);
				
				try {
					// Forced unexport drops the object even with calls in progress; an object not
					// exported is logged at debug level and the loop continues.
					UnicastRemoteObject.unexportObject(remote, true);
				} 
				catch(NoSuchObjectException e1) 
				{
					ServiceLogger.logDebug(4670124, remote, 4);
				}
			}
		}

		try {
			UnicastRemoteObject.unexportObject(this, true);
		} 
		catch(NoSuchObjectException e1) 
		{
			ServiceLogger.logDebug(4670124, this, 4);
		}
		
		instance = null;
		authBytes = null;
		remotes.clear();
		remotes = null;

		if (authInfos != null)
		{
			authInfos.clear();
			authInfos = null;
		}
	}
	
}
