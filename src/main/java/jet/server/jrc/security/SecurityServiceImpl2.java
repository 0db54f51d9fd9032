/*
 * Answers SecurityService calls by delegating authentication to an AuthenticationProvider and
 * permission checks to an AuthorizationProvider, passing the realm fixed at construction to each.
 * The constructor also builds a SecurityDataImplForAPI around this service, so the view handed out
 * by getSecurityData calls back into isAdminUser and the get methods here. User lookups build a
 * UserImpl from the name alone. Most role, group, listing and ACL-editing methods answer with
 * null, empty, false, -1 or 0 without contacting either provider. Only changePassword combines
 * calls, running validity and admin checks before delegating.
 */
package jet.server.jrc.security;

import java.security.acl.Permission;
import java.util.Hashtable;
import java.util.Vector;

import jet.JSvrResource;
import jet.server.api.custom.security.AuthenticationProvider;
import jet.server.api.custom.security.AuthorizationProvider;
import jet.server.api.exception.NoSuchAclException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.intf.resource.Node;
import jet.server.intf.resource.Version;
import jet.server.intf.security.ExSecurityData;
import jet.server.intf.security.Group;
import jet.server.intf.security.Role;
import jet.server.intf.security.SecurityService;
import jet.server.intf.security.User;
import jet.server.intf.security.UserFolderListener;
import jet.server.log.ServiceLogger;

public class SecurityServiceImpl2 implements SecurityService
{
	private AuthenticationProvider authenticationProvider ;
	private AuthorizationProvider authorizationProvider ;
	private UserFolderListener userFolderListener ;
	private ExSecurityData securityData ;

	private String realm;

	/**
	 * realm is passed as the first argument to every provider call, so one instance serves exactly
	 * one realm.
	 */
	public SecurityServiceImpl2(String realm, AuthenticationProvider provider, AuthorizationProvider authorizationProvider)
	{
		this.realm = realm;
		this.authenticationProvider = provider ;
		this.authorizationProvider = authorizationProvider;
		securityData = new SecurityDataImplForAPI(this) ;
	}

	public boolean isValidUser(String userName, String password)
	{
		return authenticationProvider.isValidUser(realm, userName, password);
	}
	
	public boolean isAdminUser(String userName)
	{
		return authenticationProvider.isAdminUser(realm, userName) ;
	}

	/**
	 * Any name yields a UserImpl; the provider is not asked whether the user exists, so
	 * NoSuchUserException is not raised here.
	 */
	public User getUser(String userName) throws NoSuchUserException
	{
		return new UserImpl(userName);
	}

	public User getIntegrityUser(String userName) throws NoSuchUserException
	{
		return new UserImpl(userName);
	}
	
	public Vector getAllUsers()
	{
		return null ;
	}
	
	public Vector getUsersByRole(String roleName) throws NoSuchRoleException
	{
		return null ;
	}

	public Role getRole(String roleName) throws NoSuchRoleException
	{
		return null ;
	}
	
	public Vector getAllRoles()
	{
		return null ;
	}

	public Vector getRolesByUser(String userName) throws NoSuchUserException
	{
		return null ;
	}

	/**
	 * Returns a message string: the JSvrResource error text when a check fails, otherwise whatever
	 * the provider returns. In both modes the caller is identified by username with password, and
	 * newuser names the account whose password becomes newpassword. Example: non-admin userA
	 * asking to change userB gets error 27 without any password check, while userA changing userA
	 * must first pass isValidUser.
	 */
	public String changePassword(boolean forAdmin, String username, String password, String newuser, String newpassword) throws NoSuchUserException
	{
		if(!forAdmin)
		{
			// A non-admin caller may change only their own password, and even then must pass
			// the password check.
			if(username.equals(newuser))	// 본인과 비교해서 같은 경우 기존의 password 가 정확한지 확인.
			{
				if(!isValidUser(username, password))	// 인증이 안되면 error.
					return JSvrResource.getMessage("SECURITY_ERR_27_USER_NO_POWER_CHANGE_PS");
			}
			else
				return JSvrResource.getMessage("SECURITY_ERR_27_USER_NO_POWER_CHANGE_PS");
		}
		else	// admin 모드..admin 인지 검사.
		{
	
			// Admin mode accepts any target account, but only after the caller both authenticates
			// and is an admin in this realm; failing either check gives error 28.
			if(!isValidUser(username, password) || !isAdminUser(username))		// 인증이 안되면 error.
				return JSvrResource.getMessage("SECURITY_ERR_28_NOT_ADMIN");
	
		}
		
		// The provider takes newuser before password, an order that differs from this method's
		// parameters, so the arguments must stay in this order to keep identities and secrets
		// apart.
		return this.authenticationProvider.changePassword(realm, username, newuser, password, newpassword);
	}

	public boolean getAuditState(String userName, int auditType, boolean def) throws NoSuchUserException
	{
		return false;
	}
	
	public Vector getAllUsersName()
	{
		return new Vector() ;
	}

	public Vector getAllRolesName()
	{
		return null ;
	}
	
	/**
	 * Only one listener is held; a second call replaces the first.
	 */
	public void addUserFolderListener(UserFolderListener listener)
	{
		this.userFolderListener = listener ;
	}

	public Vector getReferUsers(String filePath) throws NoSuchUserException
	{
		return null ;
	}
	
	public Vector getReferRoles(String filePath) throws NoSuchUserException
	{
		return null ;
	}

	/**
	 * The provider's answer is returned unchanged; the debug log at level 6 records path, version,
	 * user, permission and result under code 6630001.
	 */
	public boolean checkPermission(String realPath, int versionNumber, String username, Permission perm)
	{
        boolean result = authorizationProvider.isPermissionOk(realm,username,realPath,versionNumber,perm);
		ServiceLogger.logDebug(6630001, new Object[]{realPath,String.valueOf(versionNumber),username,perm,String.valueOf(result)}, 6);
		return result;
    }

	public boolean checkPermission(Node node, String username, Permission perm)
	{
		int versionNum = -1;
		boolean isVersion = false;
		// A node of type 3 is cast to Version and checked against its parent's path with its own
		// version number; every other node is checked against its own path with version -1.
		// Example: a version 2 node whose parent path is P is checked as (P, 2).
		if(node.getNodeType() == 3)	
		{
			isVersion = true;
			versionNum = ((Version)node).getVersionNumber();
		}
        //get boolean result. if true, permit. false deny.
        boolean result = false;
        if(isVersion)
        {
            result = authorizationProvider.isPermissionOk(realm,username,node.getParent().getAbsolutePath(),versionNum,perm);
			ServiceLogger.logDebug(6630002, new Object[]{node.getParent().getAbsolutePath(),username,perm,String.valueOf(result)}, 6);
        }
        else
        {
            result = authorizationProvider.isPermissionOk(realm,username,node.getAbsolutePath(),versionNum,perm);
			// Other nodes log their own path.
			ServiceLogger.logDebug(6630002, new Object[]{node.getAbsolutePath(),username,perm,String.valueOf(result)}, 6);
        }
        return result;
    }

    public boolean checkPrivilege(String username, String privilege)
    {
        return authorizationProvider.checkPrivilege(realm,username,privilege);
    }

	/**
	 * The permission-editing methods from here on change nothing and report no success:
	 * setPermissions returns -1 and the remove methods return false.
	 */
	public void clearPermissions(Node node){}
	
	public Hashtable[] getPermissions(Node node)
	{
		return null ;
	}

	public Hashtable[] getAccessPermissions(Node node) throws java.security.acl.NotOwnerException, NoSuchAclException
	{
		return new Hashtable[0] ;
	}
	
	public int setPermissions(Node node, String owner, Hashtable[] perms) throws NoSuchAclException, java.security.acl.NotOwnerException, AclExistException
	{
		return -1 ;
	}

	public void setAccessPermissions(Node node, String owner, Hashtable[] perms) throws NoSuchAclException{}
	
	public boolean removeUserPermissions(Node node, String userName) throws NoSuchAclException, NoSuchAclEntryException
	{
		return false ;
	}

	public boolean removeRolePermissions(Node node, String roleName) throws NoSuchAclException, NoSuchAclEntryException
	{
		return false ;
	}

	public boolean removeGroupPermissions(Node node, String groupName) throws NoSuchAclException, NoSuchAclEntryException
	{
		return false ;
	}

	public int getDefaultAclID()
	{
		return 0 ;
	}

	/**
	 * Every call returns the same SecurityDataImplForAPI instance created in the constructor.
	 */
	public ExSecurityData getSecurityData()
	{
		return this.securityData ;
	}

	public Vector getUsersNameByRole(String roleName) throws NoSuchRoleException
	{
		return null ;
	}

	public Vector getRolesNameByUser(String userName) throws NoSuchUserException
	{
		return null ;
	}

	public Group getGroup(String groupName) throws NoSuchGroupException
	{
		return null ;
	}

	public Vector getAllGroups()
	{
		return null ;
	}

	public Vector getGroupsNameByUser(String userName) throws NoSuchUserException
	{
		return null ;
	}

	public Vector getUsersNameByGroup(String groupName) throws NoSuchGroupException
	{
		return null ;
	}

	public Vector getAllGroupsName()
	{
		return null ;
	}

	public Vector getReferGroups(String filePath) throws NoSuchUserException
	{
		return null ;
	}


	public String getPassword(String userName) throws NoSuchUserException
	{
		// 일단은 null 을 return 한다.
		return null;	
	}

	public boolean isExpired(String user)
	{
		return false ;
	}
	
	public boolean isEditing(int userType)
	{
		return true ;
	}
	
	public String[] getAllInheritRoleNames(String userName) throws NoSuchUserException
	{
		return new String[0] ;
	}
	
	public String[] getAllInheritGroupNames(String userName) throws NoSuchUserException
	{
		return new String[0] ;
	}
	
	public Vector getAllUserNamesByReferedRole(String groupName) throws NoSuchRoleException, NoSuchGroupException
	{
		return new Vector() ;
	}
	
	public Vector getAllContainedUserNamesByGroup(String groupName) throws NoSuchGroupException
	{
		return new Vector() ;
	}
}
