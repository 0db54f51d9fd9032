package jet.server;

import guitools.toolkit.JDebug;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Locale;
import javax.swing.JOptionPane;

import jet.Env;
import jet.JSRuntimeException;
import jet.JSvrResource;
import jet.ReportEnv;
import jet.cs.CSUtil;
import jet.cs.ExProperties;
import jet.server.api.cluster.Member;
import jet.server.api.cluster.ReportMember;
import jet.server.jrc.JRBackupService;
import jet.server.jrc.JRClusterService;
import jet.server.jrc.PredefinedServerList;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.servlets.SendFileServlet;
import jet.server.util.JRServerProperties;
import jet.server.util.MIMETypeTable;
import jet.server.util.webxml.WebXml;
import jet.util.LocaleUtil;
import jet.web.dhtml.DHTMLRunReportlet;
import jet.web.dhtml.DHTMLlet;
import jet.web.dhtml.JHelplet;

/**
 * A class to store server env params.
 */
public class ServerEnv extends ReportEnv
{
	public static String ID_SERVER = "$HttpServer$";
	public static String ID_ADMINSERVER = "$HttpAdminServer$";
	 
	private static MIMETypeTable mimeTypes;
	public static String propertiesPath;
	public static String realmsPath;
	public static String htmlPath = null;
	public static String resourceRootPath = null;
	
	// engine priority range: 0 ~ 4
	private static int enginePriority;
	private static int notifyBatchSize = 20;
	private static int appendWindow = 2;
	private static int queueWeight = 2;
	private static String defaultLanguage = null;
	private static int defaultLimit = 1000;
	
	public final static String LINKED_CATALOG = null;

	private static boolean checkedFlag = false;
	private static long defaultInterval = 300L;
	
	public static final String DEFAULT_SSL_KEYSTORE = Env.homePath + "bin" + File.separator + "keystore";
	private static ExProperties serverProps;
	private static boolean serverPropsLoaded = false;
	private static String clusterNodeName = null; // null if not set
	
	private static PredefinedServerList predefinedServers = null;
	private static boolean adminHostFlag = false;
	public static long MIN_RESULT_LIFE = 300;

	private static InetAddress[] localAddresses = null;
	public static JRBackupService backupService = null;
	
	public static JRClusterService clusterServ = null;
    
	private Hashtable heartBeatIntervals = new Hashtable();
	private static int heartBeatMaxRetries;

	private static void loadMimeTypes()
	{
		final String mimeFileStr = homePath+"bin"+File.separator+"content-type.properties";
		// read the content-type from disk.
		try
		{
			FileInputStream in = null;
			try
			{
				in = new FileInputStream(mimeFileStr);
				mimeTypes = new MIMETypeTable(in);
			}
			catch (FileNotFoundException fe)
			{
				// A missing file is replaced by the built-in table and written to disk so later
				// starts find it. A failed write is only logged and the defaults are still used.
				mimeTypes = MIMETypeTable.getDefaultMIMETypeTable();
				FileOutputStream fout = null;
				try
				{
					fout = new FileOutputStream(mimeFileStr);
					mimeTypes.save( fout);
				}
				catch (IOException ie)
				{
					ServiceLogger.logError(ie);
				}
				
				if( fout != null )
					fout.close();
			}
			catch (IOException ioe)
			{
				System.err.println(JSvrResource.getDebug(2670056, (Object) mimeFileStr));
				ServiceLogger.logError(2670056, mimeFileStr, 2);
				mimeTypes = MIMETypeTable.getDefaultMIMETypeTable();
			}
	
			// The input stream is closed on every path, including when the fallback table was
			// used.
			if( in != null )
				in.close();
		}
		catch(IOException e)
		{
			ServiceLogger.logError(e);
		}
	}

	public static MIMETypeTable getMimeTypeTable()
	{
		return mimeTypes;
	}

	public static void setWebDir(String webDir)
	{
		File dir = new File(webDir);
		// Only an existing directory is accepted; otherwise htmlPath keeps its previous value. A
		// trailing separator is added so file names can be appended directly.
		if (dir.isDirectory() && dir.exists())
		{
			htmlPath = webDir;
			if (!htmlPath.endsWith(File.separator))
			{
				htmlPath += File.separator;
			}
		}
	}
	
	public static String getEngineDefaultLanguage() {
		// An unset or empty language lazily becomes the JVM default locale's id.
		if( defaultLanguage == null || defaultLanguage.length() == 0 )
			defaultLanguage = LocaleUtil.getLocaleId( Locale.getDefault() );
		return defaultLanguage;
	}
	
	public static void setEngineDefaultLanguage( String lang ) {
		// Null resets to the JVM default locale. An empty string is stored, but the getter
		// replaces it on read.
		if( lang == null)
			defaultLanguage = LocaleUtil.getLocaleId( Locale.getDefault() );
		else
			defaultLanguage = lang;
	}
	
	public static String getEngineDefaultEncoding() {
		// Requires serverProps to be loaded. The encoding name is validated by encoding a
		// one-character string. Unsupported names log a warning and yield null, as does an empty
		// or absent property.
		String encode = serverProps.getProperty( "engine.default_encoding", "" );
		if( encode != null && encode.length() > 0 )
		{
			try {				
				String b = "0";							
				b.getBytes( encode );
				return encode;
			}
			catch(Throwable e)
			{
				JDebug.WARNING(e);
			}
		}
		
		return null;
	}	
	
	/**
	 * Resolution order is the web.xml servlet mapping, then JRServerProperties, then a built-in
	 * path. That result is only the default: an entry in serverProps under the matching key wins.
	 * Unknown names return "", and a null name throws NullPointerException.
	 */
	public static String getJSPWebAppName(String propName)
	{
		WebXml wx = WebXml.getInstance();
		JRServerProperties jrProps = JRServerProperties.getInstance();
		
		if (propName.equals("jsp.webapp.sendfile"))
		{
			String p = wx.getPathByServletClass(SendFileServlet.class.getName());	
			if (p == null)
			{
				p = jrProps.get("jsp.webapp.sendfile");
			}
			if (p == null)
			{
				p = "/servlet/sendfile";
			}
			return serverProps.getProperty("jsp.webapp.sendfile", p);
		}
		else if (propName.equals("jsp.webapp.dhtml"))
		{
			String p = wx.getPathByServletClass(DHTMLlet.class.getName());	
			if (p == null)
			{
				p = jrProps.get("web.dhtml_servlet_path");
			}
			if (p == null)
			{
				p = "/dhtml";
			}
			return serverProps.getProperty("web.dhtml_servlet_path", 
					p);
		} else if (propName.equals("jsp.webapp.dhtml"))
		{
			String p = wx.getPathByServletClass(DHTMLRunReportlet.class.getName());	
			if (p == null)
			{
				p = jrProps.get("web.dhtml_servlet_entry_path");
			}
			if (p == null)
			{
				p = "/jrdhtml";
			}
			return serverProps.getProperty("web.dhtml_servlet_entry_path", 
					p);
		} else if (propName.equals("jsp.webapp.help"))
		{
			String p = wx.getPathByServletClass(JHelplet.class.getName());	
			if (p == null)
			{
				p = jrProps.get("web.help_servlet_path");
			}
			if (p == null)
			{
				p = "/help";
			}
			return serverProps.getProperty("web.help_servlet_path", 
					p);
		} else if (propName.equals("jsp.webapp.dhtmljsp"))
		{
			String p = wx.getPathByProperty("web.dhtml_jsp_path");
			if (p == null)
			{
				p = jrProps.get("web.dhtml_jsp_path");
			}
			if (p == null)
			{
				p = "/dhtmljsp";
			}
			return serverProps.getProperty("web.dhtml_jsp_path", 
					p);
		}
		else
		{
			return "";
		}
	}
	
	public static int getEnginePriority()
	{
		switch (enginePriority)
		{
			case 0:
				return 1;
			case 1:
				// Maps the internal levels 0..4 to 1, 3, 5, 8, 10. Here 15f/5 = 3.0 rounds to 3,
				// and at case 3, 15f/2 = 7.5 rounds to 8. Out-of-range values fall back to the
				// middle value 5.
				return Math.round((float)( (float)(3 * 5) / 5) );
			case 2:
				return 5;
			case 3:
				return Math.round((float)( (float)(3 * 5) / 2) );
			case 4:
				return 10;
			default:
				return 5;
		}
	}

	public static int getInternalEnginePriority()
	{
		return enginePriority;
	}

	/**
	 * Clamps to the 0..4 range that getEnginePriority expects, so -2 is stored as 0 and 9 as 4.
	 */
	public static void setInternalEnginePriority(int priority)
	{
		if (priority < 0)
		{
			priority = 0;
		}
		if (priority > 4)
		{
			priority = 4;
		}
		enginePriority = priority;
	}

	public static void recheck() throws Exception
	{
		Object checker = new Object();
		Object info[] = ReportEnv.checkEnv(checker, null, 1);
		int flag = ((Integer)info[0]).intValue();
		int np = (checker.hashCode() % 126342217) + 126344669;
		if (flag != np)
		{
			if (showDialogEnabled())
			{
				if (frame == null)
				{
					frame = new Frame();
					frame.show();
				}
				JOptionPane.showMessageDialog(frame, (String)info[1]);
			}
			System.err.println( (String)info[1] );
			throw new JSRuntimeException((String)info[1]);
		}
		// Clearing the flag makes getServerProps reread the file instead of returning the cached
		// map, so a successful check always reapplies fresh properties.
		serverPropsLoaded = false;
		serverProps = getServerProps();
		applyServerProperties( serverProps );		
	}

	/**
	 * Gets server env params file name.
	 * If JVM has env param "servprop_file" it returns it's value,
	 * otherwise it returns path build as <code>ReportEnv.homePath + "bin" + File.separator + "server.properties"</code>
	 */
	public static String getServPropName()
	{
		String path = ReportEnv.homePath;
		// The system property overrides the home-based path and is returned as given, without
		// adding a separator.
		String name = System.getProperty("servprop_file");
		
		/*
		 * the system property has
		 * the highest priority while locating server properties file.
		 */
		if (name != null)
		{
			if (ServiceLogger.isLoggable(4, 4))
				ServiceLogger.logDebug(4670057, name, 4);
			return name;
		}
		if (!path.endsWith(File.separator))
		{
			path += File.separator;
		}
		return path + "bin" + File.separator + "server.properties";
	}

	public static String getClusterWeightPropName()
	{
		String path = ReportEnv.homePath;
		if (!path.endsWith(File.separator))
		{
			path += File.separator;
		}
		return path + "bin" + File.separator + "clusterWeight.properties";
	}
	
	public static void initEmptyServerProps()
	{
		serverProps = new ExProperties();
	}

	/**
	 * Gets server env params map.
	 * It loads them on first call only.
	 */
	public static ExProperties getServerProps() throws Exception
	{
		if (!serverPropsLoaded)
		{
			loadServerProps();
		}
		return serverProps;
	}

	/**
	 * Reloads server env params map.
	 */
	public static void reloadServEnv() throws Exception
	{
    	serverPropsLoaded=false;
		// serverProps must already exist, from a prior load or initEmptyServerProps, or clear()
		// throws NullPointerException.
		serverProps.clear();
		loadServerProps();
	}

	private static void startClusterService()
	{
		boolean masterServer = isClusterAdminServer();
		String clusterHost = getClusterAdminHost();
		int clusterRmiPort = CSUtil.parseInt(getClusterAdminRMIPort());
		String clusterAddress = clusterHost + ":" + clusterRmiPort;
		int serverPort = CSUtil.parseInt(getServerRMIPort());
		try
		{
			// Non-master nodes register their backup service before the cluster service is built.
			if (!masterServer)
			{
				backupService = new JRBackupService(isClusterBackupServer());
				RemoteObjectFactory.register("BackupService", backupService);
			}
			// preserve all members so they won't loss members...
			Member members[] = null;
			ReportMember predefinedMembers[] = null;
			if (clusterServ != null)
			{
				members = clusterServ.getAllMembers();
				predefinedMembers = clusterServ.getPredefinedMembers();
			}

			// A configured predefined server list takes precedence over the predefined members
			// carried over from the previous service.
			clusterServ = new JRClusterService(masterServer, isClusterBackupServer(), clusterHost, clusterRmiPort, serverPort,
					clusterNodeName,
					(predefinedServers == null ? predefinedMembers : predefinedServers.getServerList()),
					members,
					getClusterHeartBeatInterval(),
					getClusterHeartBeatMaxRetries());
		}
		catch (Exception e)
		{
			ServiceLogger.logError(e);
			// Only runtime failures are rethrown, tagged with host:port. Checked exceptions are
			// just logged, clusterServ keeps its previous instance, and a backup service
			// registered above stays registered.
			if (e instanceof RuntimeException)
			{
				throw new JSRuntimeException(650005, new Object[] {"[" + clusterAddress + "]"}, null);
			}
		}
	}


	private static void clearResourceProperties()
	{
		serverProps.remove("resource.share.properties.dir");
		serverProps.remove("resource.share.realm.dir");
		serverProps.remove("resource.root");
	}

	/**
	 * Returns the concatenated messages for every configured directory that was missing, or null
	 * when there were none. A missing properties directory is created but still reported. Missing
	 * realm and root directories are reported and their paths left unchanged.
	 */
	private static String setUpResourcePaths()
	{
		String rtn = null;
		String value = serverProps.getProperty("resource.share.properties.dir", "");
		if (value != null && value.length() != 0)
		{
			File file = new File(value);
			if (!file.exists())
			{
				file.mkdirs();
				ServiceLogger.logError(2670058, value, 2);
				rtn = JSvrResource.getDebug(2670058, (Object) value);
			}
			try
			{
				// Canonical paths end with a separator so callers can append file names. If
				// canonicalisation fails, the raw value gets a trailing separator instead.
				propertiesPath = file.getCanonicalPath() + File.separator;
			}
			catch (IOException e)
			{
				propertiesPath = value;
				if (!propertiesPath.endsWith(File.separator))
				{
					propertiesPath += File.separator;
				}
			}
			if (ServiceLogger.isLoggable(4, 4))
				ServiceLogger.logDebug(4670059, value, 4);
		}

		value = serverProps.getProperty("resource.share.realm.dir", "");
		if (value != null && value.length() != 0)
		{
			File file = new File(value);
			if (!file.exists())
			{
				ServiceLogger.logError(2670060, value, 2);
				rtn = (rtn == null ? "" : rtn) + JSvrResource.getDebug(2670060, (Object) value);
			}
			else
			{
				try
				{
					realmsPath = file.getCanonicalPath() + File.separator;
				}
				catch (IOException e)
				{
					realmsPath = value;
					if (!realmsPath.endsWith(File.separator))
					{
						realmsPath += File.separator;
					}
				}
				if (ServiceLogger.isLoggable(4, 4))
					ServiceLogger.logDebug(4670061, value, 4);
			}
		}
		//make sure realm path is created...
		File file = new File(realmsPath);
		if (!file.exists())
		{
			file.mkdir();
			try
			{
				realmsPath = file.getCanonicalPath() + File.separator;
			}
			catch (IOException e)
			{
				realmsPath = value;
				if (!realmsPath.endsWith(File.separator))
				{
					realmsPath += File.separator;
				}
			}
		}

		value = serverProps.getProperty("resource.root", "");
		if (value != null && value.length() != 0)
		{
			File rootFile = new File(value);
			if (!rootFile.exists())
			{
				ServiceLogger.logError(2670062, value, 2);
				rtn = (rtn == null ? "" : rtn) + JSvrResource.getDebug(2670062, (Object) value);
			}
			else
			{
				try
				{
					resourceRootPath = rootFile.getCanonicalPath() + File.separator;
				}
				catch (IOException e)
				{
					resourceRootPath = value;
					if (!resourceRootPath.endsWith(File.separator))
					{
						resourceRootPath += File.separator;
					}
				}
				if (ServiceLogger.isLoggable(4, 4))
					ServiceLogger.logDebug(4670063, value, 4);
			}
		}
		return rtn;
	}

	public static PredefinedServerList getPredefinedServerList()
	{
		return predefinedServers;
	}

	/**
	 * All four directories must be set and exist; the history directory is checked here although
	 * setUpResourcePaths never sets it up.
	 */
	private static boolean isLinkedCatalogConfigured()
	{
		String value = serverProps.getProperty("resource.share.properties.dir");
		if (value == null || value.length() == 0)
		{
			return false;
		}
		File file = new File(value);
		if (!file.exists())
		{
			return false;
		}

		value = serverProps.getProperty("resource.share.realm.dir");
		if (value == null || value.length() == 0)
		{
			return false;
		}
		file = new File(value);
		if (!file.exists())
		{
			return false;
		}

		value = serverProps.getProperty("resource.root");
		if (value == null || value.length() == 0)
		{
			return false;
		}
		file = new File(value);
		if (!file.exists())
		{
			return false;
		}
		value = serverProps.getProperty("resource.share.hist.dir");
		if (value == null || value.length() == 0)
		{
			return false;
		}
		file = new File(value);
		if (!file.exists())
		{
			return false;
		}

		return true;
	}

	/**
	 * A missing or unresolvable host is replaced by the local host name. A missing or non-numeric
	 * port becomes 1129 for the admin server and 1130 otherwise. Only parseability is checked, so
	 * a negative number is kept.
	 */
	private static void ensureHostAndPort(String hostKey, String portKey, boolean isAdminFlag)
	{
		String host;
		host = serverProps.getProperty(hostKey);
		if (host != null)
		{
			try
			{
				InetAddress.getByName(host);
			}
			catch (UnknownHostException e)
			{
				host = ServerEnv.getLocalHostName();
				serverProps.setProperty(hostKey, host);
			}
		}
		else
		{
			serverProps.setProperty(hostKey, ServerEnv.getLocalHostName());
		}
		String port = serverProps.getProperty(portKey);
		if (port != null)
		{
			try
			{
				Integer.parseInt(port);
			}
			catch (NumberFormatException e)
			{
				if (isAdminFlag)
				{
					serverProps.setProperty(portKey, String.valueOf(1129));
				}
				else
				{
					serverProps.setProperty(portKey, String.valueOf(1130));
				}
			}
		}
		else if (isAdminFlag)
		{
			serverProps.setProperty(portKey, String.valueOf(1129));
		}
		else
		{
			serverProps.setProperty(portKey, String.valueOf(1130));
		}
	}

	
} //end of class ServerEnv
