package jet.server.userman;

import java.io.File;
import java.io.IOException;
import java.security.Principal;
import java.security.acl.Acl;
import java.security.acl.AclEntry;
import java.security.acl.Group;
import java.security.acl.NotOwnerException;
import java.security.acl.Permission;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.cs.EncodeExProperties;
import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRealmException;

/**
 * Implementation of Acl Interface.
 * 
 * @see Acl
 * @see Realm
 */
public class AclImpl extends OwnerImpl implements Acl {
	protected String name;

	protected String realmName;

	/**
	 * Entries are expected to be AclEntryImpl; several methods cast them without checking.
	 */
	protected Vector entrys = new Vector();

	public AclImpl() {
	}

	public AclImpl(String name) {
		super(null);
		this.name = name;
	}

	public synchronized void setRealmName(String realmName) {
		this.realmName = realmName;
	}

	public synchronized String getRealmName() {
		return realmName;
	}

	public synchronized Realm getRealm() {
		try {
			return Realm.get(realmName);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * The caller is not checked against the owners here.
	 */
	public synchronized void setName(Principal caller, String name)
			throws NotOwnerException {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Adds the entry unless an entry for the same principal with the same
	 * sign already exists.
	 * 
	 * @param caller
	 * @param aclEntry
	 * @return true if the entry was added.
	 * @throws NotOwnerException
	 */
	public synchronized boolean addEntry(Principal caller, AclEntry aclEntry)
			throws NotOwnerException {
		if (aclEntry == null)
			return false;
		boolean nagetive = aclEntry.isNegative();
		// Principals are compared by reference, so duplicates are detected only when the realm
		// hands back the same object for the same name; a null principal from an unresolvable
		// entry matches other unresolvable entries of the same sign.
		Principal principal = aclEntry.getPrincipal();
		for (int i = 0; i < entrys.size(); i++) {
			AclEntryImpl current = (AclEntryImpl) entrys.elementAt(i);
			if (current.getPrincipal() == principal
					&& current.isNegative() == nagetive)
				return false;
		}
		((AclEntryImpl) aclEntry).setRealmName(realmName);
		entrys.addElement(aclEntry);
		return true;
	}

	/**
	 * Remove the specified entry from this Acl. If this AclEntry is not in this
	 * Acl, then this return false.
	 * 
	 * @param entry
	 *            the entry to be removed from this Acl.
	 * @return true on success, false if the entry is not part of this Acl.
	 */
	public synchronized boolean removeEntry(Principal caller, AclEntry aclEntry)
			throws NotOwnerException {
		// Matching is by equals; AclEntryImpl does not override it, so only the same entry object
		// is removed.
		if (!entrys.contains(aclEntry)) {
			return false;
		}

		entrys.removeElement(aclEntry);

		Principal principal = aclEntry.getPrincipal();
		// check if there are entries for same user exist
		for (int i = 0; i < entrys.size(); i++) {
			// The result is true whether or not other entries for the principal remain.
			Principal p = ((AclEntry) entrys.elementAt(i)).getPrincipal();
			if (p == principal)
				return true;
		}

		return true;
	}

	/**
	 * get permissions for specific user or group.
	 * 
	 * The result holds the permissions granted directly to the principal,
	 * followed by the permissions inherited from its parent groups that are
	 * not denied directly to the principal.
	 * 
	 * @param user
	 *            the Principal(Group or User) to peek at.
	 * @return null if the principal is neither a group nor a user, otherwise
	 *         an enumeration of the permissions granted.
	 */
	public synchronized Enumeration getPermissions(Principal user) {
		if (!(user instanceof Group) && !(user instanceof User))
			return null;

		Vector gain = new Vector();
		// Inherited grants come from parent groups with permissions both granted and denied by
		// parents already cancelled out.
		collectInheritedPermissions(user, gain, new Vector());

		Vector permissions = new Vector();
		Vector ban = new Vector();
		// Direct grants and denials come only from entries whose name equals the principal's name.
		getPermissions(user, permissions, ban);

		// drop inherited permissions that are denied directly
		Object permission;
		// Direct denials beat inherited grants; a permission granted directly is kept even if also
		// denied directly, and may appear twice when also inherited.
		for (int i = 0; i < ban.size(); i++) {
			permission = ban.elementAt(i);
			if (gain.contains(permission))
				gain.removeElement(permission);
		}
		// make effect permissions
		for (int i = 0; i < gain.size(); i++)
			permissions.addElement(gain.elementAt(i));
		// Only one level of parent groups is consulted; grandparent groups are not.
		return permissions.elements();
	}

	/**
	 * Collect the granted and denied permissions of the parent groups of the
	 * specific user or group. A permission that is both granted and denied is
	 * removed from both lists.
	 * 
	 * @param user
	 *            the Principal(Group or User) to peek at.
	 */
	private void collectInheritedPermissions(Principal user, Vector gain,
			Vector ban) {
		// Both output lists are cleared first, so the caller's vectors are overwritten, not
		// merged.
		gain.removeAllElements();
		ban.removeAllElements();

		try {
			// A Group is assumed to be a GroupImpl and anything else a UserImpl.
			Vector groups = (user instanceof Group) ? ((GroupImpl) user)
					.getParentGroups() : ((UserImpl) user).getParentGroups();
			Realm realm = Realm.get(realmName);

			Vector permissions = new Vector();
			Vector banPermissions = new Vector();
			Group group;
			for (int i = 0; i < groups.size(); i++) {
				group = realm.getGroup((String) groups.elementAt(i));
				// getPermissions clears these two vectors on each call, so each pass sees one
				// group's entries only.
				getPermissions((GroupImpl) group, permissions, banPermissions);
				// collect gain permissions
				for (int m = 0; m < permissions.size(); m++) {
					Object permission = permissions.elementAt(m);
					if (!gain.contains(permission)) {
						gain.addElement(permission);
					}
				}
				// collect ban permissions
				for (int m = 0; m < banPermissions.size(); m++) {
					Object permission = banPermissions.elementAt(m);
					if (!ban.contains(permission)) {
						ban.addElement(permission);
					}
				}
			}
			// remove permissions both granted and denied
			Object permission;
			// Walks backwards because matched elements are removed while iterating.
			for (int i = gain.size() - 1; i >= 0; i--) {
				permission = gain.elementAt(i);
				if (ban.contains(permission)) {
					gain.removeElement(permission);
					ban.removeElement(permission);
				}
			}
		} catch (NoSuchRealmException ex) {
		} catch (BadRealmException ex) {
		} catch (NoSuchGroupException ex) {
		}
	}

	private void getPermissions(Principal user, Vector gain, Vector ban) {
		gain.removeAllElements();
		ban.removeAllElements();
		AclEntryImpl entry;
		Enumeration en = entries();
		while (en.hasMoreElements()) {
			entry = (AclEntryImpl) (en.nextElement());

			// Entries are matched by stored name, so an entry for a vanished principal still
			// counts if a new principal takes the name.
			if (!entry.user.equals(user.getName()))
				continue;

			Vector permissions;
			if (entry.isNegative()) {
				permissions = ban;
			} else {
				permissions = gain;
			}
			Object permission;
			Enumeration enumeration = entry.permissions();
			while (enumeration.hasMoreElements()) {
				permission = enumeration.nextElement();
				permissions.addElement(permission);
			}
		}
	}

	/**
	 * Checks if the specified principal is denied the specified permission.
	 * 
	 * @param group
	 *            the Principal(User/Group) to check.
	 * @param requestPermission
	 *            the Permission to check.
	 * 
	 * @return true if the specified principal is denied the specified
	 *         permission, false otherwise.
	 */
	protected synchronized boolean checkNegativePermission(Principal group,
			Permission requestPermission) {
		// Returns the principal's effective denials; a non-User, non-Group principal makes this
		// enumeration null and the loop throws.
		for (Enumeration e = getEffectivePermissions(group); e.hasMoreElements();) {
			if (requestPermission.equals(e.nextElement())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * get denied permissions for specific user or group.
	 * 
	 * The result holds the permissions denied directly to the principal,
	 * followed by the permissions denied by its parent groups that are not
	 * granted directly to the principal.
	 * 
	 * @param user
	 *            the Principal(Group or User) to peek at.
	 * @return null if the principal is neither a group nor a user, otherwise
	 *         an enumeration of the permissions denied.
	 */
	private synchronized Enumeration getEffectivePermissions(Principal user) {
		if (!(user instanceof Group) && !(user instanceof User))
			return null;

		Vector gain = new Vector();
		Vector ban = new Vector();
		collectInheritedPermissions(user, gain, ban);

		Vector permissions = new Vector();
		Vector banPermissions = new Vector();
		getPermissions(user, permissions, banPermissions);

		// drop inherited denials that are granted directly
		Object permission;
		// Direct grants beat inherited denials, mirroring getPermissions.
		for (int i = 0; i < permissions.size(); i++) {
			permission = permissions.elementAt(i);
			if (ban.contains(permission))
				ban.removeElement(permission);
		}
		for (int i = 0; i < ban.size(); i++)
			banPermissions.addElement(ban.elementAt(i));
		return banPermissions.elements();
	}

	/**
	 * check if the principal has been granted the permission in question.
	 * 
	 * @param principal
	 *            the Principal (user/group) to check.
	 * @param requestPermission
	 *            the Permission to check.
	 * @return true if the permission has been granted.
	 */
	public synchronized boolean checkPermission(Principal principal,
			Permission requestPermission) {
		Permission permission;
		// get effect permissions
		for (Enumeration e = getPermissions(principal); e.hasMoreElements();) {
			permission = (Permission) e.nextElement();
			if (requestPermission.equals(permission))
				return true;
		}
		return false;
	}

	/**
	 * Returns an enumeration of the entries in this ACL. Each element in the
	 * enumeration is of type AclEntry.
	 * 
	 * @return an enumeration of the entries in this ACL.
	 */
	public synchronized Enumeration entries() {
		return ((Vector) entrys.clone()).elements();
	}

	/**
	 * Returns a String representation of the contents of this Acl.
	 * 
	 * @return a string representation of the contents.
	 */
	public String toString() {
		return "AclImpl:" + hashCode() + " " + name;
	}

	/**
	 * Get properties contented in this ACL object. used for config file save.
	 */
	public synchronized EncodeExProperties getProperties() throws IOException {
		EncodeExProperties properties = new EncodeExProperties();
		properties.setProperty("name", name);

		// File layout: "name", "entry.count" and each entry under the prefix "entry.N.".
		properties.setProperty("entry.count", entrys.size());
		for (int i = 0; i < entrys.size(); i++) {
			((AclEntryImpl) entrys.elementAt(i)).save(properties, "entry." + i
					+ ".");
		}
		return properties;
	}

	/**
	 * Save this ACL object to localfile specified.
	 */
	public synchronized void save(String filename) throws IOException {
		getProperties().save(filename, "");
	}

	/**
	 * load ACL information from specific file; the loaded entries are added
	 * to the existing ones.
	 */
	public synchronized boolean load(String filename) {
		File f = new File(filename);
		if (!f.exists())
			return false;
		try {
			EncodeExProperties properties = new EncodeExProperties();
			properties.load(f);
			name = properties.getProperty("name", "");
			int count = properties.getProperty("entry.count", 0);
			AclEntryImpl entry;
			// Entries are appended without the duplicate check addEntry makes, so loading twice
			// doubles them.
			for (int i = 0; i < count; i++) {
				entry = new AclEntryImpl();
				// The realm name must be set before load so the entries can resolve their
				// principals.
				entry.setRealmName(realmName);
				entry.load(properties, "entry." + i + ".");
				entrys.addElement(entry);
			}
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	/**
	 * Return acl settings for debugging.
	 * 
	 * One line per principal, groups in brackets, denied permissions marked
	 * with "-", like: [group]:  view;-delete;
	 */
	public String listPermissions() {
		Hashtable hashtable = new Hashtable();

		for (Enumeration e = entries(); e.hasMoreElements();) {
			AclEntryImpl entry = (AclEntryImpl) e.nextElement();
			Principal p = entry.getPrincipal();
			// Entries whose principal no longer resolves are left out of the listing.
			if (p == null)
				continue;
			String name;
			if (p instanceof User) {
				name = p.getName();
			} else {
				name = "[" + p.getName() + "]";
			}

			if (!hashtable.containsKey(name)) {
				hashtable.put(name, name + ":  ");
			}

			String permissions = (String) hashtable.get(name);
			for (Enumeration e2 = entry.permissions(); e2.hasMoreElements();) {
				PermissionImpl permission = (PermissionImpl) e2.nextElement();
				// Several entries for one principal, granted and denied, collect on one line.
				if (entry.isNegative())
					permissions += "-";
				permissions += permission.getName() + ";";
			}
			hashtable.put(name, permissions);
		}

		String s = "";
		// Hashtable order is unspecified, so line order can differ between calls.
		for (Enumeration e = hashtable.elements(); e.hasMoreElements();)
			s += ((String) e.nextElement()) + System.getProperty("line.separator");
		return s;
	}
}
