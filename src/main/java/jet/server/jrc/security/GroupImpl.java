package jet.server.jrc.security;

import java.io.Serializable;
import java.util.Vector;

import jet.server.intf.security.Group;

/**
 * A group of a realm with the names of its users, sub groups, parent groups and roles. As in
 * UserImpl, each flag is the XOR of the hash codes of the names in its list.
 */
public class GroupImpl implements Group, Serializable {
	private String name;
	private String description;
	private boolean buildin;
	private int type;
	/**
	 * Both flags start at 0 for empty lists. XOR ignores order and undoes itself: adding "a" then
	 * "b" gives hash(a)^hash(b), and removing "a" leaves hash(b).
	 */
	private int usersFlag = 0;
	private int subGroupsFlag = 0;
	private Vector userNames = new Vector();
	private Vector roleNames = new Vector();
	private Vector subGroupNames = new Vector();
	private Vector parentGroupNames = new Vector();

	public GroupImpl(String name) {
		this.name = name;
	}

	public GroupImpl(String name, boolean buildin, String description, int type) {
		this.name = name;
		this.buildin = buildin;
		this.description = description;
		this.type = type;
	}

	public String getName() {
		return name;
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

	/**
	 * Users and sub groups are the members.
	 */
	public int getMembersCount() {
		// Roles and parent groups are not counted as members.
		return userNames.size() + subGroupNames.size();
	}

	public Vector getUserNames() {
		// This is the live list. Editing it directly skips usersFlag, so use addUser and
		// removeUser instead.
		return userNames;
	}

	public boolean isHaveUser(String userName) {
		return userNames.contains(userName);
	}

	public void addUser(String userName) {
		// The contains check keeps each name once, so the flag changes only on a real change. A
		// second XOR of the same name would cancel the first.
		if (!userNames.contains(userName)) {
			userNames.add(userName);
			usersFlag ^= userName.hashCode();
		}
	}

	public void removeUser(String userName) {
		if (userNames.contains(userName)) {
			userNames.remove(userName);
			usersFlag ^= userName.hashCode();
		}
	}

	public Vector getRoleNames() {
		return roleNames;
	}

	public boolean isHaveRole(String roleName) {
		return roleNames.contains(roleName);
	}

	public void addRole(String roleName) {
		if (!roleNames.contains(roleName)) {
			// Roles and parent groups are kept once each but carry no flag.
			roleNames.add(roleName);
		}
	}

	public void removeRole(String roleName) {
		roleNames.remove(roleName);
	}

	public Vector getSubGroupNames() {
		return subGroupNames;
	}

	public boolean isHaveSubGroup(String groupName) {
		return subGroupNames.contains(groupName);
	}

	public void addSubGroup(String groupName) {
		if (!subGroupNames.contains(groupName)) {
			subGroupNames.add(groupName);
			subGroupsFlag ^= groupName.hashCode();
		}
	}

	public void removeSubGroup(String groupName) {
		if (subGroupNames.contains(groupName)) {
			subGroupNames.remove(groupName);
			subGroupsFlag ^= groupName.hashCode();
		}
	}

	public Vector getParentGroupNames() {
		return parentGroupNames;
	}

	public boolean isHaveParentGroup(String groupName) {
		return parentGroupNames.contains(groupName);
	}

	public void addParentGroup(String groupName) {
		if (!parentGroupNames.contains(groupName)) {
			parentGroupNames.add(groupName);
		}
	}

	public void removeParentGroup(String groupName) {
		parentGroupNames.remove(groupName);
	}

	public int getUsersFlag() {
		return usersFlag;
	}

	public int getSubGroupsFlag() {
		return subGroupsFlag;
	}

	/**
	 * Groups are the same when their names are.
	 */
	public boolean equals(Object obj) {
		// Equality goes by name alone and holds against any Group. A group with a null name equals
		// nothing, not even itself. hashCode matches this by giving 0 for a null name.
		return (obj instanceof Group) && name != null && name.equals(((Group) obj).getName());
	}

	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	public String toString() {
		return getClass().getName() + "[" + name + "]";
	}
}
