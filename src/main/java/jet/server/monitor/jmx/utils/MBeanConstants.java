package jet.server.monitor.jmx.utils;

/**
 * Marks the monitor's MBeans, which MBeanUtils names in the "JReport" domain.
 */
public interface MBeanConstants {
}
