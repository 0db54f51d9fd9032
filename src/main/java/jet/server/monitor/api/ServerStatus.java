/*
 * Read-only view of one server's name, address, type and state.
 */
package jet.server.monitor.api;

public interface ServerStatus {
	public String getName();
	public String getStatus();
	public String getHost();
	public int getPort();
	public String getType();
	public boolean isStarted();
}
