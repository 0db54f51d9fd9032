/*
 * A lazily created singleton that puts the monitoring MBeans into the shared MBeanServer and takes
 * them out again. Registration adds the cluster MBean first and then starts one thread per
 * predefined server. Each thread registers that server's ServerRuntime, polls until the monitor
 * server reports the host and port as starting, and then registers the task, user-session and
 * database MBeans. A static flag pairs registerAllMBeans with unregisterAllMBeans, so a repeated
 * call of either does nothing. Starting the HTML adaptor also installs a shutdown hook that
 * unregisters everything, the adaptor included.
 */
package jet.server.monitor.jmx.utils;

import com.sun.jdmk.comm.HtmlAdaptorServer;

import javax.management.ObjectName;

import jet.server.api.cluster.Member;
import jet.server.log.ServiceLogger;
import jet.server.monitor.jmx.mbeans.ClusterRuntime;
import jet.server.monitor.jmx.mbeans.DatabaseRuntime;
import jet.server.monitor.jmx.mbeans.ServerRuntime;
import jet.server.monitor.jmx.mbeans.TaskRuntime;
import jet.server.monitor.jmx.mbeans.UserSessionRuntime;
import jet.server.monitor.jrmon.MonitorEnv;

/**
 * This factory could construct all MBeans.
 */
public class MBeanFactory {

    private static MBeanFactory instance = null;

    /**
     * Despite its name, this is true once registerAllMBeans has run and false again after
     * unregisterAllMBeans. Each method returns early when the flag is already in its target state.
     */
    private static boolean addShutdownHook = false;

    // Constructs a MBeanFactory.
    private MBeanFactory() {
    }

    /**
     * Get the single instance of the factory.
     * 
     * @return the single instance of the factory.
     */
    public static MBeanFactory getInstance() {
        // The first check skips the lock once an instance exists. The second check, made under the
        // class lock, stops a thread that waited on the lock from building another instance.
        if (instance == null) {
            synchronized (mbeanFactoryClass == null ? mbeanFactoryClass = loadClass("jet.server.monitor.jmx.utils.MBeanFactory")
                    : mbeanFactoryClass) {
                if (instance == null)
                    instance = new MBeanFactory();
            }
        }
        return instance;
    }

    /* Register these created MBeans into MBeanServer and their naming. */
    public void registerAllMBeans() {
        if (addShutdownHook)
            return;// Prevent more than one registration.

        try {
            // Register all registered servers' MBeans
            System.out.println("Creating all MBeans and registering them into the MBeanServer...");
            ClusterRuntime clusterRuntime = new ClusterRuntime();
            ObjectName clusterObjectName = MBeanUtils.createObjectName(clusterRuntime);

            // Registering only when the name is absent means a name that is already taken does not
            // raise an exception.
            if (!MBeanUtils.getMBeanServer().isRegistered(clusterObjectName))
                MBeanUtils.getMBeanServer().registerMBean(clusterRuntime, clusterObjectName);

            Member[] servers = clusterRuntime.getPredefinedServers();
            String host;
            int port;

            for (int i = 0; i < servers.length; i++) {
                host = servers[i].getHost();
                // Ports come as strings. A non-numeric one throws NumberFormatException into the
                // catch below, and no threads are started for that server or any after it.
                port = Integer.parseInt(servers[i].getPort());

                // Each server gets its own thread, so waiting on one server's start blocks neither
                // the caller nor the other servers.
                createServerThread(host, port).start();
            }

        } catch (Exception e) {
            System.err.println("\t>>>Failed to create and register JReport Server MBeans into MBeanServer: " + e);
            ServiceLogger.logError(e);
        }
        // The flag is set even when registration failed part way, which stops a retry until
        // unregisterAllMBeans resets it.
        addShutdownHook = true;// Prevent more than one registration.
    }

    /** Unregister all MBeans registered in MBeanServer. */
    public void unregisterAllMBeans() {
        if (!addShutdownHook)
            return; // Prevent more than one unregistration.

        try {
            // Fresh MBean instances are built only to derive the same ObjectNames used at
            // registration. Each name is unregistered only if it is currently registered.
            ClusterRuntime clusterRuntime = new ClusterRuntime();
            ObjectName clusterObjectName = MBeanUtils.createObjectName(clusterRuntime);

            if (MBeanUtils.getMBeanServer().isRegistered(clusterObjectName))
                MBeanUtils.getMBeanServer().unregisterMBean(clusterObjectName);

            Member[] servers = clusterRuntime.getPredefinedServers();
            String host;
            int port;

            for (int i = 0; i < servers.length; i++) {
                host = servers[i].getHost();
                port = Integer.parseInt(servers[i].getPort());

                ObjectName serverObjectName = MBeanUtils.createObjectName(new ServerRuntime(host, port));
                if (MBeanUtils.getMBeanServer().isRegistered(serverObjectName))
                    MBeanUtils.getMBeanServer().unregisterMBean(serverObjectName);

                ObjectName taskObjectName = MBeanUtils.createObjectName(new TaskRuntime(host, port));
                if (MBeanUtils.getMBeanServer().isRegistered(taskObjectName))
                    MBeanUtils.getMBeanServer().unregisterMBean(taskObjectName);

                ObjectName userSessionObjectName = MBeanUtils.createObjectName(new UserSessionRuntime(host, port));
                if (MBeanUtils.getMBeanServer().isRegistered(userSessionObjectName))
                    MBeanUtils.getMBeanServer().unregisterMBean(userSessionObjectName);

                ObjectName databaseObjectName = MBeanUtils.createObjectName((new DatabaseRuntime(host, port)));
                if (MBeanUtils.getMBeanServer().isRegistered(databaseObjectName))
                    MBeanUtils.getMBeanServer().unregisterMBean(databaseObjectName);

            }

            System.out.println("<<<Unregistered all MBeans from MBeanServer successfully...!");

        } catch (Exception e) {
            System.err.println("\t<<<Failed to unregister MBeans from MBeanServer: " + e);
            ServiceLogger.logError(e);
        }

        // Clearing the flag lets a later registerAllMBeans run again.
        addShutdownHook = false; // Prevent more than one unregistration.
    }

    private Thread createServerThread(final String host, final int port) {
        return new Thread() {
            public void run() {
                try {
                    // The server MBean is registered straight away, before the server is known to
                    // be starting.
                    ServerRuntime serverRuntime = new ServerRuntime(host, port);
                    ObjectName serverObjectName = MBeanUtils.createObjectName(serverRuntime);

                    if (!MBeanUtils.getMBeanServer().isRegistered(serverObjectName))
                        MBeanUtils.getMBeanServer().registerMBean(serverRuntime, serverObjectName);

                    // Polls every 10 seconds with no limit. The MBeans below get their monitors
                    // from the monitor service in their constructors; UserSessionRuntime throws if
                    // its monitor is null.
                    while (!MonitorEnv.getHttpMonitorServer().isStarting(host, port))
                        Thread.sleep(10000);

                    TaskRuntime taskRuntime = new TaskRuntime(host, port);
                    ObjectName taskObjectName = MBeanUtils.createObjectName(taskRuntime);

                    if (!MBeanUtils.getMBeanServer().isRegistered(taskObjectName))
                        MBeanUtils.getMBeanServer().registerMBean(taskRuntime, taskObjectName);

                    UserSessionRuntime userSessionRuntime = new UserSessionRuntime(host, port);
                    ObjectName userSessionObjectName = MBeanUtils.createObjectName(userSessionRuntime);

                    if (!MBeanUtils.getMBeanServer().isRegistered(userSessionObjectName))
                        MBeanUtils.getMBeanServer().registerMBean(userSessionRuntime, userSessionObjectName);

                    DatabaseRuntime database = new DatabaseRuntime(host, port);
                    ObjectName databaseObjectName = MBeanUtils.createObjectName(database);

                    if (!MBeanUtils.getMBeanServer().isRegistered(databaseObjectName))
                        MBeanUtils.getMBeanServer().registerMBean(database, databaseObjectName);

                } catch (Exception e) {
                    System.err.println("\t<<<Failed to create and register JReport MBeans into MBeanServer: " + e);
                    ServiceLogger.logError(e);
                }
            }
        };
    }

    /**
     * Start a Html adaptor server and make it to be an MBean into MBeanServer.
     */
    public boolean startHtmlAdaptorServer() {
        // Reuses the port of the default adaptor that MBeanUtils provides.
        return startHtmlAdaptorServer(MBeanUtils.getHtmlAdaptor().getPort());
    }

    public boolean startHtmlAdaptorServer(int adaptorPort) {
        final HtmlAdaptorServer htmlAdaptor = MBeanUtils.getHtmlAdaptor(adaptorPort);
        final ObjectName htmlAdaptorObjectName = MBeanUtils.getHtmlAdaptorObjectName();

        try {
            // An adaptor that is already registered counts as success. In that case it is not
            // started again and no second shutdown hook is added.
            if (MBeanUtils.getMBeanServer().isRegistered(htmlAdaptorObjectName))
                return true;

            System.out.println("Creating a new HTML protocol adaptor and registering it into the MBeanServer...");
            MBeanUtils.getMBeanServer().registerMBean(htmlAdaptor, htmlAdaptorObjectName);
        } catch (Exception e) {
            System.err.println("\n\t>>>Failed to register HTML protocol adaptor into MBeanServer!");
            ServiceLogger.logError(e);
            return false;
        }

        // The adaptor is started only after its registration succeeded, and a registration failure
        // returns false before this point.
        htmlAdaptor.start();

        System.out.println("HTML adaptor has been successfully started [listening to port " + htmlAdaptor.getPort() + "]\n");

        // Add this to an shutdown hook.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            // On JVM exit, all monitoring MBeans are unregistered first and the adaptor after
            // them. A failure to unregister the adaptor is reported but not logged through
            // ServiceLogger.
            public void run() {
                unregisterAllMBeans();

                if (htmlAdaptor != null && MBeanUtils.getMBeanServer().isRegistered(htmlAdaptorObjectName))
                    try {
                        MBeanUtils.getMBeanServer().unregisterMBean(htmlAdaptorObjectName);
                        System.out.println("<<<Unregistered HtmlAdaptorServer from MBeanServer successfully...!");
                    } catch (Exception e) {
                        System.err.println("\t<<<Failed to unregister HtmlAdaptorServer from MBeanServer!");
                    }
            }
        });
        return true;
    }

    /**
     * Same helper as in the MBeans: it turns ClassNotFoundException into an unchecked error so it
     * can be used inline in the synchronized expression.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * This cached Class object is also the monitor that getInstance locks on.
     */
    static Class mbeanFactoryClass;

}
