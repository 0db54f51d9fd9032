/*
 * Implements SecurityService on a UserAuthenticator, passing the realm fixed at construction to
 * each call. User listings come from enumerating the authenticator's user names for that realm.
 * Password, audit, password-change and permission checks are delegated directly, with Permission
 * objects converted to command values through JSPermissionImpl.getCmd. Roles and groups are not
 * looked up: getRole and getGroup wrap any name in a new object, and the role and group listings
 * return empty Vectors. As in SecurityServiceImpl2, the constructor wraps this service in a
 * SecurityDataImplForAPI that getSecurityData returns.
 */
package jet.server.jrc.security;

import java.security.acl.Permission;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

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
import jet.server.userman.UserAuthenticator;

public class SecurityServiceImpl3 implements SecurityService {
	
	private String realm;
	private UserAuthenticator authenticator ;
	private UserFolderListener folderListener ;
	private ExSecurityData securityData ;

	public SecurityServiceImpl3(String realm, UserAuthenticator authenticator)
	{
		this.realm = realm;
		this.authenticator = authenticator ;
		securityData = new SecurityDataImplForAPI(this) ;
	}

	public boolean isValidUser(String userName, String password)
	{
		return this.authenticator.isValidUser(realm, userName, password);
	}
	
	/**
	 * Admin status is checked by reading the user's stored password from the authenticator and
	 * validating the admin with it, so callers need not supply a password.
	 */
	public boolean isAdminUser(String userName)
	{
		String passwd = this.authenticator.getPassword(realm, userName);
		return authenticator.isValidAdminUser(realm, userName, passwd) ;
	}

	public User getUser(String userName) throws NoSuchUserException
	{
		return new UserImpl(userName);
	}

	public User getIntegrityUser(String userName) throws NoSuchUserException
	{
		return new UserImpl(userName);
	}

	/**
	 * Builds a fresh UserImpl for each enumerated name on every call, casting each element to
	 * String; a realm with no users gives an empty Vector.
	 */
	public Vector getAllUsers()
	{
		Vector v = new Vector() ;
		Enumeration e = this.authenticator.getUserNames(realm) ;
		while( e.hasMoreElements() )
		{
			String userName = (String)e.nextElement();
			v.addElement(new UserImpl(userName)) ;
		}
		return v ;
	}	
	
	public Vector getUsersNameByRole(String roleName) throws NoSuchRoleException
	{
		return new Vector(0) ;
	}

	/**
	 * Any name, including an unknown one, yields a new RoleImpl, so NoSuchRoleException is not
	 * raised here; getGroup behaves the same way with GroupImpl.
	 */
	public Role getRole(String roleName) throws NoSuchRoleException
	{
		return new RoleImpl(roleName) ;
	}
	
	public Vector getAllRoles()
	{
		return new Vector(0) ;
	}

	public Vector getRolesNameByUser(String userName) throws NoSuchUserException
	{
		return new Vector(0) ;
	}

	public Group getGroup(String groupName) throws NoSuchGroupException
	{
		return new GroupImpl(groupName) ;
	}

	public Vector getAllGroups()
	{
		return new Vector(0) ;
	}
	public Vector getGroupsNameByUser(String userName) throws NoSuchUserException
	{
		return new Vector(0) ;		
	}
	public Vector getUsersNameByGroup(String groupName) throws NoSuchGroupException
	{
		return new Vector(0) ;		
	}
	/**
	 * No validity or admin check is made here and adminMode is not read; the authenticator
	 * receives newuser before password, unlike this method's parameter order.
	 */
	public String changePassword(boolean adminMode, String userName, String password, String newuser, String newpassword)  throws NoSuchUserException
	{
		return this.authenticator.changePassword(realm, userName, newuser, password, newpassword);
	}

	public boolean getAuditState(String userName, int auditType, boolean def) throws NoSuchUserException
	{
		return this.authenticator.getAuditState(realm, userName, auditType, def);
	}
	
	public Vector getAllUsersName()
	{
		Vector v = new Vector() ;
		Enumeration e = this.authenticator.getUserNames(realm) ;
		while( e.hasMoreElements() )
		{
			// Elements are copied as returned, without the String cast that getAllUsers applies.
			v.addElement(e.nextElement()) ;
		}
		return v ;
	}

	public Vector getAllRolesName()
	{
		return new Vector(0) ;
	}

	public Vector getAllGroupsName()
	{
		return new Vector(0) ;
	}
	public void addUserFolderListener(UserFolderListener listener)
	{
		this.folderListener = listener ;
	}

	public Vector getReferUsers(String filePath) throws NoSuchUserException
	{
		return new Vector(0) ;
	}

	public Vector getReferRoles(String filePath) throws NoSuchUserException
	{
		return new Vector(0) ;
	}

	public Vector getReferGroups(String filePath) throws NoSuchUserException
	{
		return new Vector(0) ;
	}


	/**
	 * The authenticator sees the permission only as the command from JSPermissionImpl.getCmd; the
	 * result is logged at debug level 6 under code 6630001 together with the version number.
	 */
	public boolean checkPermission(String realPath, int versionNumber, String username, Permission perm)
	{
        //get boolean result. if true, permit. false deny.
        boolean result = false;
		if(versionNumber > 0)
		{
			result = this.authenticator.isPermissionOk(realm, username, realPath, versionNumber, JSPermissionImpl.getCmd(perm));
		}
		else
		{
			result = this.authenticator.isPermissionOk(realm, username, realPath, versionNumber, JSPermissionImpl.getCmd(perm));
		}
		ServiceLogger.logDebug(6630001, new Object[]{realPath,String.valueOf(versionNumber),username,perm,String.valueOf(result)}, 6);
		return result;
    }

	public boolean checkPermission(Node node, String username, Permission perm)
	{
		int versionNum = -1;
		String realPath = null;
		// A type 3 node is cast to Version and resolved to its parent's path plus its version
		// number; other nodes use their own path and -1. Example: a version 4 node under parent
		// path P calls checkPermission(P, 4, ...).
		if(node.getNodeType() == 3)	
		{
			realPath = node.getParent().getAbsolutePath();
			versionNum = ((Version)node).getVersionNumber();
		}
		else realPath = node.getAbsolutePath() ;
        // Going through the path overload means each node check writes two debug entries, one
        // under 6630001 and one under 6630002.
        boolean result = checkPermission(realPath,versionNum,username,perm);
        // The log reads the path that was checked.
        ServiceLogger.logDebug(6630002, new Object[]{realPath,username,perm,String.valueOf(result)}, 6);
        return result;
    }

    public boolean checkPrivilege(String username, String privilege)
    {
        // Privileges are checked as permissions on the fixed resource name
        // "jrs.p_r_i_v_i_l_e_g_e_uri", with the privilege string passed as the command.
        return authenticator.isPermissionOk(realm,username,"jrs.p_r_i_v_i_l_e_g_e_uri", privilege);
    }

	public void clearPermissions(Node node){}
	
	public Hashtable[] getPermissions(Node node)
	{
		return null ;
	}

	public Hashtable[] getAccessPermissions(Node node) throws java.security.acl.NotOwnerException, NoSuchAclException
	{
		return new Hashtable[0] ;
	}
	
	/**
	 * This and the following editing methods change nothing: setPermissions returns -1 and the
	 * remove methods return false.
	 */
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

	public ExSecurityData getSecurityData()
	{
		return this.securityData ;
	}

	public String getPassword(String userName) throws NoSuchUserException
	{
		// Returns the authenticator's stored password for the realm, the same value isAdminUser
		// reads.
		return this.authenticator.getPassword(realm, userName);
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
