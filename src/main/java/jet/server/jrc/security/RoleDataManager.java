package jet.server.jrc.security;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import jet.JSvrResource;
import jet.cs.jacl.BaseGroup;
import jet.cs.jacl.BaseRole;
import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.SecurityListener;
import jet.server.api.custom.security.relation.RoleGroupRelationProvider;
import jet.server.api.custom.security.role.RoleProvider;
import jet.server.api.exception.GroupExistsException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.RoleExistsException;
import jet.server.intf.security.Role;
import jet.server.intf.security.SecurityWebUIController;
import jet.server.jrc.security.cache.CachedSecurityDataImpl;
import jet.server.jrc.security.custom.SecurityListenerSynImpl;
import jet.server.jrc.security.custom.db.role.RoleProviderDBImpl;
import jet.server.log.ServiceLogger;

/**
 * The logic of role management: each change is written through the realm's role providers first,
 * then the cache is brought up to date through the listener, as UserDataManager does for users.
 */
public class RoleDataManager {
	private RoleProvider roleProvider;

	private RoleGroupRelationProvider roleGroupRelationProvider;

	private CachedSecurityDataImpl cachedSecurityData;

	private SecurityListener securityListener;

	private String realmName;

	/**
	 * Each method checks its flag first. When the flag is false, the method returns a fixed
	 * message and touches neither the provider nor the cache.
	 */
	boolean canAddRole = true;
	boolean canRemoveRole = true;
	boolean canEditSubRoleRelation = true;
	boolean canEditGroupRelation = true;

	/**
	 * @param controller tells which kinds of editing are enabled (7 add role, 6 remove role, 21 sub
	 *            roles, 18 groups of roles)
	 */
	public RoleDataManager(ExCachedSecurityDataImpl cachedSecurityData, SecurityWebUIController controller) {
		// The other constructor sets the fields, providers and listener first; the controller then
		// only narrows the four flags.
		this(cachedSecurityData);
		canAddRole = controller.isEditing(7);
		canRemoveRole = controller.isEditing(6);
		canEditSubRoleRelation = controller.isEditing(21);
		canEditGroupRelation = controller.isEditing(18);
	}

	/**
	 * Every kind of editing is enabled.
	 */
	public RoleDataManager(ExCachedSecurityDataImpl cachedSecurityData) {
		this.cachedSecurityData = cachedSecurityData;
		this.realmName = cachedSecurityData.getRealmName();
		this.roleProvider = cachedSecurityData.getRoleProvider();
		this.roleGroupRelationProvider = cachedSecurityData.getRoleGroupRelationProvider();
		// The listener works on the same cached data this manager reads, so each change made
		// through it is seen by the next check here.
		this.securityListener = new SecurityListenerSynImpl(cachedSecurityData);
	}

	/**
	 * @return the role with its properties read again from the provider
	 * @throws NoSuchRoleException when there is no role of that name
	 */
	public synchronized Role getRole(String name) throws NoSuchRoleException {
		// Public reads come through here; the private checks below use getBaseRole, the cached
		// copy.
		Role role = cachedSecurityData.getIntegrityRole(name);
		if (role == null) {
			throw new NoSuchRoleException(630005, new String[] { name }, null);
		}
		return role;
	}

	/**
	 * Existence checks before a change use the cache only. An unknown name throws before any
	 * provider is called.
	 */
	private BaseRole getBaseRole(String name) throws NoSuchRoleException {
		BaseRole role = cachedSecurityData.getRole(name);
		if (role == null) {
			throw new NoSuchRoleException(630005, new String[] { name }, null);
		}
		return role;
	}

	private BaseGroup getGroup(String name) throws NoSuchGroupException {
		BaseGroup group = cachedSecurityData.getGroup(name);
		if (group == null) {
			throw new NoSuchGroupException(630001, new String[] { name }, null);
		}
		return group;
	}

	/**
	 * @param type 1 for a role imported from LDAP, 0 otherwise
	 * @return error message, null when the role was added
	 */
	public synchronized String addNewRole(String name, String description, int type) throws RoleExistsException {
		if (!canAddRole) {
			return "Can not add role when the RoleProvider isEnableEdit() method return false";
		}
		// The provider gets the role as properties. A null description is stored as an empty
		// string, and the type as its decimal text, e.g. 1 as "1".
		Properties props = new Properties();
		props.setProperty("role_name", name);
		props.setProperty("role_description", description == null ? "" : description);
		props.setProperty(RoleProviderDBImpl.TAG_ROLE_DB_TYPE, String.valueOf(type));
		try {
			// A provider failure is logged and turned into a message, and the cache is left as it
			// was. A RoleExistsException is not caught here and reaches the caller.
			roleProvider.addRole(realmName, props);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_01001", name);
		}
		// The cache is updated only after the provider succeeded. In the listener calls 2 marks a
		// role and 3 a group.
		securityListener.addPrincipal(realmName, name, 2);
		return null;
	}

	/**
	 * Removes the role and all its relations.
	 * @return error message, null when the role was removed
	 */
	public synchronized String removeRole(String name) throws NoSuchRoleException {
		if (!canRemoveRole) {
			return "Can not remove the role when the RoleProvider isEnableEdit() method return false";
		}
		// Throws NoSuchRoleException for an unknown role before the provider is asked.
		getBaseRole(name);
		try {
			roleProvider.removeRole(realmName, name);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_01002", name);
		}
		securityListener.removePrincipal(realmName, name, 2);
		return null;
	}

	/**
	 * Makes subRoleName a sub role of parentRoleName.
	 * @return error message, null when the relation was added
	 */
	public synchronized String addRoleToParentRole(String subRoleName, String parentRoleName) throws NoSuchRoleException {
		if (!canEditSubRoleRelation) {
			return "Can not edit the role's relationship when the RoleProvider isEnableEdit() method return false";
		}
		getBaseRole(subRoleName);
		BaseRole parent = getBaseRole(parentRoleName);
		// An existing relation is reported from the cache. The provider's RoleExistsException
		// below maps to the same message, for a relation the cache did not yet know.
		if (parent.getSubRoleNames().contains(subRoleName)) {
			return JSvrResource.getMessage("SECURITY_M_04020", new String[] { subRoleName, parentRoleName });
		}
		try {
			roleProvider.addSubRole(realmName, parentRoleName, subRoleName);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_04005", new String[] { subRoleName, parentRoleName });
		} catch (RoleExistsException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_04020", new String[] { subRoleName, parentRoleName });
		}
		// Relations are given parent first, then child.
		securityListener.addRelation(realmName, parentRoleName, 2, subRoleName, 2);
		return null;
	}

	/**
	 * @return error message, null when the relation was removed
	 */
	public synchronized String removeRoleFromParentRole(String subRoleName, String parentRoleName) throws NoSuchRoleException {
		if (!canEditSubRoleRelation) {
			return "Can not edit the role's relationship when the RoleProvider isEnableEdit() method return false";
		}
		getBaseRole(subRoleName);
		BaseRole parent = getBaseRole(parentRoleName);
		if (!parent.getSubRoleNames().contains(subRoleName)) {
			return JSvrResource.getMessage("SECURITY_ERR_13_ROLE_NOT_EXIST", subRoleName);
		}
		try {
			roleProvider.removeSubRole(realmName, parentRoleName, subRoleName);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_04006", new String[] { subRoleName, parentRoleName });
		}
		securityListener.removeRelation(realmName, parentRoleName, 2, subRoleName, 2);
		return null;
	}

	/**
	 * Gives the group the role.
	 * @return error message, null when the relation was added
	 */
	public synchronized String addGroupIntoRole(String groupName, String roleName) throws NoSuchGroupException, NoSuchRoleException {
		if (!canEditGroupRelation) {
			return "Can not edit the role's relationship when the RoleGroupRelationProvider isEnableEdit() method return false";
		}
		getGroup(groupName);
		BaseRole role = getBaseRole(roleName);
		if (role.getGroupNames().contains(groupName)) {
			return JSvrResource.getMessage("SECURITY_M_04022", new String[] { groupName, roleName });
		}
		try {
			roleGroupRelationProvider.addGroupToRole(realmName, roleName, groupName);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_04007", new String[] { groupName, roleName });
		} catch (GroupExistsException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_04022", new String[] { groupName, roleName });
		}
		// For a role and a group, the role is the parent and the group the child.
		securityListener.addRelation(realmName, roleName, 2, groupName, 3);
		return null;
	}

	/**
	 * @return error message, null when the relation was removed
	 */
	public synchronized String removeGroupFromRole(String groupName, String roleName) throws NoSuchGroupException, NoSuchRoleException {
		if (!canEditGroupRelation) {
			return "Can not edit the role's relationship when the RoleGroupRelationProvider isEnableEdit() method return false";
		}
		getGroup(groupName);
		BaseRole role = getBaseRole(roleName);
		if (!role.getGroupNames().contains(groupName)) {
			return JSvrResource.getMessage("SEUCRITY_ERR_63_GROUP_NOT_EXIST", groupName);
		}
		try {
			roleGroupRelationProvider.removeGroupFromRole(realmName, roleName, groupName);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_04008", new String[] { groupName, roleName });
		}
		securityListener.removeRelation(realmName, roleName, 2, groupName, 3);
		return null;
	}

	/**
	 * Reads the cached role without taking this manager's lock.
	 */
	public Vector getSubUserNames(String roleName) throws NoSuchRoleException {
		return getBaseRole(roleName).getSubUserNames();
	}

	public Vector getSubRoleNames(String roleName) throws NoSuchRoleException {
		return getBaseRole(roleName).getSubRoleNames();
	}

	public Enumeration getAllRoles() {
		// The roles are copied into a new Vector, so the enumeration does not see later changes to
		// the cache's array.
		Role[] roles = cachedSecurityData.getAllRoles();
		Vector v = new Vector();
		for (int i = 0; i < roles.length; i++) {
			v.add(roles[i]);
		}
		return v.elements();
	}

	public Enumeration getAllRoleNames() {
		Role[] roles = cachedSecurityData.getAllRoles();
		Vector v = new Vector();
		for (int i = 0; i < roles.length; i++) {
			v.add(roles[i].getName());
		}
		return v.elements();
	}
}
