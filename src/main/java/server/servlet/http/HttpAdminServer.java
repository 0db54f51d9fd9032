/*
 * Runs the admin-side HTTP service, which listens on its own admin ports and reuses the listener,
 * socket and handler-thread machinery of HttpServerBase. The constructor reads all httpserver.*
 * settings through loadProperties, resolves the host addresses to bind, and then applies shared
 * environment settings. initLoader publishes both servers as attributes and picks the RcServlet
 * out of the auto-started servlets. HttpAdminServerHandler later reads that RcServlet for /jradmin
 * requests. setLocalOnly narrows or widens the served addresses at run time by closing
 * non-loopback listeners and connections, or by starting new listeners for them.
 */
package server.servlet.http;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.Servlet;

import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.servlets.RcServlet;

import server.servlet.ServletLoader;

/**
 * HttpAdminServer that serving requests from ServiceHandler of the Admin Service.
 **/

public class HttpAdminServer extends HttpServerBase {

  // link to Rcservlet
  private RcServlet rcServlet;

  // main http server where this service belongs
  private HttpServer adminServer;

  // whether only the loopback address is served
  private boolean localOnly = false;

  public HttpAdminServer(ExProperties prop,
          HttpServer oServer) {
    super(prop);
    serverProps = prop;
    adminServer = oServer;
    loadProperties();
    // These assignments run after loadProperties, so the fixed limits 50 and 80 replace any
    // httpserver.max.handlers and httpserver.max.connections values it read.
    maxHandlers = 50;
    maxConnections = 80;
    mimeTypeTable = ServerEnv.getMimeTypeTable();
    shutdownTimeout = ServerEnv.getShutdownTimeout();
    htmlPath = ServerEnv.htmlPath;
    JRequestDispatcherImpl.useOldForwardMethod = ServerEnv.isUseOldForwardMethod();
    HttpResponse.outputEncoding = ServerEnv.getOutputEncoding();
  }


  public void setServer(HttpServer oServer) {
    adminServer = oServer;
  }

  public HttpServer getServer() {
    return adminServer;
  }

  public void setLocalOnly(boolean b) {
    // Calling with the current value does nothing, so repeated calls never close sockets twice or
    // start duplicate listeners.
    if (localOnly == b)
      return;

    localOnly = b;
    try {
      InetAddress loopback = InetAddress.getByName("127.0.0.1");
      int i;

      if (b) {
        for (i = 0; i < serviceHandlers.size(); i++) {

          ServiceHandler sh =
                  (ServiceHandler) serviceHandlers.elementAt(i);

          // Only listeners bound to a non-loopback address are closed. The ServiceHandler itself
          // stays in serviceHandlers.
          if (!sh.getHostAddr().equals(loopback))
            try {
              sh.serverSocket.close();
            }
                    catch (IOException ioe) {
              this.fireError(ioe);
            }
        }

        synchronized (sockets) {
          // The loop runs backwards so that removeElementAt(i) does not shift entries that have
          // not been visited yet.
          for (i = sockets.size() - 1; i >= 0; i--) {

            Socket sock = (Socket) sockets.elementAt(i);

            if (!sock.getInetAddress().equals(loopback)) {
              sockets.removeElementAt(i);
              try {
                sock.close();
              }
                      catch (IOException ioe) {
              }
            }
          }
        }

        synchronized (handlerThreads) {
          for (i = handlerThreads.size() - 1; i >= 0; i--) {

            HttpServerHandlerBase hh =
                    (HttpServerHandlerBase) handlerThreads.elementAt(i);

            // Handlers that have no socket yet are left alone. Each handler serving a non-loopback
            // peer has its socket closed and is dropped from handlerThreads.
            if (hh.socket != null && !hh.socket.getInetAddress().equals(loopback)) {
              try {
                hh.socket.close();
              }
                      catch (Throwable t) {
              }
              handlerThreads.removeElement(hh);
            }
          }
        }
      } else {

        String msg = "";

        // Loopback is skipped, so only non-loopback addresses get a new ServiceHandler. A failure
        // on one address is appended to msg and does not stop the loop.
        for (i = 0; i < hostAddrs.length; i++) {
          if (loopback.equals(hostAddrs[i]))
            continue;

          ServiceHandler sh = null;
          try {
            sh = new ServiceHandler(this,
                    getServicePort(),
                    backlog,
                    hostAddrs[i]);

            serviceHandlers.addElement(sh);
            new Thread(serviceHandlerGroup, sh).start();
          }
                  catch (IOException ioe) {
            msg += "FAILURE on starting service at address:" + hostAddrs[i]
                    + " port:" + getServicePort() + ", Error:"
                    + ioe.getMessage() + "\n";
          }

          if (sh != null) {
            this.fireServiceStarted(sh, null);
          }
        }

        // All collected failures are reported once, as a single Exception that is also kept in
        // errMsg.
        if (!"".equals(msg)) {
          errMsg = new Exception(msg);
          this.fireError(errMsg);
        }
      }
    }
            catch (UnknownHostException uhe) {
      this.fireError(uhe);
    }
  }

  /**
   * Returns the link to RcServlet
   *
   * @return RcServlet
   */

  public RcServlet getRcServlet() {
    return rcServlet;
  }

  public void loadProperties() {
    // Because httpserver.host.all defaults to true, httpserver.host.name only takes effect when
    // that flag is explicitly false.
    useAllHosts = serverProps.getProperty("httpserver.host.all", true);
    hostName = serverProps.getProperty("httpserver.host.name");

    // The wildcard branch binds every address of the local host name, and uses the textual IP when
    // no name is returned.
    if (useAllHosts || hostName == null || hostName.equals("*")) {
      // Checks whether allow all
      hostName = "*";
      try {
        InetAddress addr = InetAddress.getLocalHost();

        String hostname = addr.getHostName();
        if (hostname == null) {
          hostname = addr.getHostAddress();
        }

        hostAddrs = InetAddress.getAllByName(hostname);
      }
              catch (UnknownHostException uhe) {
        System.err.println("Unknown host address " + uhe.getMessage());
      }

      // Add loopback address
      // If it does not contain loopback address, add it
      try {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        boolean found = false;
        if (hostAddrs != null) {
          for (int i = 0; i < hostAddrs.length; i++) {
            if (hostAddrs[i].equals(loopback)) {
              found = true;
              break;
            }
          }

          if (!found) {
            // Add loopback address to the array
            int oldLen = hostAddrs.length;
            InetAddress[] newAddrs = new InetAddress[oldLen + 1];
            System.arraycopy(hostAddrs, 0, newAddrs, 0, oldLen);
            hostAddrs = newAddrs;
            hostAddrs[hostAddrs.length - 1] = loopback;
          }
        } else {
          // hostAddrs == null
          hostAddrs = new InetAddress[1];
          hostAddrs[hostAddrs.length - 1] = loopback;
        }
      }
              catch (UnknownHostException uhe) {
        System.err.println("Unknown loopback address " + uhe.getMessage());
      }
    } else {
      // Specified host addresses
      StringTokenizer stk =
              new StringTokenizer(hostName, " \t;");
      // Host names are split on spaces, tabs and semicolons, and names that resolve to an address
      // already seen are not added twice. Unresolvable names are printed and skipped. hostAddrs is
      // rebuilt from temp after every token.
      Vector temp = new Vector();

      while (stk.hasMoreElements()) {
        String host = stk.nextToken();
        try {
          InetAddress newAddr = InetAddress.getByName(host);
          if (!temp.contains(newAddr))
            temp.addElement(newAddr);
        }
                catch (UnknownHostException uhe) {
          System.err.println("Unknown host address " + host);
        }
        hostAddrs = new InetAddress[temp.size()];
        temp.copyInto(hostAddrs);
      }
    }

    /** ***** servlet port configuration ***** */
    port = serverProps.getProperty("httpserver.port", port);
    // The admin ports come only from properties, with defaults 8889 and 6889. The base class
    // reaches them through getServicePort and getSecureServicePort.
    adminport = serverProps.getProperty("httpserver.admin.port",
            8889);
    secureAdminPort = serverProps.getProperty("httpserver.ssl.admin.port",
            6889);

    backlog = serverProps.getProperty("httpserver.backlog", backlog);

    maxHandlers = serverProps.getProperty("httpserver.max.handlers", maxHandlers);
    maxConnections = serverProps.getProperty("httpserver.max.connections", maxConnections);
    // The handler count is capped at the connection count. For example, 100 handlers with 80
    // connections gives 80 handlers.
    if (maxHandlers > maxConnections)
      maxHandlers = maxConnections;
    timeout = serverProps.getProperty("httpserver.timeout", timeout);
    name = serverProps.getProperty("httpserver.name", name);

    // Without the property, the file is reporthome (or "." when that system property is unset)
    // followed by bin/admin.properties.
    servletPropFile = serverProps.getProperty("httpserver.servlet.admin.propfile",
            System.getProperty("reporthome", ".")
            + File.separator
            + "bin"
            + File.separator
            + "admin.properties");

    // loadServletProps runs last because it depends on servletPropFile, which is set just above.
    loadServletProps();
  }

  public void initLoader() {
    setAttribute(ServerEnv.ID_SERVER, adminServer);
    setAttribute(ServerEnv.ID_ADMINSERVER, this);

    // The ID_SERVER and ID_ADMINSERVER attributes are set before the loader is created.
    loader = new ServletLoader(".");

    // find the RcServlet among the auto-started servlets
    if (autoStartedServlets != null) {
      for (int i = 0; i < autoStartedServlets.length; i++) {
        Servlet servlet = getServletEx(autoStartedServlets[i]);
        // When several auto-started servlets are RcServlets, the last one wins. When none is,
        // rcServlet stays null and /jradmin requests get a 404.
        if (servlet instanceof RcServlet)
          rcServlet = (RcServlet) servlet;
      }
    }
  }

  /**
   * These overrides point the inherited listener setup at the admin ports and thread-group name
   * instead of the main server's.
   */
  protected int getServicePort() {
    return adminport;
  }

  protected int getSecureServicePort() {
    return secureAdminPort;
  }

  protected String getThreadGroupName() {
    return "Admin Service";
  }

  public void startHandler() {
    HttpAdminServerHandler ash = new HttpAdminServerHandler(this);
    // The handler is registered in handlerThreads before its thread starts, so setLocalOnly can
    // find it and close its socket.
    handlerThreads.addElement(ash);
    (new Thread(handlers, ash)).start();
  }

} /* End HttpAdminServer */
