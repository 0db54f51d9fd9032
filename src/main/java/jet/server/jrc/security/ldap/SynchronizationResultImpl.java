package jet.server.jrc.security.ldap;

import java.util.Vector;

import jet.server.api.admin.cfg.SynchronizationResult;

/**
 * What an LDAP synchronization changed: the names of the users, roles and groups it removed or
 * modified.
 */
public class SynchronizationResultImpl implements SynchronizationResult {
	/**
	 * The getters return these Vectors themselves, not copies, so a caller's changes show in the
	 * result.
	 */
	private Vector removedUsers = new Vector();
	private Vector removedRoles = new Vector();
	private Vector removedGroups = new Vector();
	private Vector modifiedUsers = new Vector();
	private Vector modifiedRoles = new Vector();
	private Vector modifiedGroups = new Vector();

	public Vector getRemovedUsersList() {
		return removedUsers;
	}

	public Vector getRemovedRolesList() {
		return removedRoles;
	}

	public Vector getModifiedUsersList() {
		return modifiedUsers;
	}

	public Vector getModifiedRolesList() {
		return modifiedRoles;
	}

	/**
	 * Names are kept in the order added, and duplicates are not filtered.
	 */
	public void addRemovedUser(String name) {
		removedUsers.add(name);
	}

	public void addRemovedRole(String name) {
		removedRoles.add(name);
	}

	public void addRemovedGroup(String name) {
		removedGroups.add(name);
	}

	public void addModifiedUser(String name) {
		modifiedUsers.add(name);
	}

	public void addModifiedRole(String name) {
		modifiedRoles.add(name);
	}

	public void addModifiedGroup(String name) {
		modifiedGroups.add(name);
	}
}
