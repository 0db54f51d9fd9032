package jet.server.api.rmi.admin;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The remote form of jet.server.api.admin.ResourceAliasManager.
 */
public interface RemoteResourceAliasManager extends Remote
{
	public Vector allAssignedGroups(String realm, String resource) throws RemoteException;

	public Vector allAssignedRoles(String realm, String resource) throws RemoteException;

	public Vector allAssignedUsers(String realm, String resource) throws RemoteException;

	/**
	 * In the Role and User forms the second parameter is still named group. Java passes arguments
	 * by position, so that name has no effect on the call.
	 */
	public void deleteAliasOfGroup(String realm, String group, String alias, String resource) throws RemoteException;

	public void deleteAliasOfRole(String realm, String group, String alias, String resource) throws RemoteException;

	public void deleteAliasOfUser(String realm, String group, String alias, String resource) throws RemoteException;

	/**
	 * Returned Vectors are copies made by serialization, so edits to them do not reach the server.
	 */
	public Vector getAliasesOfGroup(String realm, String group, String resource) throws RemoteException;

	public Vector getAliasesOfRole(String realm, String role, String resource) throws RemoteException;

	public Vector getAliasesOfUser(String realm, String user, String resource) throws RemoteException;

	public String getAllResource(String realm, String resource) throws RemoteException;

	public boolean hasAliasOfGroup(String realm, String group, String alias) throws RemoteException;

	public boolean hasAliasOfRole(String realm, String role, String alias) throws RemoteException;

	public boolean hasAliasOfUser(String realm, String user, String alias) throws RemoteException;

	public boolean hiddenSubaliasGroup(String realm, String group, String alias, String resource) throws RemoteException;

	public boolean hiddenSubaliasRole(String realm, String role, String alias, String resource) throws RemoteException;

	public boolean hiddenSubaliasUser(String realm, String user, String alias, String resource) throws RemoteException;

	public String refreshAliasOfGroup(String realm, String group, String resource) throws RemoteException;

	public String refreshAliasOfRole(String realm, String role, String resource) throws RemoteException;

	public String refreshAliasOfUser(String realm, String user, String resource) throws RemoteException;

	/**
	 * Each set, delete and refresh is its own remote call, so changing several aliases is not one
	 * atomic step.
	 */
	public String setAliasForGroup(String realm, String group, String alias, String resource, String switchOrder, boolean testOnly) throws RemoteException;

	public String setAliasForRole(String realm, String role, String alias, String resource, String switchOrder, boolean testOnly) throws RemoteException;

	public String setAliasForUser(String realm, String user, String alias, String resource, String switchOrder, boolean testOnly) throws RemoteException;
}
