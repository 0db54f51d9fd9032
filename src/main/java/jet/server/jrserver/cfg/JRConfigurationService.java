package jet.server.jrserver.cfg;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.api.admin.cfg.ConfigurationService;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.log.ServiceLogger;

/**
 * Implementation of the Configuration Service. 
 */
public class JRConfigurationService implements ConfigurationService
{

    /**
     * properties is what gets written to the file, while overrides holds, as strings, only the
     * values set through this instance. The overrides-based getters read overrides first and
     * otherwise fall back to ServerEnv, so a value that sits in the file but was never set here is
     * not returned by them.
     */
    private ExProperties properties = new ExProperties();
    private String configPath = ServerEnv.getServPropName();
    private Properties overrides = new Properties();
    private boolean loaded = false;


    /**
     * Creates a new JRConfigurationService instance
     */
    public JRConfigurationService()
    {
        // A load failure is only logged, so the service is still constructed, with whatever
        // properties holds.
        loadProperties(); 
    }

    /**
     * Load the server properties file into the Properties object 
     */
    public void loadProperties()
    {
        loaded = false;
	    try
        {
            properties.load(configPath);
            loaded = true;
        }
        catch(Exception e)
        {
            ServiceLogger.logError(e);
        }
    }

    /**
     * Saves properties to the file, only once the file has been read, so a failed read never
     * writes a near-empty file over every other server setting.
     */
    private void save() throws IOException
    {
        if(!loaded)
            throw new IOException("server properties were not read: " + configPath);
        properties.save(configPath, null);
    }

    /** 
     * Set the port. 
     *
     * @param port The port number of the service
     * @return true if the port has been saved, false otherwise
     */
	public boolean setPort(int port)
	{
		boolean flag = false;
		try
        {	
			int value = port;
			// Only 1..65535 is accepted. Anything else goes to the catch block, is logged, writes
			// nothing and returns false.
			if (value <= 0 || value > 65535)
            {
                // port number 0 is officially reserved 
				throw new Exception();
            }

            // Save only if the port differs from the admin port
			if (value != ServerEnv.getAdminPort())
            {
  			    properties.setProperty("httpserver.port", value);
                save();
                // The override is recorded only after the save succeeds, so if saving throws,
                // getPort keeps returning the previous value.
                overrides.put("httpserver.port", String.valueOf(value));
                flag = true;
            }
          
		}	
		catch(Exception e)
		{
			ServiceLogger.logError(e);
		}
        return flag;
	}

    /**
     * Get the port
     * Get the port from the properties if set else
     * use the defaults
     *
     * @return the port number the servlet is 
     * listening on
     */
	public int getPort()
	{
        // An empty or whitespace-only override falls back to the server default. A non-numeric
        // override throws NumberFormatException.
        String sval = (String)overrides.get("httpserver.port");
        if ((sval == null) || (sval.trim().length() <= 0))
        {
		    return ServerEnv.getPort();
        }
        else
        {
		    return Integer.parseInt(sval);
        }

    }

	
    /**
     * Set the admin port settings
     *
     * @param port is the new port
     */
	public void setAdminPort(int port)
	{
        // There is no range check here. The override is updated before saving, so getAdminPort
        // returns the new value even if the save fails.
        properties.setProperty("httpserver.admin.port", port);
        overrides.put("httpserver.admin.port", String.valueOf(port));

        try
	    {
            save();
        }
        catch(IOException ioe)
        {
            ServiceLogger.logError(ioe);
        }

	}

    /**
     * Get the admin port
     * Get the port from the overrides properties 
     * if set else use the defaults
     *
     * @return the new port
     */
	public int getAdminPort()
	{
        String sval = (String)overrides.get("httpserver.admin.port");
        if ((sval == null) || (sval.trim().length() <= 0))
        {
		    return ServerEnv.getAdminPort();
        }
        else
        {
            return Integer.parseInt(sval);
        }
	}



	/**
	 * Update the maximum number of handler threads. 
	 *
	 * @param maxHandlers The number of maximum handlers to be set
     * @return true if the max number of handlers has been saved, false otherwise
	 */
	public boolean setMaxNumberOfHandler(int maxHandlers)
	{	
        boolean flag = false;
		try
        {	
			int value = maxHandlers;
			// Zero is accepted and only negative values are rejected.
			if (value < 0)
				throw new Exception();

            // Set the max number of handler threads
            properties.setProperty("httpserver.max.handlers", value);
            // The override is stored before the save, so a failed save returns false while the
            // getter already reports the new value.
            overrides.put("httpserver.max.handlers", String.valueOf(value));

            // Save the properties file
            save();
               
            flag = true; 
		}	
		catch(Exception e)
		{
			ServiceLogger.logError(e);
		}
        return flag;
	}
	
	/**
	 * Get the maximum number of handlers. 
	 *
	 * @return the number of max handlers
	 */
	public int getMaxNumberOfHandler()
	{
        String sval = (String)overrides.get("httpserver.max.handlers");
        if ((sval == null) ||(sval.trim().length() <= 0))
        {
            return ServerEnv.getMaxHandlers();
        }
        else
            return Integer.parseInt(sval); 
	}
	
	/**
	 * Update the maximum number of connections. 
	 *
	 * @param maxConns The number of max connections
     * @return true if the max number of connections has been saved, 
     *          false otherwise
	 */
	public boolean setMaxNumberOfConnection(int maxConns)
	{	
        boolean flag = false;
		try
        {	
            int value = maxConns;
			if (value < 0)
            {
				throw new Exception();
            }
            properties.setProperty("httpserver.max.connections", value);
            // The override is stored before the save, so a failed save returns false while
            // getMaxNumberOfConnection already reports the new value.
            overrides.put("httpserver.max.connections", String.valueOf(value));

            save();
            flag = true;
		}	
		catch(Exception e)
		{
			ServiceLogger.logError(e);
		}
        return flag;
	}
	
	
	/**
	 * Get the maximum number of connections.
     *
	 * @return the number of max connections
	 */
	public int getMaxNumberOfConnection()
	{
        String sval = (String)overrides.get("httpserver.max.connections");
        if ((sval == null) || (sval.trim().length() <= 0))    
        {
		    return ServerEnv.getMaxConnections();
        }
        else
        {
			return Integer.parseInt(sval);
        }
	}
	
	/**
	 * Update the connection timeout value.
     *
     * @param time Time to be set
     * @return true if the timeout has been saved, false otherwise
	 */
	public boolean setConnectionTimeout(int time)
	{
        boolean flag = false;
		try
        {	
            int value = time;
			if (value < 0)
            {
				throw new Exception();
            }
            properties.setProperty("httpserver.timeout", value);
            // The override is stored before the save, so a failed save returns false while
            // getConnectionTimeout already reports the new value.
            overrides.put("httpserver.timeout", String.valueOf(value));
            save();
            flag = true;
		}	
		catch(Exception e)
		{
			ServiceLogger.logError(e, 3);
		}
        return flag;
	}
	
	/**
	 * Get the connection timeout value.
	 *
     * @return The timeout value if it has been set, 
     * else the server default
	 */
	public int getConnectionTimeout()
	{
        String sval = (String)overrides.get("httpserver.timeout");
        if ((sval == null) || (sval.trim().length() <= 0))
        {
            return ServerEnv.getTimeout();
        }
        else
        {
            return Integer.parseInt(sval);
        }
	}
	
	/**
	 * Update the properties filename to be used to configure the servlet. 
	 *
	 * @param fName The new filename 
	 */
	public boolean setServletPropertyFileName(String fName) 
	{
        boolean flag = false;
		try
        {	
            String value = fName;
			// The file must exist when this is called. A null name makes new File throw
			// NullPointerException, which is caught and gives false.
			if ( new File(value).exists() == false)
				throw new Exception();

            properties.setProperty("httpserver.servlet.propfile", value);
            overrides.put("httpserver.servlet.propfile", value);

            save();
            flag = true;
		}	
		catch(Exception e)
		{
			ServiceLogger.logError(e);
		}
        return flag;
	}
	
	/**
	 * Get the properties filename to be used to configure the servlet. 
	 * 
	 * @return the properties file name
	 */
	public String getServletPropertyFileName()
	{
        String fileName = "";
        String sval = (String)overrides.get("httpserver.servlet.propfile");
        if ( (sval == null) ||(sval.trim().length() <= 0) )
        {
            try
            {
                // With no override and no server property, this resolves to
                // <reporthome>/bin/servlet.properties, where reporthome defaults to ".". For
                // example, reporthome=/opt/r gives /opt/r/bin/servlet.properties on Unix. If the
                // lookup throws, "" is returned.
                fileName = ServerEnv.getServerProps().getProperty("httpserver.servlet.propfile", 
                           System.getProperty("reporthome", ".") + File.separator +
                           "bin" + File.separator + "servlet.properties" );
            }
            catch(Exception pe)
            {
                ServiceLogger.logError(pe);
            }
        }
        else 
            fileName = sval;
        return fileName;
	}

    /**
     * Set the active realm
     *
     * @param realm The new active realm
     */
    public void setActiveRealm(String realm)
    {
        try
        {
            // The realm name is stored as given, without checking it against getRealms.
            properties.setProperty("server.realm.active", realm);
            overrides.put("server.realm.active", realm);
            save();
        }
        catch(Exception ex)
        {
            ServiceLogger.logError(ex);
        }
    }


    /**
     * Realm class, loaded lazily and used as the lock while reading
     * the realm names.
     */
    static Class realmClass;

    /**
     * Return the currently available realms
     * @return The currently available realms
     */
    public Vector getRealms()
    {
        Vector realms = new Vector();

        // The Realm class object is loaded on first use and then serves as the lock, so other code
        // that synchronizes on that class cannot run during the enumeration. If the class is
        // missing, NoClassDefFoundError is thrown.
        synchronized(realmClass == null ? (realmClass = loadClass("jet.server.userman.Realm")) : realmClass)
        {
            for(Iterator iterator = UserDataToolkit.getRealmNames(); iterator.hasNext(); )
            {
                String realm = (String)iterator.next();
                realms.addElement(realm);   
            }

        }
        return realms;
    }

    /**
     * Get the active realm name.
     */
    public String getActiveRealm()
    {
        String sval = (String)overrides.get("server.realm.active");
        if ((sval == null) || (sval.trim().length() <= 0))
        {
            return ServerEnv.getActiveRealm();
        }
        else return sval;
    }

    /**
     * Listen on all the available host address
     */
    public boolean getServiceOnAll()
    {
        String val = (String)overrides.get("httpserver.host.all");
        if ((val == null) || (val.trim().length() <= 0))
        {
            return ServerEnv.useAllHosts();
        }
        // Any value other than "true" (ignoring case) means false.
        return val.equalsIgnoreCase("true");
    }

    /**
     * Listen to all hosts
     */
    public void setServiceOnAll(boolean val)
    {
        try
        {
            properties.setProperty("httpserver.host.all", val);
            overrides.put("httpserver.host.all", String.valueOf(val));
            save();
        }
        catch(Exception ex)
        {
            ServiceLogger.logError(ex);
        }
    }

    /**
     * Returns all the host addresses
     */
    public Vector getHostAddresses()
    {
        InetAddress[] inetaddr = ServerEnv.getHostAddrs();  
        Vector addrstr = new Vector();
        for(int i = 0; i < inetaddr.length; i++)
        {
            addrstr.addElement(inetaddr[i].toString());
        }
        return addrstr;
    }


    /** 
     * Get the hostname from the properties
     */
    public String getHostName()
    {
        String val = (String)overrides.get("httpserver.host.name");
        if ((val == null) ||(val.trim().length() <= 0))
        {
            return ServerEnv.getHostName();
        }
        else return val;
    }

    /**
     * Set the hostname in the properties
     */
    public void setHostName(String val)
    {
        try
        {
            properties.setProperty("httpserver.host.name", val);
            overrides.put("httpserver.host.name", val);
            save();
        }
        catch(Exception ex)
        {
            ServiceLogger.logError(ex);
        }
    }
    
    /**
     * This is used by the SSL setters, which do not touch overrides.
     */
    private void saveProperties()
    {
        try
        {
            save();
        }
        catch(Exception e)
        {
            ServiceLogger.logError(e);
        }
    }

    /**
     * Tells whether SSL connection is enabled or not
     */
    public boolean isEnableSSL()
    {
        // The SSL getters read properties directly, so values loaded from the file are visible
        // here, unlike the getters that go through overrides.
        return properties.getProperty("httpserver.ssl.enable", false);
    }

    /**
     * Allows enabling or disabling SSL connection
     */
    public void setEnableSSL(boolean enable)
    {
        properties.setProperty("httpserver.ssl.enable", enable);
        saveProperties();
    }

    /**
     * Gets the port SSL connection uses
     */
    public int getSSLPort()
    {
        // The default is 6888 when the key is absent. The admin SSL port defaults to 6889.
        return properties.getProperty("httpserver.ssl.port", 6888);
    }

    /**
     * Sets the port SSL connection uses
     */
    public void setSSLPort(int port)
    {
        properties.setProperty("httpserver.ssl.port", port);
        saveProperties();
    }

    /**
     * Gets the port SSL connections for admin use
     */
    public int getSSLAdminPort()
    {
        return properties.getProperty("httpserver.ssl.admin.port", 6889);
    }

    /**
     * Sets the port SSL connections for admin use
     */
    public void setSSLAdminPort(int port)
    {
        properties.setProperty("httpserver.ssl.admin.port", port);
        saveProperties();
    }

    /**
     * Gets keystore file
     */
    public String getSSLKeystoreFile()
    {
        return properties.getProperty("httpserver.ssl.keystore", ServerEnv.DEFAULT_SSL_KEYSTORE);
    }

    /**
     * Sets keystore file
     */
    public void setSSLKeystoreFile(String file)
    {
        properties.setProperty("httpserver.ssl.keystore", file);
        saveProperties();
    }

    /**
     * Gets password to the keystore file
     */
    public String getSSLKeystorePassword()
    {
        return properties.getProperty("httpserver.ssl.keystore.password", "CHANGE_ME");
    }

    /**
     * Sets password to the keystore file
     */
    public void setSSLKeystorePassword(String password)
    {
        properties.setProperty("httpserver.ssl.keystore.password", password);
        saveProperties();
    }

    /**
     * Gets type of keystore file
     */
    public String getSSLKeystoreType()
    {
        return properties.getProperty("httpserver.ssl.keystore.type", "JKS");
    }

    /**
     * Sets type of keystore file
     */
    public void setSSLKeystoreType(String type)
    {
        properties.setProperty("httpserver.ssl.keystore.type", type);
        saveProperties();
    }

    /**
     * Gets the algorithm to use
     */
    public String getSSLAlgorithm()
    {
        return properties.getProperty("httpserver.ssl.algorithm", "sunx509");
    }

    /**
     * Sets the algorithm to use
     */
    public void setSSLAlgorithm(String algorithm)
    {
        properties.setProperty("httpserver.ssl.algorithm", algorithm);
        saveProperties();
    }

    /**
     * Gets the protocol to use
     */
    public String getSSLProtocol()
    {
        return properties.getProperty("httpserver.ssl.protocol", "SSL");
    }

    /**
     * Sets the protocol to use
     */
    public void setSSLProtocol(String protocol)
    {
        properties.setProperty("httpserver.ssl.protocol", protocol);
        saveProperties();
    }

    /**
     * Method to load the class
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className); 
        }
        catch(ClassNotFoundException e)
        {
            // The checked exception is turned into an Error so that the call can be used inside
            // the synchronized expression in getRealms.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
