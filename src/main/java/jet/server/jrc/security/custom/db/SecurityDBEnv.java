package jet.server.jrc.security.custom.db;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import jet.server.db.security2.AclEntryTable;
import jet.server.db.security2.AclsWithResourceRecord;
import jet.server.db.security2.AclsWithResourceTable;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrc.security.custom.SecurityUtil;
import jet.server.log.ServiceLogger;

/**
 * Where the security providers of the built-in database find the security tables of a realm. Each
 * realm has a getter: the first one builds the realm's SecurityDBBasic from its data service on
 * first use and then hands over to a getter that keeps it.
 */
public class SecurityDBEnv {

	/**
	 * False when the security configuration uses an external security API instead of the built-in
	 * one.
	 */
	public static boolean isBuiltinAPI = true;

	/** realm name -> DBBasicGetter */
	private static Hashtable getters = new Hashtable();

	/**
	 * Permissions of the role "everyone" in a new realm's default ACL: every direct permission
	 * (visible, read, write, execute, schedule, delete), no grant.
	 */
	private static final String DEFAULT_PERMISSIONS = "1111110";

	/**
	 * Starts anew with a getter for every realm known now.
	 */
	public static void init() {
		// Getters of realms that no longer exist are dropped here, so none outlives a reload.
		clearMem();
		isBuiltinAPI = true;
		// Only realms known at this moment get a getter. A realm added later needs its own call to
		// addOriginalDBGetter.
		for (Iterator names = UserDataToolkit.getRealmNames(); names.hasNext();) {
			addOriginalDBGetter((String) names.next());
		}
	}

	/**
	 * Gives the realm a getter that builds its SecurityDBBasic on first use.
	 */
	public static void addOriginalDBGetter(String realmName) {
		I(realmName, new DBBasicGetterImpl1(realmName));
	}

	/**
	 * Sets the realm's getter.
	 */
	static void I(String realmName, DBBasicGetter getter) {
		// A second getter for the same realm replaces the first. Hashtable rejects a null realm
		// name or getter with a NullPointerException.
		getters.put(realmName, getter);
	}

	/**
	 * @return the realm's security tables, or null for a realm without a getter
	 */
	public static SecurityDBBasic getSecurityDBBasic(String realmName) {
		// Hashtable.get throws on a null key, so null is answered here instead.
		if (realmName == null) {
			return null;
		}
		DBBasicGetter getter = (DBBasicGetter) getters.get(realmName);
		return getter == null ? null : getter.get();
	}

	/**
	 * Writes the default ACL of a new realm, the ACL of the root folder "/" (version -1), unless
	 * it exists: it gives the role "everyone" every direct permission.
	 */
	public static void loadDefaultAcl(String realmName) {
		SecurityDBBasic basic = getSecurityDBBasic(realmName);
		if (basic == null) {
			return;
		}
		AclsWithResourceTable aclTable = basic.getAclsWithResourceTable();
		AclEntryTable aclEntryTable = basic.getAclEntryTable();
		// A non-negative ID means the root ACL is already there, so calling this twice writes
		// nothing new.
		if (aclTable.getRecordIDByResourcePath("/", -1) >= 0) {
			return;
		}
		AclsWithResourceRecord record = aclTable.addRecord("/", -1, SecurityUtil.createAclName("/", -1), "System", new Date(System.currentTimeMillis()));
		// When the ACL row is not written, no entry is added, so an entry never points at a
		// missing ACL.
		if (record == null) {
			ServiceLogger.logError("The default ACL of realm " + realmName + " could not be written.");
			return;
		}
		// principal type 2 is a role
		aclEntryTable.addRecord(record.getAclID(), (byte) 2, "everyone", true, SecurityUtil.getPermissionCodeFromString(DEFAULT_PERMISSIONS));
	}

	/**
	 * Drops every realm's getter and what it holds.
	 */
	public static void clearMem() {
		// Each getter is cleared before the map is emptied, so what it holds is released as well.
		for (Enumeration e = getters.elements(); e.hasMoreElements();) {
			((DBBasicGetter) e.nextElement()).clear();
		}
		getters.clear();
	}
}
