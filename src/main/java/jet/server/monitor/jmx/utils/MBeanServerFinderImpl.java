package jet.server.monitor.jmx.utils;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;

import jet.server.monitor.api.jmx.MBeanServerFinder;

/**
 * Locate JReport MBeanServer.
 */
public class MBeanServerFinderImpl implements MBeanServerFinder {

    /**
     * Passed to createMBeanServer as the default domain.
     */
    private static String serverName = "JREntServer_MBeanServerImpl";

    private static MBeanServerFinderImpl instance;

    private MBeanServer mbeanServer;

    /**
     * Construct a <code>MBeanServer</code> finder that creates the mbean server
     * with the JReport server name.
     */
    private MBeanServerFinderImpl() {
        try {
            // A failure is only printed, so mbeanServer stays null and getMBeanServer returns
            // null.
            mbeanServer = MBeanServerFactory.createMBeanServer(serverName);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }
    }

    /**
     * Get the JReport <code>MBeanServerFinderImpl</code> instance.
     * 
     * @return the <code>MBeanServerFinderImpl</code> instance.
     */
    public static MBeanServerFinderImpl getInstance() {
        // Created on the first call, without locking.
        if (instance == null)
            instance = new MBeanServerFinderImpl();

        return instance;
    }

    /**
     * Obtain the reference to local mbean server.
     * 
     * @see jet.server.monitor.api.jmx.MBeanServerFinder#getMBeanServer()
     */
    public MBeanServer getMBeanServer() {
        return mbeanServer;
    }

}
