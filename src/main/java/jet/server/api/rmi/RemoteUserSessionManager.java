package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.InvalidUserSessionException;
import jet.server.api.TooManyUsersException;
import jet.server.api.UserSession;

/**
 * The remote form of jet.server.api.UserSessionManager.
 */
public interface RemoteUserSessionManager extends Remote
{
	public Vector getAllUserSessions() throws RemoteException;

	public Vector getAllWaitUserSessions() throws RemoteException;

	public RemoteAuthenticator getAuthenticator() throws RemoteException;

	public int getDefaultMaxInactiveInterval() throws RemoteException;

	public long getLastLoginTime(String s) throws RemoteException;

	public long getLastLogoutTime(String s) throws RemoteException;

	public UserSession getUserSession(String s) throws RemoteException;

	public boolean isWait(String s) throws RemoteException;

	public UserSession login(String s, String s1, String s2) throws RemoteException, TooManyUsersException;

	public UserSession login(String s, String s1, String s2, boolean flag, boolean flag1) throws RemoteException, TooManyUsersException;

	public UserSession loginExternalAuthorized(String s, String s1) throws RemoteException, TooManyUsersException;

	public void logout(String s) throws RemoteException;

	public boolean needSecurity() throws RemoteException;

	public void putSessions(String s) throws RemoteException;

	public void refreshLastAccessTime(String s) throws RemoteException, InvalidUserSessionException;

	public void setAuthenticator(RemoteAuthenticator remoteauthenticator) throws RemoteException;

	public void setDefaultMaxInactiveInterval(int i) throws RemoteException;
}
