package jet.server.jrc.security;

import java.util.Enumeration;
import java.util.Vector;

import jet.JSvrResource;
import jet.server.api.exception.InUseException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.RoleExistsException;
import jet.server.intf.security.Role;
import jet.util.MiscTools;

/**
 * Checks role changes (names, the built-in roles, roles still in use) before RoleDataManager
 * makes them.
 */
public class RoleManager {
	private RoleDataManager roleDataManager;

	public RoleManager(RoleDataManager roleDataManager) {
		this.roleDataManager = roleDataManager;
	}

	public Role getRole(String name) throws NoSuchRoleException {
		return roleDataManager.getRole(name);
	}

	/**
	 * The name follows the rules of user names (UserManager.isValidName).
	 * @return error message, null when the role was added
	 */
	public String addNewRole(String name, String description, int type) throws RoleExistsException {
		// Set before the checks so the ':' test below never sees null.
		if (description == null) {
			description = "";
		}
		// Whitespace-only names are refused like empty ones.
		if (name == null || name.trim().length() == 0) {
			return JSvrResource.getMessage("SVR_21");
		}
		if (!UserManager.isValidName(name)) {
			return JSvrResource.getMessage("SVR_121") + name + JSvrResource.getMessage("SVR_122");
		}
		if (MiscTools.containChar(description, ":")) {
			return JSvrResource.getMessage("SVR_24", (Object) "\":\"");
		}
		// Only a name that passed every check reaches the data manager. It may still refuse the
		// role when editing is disabled or the provider fails.
		return roleDataManager.addNewRole(name, description, type);
	}

	/**
	 * A built-in role, or one that still has users, groups or sub roles, is in use.
	 * @return error message, null when the role was removed
	 */
	public String removeRole(String name) throws NoSuchRoleException, InUseException {
		// getRole throws NoSuchRoleException for an unknown name. The role is read again, so the
		// use checks see current lists.
		Role role = getRole(name);
		// Parent roles do not count: a role that is only another role's sub role can be removed.
		if (role.isBuiltin() || role.getSubUserNames().size() > 0 || role.getGroupNames().size() > 0 || role.getSubRoleNames().size() > 0) {
			throw new InUseException(630040, new String[] { name }, null);
		}
		return roleDataManager.removeRole(name);
	}

	/**
	 * A role cannot be its own sub role.
	 * @return error message, null when the relation was added
	 */
	public String addRoleToParentRole(String subRoleName, String parentRoleName) throws NoSuchRoleException {
		// The comparison is case-sensitive, and a null subRoleName throws NullPointerException.
		if (subRoleName.equals(parentRoleName)) {
			return JSvrResource.getMessage("SECURITY_M_04005", new String[] { subRoleName, parentRoleName });
		}
		return roleDataManager.addRoleToParentRole(subRoleName, parentRoleName);
	}

	public String removeRoleFromParentRole(String subRoleName, String parentRoleName) throws NoSuchRoleException {
		return roleDataManager.removeRoleFromParentRole(subRoleName, parentRoleName);
	}

	public String addGroupIntoRole(String groupName, String roleName) throws NoSuchGroupException, NoSuchRoleException {
		return roleDataManager.addGroupIntoRole(groupName, roleName);
	}

	public String removeGroupFromRole(String groupName, String roleName) throws NoSuchGroupException, NoSuchRoleException {
		return roleDataManager.removeGroupFromRole(groupName, roleName);
	}

	public Vector getSubUserNames(String roleName) throws NoSuchRoleException {
		return roleDataManager.getSubUserNames(roleName);
	}

	public Vector getSubRoleNames(String roleName) throws NoSuchRoleException {
		return roleDataManager.getSubRoleNames(roleName);
	}

	public Enumeration getAllRoles() {
		return roleDataManager.getAllRoles();
	}

	public Enumeration getAllRoleNames() {
		return roleDataManager.getAllRoleNames();
	}
}
