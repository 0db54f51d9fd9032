package jet.server.jrc.track;

/**
 * Declares no members, so a standard MBean built on it shows no attributes or operations.
 */
public interface TrackerMBean {
}
