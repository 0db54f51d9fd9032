package jet.server.monitor.api.http;

import jet.server.monitor.api.MonitorServer;

/**
 * The monitor server as its web pages use it: a MonitorServer whose users are signed on through
 * HTTP requests.
 */
public interface HttpMonitorServer extends MonitorServer {
	/**
	 * The session manager for users who sign on through HTTP requests.
	 */
	public HttpUserSessionManager getHttpUserSessionManager();

	public void setHttpUserSessionManager(HttpUserSessionManager userSessionManager);
}
