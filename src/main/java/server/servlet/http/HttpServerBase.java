package server.servlet.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import jet.JSRuntimeException;
import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.log.ServiceLogger;
import jet.server.util.MIMETypeTable;
import jet.server.util.TypeUtil;
import jet.util.AsciiProperties;

import server.servlet.ServletLoader;
import server.servlet.util.Queue;
import server.servlet.util.QueueEmptyException;
import server.servlet.util.QueueFullException;

abstract public class HttpServerBase implements Runnable, ServletContext, ServerListener
{
	/** Server info */
	public static final String SERVER_NAME = "JRServer";
	public static final String SERVER_VERSION = "2.0 Technology Preview";

	/** Servlet connection management */
	protected Queue connections;		// queue for connections
	protected ThreadGroup handlers;	// thread group for handlers

	/**
	 * Data attributes
	 */
	protected Vector handlerThreads = new Vector();
	/** Maximum queue size for connections */
	protected int maxHandlers = 0;
	/** Maximum number of handled and queued sockets */
	protected int maxConnections = 0;
	protected int aliveSockets = 0;
    public static byte []busyHead = new byte[256];
    public static byte []busyContent = new byte[512];
	static
	{
        StringBuffer bufContent = new StringBuffer(100);
        String status = "503 Service Unavailable";
        bufContent.append("<html><head><title>");
        bufContent.append(status);
        bufContent.append("</title></head>\n");
        bufContent.append("<h1>").append(status).append("</h1><body>\n");
        bufContent.append("<pre>\n");
        bufContent.append("Server is busy now, please try again later!");
        bufContent.append("\n</pre>\n");
        bufContent.append("<p>");
        bufContent.append("</body></html>\n");
        String content = bufContent.toString();
        // Content-Length is the character count. It matches the byte count only while the page
        // stays ASCII under the default charset.
        int content_len = content.length();

        StringBuffer bufHeader = new StringBuffer(100);
        bufHeader.append("HTTP/1.0").append(" ").append(status);
        bufHeader.append("\nServer: ").append(SERVER_NAME+"/"+SERVER_VERSION);
        bufHeader.append("\nContent-Type: ").append("text/html");
        bufHeader.append("\nContent-Length: ").append(content_len);
        bufHeader.append("\nConnection: ").append("close");
        // The Date header is fixed when the class loads, so every 503 reply carries that same
        // time.
        Date now = new Date();
        bufHeader.append("\nDate: ").append(now);
        bufHeader.append("\n\n");
        try
        {
            busyHead = bufHeader.toString().getBytes();
            busyContent = bufContent.toString().getBytes();
        }
        catch(Exception e)
        {
        }
	}

	/**
	 * state
	 */
	protected int timeout = 500;
	protected int port = 8888;
	protected int securePort = 6888;
	protected int adminport = 8889;
	protected int secureAdminPort = 6889;
	protected int backlog = 50;
	protected int avail;	// internally available threads
	protected int total;	// total number of service threads
	protected String name = SERVER_NAME + "/" + SERVER_VERSION;

	/**
	 * Servlet support
	 */
	protected Properties servletProps = new AsciiProperties();
	protected String servletPropFile;
	protected ServletLoader loader;
	protected SessionContextImpl sessionContext = new SessionContextImpl();
	protected String[] autoStartedServlets;

	// Server properties
	protected String servPropName; //Store the propertyFile name
	protected ExProperties serverProps;

	protected boolean useAllHosts;
	protected String hostName;
	protected boolean ssl = false;
	protected InetAddress[] hostAddrs;

	protected Vector serviceHandlers = new Vector();
	protected Vector sockets = new Vector();
	protected Thread serverThread; // The thread which starts this server
	protected ThreadGroup serviceHandlerGroup; // The threads monitoring for accepting request
	private Vector listeners = new Vector();// The vector for server listeners

	protected int state = ServerNotStarted;
	// The error message thrown while server stop or start. Or null while
	// Server start successfully.
	protected Exception errMsg = null;

	boolean stopRequested; // stop signal fired
	private long shutdownWaitMillis = 15 * 1000; // Default 15 seconds
    protected Hashtable htAttr = new Hashtable();// Store all of application attribute.
	private boolean stopProcessed = false;
	protected MIMETypeTable mimeTypeTable = null;//Default mimeTypeTable

	protected int shutdownTimeout = 0; //indicate the timeout of shutting down all of the worker threads.
    /**
     * The html root path
     */
    protected String htmlPath = null;//THE JET Html path

	/**
	 * Server state codes
	 */
	public static final int ServerNotStarted = 0;
	public static final int ServerPreparetoStarting = 1;
	public static final int ServerStarted = 2;
	public static final int ServerStopped = 3;
	public static final int ServerStoppedWithError = 4;

	private HttpServerBase()
	{
	}

	/**
	 * Constructor for HttpServerBase.
	 */
	public HttpServerBase(ExProperties props)
	{
		// Default server listener = this
		addServerListener(this);
	}

	// servlet context (=Server) methods
	public int getMajorVersion()
	{
		return 2;
	}

	public int getMinorVersion()
	{
		return 1;
	}

	public ServletContext getContext(java.lang.String uripath)
	{
		JSRuntimeException jsException = new JSRuntimeException(670018);
		throw jsException;
	}

	public URL getResource(String path)
	{
		try
		{
			// Check whether the resource is a file or directory
			String realPath = getRealPath(path);
			if (realPath == null)
			{
				return null;
			}
			File file = new File(realPath);
			if (file.isDirectory() || !file.exists())
			{
				return null;
			}
			else
			{
                URL url = null;
                String str = System.getProperty("java.version");
                if(ServerEnv.getUseURLHandler() &&
                    (str != null && str.compareTo("1.4") < 0))
                {//Use the custom URLStreamHandler on JVMs older than 1.4
                    url = new URL(null,"file:" + realPath,new URLSH());
                }
                else
                {//Use the default behavior
                    url = new URL("file:"+realPath);
                }
				return url;
			}
		}
		catch (MalformedURLException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public InputStream getResourceAsStream(String path)
	{
		try
		{
			URL url = getResource(path);
			if (url == null)
			{
				return null;
			}
			else
			{
				return url.openStream();
			}
		}
		catch (MalformedURLException e)
		{
			return null;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public RequestDispatcher getRequestDispatcher(java.lang.String path)
	{
		JSRuntimeException jsException = new JSRuntimeException(670018);
		throw jsException;
	}

	public void log(String message, Throwable e)
	{
		ServiceLogger.logError(e);
	}

	/*====the context method for JSP ====*/
	/**
	 * Returns the names of all application attributes.
	 */
	public Enumeration getAttributeNames()
	{
		return this.htAttr.keys();
	}

	/**
	 * The implements of setAttribute
	 */
	public void setAttribute(String attrName, Object value)
	{
		this.htAttr.put(attrName, value);
	}

	/**
	 * the implements of removeAttribute
	 */
	public void removeAttribute(String attrName)
	{
		this.htAttr.remove(attrName);
	}

	/**
	 * Method getState
	 *
	 * @return int the current state value of HttpserverBase
	 */
	public int getState()
	{
		return state;
	}

    /**
     * Returns the maxHandlers attributes of HttpServerBase
     * @return maxHandlers
     */
    public int getMaxHandlers()
    {
        return maxHandlers;
    }

    /**
     * Returns the maxConnections attributes of HttpServerBase
     * @return maxConnections
     */
    public int getMaxConnections()
    {
        return maxConnections;
    }

	/**
	 * Add a server listener which want to listen the status or other aspects of server
	 * The listener is default added automatically from this class itself
	 * @param ServerListener
	 */
	public void addServerListener(ServerListener serverListener)
	{
		if(!listeners.contains(serverListener)) listeners.addElement(serverListener);
	}

	/**
	 * Remove the serverListener of the HttpServerBase
	 */
	public void removeServerListener(ServerListener serverListener)
	{
		if(listeners.contains(serverListener)) listeners.removeElement(serverListener);
	}

    /**
     * Returns the port attributes of HttpServerBase
     * @return port
     */
    public int getPort()
    {
        return port;
    }

    /**
     * Returns the timeout attributes of HttpServerBase
     * @return timeout
     */
    public int getTimeout()
    {
        return timeout;
    }

    /**
     * Returns the backlog attributes of HttpServerBase
     * @return backlog
     */
    public int getBacklog()
    {
        return backlog;
    }

    public ExProperties getServerPorps()
    {
        return serverProps;
    }

    public String getServletPropFile()
    {
        return servletPropFile;
    }

    public SessionContextImpl getSessionContext()
    {
        return sessionContext;
    }

    public String getServPropName()
    {
        return servPropName;
    }

    /**
     * Get the current host name
     * @return String
     */
    public String getHostName()
    {
        return hostName;
    }

    public Vector getServiceHandlers()
    {
        return serviceHandlers;
    }

    public InetAddress[] getHostAddrs()
    {
        return hostAddrs;
    }

    public boolean useAllHosts()
    {
        return useAllHosts;
    }

    protected void loadServletProps()
    {
        File servletFile = new File(servletPropFile);
        if (servletFile.exists() && servletFile.canRead())
        {
            try
            {
                // Two streams are opened on the file; only fileIn is closed here.
                FileInputStream fileIn = new FileInputStream(servletFile);
                try
                {
                    FileInputStream propIn = new FileInputStream(servletFile);
                    servletProps.load(propIn);

                    // Check for AutoStart servlets
                    String autoStartServletsStr = servletProps.getProperty("autostart.servlet", null);
                    if (autoStartServletsStr != null)
                    {
                        // autostart.servlet holds servlet names separated by spaces.
                        autoStartedServlets = TypeUtil.stringToArray(autoStartServletsStr, " ");
                    }
                }
                catch (IOException e)
                {
                    System.err.println("Could not load servlet properites file");
                }
                fileIn.close();
            }
            catch (IOException e)
            {
                ServiceLogger.logError(e);
            }
        }
    }

    protected void loadDefProps()
    {
        // Check Default properties
        serverProps.setProperty("httpserver.port", port);
        serverProps.setProperty("httpserver.admin.port", adminport);
        serverProps.setProperty("httpserver.backlog", backlog);
        serverProps.setProperty("httpserver.timeout", timeout);
        serverProps.setProperty("httpserver.name", name);
        serverProps.setProperty("httpserver.max.handlers", maxHandlers);
        serverProps.setProperty("server.realm.active", "defaultRealm");
        serverProps.setProperty("httpserver.host.all", "true");
        StringBuffer suggestedDir = new StringBuffer();
            // Default property files live in <reporthome>/bin, with reporthome defaulting to the
            // working directory.
            suggestedDir.append(System.getProperty("reporthome", "."));
            suggestedDir.append(File.separator);
            suggestedDir.append("bin");
            suggestedDir.append(File.separator);
            suggestedDir.append("servlet.properties");
        serverProps.setProperty("httpserver.servlet.propfile", suggestedDir.toString());
        suggestedDir = new StringBuffer();
            suggestedDir.append(System.getProperty("reporthome", "."));
            suggestedDir.append(File.separator);
            suggestedDir.append("bin");
            suggestedDir.append(File.separator);
            suggestedDir.append("admin.properties");
        serverProps.setProperty("httpserver.servlet.admin.propfile", suggestedDir.toString());
    }

	/**
	 * Save the server properties
	 */
	public void saveProperties()
	{
		try
		{
			//Write back into the propertyFile
			serverProps.save(servPropName, null);
		}
		catch(IOException e)
		{
			System.err.println("Could not save server propfile due to '"+e.getMessage()+"'");
			ServiceLogger.logError(2680032, e.getMessage(), 2);
		}
	}

	/**
	 * Fire a fatal error while the server has found a fatal error cause the server stop
	 * @param detail
	 */
	public void fireFatalError(Object detail)
	{
		for(int i = 0; i < listeners.size(); i++)
		{
			((ServerListener)listeners.elementAt(i)).fatalError(this, detail);
		}
	}

	/**
	 * Fire a simple error while the server has found a simple error but not
	 * cause the server stop
	 * @param detail
	 */
	public void fireError(Object detail)
	{
		for(int i = 0; i < listeners.size(); i++)
		{
			((ServerListener)listeners.elementAt(i)).error(this, detail);
		}
	}
	/**
	 * Fire a warning while the server has found a warning cause the server
	 * can not work any anymore or can not work effectively or find a changing
	 * of server's environment and the server need to redo the process.
	 * @param detail
	 */
	public void fireWarning(Object detail)
	{
		for(int i = 0; i < listeners.size(); i++)
		{
			((ServerListener)listeners.elementAt(i)).warning(this, detail);
		}
	}

	/**
	 * Fire a message while the server has found a message
	 * @param detail
	 */
	public void fireMessage(Object detail)
	{
		for(int i = 0; i < listeners.size(); i++)
		{
			((ServerListener)listeners.elementAt(i)).message(this, detail);
		}
	}

	/**
	 * Fire when a server service start
	 */
	public void fireServiceStarted(ServiceHandler service, Object detail)
	{
		for(int i = 0; i < listeners.size(); i++)
		{
			((ServerListener)listeners.elementAt(i)).serviceStarted(service, detail);
		}
	}

	/**
	 * Fire when a server service stop
	 */
	public void fireServiceStopped(ServiceHandler service, Object detail)
	{
		for(int i = 0; i < listeners.size(); i++)
		{
			((ServerListener)listeners.elementAt(i)).serviceStopped(service, detail);
		}
	}

	/**
	 * Fire when the server started
	 */
	public void fireServerStarted(Object detail)
	{
		for(int i = 0; i < listeners.size(); i++)
		{
			((ServerListener)listeners.elementAt(i)).serverStarted(this, detail);
		}
	}

	/**
	 * Fire when the server stopped
	 */
	public void fireServerStopped(Object detail)
	{
		for(int i = 0; i < listeners.size(); i++)
		{
			((ServerListener)listeners.elementAt(i)).serverStopped(this, detail);
		}
	}

	/**
	 * subclass's implement this sethood
	 */
	public abstract void initLoader();

	/**
	 * Implements <code>run()</code> for <code>HttpServerBase</code>
	 * This method will be started in subClass's start() method. When the sever
	 * is loading, a new thread which contains the run() method is created
	 */
	public void run()
	{
		errMsg = null;
		state = ServerPreparetoStarting;
		connections = new Queue(maxHandlers);
    handlers = new ThreadGroup("JRServer-");

		// This is a ThreadGroup to which all serviceHandler will be added
		serviceHandlerGroup = new ThreadGroup(getThreadGroupName());

		// serviceHandlers is used to monitoring for accepting request
		serviceHandlers.removeAllElements();

		stopRequested = false;

		// Start all of ServiceHandlers to monitoring for accepting request
		String serverStartMessage = "";
		// Invoke the getSSLEnable() to ensure whether the SSLSever had been started
		boolean isSSLServer = false;
    // A NullPointerException from getSSLEnable is treated as SSL being disabled.
    try
    {
        isSSLServer = ServerEnv.getSSLEnable();
    }
    catch(NullPointerException NPE)
    {

    }
		for(int i = 0; i < hostAddrs.length; i++)
		{
			ServiceHandler serviceHandler = null;
			try
			{
				// One plain listener is started per host address, plus one secure listener when
				// SSL is on. An IOException from either is recorded, and the remaining addresses
				// are still tried.
				serviceHandler = new ServiceHandler(this, getServicePort(), backlog, hostAddrs[i]);
				serviceHandlers.addElement(serviceHandler);
				new Thread(serviceHandlerGroup, serviceHandler).start();
				if(isSSLServer == true)
				{
					serviceHandler = new ServiceHandler(this, getSecureServicePort(), backlog, hostAddrs[i], isSSLServer);
					serviceHandlers.addElement(serviceHandler);
					new Thread(serviceHandlerGroup, serviceHandler).start();
				}
			}
			catch(java.io.IOException e)
			{
				serverStartMessage += "FAILURE on starting service at address:" + hostAddrs[i] + " port:"+(this.getServicePort())+
								", Error:" + e.getMessage()+
								"\n";
			}
			// Notify listeners of the started service
			if(serviceHandler != null) fireServiceStarted(serviceHandler, null);
		}

		if(!serverStartMessage.equals("")) //if has error
		{
			errMsg = new Exception(serverStartMessage);
			fireError(errMsg);
		}
		// If no listener could be started, the server stops here before it ever reaches the
		// started state.
		if (serviceHandlers.size() == 0 || serviceHandlerGroup.activeCount() == 0)
		{
			final String error = "No host address is available.";
			fireError(error);
			processStop();
			return;
		}
		// To keep this thread running; when not, will cause the ServiceHandler
		// stopped posibaly by its Call method:isAlive()
		errMsg = null;
		state = ServerStarted;
		fireServerStarted(null);
		while(!stopRequested)
		{
			Socket socket;
			synchronized(this)
			{
				// Waits until a handler has announced itself as idle through getConnection. While
				// fewer than maxHandlers exist, a new one is started and counted in total, then
				// the loop waits for its notify.
				while(avail <= 0)
				{
					if(total < maxHandlers)
					{
						startHandler();
						total++;
					} // if
					try
					{
						wait();
					}
					catch(InterruptedException e)
					{}
				} // while
				// Reserves one idle handler for the socket about to be accepted, so each accepted
				// socket has a handler waiting for it.
				avail--;
				socket = null;
			} // synchronized

			try
			{
				// May or may not get a socket.
				socket = accept();
				// The queue was created with capacity maxHandlers, and avail never goes above the
				// handlers started, so overflow here would be an internal error.
				putConnection(socket);
			}
			catch(IOException e)
			{
				if(!stopRequested)
				{
					if(socket != null)
					{
						try
						{
							socket.close();
						}
						catch(IOException e2)
						{}
					}
					fireError(e);
					errMsg = e;
				}
			}
		} // while(!stopRequested)

		// A requested stop is a clean stop. errMsg is cleared so processStop records ServerStopped
		// rather than an error.
		if(stopRequested)
		{
			errMsg = null;
		}
		processStop();
	}

	/**
	 * @return int
	 */
  protected abstract int getServicePort();

	/**
	 * Port of the SSL service
	 */
	protected abstract int getSecureServicePort();

	protected abstract String getThreadGroupName();

	public abstract void startHandler();

	/**
	 * Queues an accepted socket, or answers it with 503 and closes it
	 * when too many connections are open.
	 */
  void enqueueSocket(Socket socket)
	{
		synchronized(this)
		{
			// Limits handler threads plus queued sockets to maxConnections. Example: with total
			// 10, aliveSockets 5 and maxConnections 15, the next socket gets the 503 page.
			if(total+aliveSockets<maxConnections)
			{
		        // Wakes accept(), which waits on this same monitor for a queued socket.
		        sockets.addElement(socket);
				aliveSockets++;
				notifyAll();
			}
			else
			{
				try
				{
					OutputStream output = socket.getOutputStream();
					// The prebuilt 503 head and body are sent, and then the socket is closed. The
					// head ends with a blank line after the Date line.
					output.write(busyHead);
					output.write(busyContent);
					output.close();
					socket.close();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				ServiceLogger.logError(2680033, 2);
			}
		}
	}

	/**
	 * Takes the most recently queued socket, waiting until one is available.
	 * Returns null once a stop has been requested.
	 */
	public Socket accept() throws IOException
	{
		synchronized(this)
		{
			while(!stopRequested)
			{
				if(sockets.size() > 0)
				{
					// Takes the newest socket first, so queued sockets are served last in, first
					// out.
					Socket s = (Socket)sockets.lastElement();
                    sockets.removeElementAt(sockets.size() - 1);
    	            // Releases a slot counted by enqueueSocket and wakes anyone waiting on
    	            // capacity.
    	            aliveSockets--;
        			notifyAll();
    	            return s;
				}

				try
				{
					wait();
				}
				catch(InterruptedException e)
				{}
			} // while
			return null;
		} // synchronized
	}

	/**
   * Start the server running in a separate thread
 	*/
	public void start()
	{
		//Load the processor depend on the processor property
		initLoader();
		new Thread(this).start();
	}

	/**
	 * Keep the main thread waiting.
	 */
	private void awaitHandlers()
	{
		long remaining = shutdownWaitMillis;
		long begin = System.currentTimeMillis();
		// Waits for handlers to finish, but for at most shutdownWaitMillis in total; the remaining
		// time is recomputed after every wakeup.
		while(state == ServerStarted || serviceHandlers.size() > 0) // if still have service handlers
		{
			synchronized(this)
			{
				try
				{
					wait(remaining); // Keep waiting
				}
				catch(InterruptedException e)
				{}
			}
			remaining = shutdownWaitMillis - (System.currentTimeMillis() - begin);
			if(remaining < 0) break;
		}
	}

	/**
	 * Shut down this server cleanly. For example, call the destroy methods
	 * of the servlets that are currently instantiated.
	 */
	protected void shutdown()
	{
		String errorMsg = "";
		// Set first so that the run loop and accept() stop handing out sockets while the listeners
		// are closed.
		stopRequested = true;
		ServerThread sthSysExit = null;
		//Start a ServerThread to notify that if the server did not stopped
		//after the predefined timeout, the vitural machine should be shut down by force.
		if(shutdownTimeout > 0)
		{
			sthSysExit = new ServerThread(this, shutdownTimeout);
			sthSysExit.start();
		}
		if(this.state == ServerStarted)
		{
			// Iterates over a copy because the handlers may remove themselves from serviceHandlers
			// while they stop.
			Vector tmp = (Vector)serviceHandlers.clone();
			//Close every serverSockte
			for(int i=0; i< tmp.size(); i++)
			{
				errMsg = null;
				ServiceHandler sh = (ServiceHandler)tmp.elementAt(i);
				try
				{
					sh.serverSocket.close(); // closing the server socket stops the handler waiting for connections
				}
				catch(IOException e)
				{
					errMsg = e;
					errorMsg += "Close "+sh.serverSocket+" failed due to '"+e.getMessage()+"'. ";
				}
				synchronized(this)
				{
					// Wakes the run loop and accept() so they can see stopRequested.
					notifyAll();
				}
				fireServiceStopped(sh, errMsg);
			}
		} // if not started
		// Close any open sockets
		synchronized(sockets)
		{
			// Walks backwards so that removing entries does not skip any element.
			for(int i = sockets.size() - 1; i >= 0; i--)
			{
				Socket socket = (Socket)sockets.elementAt(i);
				sockets.removeElementAt(i);		
				try
				{
					socket.close();
				}
				catch(IOException e)
				{
				}
			} // for
		}
		//List all handlerThreads and close the corresponding socket
		synchronized(handlerThreads)
		{
			for(int index = handlerThreads.size() - 1; index >= 0; index--)
			{
				HttpServerHandlerBase handlerThread = (HttpServerHandlerBase)handlerThreads.elementAt(index);
				try
				{
					handlerThread.socket.close();
				}
				catch(IOException e)
				{
				}
				catch(Throwable t)
				{
				}
				handlerThreads.removeElement(handlerThread);
			} // for
		} // synchronized
		if(!"".equals(errorMsg))
		{
			errMsg = new Exception(errorMsg);
		}
		else
		{
			errMsg = null;
		}
		// Tells the forced-exit watcher that shutdown got this far, before waiting on handlers.
		if(shutdownTimeout > 0)
		{
			sthSysExit.setCloseAll(true);
			synchronized(sthSysExit)
			{
				sthSysExit.notifyAll();
			}
		}
		awaitHandlers();
		removeServerListener(this);
		// Wait until processStop() has finished
		while(!stopProcessed)
		{
			try
			{
				Thread.currentThread().sleep(100);
			} 
			catch(InterruptedException ie) 
			{
			}
		}
	}

	/**
	 * If the server want to be closed by remote manager, Call the method.
	 */
	public void quit()
	{
       shutdown();
	}

	/**
	 * Method processStop
	 *
	 * Another hook for subclasses. Clean up any resources owned
	 * by the subclass.
	 */
	protected void processStop()
	{
		// Let the servlets destroy themselves; errors thrown by destroy()
		// are logged and otherwise ignored.
		Enumeration enumVar = loader.getServlets();
		while(enumVar.hasMoreElements())
		{
			try
			{
				((Servlet)enumVar.nextElement()).destroy();
			}
			catch(Exception e)
			{
				ServiceLogger.logError(e);
			}
		}
		// Close any previously opened connections
		for(int i = 0; i < sockets.size(); i++)
		{
			try
			{
				((Socket)sockets.elementAt(i)).close();
			}
			catch(IOException e)
			{
				ServiceLogger.logError(e);
			}
		}
    sockets.removeAllElements();
    System.gc();
    //if the errMsg == null then the server is correctly shut down.
    state = (errMsg == null)?ServerStopped:ServerStoppedWithError;
	  //fire stopped event
	  fireServerStopped(errMsg);
		synchronized(this)
		{
			notifyAll();
		}
		ServiceLogger.logDebug(6680034, 6);
		// Set last, so shutdown returns only after every listener has seen serverStopped.
		stopProcessed = true;
	}

	protected void putConnection(Object connection)
	{
		try
		{
			synchronized(connections)
			{
				connections.add(connection);
				connections.notify(); // must notify ANY waiter.
			}
		}
		catch(QueueFullException QFex)
		{
			throw new InternalError("putConnection, connection queue overflow");
		}
	}

    public Object getConnection()
    {
        long deadline;
        long diff = 0;
        synchronized(this)
        {
            // The handler waits at most timeout milliseconds for a connection. It first counts
            // itself as available and wakes the run loop, which may be waiting on avail.
            deadline = timeout;
            avail++;
            notify();
        }
        final long start = System.currentTimeMillis();
        synchronized(connections)
        {
            // Waits again after spurious wakeups, shortening the wait by the time already spent.
            // Example: with timeout 500 and 200 ms gone, the next wait is 300 ms.
            while(diff<deadline && connections.empty())
            {
                try
                {
                    connections.wait(deadline - diff);
                }
                catch(InterruptedException e)
                {
                }
                diff = System.currentTimeMillis() - start;

            }
            try
            {
                return connections.remove();
            }
            // Timed out with an empty queue
            catch(QueueEmptyException QEex)
            {}
        }

        // On timeout the handler leaves, so it drops its own counts from total and avail. These
        // updates are made under the same lock as the increments.
        synchronized(this)
        {
            total--;
            avail--;
        }
        return null;
    }

	// Servlet loading methods
	public Servlet getServletByClassName(String servletClassName)
	{
		Enumeration enumVar = servletProps.propertyNames();
		String servletKey;
		while(enumVar.hasMoreElements())
		{
			servletKey = (String)enumVar.nextElement();
			if(servletKey.startsWith("servlet.") && servletKey.endsWith(".code"))
			{
				String className = servletProps.getProperty(servletKey);
				if(className.equals(servletClassName))
				{
					// Strips the "servlet." prefix (8 chars) and the ".code" suffix (5 chars).
					// Example: "servlet.foo.code" gives "foo".
					String servletName = servletKey.substring(8, servletKey.length() - 5);
					return getServlet(servletName);
				} // if
			} // if
		} // while
		return null; // not found
	}

  /**
	 * Returns the servlet referenced by <code>servletName</code>, if present
	 * in the current servlet properties file.
	 */
	public Servlet getServlet(String servletName)
	{
    Servlet retval = null;
    String codeKey    = "servlet." + servletName + ".code";
    String paramsKey  = "servlet." + servletName + ".initArgs";
    String className  = servletProps.getProperty(codeKey);
    String initParams = servletProps.getProperty(paramsKey);
		try
		{
			// When no ".code" entry exists, the servlet name itself is passed to the loader, with
			// the name used in the config too.
			retval = (className == null)?
    		loader.loadServlet(servletName, new HttpServletConfig(this,initParams,servletName)):
    		loader.loadServlet(className, new HttpServletConfig(this,initParams,className));
		}
		catch(ServletException e)
		{
			e.printStackTrace();
		}
		return retval;
	}

	/**
	 * Same as getServlet(String).
	 */
  	public Servlet getServletEx(String servletName)
    {
  		return getServlet(servletName);
    }

	/**
	 * Loads all servlets that are associated with the current servlet properties.
	 */
	public Enumeration getServlets()
	{
		return loader.getServlets();
	}

  	/**
	 * Same as getServlets().
	 */
  	public Enumeration getServletsEx()
    {
  		return getServlets();
    }

	/**
	 * Method getServletNames
	 *
	 * @return Enumeration
	 *
	 */
	public Enumeration getServletNames()
	{
		return loader.getServletNames();
	}

	/**
	 * Same as getServletNames().
	 * @return Enumeration
	 */
  	public Enumeration getServletNamesEx()
    {
  		return getServletNames();
    }

	/**
	 * Writes the specified message to a servlet log file.
	 */
	public void log(String message)
	{
		ServiceLogger.logEvent(message);
	}

	/**
	 * Deprecated ServletContext method; does nothing here.
	 * Use {@link #log(String, Throwable)}.
	 */
	public void log(Exception exception, String msg)
	{
		//not implements
	}

    /**
     * Return the real path of a relative path for the Web site, or null
     * when the path leads outside the html root.
     *
     * @param str the relative path
     */
  public String getRealPath(String str)
	{
		// htmlPath must be set before this is called; a null root fails here on endsWith.
		String tmpStr = this.htmlPath;
		// Makes sure exactly one separator sits between the root and the relative path.
		if(!tmpStr.endsWith(File.separator))
		{
			tmpStr = tmpStr + File.separator;
		}
		// Client paths use "/", so they are turned into the platform separator before being joined
		// to the html root.
		str = str.replace('/', File.separatorChar);
		if(str.startsWith(File.separator))
		{
			str = str.substring(1);
		}
		// The check runs after separators are normalised and the leading separator is stripped, so
		// ".." segments written with "/" are caught too.
		if(!staysBelowRoot(str))
		{
			return null;
		}
		return tmpStr + str;
	}

	/**
	 * Checks that a relative path, using the platform separator, does not
	 * climb above its starting directory.
	 */
	private static boolean staysBelowRoot(String relative)
	{
		// Counts directory depth while walking the path; a ".." that would take the depth below
		// zero means the path climbs above its start. Example: "a/../../b" goes 1, 0, -1, so it is
		// rejected. "." and empty segments leave the depth unchanged.
		int depth = 0;
		StringTokenizer tokens = new StringTokenizer(relative, File.separator);
		while(tokens.hasMoreTokens())
		{
			String token = tokens.nextToken();
			if(token.equals(".."))
			{
				if(--depth < 0)
				{
					return false;
				}
			}
			else if(!token.equals("."))
			{
				depth++;
			}
		}
		return true;
	}

	/**
	 * Returns the name and version of the servlet engine on which the servlet
	 * is running.
	 */
	public String getServerInfo()
	{
		return name;
	}

	/**
	 * The implements of getAttribute
	 */
  	public java.lang.Object getAttribute(String name)
    {
    	return this.htAttr.get(name);
    }

	/**
	 * Method printSettings
	 *
	 * Prints the current settings of the server to the standard error stream.
	 *
	 */
	protected void printSettings()
	{
		PrintStream err = System.err;
		err.println("JRServer starting with settings:");
		err.println("  port = " + port);
		err.println("  max handlers = " + maxHandlers);
		err.println("  backlog = " + backlog);
		err.println("  timeout = " + timeout);
		err.println("  servlet propfile = " + servletPropFile);
	}

	//HttpServer Interface Methods
	public void serviceStarted(ServiceHandler service, Object detail)
	{
		// ServiceHandler(from address:port) into running state
		ServiceLogger.logEvent(4680035, new Object[]{
																											service.getHostAddr(),
											                      String.valueOf(port),
											                      (detail != null) ? detail : ""
											                   	 },
											                   	 4);
	}

	public void serviceStopped(ServiceHandler service, Object detail)
	{
		// ServiceHandler(to address:port) into stopped state
		ServiceLogger.logEvent(4680036, new Object[]{
																											service.getHostAddr(),
											                      String.valueOf(port),
											                      (detail != null) ? detail : ""
											                   	 },
											                   	 4);
	}

	public void serverStarted(HttpServerBase server, Object detail)
	{
		// Server into running state
		ServiceLogger.logEvent(4680037, (detail != null) ? detail : "",
											                   	 4);
	}

	public void serverStopped(HttpServerBase server, Object detail)
	{
		// Server into stopped state
		ServiceLogger.logEvent(4680038, (detail != null) ? detail : "",
											                   	 4);
	}

	public void fatalError(HttpServerBase server, Object detail)
	{
		if(detail instanceof Exception)
		{
			ServiceLogger.logError(((Exception)detail));
			((Exception)detail).printStackTrace(System.err);
		}
	}

	public void error(HttpServerBase server, Object detail)
	{
		if(detail instanceof Exception)
		{
			ServiceLogger.logError(((Exception)detail));
			((Exception)detail).printStackTrace(System.err);
		}
	}

	public void warning(HttpServerBase server, Object detail)
	{
		if(detail instanceof Exception)
		{
			ServiceLogger.logError(((Exception)detail), 5);
			((Exception)detail).printStackTrace(System.err);
		}
	}

	public void message(HttpServerBase server, Object detail)
	{
		if(detail instanceof Exception)
		{
			ServiceLogger.logError(((Exception)detail), 6);
			((Exception)detail).printStackTrace(System.err);
		}
	}

        /**
         * Returns the MIME type for the extension of the given file name.
         * @param file the file name
         * @return the MIME type, or null when file is null
         */
        public String getMimeType(String file)
        {
          if (file == null)
            return null;

          String ext = "";
          int dotPos = file.lastIndexOf('.');
          // A dot at index 0, as in ".profile", is not treated as an extension, so the lookup uses
          // "". The extension keeps its dot, e.g. ".html".
          if(dotPos > 0)
          {
            ext = file.substring(dotPos);
          }
          if (mimeTypeTable == null)
          {
            mimeTypeTable = MIMETypeTable.getDefaultMIMETypeTable();
          }

          return mimeTypeTable.getMimeType(ext);
        }

 /**
  * Maps a "/"-separated path below the html root to a file system path,
  * falling back to the html root when it does not exist.
  */
 private String resolvePath(String path)
    {
      String base = null;
      base = ServerEnv.htmlPath;
      String seperator = File.separator;

     // Only absolute "/"-rooted paths are resolved; anything else maps to the html root itself.
     if(!path.startsWith("/"))
      {
        return base;
      }

      // The path is checked with platform separators before it is joined, so "/../x" falls back to
      // the html root instead of leaving it.
      if(!staysBelowRoot(path.replace('/', File.separatorChar)))
      {
        return ServerEnv.htmlPath;
      }

      StringTokenizer tokens = new StringTokenizer(path, "/");
      while(tokens.hasMoreTokens())
      {
        if(!base.endsWith(seperator))
        {
          base += seperator;
        }

        base += tokens.nextToken();
      }

      // A path that does not exist also falls back to the root, so callers list the root's entries
      // rather than getting an error.
      if(new File(base).exists())
      {
         return base;
      }

      return ServerEnv.htmlPath;
    }

    /**
     * Lists the entries directly below the given directory path.
     *
     * @param str the directory path
     * @return java.util.Set
     */
    public java.util.Set getResoucePaths(String str)
    {
    	String suffix = "/";
      String dirName = str;
      // Entries are reported under the requested path with a trailing "/", and directories get a
      // trailing "/" as well. Example: "/img" with child dir "a" and file "b.gif" gives "/img/a/"
      // and "/img/b.gif".
      if(!dirName.endsWith(suffix))
      {
        dirName += suffix;
      }
      String base_path = resolvePath(str);
      Set result = new HashSet();

      File directory = new File(base_path);
      File children[] = directory.listFiles();

      // listFiles returns null when the path is not a readable directory; both cases yield an
      // empty set.
      if(children == null || children.length <= 0)
      {
        return result;
      }

      for(int i = 0; i < children.length; i++)
      {
        File child = children[i];
        String childPath;
        if(child.isDirectory())
        {
          childPath = dirName + child.getName() + suffix;
        }
        else childPath = dirName + child.getName();

        result.add(childPath);

      }
      return result;
    }

    public Hashtable getAppInitParameters()
	{
		Hashtable htContextParm = new Hashtable();
		String prefixStr = "context-param.";
		String theName = "";
		String theValue = "";
		Enumeration enum2 = servletProps.propertyNames();
		while(enum2.hasMoreElements())
		{
			theName = (String)enum2.nextElement();
			if(theName.startsWith(prefixStr))
			{
				theValue = servletProps.getProperty(theName).trim();
				// Keys lose the "context-param." prefix. Both keys and values are trimmed, and the
				// table is rebuilt from the properties on each call.
				htContextParm.put(theName.substring(prefixStr.length()).trim(), theValue);
			}
		}
		return htContextParm;
	}

	public Set getResourcePaths(String path)
	{
		return null;
	}

	public RequestDispatcher getNamedDispatcher(String name)
	{
		return null;
	}

	public String getInitParameter(String name)
	{
		return (String)getAppInitParameters().get(name);
	}

	public Enumeration getInitParameterNames()
	{

		return getAppInitParameters().keys();
	}

	public String getServletContextName()
	{
		return null;
	}
}
