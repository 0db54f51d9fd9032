/*
 * Publishes one proxy object in an RMI registry and hands out registered remote objects through
 * it, gated by an authentication check. init installs the custom socket factory unless the
 * monitor-server flag is set, loads the auth bytes, creates the proxy with them, and binds the
 * proxy at the given port. register and unregister pass names through to the proxy and can also
 * bind objects directly; names bound that way are tracked so quit can unbind them. setAuthFile and
 * setIsMonitorServer must be called before init to affect it.
 */
package jet.server.rmi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;
import java.security.SecureRandom;
import java.util.Vector;

import jet.server.log.ServiceLogger;

public class RemoteObjectFactory 
{
	private static String authFileName = "rmi.auth";
	private static String authFile = null;
	private static RemoteObjectProxyImpl proxy = null;
	private static Registry registry = null;
	private static Object authInfo = null;
	private static boolean initialized = false;
	private static Vector boundNames = null;
	private static boolean monitorServer = false;	

	/**
	 * Produces 32 random bytes as comma-separated signed decimals, for example bytes {5, -3} give
	 * "5,-3", and records the string in the proxy as a one-use token for MonitorCounter names;
	 * proxy is set only by init, so init must run first.
	 */
	public static String getRandomAuthString() 
	{
		byte[] buff = new byte[32];
		new SecureRandom().nextBytes(buff);	
		String rnd_str = RemoteObjectFactory.toAuthString(buff); 			
		
		proxy.recordAuthInfo(rnd_str);
		
		return rnd_str;
	}

	private static String toAuthString(byte[] buff)
	{
		StringBuffer authStrBuff = new StringBuffer();
		
		for (int i = 0; i < buff.length; i++)
		{
			authStrBuff.append(buff[i]);
			authStrBuff.append(",");
		}
		
		// Drops the trailing comma; an empty array gives "".
		return ((authStrBuff.length() > 0) ? authStrBuff.substring(0, authStrBuff.length() - 1) : "");
	}

	/**
	 * Tries the sources in order, each only while the result is still null: the
	 * jrs.rmi.auth_string property as ISO-8859-1 bytes, the file named by jrs.rmi.auth_file, the
	 * file from setAuthFile, then serveletHome/bin/rmi.auth; may return null when none yields
	 * bytes.
	 */
	private static Object loadAuthInfo(String serveletHome)
	{
		byte[] byte_data = null;
		
		String tmp = System.getProperty("jrs.rmi.auth_string");
		if (tmp == null)
		{
			// check property setting
			tmp = System.getProperty("jrs.rmi.auth_file");
			if (tmp != null)
				byte_data = RemoteObjectFactory.readAuthFile(tmp);
		}
		else // got auth string
		{
			try
			{
				byte_data = tmp.getBytes("ISO-8859-1");
			}
			catch (UnsupportedEncodingException e)
			{
				if (ServiceLogger.isLoggable(2, 3))
					ServiceLogger.logError(e, 3);
			}
		}
		
		if (byte_data == null)
		{
			// auth file setting from outsite
			if (authFile != null)
			{
				byte_data = RemoteObjectFactory.readAuthFile(authFile);
			}
		}

		if (byte_data == null)
		{
			// use default one
			if (!serveletHome.endsWith(File.separator))
				serveletHome += File.separator;
			byte_data = RemoteObjectFactory.readAuthFile(serveletHome + "bin" + File.separator + authFileName);
		}
		
		return byte_data;
	}

	/**
	 * Keeps the bytes returned by one read call, at most 1024, trimmed to that length, so a
	 * 40-byte file gives a 40-byte array; an empty file, a missing path or a directory gives null.
	 */
	private static byte[] readAuthFile(String authFile)
	{
		byte[] buff = null;
		
		File f = new File(authFile);
		if (f.exists() && f.isFile())
		{
			try (FileInputStream in = new FileInputStream(f))
			{
				buff = new byte[1024];
				int length = in.read(buff);
				if (length != -1)
				{
					if (length < buff.length)
					{
						byte[] tmp = new byte[length];
						System.arraycopy(buff, 0, tmp, 0, length);
						buff = tmp;
					}
				}
				else
					buff = null;
			}
			catch (Exception err)
			{
				buff = null;
				
				if (ServiceLogger.isLoggable(2, 3))
					ServiceLogger.logError(err, 3);
			}
		}
		else
		{
			buff = null;
			
			if (ServiceLogger.isLoggable(2, 3))
				ServiceLogger.logError(3670005, authFile, 3);
		}			
		
		return buff;
	}
	
	public static void initAuthInfo(String serveletHome)
	{
		// Reloads on every call until init succeeds, and after quit, which clears authInfo.
		if (initialized && authInfo != null)
			return;

		authInfo = loadAuthInfo(serveletHome);
	}

	/**
	 * On a registry or bind failure it returns without setting initialized, so a later call
	 * retries the whole sequence.
	 */
	public static void init(int rmiPort, String serveletHome) 
	{
		if (initialized)
			return;

		if (!monitorServer)
		{			
			try
			{
				RMISocketFactory.setSocketFactory(new JRRMISocketFactory());
			}
			catch (IOException err)
			{
				ServiceLogger.logError(2670006, 2);
			}			
			catch (SecurityException err2)
			{
				ServiceLogger.logError(2670007, 2);
			}
		}
		
		initAuthInfo(serveletHome);
		proxy = RemoteObjectProxyImpl.newInstance(authInfo);

		try 
		{
			registry = LocateRegistry.getRegistry(rmiPort);
		    try 
			{
		    	// getRegistry only builds a stub without contacting anything, so list() probes
		    	// whether a registry answers on the port; if none does, one is created in this
		    	// JVM.
		    	registry.list();
		    } 
		    catch (RemoteException ex)
			{
		        registry = LocateRegistry.createRegistry(rmiPort);
		        registry.list();
		    }

		    // bind the remote object proxy
		    registry.bind("JReportRemoteObjectProxy", proxy);
		} 
		catch (Exception err)
		{
			ServiceLogger.logError(err);
			return;
		}
		// Created only after a successful bind; register with bind and unregister use it.
		boundNames = new Vector();

		initialized = true;
	}
		
	public static boolean isStartedRMI() 
	{
		return initialized;
	}

	public static void quit()
	{
		// Cleared even when init never completed.
		authInfo = null;

		if (!initialized)
			return;

		// One try covers every unbind, so the first failure skips the remaining names.
		try
		{
			registry.unbind("JReportRemoteObjectProxy");
			for (int i = 0; i < boundNames.size(); i++)
				registry.unbind((String )boundNames.elementAt(i));
		}
		catch (Exception err) 
		{
			if (ServiceLogger.isLoggable(2, 3))
				ServiceLogger.logError(err, 3);
		}

		proxy = null;
		// Unexports every object registered with the proxy and the proxy itself.
		RemoteObjectProxyImpl.releaseInstance();
		registry = null;
		boundNames.removeAllElements();
		boundNames = null;
		
		initialized = false;
	}
	
	public static void register(String name, Remote object) {
		register(name, object, false);
	}
			
	/**
	 * Always registers with the proxy; with bind set, the object is also bound under its own name,
	 * and only a successful bind adds the name to the list that quit and unregister unbind.
	 */
	public static void register(String name, Remote object, boolean bind) 
	{
		proxy.register(name, object);
		if (bind)
		{
			try 
			{
				registry.bind(name, object);
				boundNames.addElement(name);
			} 
			catch (Exception err) 
			{
				ServiceLogger.logError(err);
			} 
		}
	}

	public static void unregister(String name) 
	{
		proxy.unregister(name);
		if (boundNames.contains(name))
		{
			try 
			{
				registry.unbind(name);
			} 
			catch (Exception err) 
			{
				if (ServiceLogger.isLoggable(2, 2))
					ServiceLogger.logError(err, 2);
			} 
		}
	}

	public static Remote getRemoteObject(String name) throws RemoteException 
	{
		// Passes this side's own authInfo, so the proxy's byte comparison runs against the same
		// loaded bytes.
		Remote object = proxy.getRemoteObject(name, authInfo);
		if(object == null)
			throw new RemoteException("No such remote object: " + name);
		return object;
	}
	
	public static Remote getRemoteObject(String host, int port, String name) 
		throws MalformedURLException, NotBoundException, RemoteException {

		// The local proxy hides the static field; the remote proxy checks this side's authInfo, so
		// both sides need identical auth bytes.
		RemoteObjectProxy proxy = (RemoteObjectProxy) Naming.lookup("//" + host + ":" + port + "/" + "JReportRemoteObjectProxy");
		Remote object = proxy.getRemoteObject(name, authInfo);
		if (object == null)
			throw new NotBoundException("//" + host + ":" + port + "/" + name);

		return object;
	}
	
	public static void setAuthFile(String outsiteAuthFile)
	{
		authFile = outsiteAuthFile;
	}

	public static void setIsMonitorServer(boolean flag)
	{
		monitorServer = flag;
	}
	
}
