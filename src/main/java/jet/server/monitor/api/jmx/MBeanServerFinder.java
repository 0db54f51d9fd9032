package jet.server.monitor.api.jmx;

import javax.management.MBeanServer;

/**
 * Locates the MBean server the monitor registers its MBeans in.
 */
public interface MBeanServerFinder {
	/**
	 * MBeanUtils.getMBeanServer goes through MBeanServerFinderImpl's instance of this.
	 */
	public MBeanServer getMBeanServer();
}
