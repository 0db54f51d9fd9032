package jet.server.userman;

import guitools.toolkit.JDebug;

import java.io.IOException;
import java.security.Principal;
import java.security.acl.AclEntry;
import java.security.acl.Permission;
import java.util.Enumeration;
import java.util.Vector;

import jet.cs.EncodeExProperties;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.log.ServiceLogger;

/**
 * The interface representing an entry in an Access Control List(Acl)
 */
public class AclEntryImpl implements AclEntry {
	/**
	 * Stored only as a principal name; getPrincipal resolves it against the realm on every call,
	 * so an entry can outlive the user or group it names.
	 */
	protected boolean bNegative = false;
	protected String user = null;
	protected Vector vPermission = new Vector();
	protected String realmName;

	public AclEntryImpl() {
	}

	public AclEntryImpl(String user) {
		this.user = user;
	}

	public synchronized void setRealmName(String realmName) {
		this.realmName = realmName;
	}

	/**
	 * Specifies the Principal for which permissions are granted or denied by
	 * this AclEntry. Returns true if the setting is successful, false if an
	 * owner is already set (and the operation is not allowed).
	 * 
	 * @param principal
	 *            the Principal to be set for this entry.
	 * @return true if the Principal is set, false otherwise.
	 * @see #getPrincipal
	 * @see #setNegativePermissions
	 * @see #isNegative
	 */
	public synchronized boolean setPrincipal(Principal principal) {
		// The principal can be set once; an entry built with a name keeps it.
		if (user != null)
			return false;
		user = principal.getName();
		return true;
	}

	/**
	 * Get the group or user set for this ACL entry.
	 * 
	 * @return the Principal associated with this entry.
	 * @see #setPrincipal
	 */
	public synchronized Principal getPrincipal() {
		Principal p = null;
		Realm realm = null;
		try {
			// The name is tried as a user first, then as a group, so a user and a group sharing a
			// name always resolve to the user.
			realm = Realm.get(realmName);
			p = realm.getUser(user);
			return p;
		} catch (NoSuchUserException ex) {
			try {
				p = realm.getGroup(user);
			} catch (NoSuchGroupException ex2) {
				ServiceLogger.logError(ex2);
			} catch (Exception ex2) {
				ServiceLogger.logError(ex2);
			}
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
		}
		// Null when the realm cannot be read or the name matches neither a user nor a group; those
		// failures are logged, not thrown.
		return p;

	}

	/**
	 * Get the group or user set for this ACL entry not exist in current realm.
	 * 
	 * @return the Principal name which not exist in current realm.
	 */
	public synchronized String getNotExistInRealmPrincipalName() {
		// Non-null only for an entry whose name no longer resolves in its realm, which lets
		// callers find dangling entries.
		if (getPrincipal() == null && user != null)
			return user;
		return null;
	}

	/**
	 * Sets this entry to hold negative permissions.
	 * 
	 * @see #isNegative
	 */
	public synchronized void setNegativePermissions() {
		bNegative = true;
	}

	/**
	 * Checks if this entry is setup for negative permissions. Returns true if
	 * this entry is setup for negative permissions.
	 * 
	 * @return true if this entry is setup for negative permissions.
	 * @see #setNegativePermissions
	 */
	public synchronized boolean isNegative() {
		return bNegative;
	}

	/**
	 * Add the specified permission to the permissions associated with this
	 * AclEntry.Returns true if the permission was added, false if the
	 * permission already exists in this entry.
	 * 
	 * @param permission
	 *            the Permission to be associated with this entry.
	 * @return true if the permission was added, false if the permission already
	 *         exists.
	 */
	public synchronized boolean addPermission(Permission permission) {
		// Duplicates are judged by equals, so the list holds each permission once when filled
		// through this method.
		for (int i = 0; i < vPermission.size(); i++)
			if (((Permission) vPermission.elementAt(i)).equals(permission))
				return false;
		vPermission.addElement(permission);
		return true;
	}

	/**
	 * Remove permissions from the permissions associated with this
	 * AclEntry.Returns true if the permissions was removed, or false if the
	 * permissions doesn't already exist in this entry.
	 * 
	 * @param permission
	 *            the Permission object to be removed from this entry.
	 * @return true if the permission has been removed, false if the permission
	 *         does not exist.
	 */
	public synchronized boolean removePermission(Permission permission) {
		for (int i = 0; i < vPermission.size(); i++) {
			Permission object = (Permission) vPermission.elementAt(i);
			if (object.equals(permission)) {
				vPermission.removeElement(object);
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks if the specific permission has been granted to the owner of this
	 * AclEntry. Returns true if the permission has been granted to the owner of
	 * this AclEntry, false otherwise. In other words, returns true if the
	 * specific permission is in the list of permissions that the owner of this
	 * AclEntry has.
	 * 
	 * @param permission
	 *            a Permission object.
	 * @return true if the permission is granted to this entry.
	 */
	public synchronized boolean checkPermission(Permission permission) {
		for (int i = 0; i < vPermission.size(); i++)
			if (((Permission) vPermission.elementAt(i)).equals(permission))
				return true;

		return false;
	}

	/**
	 * Returns an enumeration of the permissions in this AclEntry. The
	 * permissions returned include all the permissions granted as well as
	 * denied (negatives) to the user. The permissions are returned as an Enum
	 * of Permission object.
	 * 
	 * @return an enumeration of the permissions in this AclEntry.
	 */
	public synchronized Enumeration permissions() {
		// Iterates a copy so callers can walk the permissions while others add or remove under the
		// lock.
		return ((Vector) vPermission.clone()).elements();
	}

	/**
	 * Creates a copy of this entry with the same user, sign and permissions.
	 * 
	 * @return the cloned entry.
	 */
	public synchronized Object clone() {
		// The realm name is not copied; the clone cannot resolve its principal until setRealmName
		// is called.
		AclEntryImpl entry = new AclEntryImpl(user);
		if (bNegative)
			entry.setNegativePermissions();
		for (int i = 0; i < vPermission.size(); i++)
			entry.addPermission((Permission) vPermission.elementAt(i));
		return entry;
	}

	/**
	 * Returns a String representation of the contents of this AclEntry.
	 * 
	 * @return a string representation of the contents.
	 */
	public String toString() {
		return "AclEntryImpl:" + hashCode() + " " + user + "," + bNegative;
	}

	/**
	 * Dumps the contents of this object to the debug output.
	 * 
	 * @see guitools.toolkit.JDebug
	 */
	public void dump() {
		String string = "" + this;

		string += ( "\n  user:" + user);

		string += ( "\n  permissions:" + vPermission);

		JDebug.INFO(string);
	}

	/**
	 * Save this entry to the properties object.
	 * 
	 * @param properties
	 *            the properties object must not null.
	 * @param preString
	 *            the prefix of the keys.
	 * @see #load
	 */
	public synchronized void save(EncodeExProperties properties, String preString)
			throws IOException {
		// Keys are preString plus "negative", "user", "permission.count" and "permission.N"; load
		// reads the same layout.
		properties.setProperty(preString + "negative", bNegative);
		properties.setProperty(preString + "user", user);
		properties.setProperty(preString + "permission.count", vPermission
				.size());
		for (int i = 0; i < vPermission.size(); i++) {
			// Every stored permission must be a PermissionImpl or this cast throws.
			properties.setProperty(preString + "permission." + i,

			((PermissionImpl) vPermission.elementAt(i)).getName());
		}
	}

	/**
	 * Load this entry from the properties object.
	 * 
	 * @param properties
	 *            the properties object.
	 * @param preString
	 *            the prefix of the keys.
	 * @see #save
	 */
	public synchronized void load(EncodeExProperties properties, String preString)
			throws IOException {
		bNegative = properties
				.getProperty(preString + "negative", false);
		// A missing user key yields an empty name, not null, so setPrincipal will refuse to set
		// one later.
		user = properties.getProperty(preString + "user", "");
		int count = properties.getProperty(preString + "permission.count", 0);
		// Blank names and names Permissions does not know are skipped, so a saved entry can reload
		// with fewer permissions.
		for (int i = 0; i < count; i++) {
			// Permissions are appended to the existing list without the duplicate check
			// addPermission makes.
			String name = properties.getProperty(preString + "permission." + i,
					"");
			if (name.length() > 0) {
				PermissionImpl permission = Permissions.getPermission(name);
				if (permission != null)
					vPermission.addElement(permission);
			}
		}
	}
}
