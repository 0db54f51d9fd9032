package jet.server.jrc;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;
import java.util.Vector;

import jet.server.ServerEnv;
import jet.server.api.monitor.UserSessionMonitor;
import jet.server.intf.jrs.RemoteMonitorService;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrserver.JRRptServer;
import toolkit.db.version2.ConnectionInfo;
import toolkit.db.version2.ConnectionPoolService;

/**
 * What a report server offers the monitor server over RMI: sign-on checks against the active
 * realm, the user sessions of its session monitor, its pooled database connections (each known
 * by its index in the pool's list) and control of its tasks.
 */
public class JRRemoteMonitorService extends UnicastRemoteObject implements RemoteMonitorService {
	private static final long serialVersionUID = 1L;

	private transient JRRptServer server;

	public JRRemoteMonitorService(JRRptServer server) throws RemoteException {
		super();
		this.server = server;
	}

	private UserSessionMonitor sessions() {
		// The session monitor is fetched from the server on every call, not kept.
		return server.getMonitorService().getUserSessionMonitor();
	}

	private JRTaskManager taskManager() {
		return (JRTaskManager) server.getTaskManager();
	}

	public String getActiveRealm() {
		return ServerEnv.getActiveRealm();
	}

	public String getPassword(String userId, String realm) throws RemoteException {
		try {
			// A failure of the realm's security service reaches the monitor as a RemoteException
			// with its cause.
			return UserDataToolkit.getSecurityService(realm).getPassword(userId);
		} catch (Exception e) {
			throw new RemoteException(e.toString(), e);
		}
	}

	public boolean isAdminUser(String userId, String password, String realm) {
		return server.getUserSessionManager().getAuthenticator().isValidAdminUser(userId, password, realm);
	}

	/** @return true unless the server is a cluster member other than the admin */
	public boolean isAdminServer() {
		// A server outside a cluster counts as admin. Inside a cluster, only the admin server
		// does.
		return !server.isClusterEnable() || ServerEnv.isClusterAdminServer();
	}

	public long getServerCurrentTime() {
		// This server's clock, not the caller's.
		return System.currentTimeMillis();
	}

	public String getMonitorServerURL() throws RemoteException {
		try {
			return ServerEnv.getServerProps().getProperty(ServerEnv.SVRPROP_MONITOR_SERVER_WEB_URL);
		} catch (Exception e) {
			throw new RemoteException(e.toString(), e);
		}
	}

	public void setMonitorServerURL(String url) throws RemoteException {
		try {
			// Only the loaded server properties change; nothing here writes them to a file.
			ServerEnv.getServerProps().setProperty(ServerEnv.SVRPROP_MONITOR_SERVER_WEB_URL, url);
		} catch (Exception e) {
			throw new RemoteException(e.toString(), e);
		}
	}

	/** Stops a report run on demand (taskType 1) or a scheduled task (2). */
	public void stopTask(String taskId, int taskType) {
		// Any task type other than 1 goes to stopActiveTask.
		if (taskType == 1)
			taskManager().deleteOndemandReport(taskId);
		else
			taskManager().stopActiveTask(taskId);
	}

	/** Stops a task as stopTask does, a report run on demand as cancelled. */
	public void killTask(String taskId, int taskType) {
		if (taskType == 1)
			taskManager().deleteOndemandReport(taskId, true);
		else
			taskManager().stopActiveTask(taskId);
	}

	/**
	 * @return for each pooled connection: "id" (its index), "url", "user", "startTime",
	 *         "idleTime" and "lockNumber"
	 */
	public Properties[] getConnectionProperties() {
		// Ids are positions in the pool's list at the time of the call. If the pool changes before
		// disconnect, an id can name a different connection.
		ConnectionInfo[] infos = new ConnectionPoolService().getConnectionInfos();
		Properties[] props = new Properties[infos.length];
		for (int i = 0; i < infos.length; i++) {
			props[i] = new Properties();
			props[i].setProperty("id", String.valueOf(i));
			// String.valueOf turns a null value into "null", because setProperty throws on a null
			// value.
			props[i].setProperty("url", String.valueOf(infos[i].getJdbcPool().getConfig().getURL()));
			props[i].setProperty("user", String.valueOf(infos[i].getUser()));
			props[i].setProperty("startTime", String.valueOf(infos[i].getStartTime()));
			props[i].setProperty("idleTime", String.valueOf(infos[i].getIdleTime()));
			props[i].setProperty("lockNumber", String.valueOf(infos[i].getLockNumber()));
		}
		return props;
	}

	/** Drops the pooled connection of that id (its index in the pool's list). */
	public void disconnect(String connectionId) {
		ConnectionPoolService pool = new ConnectionPoolService();
		ConnectionInfo[] infos = pool.getConnectionInfos();
		// An id that is not a number throws NumberFormatException. An index outside the list is
		// ignored.
		int i = Integer.parseInt(connectionId);
		if (i >= 0 && i < infos.length)
			pool.disconnect(infos[i]);
	}

	public Vector getAllUserSessions() {
		return sessions().getAllUserSessions();
	}

	public Vector getUserSessionsByUser(String userID) {
		return sessions().getAllUserSessionsByUserID(userID);
	}

	public Vector getSortedUserSessions(Vector userSessions, int[] columns) {
		return sessions().getSortedUserSessions(userSessions, columns);
	}

	public void removeUserSessionBySessionID(String sessionID) {
		sessions().removeUserSessionBySessionID(sessionID);
	}

	public void removeUserSessionsByUserID(String userID) {
		sessions().removeUserSessionsByUserID(userID);
	}

	public void removeAllSelectedUserSessions(String[] sessionIDs) {
		sessions().removeAllSelectedUserSessions(sessionIDs);
	}

	public void removeAllUserSessions() {
		sessions().removeAllUserSessions();
	}

	public String getHttpSessionID(String sessionID) {
		return sessions().getHttpSessionID(sessionID);
	}

	public int getSessionTimeout() {
		return sessions().getSessionTimeout();
	}

	public void setSessionTimeout(int seconds) {
		sessions().setSessionTimeout(seconds);
	}
}
