package jet.server.intf.jrs;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

/**
 * What a report server offers the monitor server over RMI: its sign-on checks, its user sessions,
 * its database connections and control of its tasks.
 */
public interface RemoteMonitorService extends Remote
{
	/**
	 * Each getter and action here is one remote call to the report server.
	 */
	public String getActiveRealm() throws RemoteException;

	/** @return the user's password in the realm, for Basic sign-on to the monitor */
	public String getPassword(String userId, String realm) throws RemoteException;

	/**
	 * Takes the password as sent by the caller; the check runs on the report server in the realm
	 * named.
	 */
	public boolean isAdminUser(String userId, String password, String realm) throws RemoteException;

	public boolean isAdminServer() throws RemoteException;

	/** @return the server's clock, in milliseconds */
	public long getServerCurrentTime() throws RemoteException;

	/**
	 * The getter and setter share one URL value on the report server.
	 */
	public String getMonitorServerURL() throws RemoteException;

	public void setMonitorServerURL(String url) throws RemoteException;

	/** Stops a task; taskType 1 for a report run on demand, 2 for a scheduled task. */
	public void stopTask(String taskId, int taskType) throws RemoteException;

	/** Stops a task at once; taskType as for stopTask. */
	public void killTask(String taskId, int taskType) throws RemoteException;

	/** @return the properties of each open database connection */
	public Properties[] getConnectionProperties() throws RemoteException;

	public void disconnect(String connectionId) throws RemoteException;

	public Vector getAllUserSessions() throws RemoteException;

	public Vector getUserSessionsByUser(String userID) throws RemoteException;

	/**
	 * The sorted result comes back as the return value; columns gives the sort keys.
	 */
	public Vector getSortedUserSessions(Vector userSessions, int[] columns) throws RemoteException;

	public void removeUserSessionBySessionID(String sessionID) throws RemoteException;

	public void removeUserSessionsByUserID(String userID) throws RemoteException;

	public void removeAllSelectedUserSessions(String[] sessionIDs) throws RemoteException;

	public void removeAllUserSessions() throws RemoteException;

	public String getHttpSessionID(String sessionID) throws RemoteException;

	public int getSessionTimeout() throws RemoteException;

	/**
	 * The timeout is in seconds, as the parameter name states.
	 */
	public void setSessionTimeout(int seconds) throws RemoteException;
}
