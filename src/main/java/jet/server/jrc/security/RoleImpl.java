package jet.server.jrc.security;

import java.io.Serializable;
import java.util.Vector;

import jet.server.intf.security.Role;

/**
 * A role of a realm with the names of its users, groups, sub roles and parent roles. As in
 * UserImpl, each flag is the XOR of the hash codes of the names in its list, so it changes with
 * every change of the list.
 */
public class RoleImpl implements Role, Serializable {
	private String name;
	private String description;
	private boolean buildin;
	private int type;
	/**
	 * Each flag starts at 0 for the empty list. For the names "a" and "b" (hash codes 97 and 98)
	 * it is 97 ^ 98 = 3, whatever the order they were added in.
	 */
	private int subUsersFlag = 0;
	private int subRolesFlag = 0;
	private Vector subUserNames = new Vector();
	private Vector groupNames = new Vector();
	private Vector subRoleNames = new Vector();
	private Vector parentRoleNames = new Vector();

	public RoleImpl() {
	}

	public RoleImpl(String name) {
		this.name = name;
	}

	public RoleImpl(String name, boolean buildin, String description, int type) {
		this.name = name;
		this.buildin = buildin;
		this.description = description;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isBuiltin() {
		return buildin;
	}

	public void setBuildin(boolean buildin) {
		this.buildin = buildin;
	}

	/**
	 * Returns the list itself; changing it directly leaves subUsersFlag out of step.
	 */
	public Vector getSubUserNames() {
		return subUserNames;
	}

	public boolean isHaveSubUser(String userName) {
		return subUserNames.contains(userName);
	}

	public void addSubUser(String userName) {
		// The contains check keeps names unique, so each name's hash enters the flag at most once,
		// and removing the name XORs it back out.
		if (!subUserNames.contains(userName)) {
			subUserNames.add(userName);
			subUsersFlag ^= userName.hashCode();
		}
	}

	public void removeSubUser(String userName) {
		if (subUserNames.contains(userName)) {
			subUserNames.remove(userName);
			subUsersFlag ^= userName.hashCode();
		}
	}

	public Vector getGroupNames() {
		return groupNames;
	}

	public boolean isHaveGroup(String groupName) {
		return groupNames.contains(groupName);
	}

	/**
	 * No flag tracks groups or parent roles; only duplicates are kept out.
	 */
	public void addGroup(String groupName) {
		if (!groupNames.contains(groupName)) {
			groupNames.add(groupName);
		}
	}

	public void removeGroup(String groupName) {
		groupNames.remove(groupName);
	}

	public Vector getSubRoleNames() {
		return subRoleNames;
	}

	public boolean isHaveSubRole(String roleName) {
		return subRoleNames.contains(roleName);
	}

	public void addSubRole(String roleName) {
		if (!subRoleNames.contains(roleName)) {
			subRoleNames.add(roleName);
			subRolesFlag ^= roleName.hashCode();
		}
	}

	public void removeSubRole(String roleName) {
		if (subRoleNames.contains(roleName)) {
			subRoleNames.remove(roleName);
			subRolesFlag ^= roleName.hashCode();
		}
	}

	public Vector getParentRoleNames() {
		return parentRoleNames;
	}

	public boolean isHaveParentRole(String roleName) {
		return parentRoleNames.contains(roleName);
	}

	public void addParentRole(String roleName) {
		if (!parentRoleNames.contains(roleName)) {
			parentRoleNames.add(roleName);
		}
	}

	public void removeParentRole(String roleName) {
		parentRoleNames.remove(roleName);
	}

	public int getSubUsersFlag() {
		return subUsersFlag;
	}

	public int getSubRolesFlag() {
		return subRolesFlag;
	}

	/**
	 * Roles are the same when their names are.
	 */
	public boolean equals(Object obj) {
		// Compares with any Role implementation by name. A role with a null name equals nothing,
		// not even itself.
		return (obj instanceof Role) && name != null && name.equals(((Role) obj).getName());
	}

	public int hashCode() {
		// Agrees with equals: equal names give equal hash codes.
		return name == null ? 0 : name.hashCode();
	}

	public String toString() {
		return getClass().getName() + "[" + name + "]";
	}
}
