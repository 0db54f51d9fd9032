/*
 * Exposes the user names known to a UserAuthenticator, under the context fixed at construction, as
 * BaseUserImpl objects that carry only a name. Both name-based lookups enumerate the
 * authenticator's names afresh on every call, so nothing is cached and each lookup costs one full
 * pass over the names. The no-argument listings and the role, group, ACL and permission queries
 * return null or empty results and never reach the authenticator.
 */
package jet.server.jrc.security;

import java.security.acl.Permission;
import java.util.Enumeration;
import java.util.Vector;

import jet.cs.jacl.BaseGroup;
import jet.cs.jacl.BaseRole;
import jet.cs.jacl.BaseUser;
import jet.cs.jacl.JAcl;
import jet.cs.secinfo.BaseUserImpl;
import jet.server.intf.security.ExSecurityData;
import jet.server.intf.security.Group;
import jet.server.intf.security.Role;
import jet.server.intf.security.User;
import jet.server.userman.UserAuthenticator;

/**
 * Implementation of ExSecurityData.
 *
 */
public class SecurityDataImpl2 implements ExSecurityData
{
	private UserAuthenticator authenticator ;
	private String context = null ;
	
	public SecurityDataImpl2(UserAuthenticator authenticator, String context)
	{
		super() ;
		this.authenticator = authenticator ;
		this.context = context ;
	}

	public BaseRole getRole(String roleName) {
		return null;
	}

	/**
	 * Matching uses equals in a linear scan, so a name must agree exactly, case included; null
	 * input or no match yields null.
	 */
	public BaseUser getUser(String userName) {
		if( userName != null )
		{
			Enumeration e = this.authenticator.getUserNames(this.context) ;
			while( e.hasMoreElements() )
			{
				Object obj = e.nextElement() ;
				if( obj.equals(userName) )
				{
					BaseUserImpl bu = new BaseUserImpl() ;
					bu.setName(userName) ;
					return bu ;
				}
			}
		}
		return null;
	}

	public Vector getAllUsers(String authCtx) {
		Vector users = new Vector() ;
		// authCtx only gates the listing by being non-null; the names always come from the
		// constructor's context, and each element is cast to String.
		if( authCtx != null )
		{
			Enumeration e = this.authenticator.getUserNames(this.context) ;
			while( e.hasMoreElements() )
			{
				String username = (String)e.nextElement() ;
				BaseUserImpl bu = new BaseUserImpl() ;
				bu.setName(username) ;
				users.add(bu) ;
			}
		}		
		return users;
	}

	public Vector getAllRoles(String authCtx) {
		return new Vector() ;
	}

	public Vector getAllGroups(String authCtx) {
		return new Vector() ;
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
		int type) {
		return new Permission[0];
	}

	public BaseGroup getGroup(String groupName) {
		return null;
	}

}
