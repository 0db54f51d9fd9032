/*
 * Forwards ExSecurityData queries to a SecurityAdapter whose calls may throw RemoteException.
 * Every method that reaches the adapter catches that exception, logs it at level 3 and returns
 * null, so callers see a failed remote call only as null. The no-argument listing methods reuse
 * the context-taking adapter calls with the fixed context "admin" and copy the result into a typed
 * array. ACL and permission queries return null or an empty array without contacting the adapter.
 */
package jet.server.jrc.security;

import java.rmi.RemoteException;
import java.security.acl.Permission;
import java.util.Vector;

import jet.cs.jacl.BaseGroup;
import jet.cs.jacl.BaseRole;
import jet.cs.jacl.BaseUser;
import jet.cs.jacl.JAcl;
import jet.server.intf.security.ExSecurityData;
import jet.server.intf.security.Group;
import jet.server.intf.security.Role;
import jet.server.intf.security.SecurityAdapter;
import jet.server.intf.security.User;
import jet.server.log.ServiceLogger;

/**
 * Implementation of ExSecurityData for remote users.
 *
 */
public class SecurityDataRemoteImpl implements ExSecurityData
{
	private SecurityAdapter adapter;

	public SecurityDataRemoteImpl(SecurityAdapter arg)
	{
		super() ;
		this.adapter = arg;
	}

	public Vector getAllUsers(String authCtx) {
		try
		{
			return adapter.getAllUsers(authCtx);
		}
		catch( RemoteException e )
		{
			ServiceLogger.logError(e, 3) ;
			return null ;
		}
	}

	public Vector getAllRoles(String authCtx) {
		try
		{
			return adapter.getAllRoles(authCtx);
		}
		catch( RemoteException e )
		{
			ServiceLogger.logError(e, 3) ;
			return null ;
		}
	}

	public Vector getAllGroups(String authCtx) {
		try
		{
			return adapter.getAllGroups(authCtx);
		}
		catch( RemoteException e )
		{
			ServiceLogger.logError(e, 3) ;
			return null ;
		}
	}

	public User[] getAllUsers() {
		try
		{
			// The list is fetched under the "admin" context whoever the caller is; a null Vector
			// from the adapter would throw NullPointerException on the next line, and that is not
			// caught.
			Vector users = adapter.getAllUsers("admin");
			User[] arrUser = new User[users.size()] ; 
			// The array is sized exactly to the Vector, so toArray fills it in place and its
			// return value can be ignored; any element that is not a User throws
			// ArrayStoreException.
			users.toArray(arrUser);
			return arrUser ;
		}
		catch( RemoteException e )
		{
			ServiceLogger.logError(e, 3) ;
			return null ;
		}
	}

	public Role[] getAllRoles() {
		try
		{
			Vector roles = adapter.getAllRoles("admin");
			Role[] arrRole = new Role[roles.size()] ; 
			roles.toArray(arrRole);
			return arrRole ;
		}
		catch( RemoteException e )
		{
			ServiceLogger.logError(e, 3) ;
			return null ;
		}
	}

	public Group[] getAllGroups() {
		try
		{
			Vector groups = adapter.getAllGroups("admin");
			Group[] arrGroup = new Group[groups.size()] ; 
			groups.toArray(arrGroup);
			return arrGroup ;
		}
		catch( RemoteException e )
		{
			ServiceLogger.logError(e, 3) ;
			return null ;
		}
	}

	public JAcl getAcl(String name, int type) {
		return null;
	}

	public JAcl getExtendAcl() {
		return null;
	}

	public Permission[] getUserPermissions(
		String userName,
		String authCtx,
		int type) 
	{
		return new Permission[0];
	}

	public BaseRole getRole(String arg0)
	{
		try
		{
			return adapter.getRole(arg0);
		}
		catch( RemoteException e )
		{
			ServiceLogger.logError(e, 3) ;
			return null ;
		}
	}

	public BaseUser getUser(String arg0)
	{
		try
		{
			return adapter.getUser(arg0);
		}
		catch( RemoteException e )
		{
			ServiceLogger.logError(e, 3) ;
			return null ;
		}
	}

	public BaseGroup getGroup(String arg0)
	{
		try
		{
			return adapter.getGroup(arg0);
		}
		catch( RemoteException e )
		{
			ServiceLogger.logError(e, 3) ;
			return null ;
		}
	}

}
