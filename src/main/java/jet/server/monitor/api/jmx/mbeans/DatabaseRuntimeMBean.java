package jet.server.monitor.api.jmx.mbeans;

import java.util.Properties;

/**
 * Management interface exposed through JMX; DatabaseRuntime registers itself under this
 * interface: the database connections of one report server.
 */
public interface DatabaseRuntimeMBean {
	// *** Attributes *** //
	public Properties[] getConnectionProperties();
	// *** Operations *** //
	public void disconnect(String connectionInfoID);
}
