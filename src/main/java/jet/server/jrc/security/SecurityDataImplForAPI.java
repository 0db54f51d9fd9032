/*
 * Adapts a SecurityService to the ExSecurityData view; both security services shown here build one
 * with themselves as the argument, so calls loop back into the owning service. List queries are
 * gated by isAdminUser on authCtx. Single lookups turn the service's not-found exceptions into a
 * logged error and a null. The array listings, ACL and permission queries answer empty or null
 * without calling the service.
 */
package jet.server.jrc.security;

import java.security.acl.Permission;
import java.util.Vector;

import jet.cs.jacl.BaseGroup;
import jet.cs.jacl.BaseRole;
import jet.cs.jacl.BaseUser;
import jet.cs.jacl.JAcl;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.intf.security.ExSecurityData;
import jet.server.intf.security.Group;
import jet.server.intf.security.Role;
import jet.server.intf.security.SecurityService;
import jet.server.intf.security.User;
import jet.server.log.ServiceLogger;

/**
 * Implementation of ExSecurityData for API.
 *
 */
public class SecurityDataImplForAPI implements ExSecurityData
{
	private SecurityService service;

	public SecurityDataImplForAPI(SecurityService arg)
	{
		super() ;
		this.service = arg;
	}

	public Vector getAllUsers(String authCtx) {
		// A non-admin context gets null rather than an empty Vector, so callers must check for
		// null before iterating.
		if( service.isAdminUser(authCtx) )
			return service.getAllUsers() ;
		else
			return null;
	}

	public Vector getAllRoles(String authCtx) {
		if( service.isAdminUser(authCtx) )
			return service.getAllRoles() ;
		else
			return null;
	}

	public Vector getAllGroups(String authCtx) {
		if( service.isAdminUser(authCtx) )
			return service.getAllGroups() ;
		else
			return null;
	}

	public User[] getAllUsers() {
		return new User[0] ;
	}

	public Role[] getAllRoles() {
		return new Role[0];
	}

	public Group[] getAllGroups() {
		return new Group[0] ;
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
			return service.getRole(arg0) ;
		}
		catch( NoSuchRoleException e )
		{
			// Logs at level 3 and returns null, so a missing role reaches callers only as null;
			// getUser and getGroup below handle their exceptions the same way.
			ServiceLogger.logError(e, 3) ;
			return null ;
		}
	}

	public BaseUser getUser(String arg0)
	{
		try
		{
			return service.getUser(arg0) ;
		}
		catch( NoSuchUserException e )
		{
			ServiceLogger.logError(e, 3) ;
			return null ;
		}
	}

	public BaseGroup getGroup(String arg0)
	{
		try
		{
			return service.getGroup(arg0) ;
		}
		catch( NoSuchGroupException e )
		{
			ServiceLogger.logError(e, 3) ;
			return null ;
		}
	}

}
