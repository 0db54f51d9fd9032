/*
 * Declares the contract of a monitoring server: lifecycle calls, cluster queries, per-server
 * lookups and control addressed by host and port, plus access to a user session manager and
 * monitor settings. The host/port methods let one monitor server answer for each cluster member.
 */
package jet.server.monitor.api;

import java.util.Properties;

import jet.server.api.cluster.Member;

public interface MonitorServer {
	// Server start method
	public void init(Properties conf);
	public void start();
	public boolean isStarted();
	public void restart(Properties conf);
	// Server shutdown method
	public void shutdown();
	// Cluster, instance server management method
	public MonitorService getMonitorService(String host, int port);
	public boolean isCluster();
	public String getClusterName();
	/**
	 * Members report their port as a string, so callers such as ClusterRuntime parse it to an int
	 * before using the host/port lookups below.
	 */
	public Member[] getPredefinedServers();
	public boolean isStarted(String host, int port);
	public boolean isStarting(String host, int port);
	public ServerStatus getServerStatus(String host, int port);
	public UserSessionManager getUserSessionManager();
	public void setUserSessionManager(UserSessionManager sessionManager);
	// Other utility methods
	public MonitorSetting getMonitorSettings();
	public void stopServer(String host, int port);
}
