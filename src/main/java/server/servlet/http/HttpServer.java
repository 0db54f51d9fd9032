/*
 * Configures and runs the main HTTP service on top of HttpServerBase. The constructor merges the
 * given properties into the server property file, rechecks the server environment, and reads host,
 * port, limit and servlet settings through loadProperties. It then copies global settings into
 * static fields of related classes. initLoader registers context attributes and remembers the
 * auto-started JRServlet. HttpServerHandler's constructor calls getJspPath on that servlet, so one
 * must be found before startHandler creates any handler. needRestart runs restart on a separate
 * thread. restart shuts this instance down, builds a fresh one from the saved properties and hands
 * it to the admin server.
 */
package server.servlet.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;

import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.log.ServiceLogger;
import jet.server.servlets.JRServlet;
import jet.server.util.SortExProperties;
import jet.util.AsciiProperties;

import server.servlet.ServletLoader;

public class HttpServer extends HttpServerBase {
  
    /**
     * The jrservlet which services reporting requests.
     */      
    private JRServlet jrServlet=null;

    /**
     * The reference of the web/admin server.
     */
    private HttpAdminServer adminServer;

    //the flag specifies whether use the product JToolkit.
    private static boolean jToolkitAvailable = false;
    static {
        // jToolkitAvailable becomes true only when the awt.toolkit system property names one
        // specific toolkit class and that class can be loaded. Any load failure leaves it false.
        if (
            System.getProperty("awt.toolkit") != null &&
            System.getProperty("awt.toolkit").equals("com.jinfonet.awt.JToolkit")
        ) {
            try{    
               Class.forName("com.jinfonet.awt.JToolkit");
               jToolkitAvailable = true;    
            }catch(Exception e){
            }
        }
    }
    public Properties getMappings(){
        // The mapping table is created before loading. If mapping.properties cannot be read, the
        // error is logged and the empty table stays cached, so later calls do not retry.
        if (mappings == null){
            mappings = new AsciiProperties();
            try{
                String mpfile = ServerEnv.homePath + "bin" + File.separator + "mapping.properties";
                mappings.load(new FileInputStream(mpfile));
            }catch(IOException ioex){
                ServiceLogger.logError(2680075, 2);
                ServiceLogger.logError(ioex);
            }
        }
        return mappings;
    }
    /////////////////////////////////////////////////////////////////////////
    //::::::::::::::::::::::::::::::: Constructor :::::::::::::::::::::::::://
    /////////////////////////////////////////////////////////////////////////  
    public HttpServer(ExProperties properties, boolean reload) throws Exception {
        // These defaults apply while loadProperties runs; the values read afterwards from
        // serverProps replace them.
        super(properties);
  
        // initialize the default maximum values before the properties are loaded
        maxHandlers = 100;
        maxConnections = 150;

        // load properties
        loadProperties(properties, reload);
        
        maxHandlers = serverProps.getProperty("httpserver.max.handlers",100);
        maxConnections = serverProps.getProperty("httpserver.max.connections",150);
        // Handlers never exceed connections. For example, 200 handlers with 150 connections leaves
        // 150 handlers.
        if(maxHandlers > maxConnections)            
            maxHandlers = maxConnections;        

        mimeTypeTable = ServerEnv.getMimeTypeTable();
        shutdownTimeout = ServerEnv.getShutdownTimeout();
        htmlPath = ServerEnv.htmlPath;
        JRequestDispatcherImpl.useOldForwardMethod = ServerEnv.isUseOldForwardMethod();
        HttpResponse.outputEncoding = ServerEnv.getOutputEncoding();
    }

    /**
     * Set the reference of the web/admin server.
     */
    public void setAdminServer(HttpAdminServer server){
        this.adminServer = server;
    }

    public HttpAdminServer getAdminServer(){
        return adminServer;
    }

    private Properties mappings = null;
    
    public void loadProperties(ExProperties properties, boolean reload) throws Exception {

        // The property file is rewritten only when new properties are supplied; existing entries
        // are loaded first so the merge keeps them.
        if (properties.size() > 0) {
            // only merge properties if there are any
            servPropName = ServerEnv.getServPropName();
            SortExProperties sortProp = new SortExProperties();
            if (new File(servPropName).exists()) {
                sortProp.load(servPropName);
            }
            sortProp.merge(properties);
            sortProp.save(servPropName, "");
        }

        // A restart passes reload=true and uses recheck; the first start uses check.
        if (reload) {
            ServerEnv.recheck();
        } else {
            ServerEnv.check();
        }  

        servPropName = ServerEnv.getServPropName();

        serverProps = ServerEnv.getServerProps();

        useAllHosts = serverProps.getProperty("httpserver.host.all",true);

        hostName = serverProps.getProperty("httpserver.host.name");
        if(hostName == null) hostName = "*";
        
        // Listed hosts are split on spaces, tabs and semicolons and resolved one by one. Unknown
        // names are printed and skipped, and an address given twice is kept once.
        if(!useAllHosts && !hostName.equals("*")) {

            StringTokenizer st;
            st = new StringTokenizer(hostName,		" \t;");
            Vector vHosts = new Vector();
        
            while (st.hasMoreElements()) {
                String address = st.nextToken();
                try {
                    InetAddress inetAddr = InetAddress.getByName(address);
                    if (!vHosts.contains(inetAddr)) {
                        vHosts.addElement(inetAddr);
                    }
                } catch (UnknownHostException e) {
                    System.err.println("Unknown host address " + address);
                }
        
                hostAddrs = new InetAddress[vHosts.size()];
                vHosts.copyInto(hostAddrs);
            }                
        } else {

            try {
                // When binding to all hosts, every address of the local host name is used, falling
                // back to the host address when the name is null.
                InetAddress local = InetAddress.getLocalHost();
                String hname = local.getHostName();
                if (hname == null) {
                    hname = local.getHostAddress();
                }
                hostAddrs = InetAddress.getAllByName(hname);
            } catch (UnknownHostException e) {
                System.err.println("Unknown host address " + e.getMessage());
            }

            try {
                InetAddress localhost = InetAddress.getByName("127.0.0.1");
                if (hostAddrs != null) {
                    boolean exists = false;
                    for (int i = 0; i < hostAddrs.length; i++) {
                        if (hostAddrs[i].equals(localhost)) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        InetAddress[] new_hostAddrs = new InetAddress[hostAddrs.length +1];
                        System.arraycopy(hostAddrs, 0, new_hostAddrs, 0, hostAddrs.length);
                        hostAddrs = new_hostAddrs;
                        hostAddrs[hostAddrs.length - 1] = localhost;
                    }
                } else {
                    hostAddrs = new InetAddress[1];
                    hostAddrs[hostAddrs.length - 1] = localhost;
                }
            } catch (UnknownHostException e) {
                System.err.println("Unknown loopback address " + e.getMessage());
            }
        }

        port = serverProps.getProperty("httpserver.port", port); 
        // Without httpserver.ssl.port, the secure port defaults to the plain port just read.
        securePort = serverProps.getProperty("httpserver.ssl.port", port); 
        adminport = serverProps.getProperty("httpserver.admin.port", adminport); 

        backlog = serverProps.getProperty("httpserver.backlog",backlog);   

        maxHandlers = serverProps.getProperty("httpserver.max.handlers",maxHandlers);
                   
        timeout = serverProps.getProperty("httpserver.timeout",timeout);                

        name = serverProps.getProperty("httpserver.name",name);
        
        // The default servlet property file is bin/servlet.properties under the reporthome system
        // property, or under the current directory when that is unset.
        servletPropFile = serverProps.getProperty("httpserver.servlet.propfile",
                                                  System.getProperty("reporthome",".")+File.separator+
                                                  "bin" + File.separator + "servlet.properties");

        loadServletProps();

        saveProperties();
    }

    public void initLoader() {
        // The server and admin server are published as context attributes, and a temp/jsp work
        // folder under the home path is created for javax.servlet.context.tempdir.
        setAttribute(ServerEnv.ID_SERVER, this);
        setAttribute(ServerEnv.ID_ADMINSERVER, adminServer);
        // the work folder of servlets such as the JSP engine (javax.servlet.context.tempdir)
        File work = new File(ServerEnv.originalHomePath, "temp" + File.separator + "jsp");
        work.mkdirs();
        setAttribute("javax.servlet.context.tempdir", work);
        loader = new ServletLoader(".");

        // remember the JRServlet among the auto-started servlets
        if(autoStartedServlets != null) {
            Servlet servlet;
            // If several auto-started servlets are JRServlets, the last one in the list is kept.
            for(int i = 0; i < autoStartedServlets.length; i++) {
                servlet = getServletEx(autoStartedServlets[i]);
                if(servlet instanceof JRServlet) {
                    jrServlet = (JRServlet)servlet;
                }
            }
        }
    } 

    public RequestDispatcher getRequestDispatcher(String path) {
        JRequestDispatcherImpl jrd = new JRequestDispatcherImpl(path);

        jrd.setServer(this);
        return jrd;
    }

    protected int getServicePort() {
        return port;
    }
        
    protected int getSecureServicePort() {
        return securePort;
    }
    
    JRServlet getJrServlet(){
        return this.jrServlet;
    }

    protected String getThreadGroupName() {
        return "Server Service";
    }

    public void startHandler() {
        HttpServerHandler handler = new HttpServerHandler(this);
        handlerThreads.addElement(handler); 
        new Thread(handlers, handler).start();
    }

    public void start() {
        super.start();
    }
    
    public void quit() {
        super.quit();
        ServiceLogger.closeAll();
        PreviewServerLocker locker = PreviewServerLocker.newInstance();
        locker.destory();
        locker.releaseInstance();

        System.exit(0);

    }

    public void quitWithoutExit() {
        super.quit();
        ServiceLogger.closeAll();
    }

    /**
     * The replacement is built with empty properties and reload=true, so it reads only what is
     * already saved. Any failure is logged and restartPending stays true.
     */
    public void restart() {
        shutdown();

        ExProperties props = new ExProperties();
        try {
            HttpServer server = new HttpServer(props, true);
            adminServer.setServer(server);
            server.setAdminServer(adminServer);
            server.start();
            restartPending = false;
        } catch (Exception e) {
            ServiceLogger.logError(e);
        }
    }

    /**
     * restartPending is set at once, but the restart runs on its own thread through RestartWaiter,
     * so the caller returns before shutdown begins.
     */
    public void needRestart() {
        restartPending = true;
        RestartWaiter waiter = new RestartWaiter(this);
        new Thread(waiter).start();
    }

    class RestartWaiter implements Runnable {
        HttpServer server;

        RestartWaiter(HttpServer server) {
            this.server = server;
        }

        public void run() {
            server.restart();
        }
    }

    public Set getResourcePaths(String path)
    {
        String npath=new String();

        HashSet resultSet=new HashSet();
        HashSet inList=new HashSet();

        String[] inp= new String[200];

        try{
            File f = new File(htmlPath);
            inp = f.list();
        }catch (Exception ex){
        }

        // A top-level entry with no dot in its name is treated as a directory and given a trailing
        // slash. If the folder cannot be listed, a fixed set of four directory paths is used
        // instead.
        if (inp!=null)
            for(int i=0;i<inp.length;i++)
            {
                if (inp[i].indexOf('.')<0){
                   npath="/"+inp[i]+"/";
                }
                else
                    npath="/"+inp[i];

                inList.add(npath);
            }
        else
        {
            inList.add("/jinfonet/");
            inList.add("/admin/");
            inList.add("/adhoc/");
            inList.add("/dhtmljsp/");
        }
       String[] newres = new String[inList.size()];
       inList.toArray(newres);
       int indx;
       for(int i=0;i<newres.length;i++)
       {
          // Returns one level below path. With path "/", entry "/admin/" gives "/admin/" and
          // "/index.htm" stays as is. An entry equal to path is skipped.
          if (newres[i].startsWith(path)&&(newres[i].compareTo(path)!=0)){
              npath=newres[i].substring(path.length());   
              indx=npath.indexOf('/');
              if (indx<0) npath=path+npath;
              else npath=path+npath.substring(0,indx)+"/";
              if(!resultSet.contains(npath)) resultSet.add(npath);
          }
       }
       return resultSet;
    }

    public String getInitParameter(String name)
    {
        java.util.Hashtable props=this.getAppInitParameters();
        // Returns null when the name is not among the application init parameters.
        return (String)props.get(name);

    }

    public Enumeration getInitParameterNames()
    {
       java.util.Hashtable props=this.getAppInitParameters();
       return props.keys();

    }

    static boolean  restartPending = false;
    public void lockForPreviewServer(){
        PreviewServerLocker.newInstance().lock();
    }

}
