package jet.server.jrserver.cfg;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.naming.NamingException;

import jet.cs.CSUtil;
import jet.server.api.admin.cfg.ConfigurationLDAPServer;
import jet.server.jrc.security.GroupImpl;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrc.security.UserImpl;
import jet.server.jrc.security.ldap.LDAPConnectionImpl;
import jet.server.jrc.security.ldap.LDAPData;
import jet.server.jrc.security.ldap.LDAPEnvironments;
import jet.server.jrc.security.ldap.NoSuchRoleMapException;
import jet.server.jrc.security.ldap.RoleMapExistException;
import jet.server.jrc.security.ldap.intf.LDAPGroup;
import jet.server.jrc.security.ldap.intf.LDAPManager;
import jet.server.jrc.security.ldap.intf.LDAPUser;
import jet.server.jrc.security.ldap.intf.RoleMap;
import jet.server.log.ServiceLogger;
import jet.server.userman.ldap.LdapToolkit;

/**
 * This class provides access and manipulation for the LDAP server the admin server's realm uses:
 * its settings are the LDAP properties (LDAPData), changed through the LDAP manager so the
 * connection follows them, and the users, groups and role maps are read from the directory.
 */
public class JRConfigurationLDAPServer implements ConfigurationLDAPServer {

	/**
	 * The keys of the server properties (ldaprealm.*) a query names its settings with, mapped to
	 * the LDAP property keys.
	 */
	private static final String[][] QUERY_KEYS = { { "ldaprealm.url", LDAPData.ENV_URL },
			{ "ldaprealm.port", LDAPData.ENV_PORT }, { "ldaprealm.root", LDAPData.ENV_ROOT },
			{ "ldaprealm.principal", LDAPData.ENV_DIRECTORY_MANAGER_DN },
			{ "ldaprealm.credential", LDAPData.ENV_PASSWORD }, { "ldaprealm.ssl", LDAPData.ENV_SSL },
			{ "ldaprealm.scheme.user.user_id", LDAPData.ENV_USER_SCHEME_USERID },
			{ "ldaprealm.scheme.user.common_name", LDAPData.ENV_USER_SCHEME_COMMONNAME },
			{ "ldaprealm.scheme.user.distinguish_name", LDAPData.ENV_USER_SCHEME_DN },
			{ "ldaprealm.scheme.user.password", LDAPData.ENV_USER_SCHEME_PASSWROD },
			{ "ldaprealm.scheme.user.search_filter", LDAPData.ENV_USER_SCHEME_FILTER },
			{ "ldaprealm.scheme.group.common_name", LDAPData.ENV_GROUP_SCHEME_COMMONNAME },
			{ "ldaprealm.scheme.group.distinguish_name", LDAPData.ENV_GROUP_SCHEME_DN },
			{ "ldaprealm.scheme.group.search_filter", LDAPData.ENV_GROUP_SCHEME_FILTER },
			{ "ldaprealm.scheme.group.member_type", LDAPData.ENV_GROUP_SCHEME_MEMBERTYPE },
			{ "ldaprealm.scheme.group.admin_group", LDAPData.ENV_GROUP_SCHEME_ADMINGROUP } };

	private LDAPManager ldapManager = UserDataToolkit.getLdapManager();

	private String get(String key) {
		String value = LDAPData.getProperty(key);
		// A missing key gives "", never null.
		return value == null ? "" : value;
	}

	private boolean getBoolean(String key) {
		// Only the exact string "true" counts; "TRUE", a missing key and anything else give false.
		return "true".equals(LDAPData.getProperty(key));
	}

	private int getInt(String key) {
		// -1 is the fallback when the key is missing or not read as a number.
		return CSUtil.parseInt(LDAPData.getProperty(key), -1);
	}

	private void set(String key, String value) {
		// null is stored as "". The edit goes through the manager, not LDAPData, so the connection
		// follows it.
		ldapManager.editProperty(key, value == null ? "" : value);
	}

	public boolean isLdapEnable() {
		return getBoolean(LDAPData.ENV_ENABLE_SUPPORT);
	}

	public void setLdapEnable(boolean enable) {
		set(LDAPData.ENV_ENABLE_SUPPORT, String.valueOf(enable));
	}

	/**
	 * Enabling the LDAP providers lets users that were not imported log in through LDAP.
	 */
	public void setEnableLDAPProviders(boolean enable) {
		set(LDAPData.ENV_ENABLE_NONE_IMPORTED_LDAP_SUPPORT, String.valueOf(enable));
	}

	public boolean isEnableNoneImportedLDAPSupport() {
		return getBoolean(LDAPData.ENV_ENABLE_NONE_IMPORTED_LDAP_SUPPORT);
	}

	public boolean isFirstUseLocal() {
		return getBoolean("firstUseLocal");
	}

	public void setFirstUseLocal(boolean firstUse) {
		set("firstUseLocal", String.valueOf(firstUse));
	}

	public boolean isImportUserUponAuthentication() {
		return getBoolean(LDAPData.ENV_ENABLE_AUTO_IMPORT_LDAP_USER);
	}

	public void setImportUserUponAuthentication(boolean enable) {
		set(LDAPData.ENV_ENABLE_AUTO_IMPORT_LDAP_USER, String.valueOf(enable));
	}

	public String getLDAPURL() {
		return get(LDAPData.ENV_URL);
	}

	public void setLDAPURL(String value) {
		set(LDAPData.ENV_URL, value);
	}

	public int getLADPServerPort() {
		return getInt(LDAPData.ENV_PORT);
	}

	public void setLADPServerPort(int value) {
		set(LDAPData.ENV_PORT, String.valueOf(value));
	}

	public String getLDAPVersion() {
		return get(LDAPData.ENV_LDAP_VERSION);
	}

	public void setLDAPVersion(String version) {
		set(LDAPData.ENV_LDAP_VERSION, version);
	}

	public String getRoot() {
		return get(LDAPData.ENV_ROOT);
	}

	public void setRoot(String value) {
		set(LDAPData.ENV_ROOT, value);
	}

	public String getDirectoryManagerDN() {
		return get(LDAPData.ENV_DIRECTORY_MANAGER_DN);
	}

	public void setDirectoryManagerDN(String value) {
		set(LDAPData.ENV_DIRECTORY_MANAGER_DN, value);
	}

	public String getPassword() {
		return get(LDAPData.ENV_PASSWORD);
	}

	public void setPassword(String value) {
		set(LDAPData.ENV_PASSWORD, value);
	}

	public String getUserPassword() {
		return get(LDAPData.ENV_USER_SCHEME_PASSWROD);
	}

	public void setUserPassword(String value) {
		set(LDAPData.ENV_USER_SCHEME_PASSWROD, value);
	}

	public String getAdminGroup() {
		return get(LDAPData.ENV_GROUP_SCHEME_ADMINGROUP);
	}

	public void setAdminGroup(String value) {
		set(LDAPData.ENV_GROUP_SCHEME_ADMINGROUP, value);
	}

	/**
	 * The kinds of directory server the settings can be taken from (see getDefauleSettingValue).
	 */
	public String[] getUseServerList() {
		return new String[] { LDAPData.OPT_USER_SETTING, LDAPData.OPT_NDS_SETTING, LDAPData.OPT_IPLANET_SETTING,
				LDAPData.OPT_MS_SITE_SETTING, LDAPData.OPT_OPENLDAP_SETTING, LDAPData.OPT_WIN2000AD_SETTING,
				LDAPData.OPT_LOTUSDOMINO_SETTING };
	}

	public boolean isEncryptionInLayer() {
		return getBoolean(LDAPData.ENV_SSL);
	}

	public void setEncryptionInLayer(boolean enable) {
		set(LDAPData.ENV_SSL, String.valueOf(enable));
	}

	public String getEncryptionType() {
		return get("encryptionType");
	}

	public void setEncryptionType(String style) {
		set("encryptionType", style);
	}

	public int getEncryptedPort() {
		return getInt("encryptedPort");
	}

	public void setEncryptedPort(int port) {
		set("encryptedPort", String.valueOf(port));
	}

	/**
	 * The string is stored unchecked; getEncryptedPort reads it through getInt with -1 as
	 * fallback.
	 */
	public void setEncryptedPort(String port) {
		set("encryptedPort", port);
	}

	public String getUserDistinguishName() {
		return get(LDAPData.ENV_USER_SCHEME_DN);
	}

	public void setUserDistinguishName(String value) {
		set(LDAPData.ENV_USER_SCHEME_DN, value);
	}

	public String getUserCommonName() {
		return get(LDAPData.ENV_USER_SCHEME_COMMONNAME);
	}

	public void setUserCommonName(String value) {
		set(LDAPData.ENV_USER_SCHEME_COMMONNAME, value);
	}

	public String getUserAttributeName() {
		return get(LDAPData.ENV_USER_SCHEME_USERID);
	}

	public void setUserAttributeName(String value) {
		set(LDAPData.ENV_USER_SCHEME_USERID, value);
	}

	public String getUserFilter() {
		return get(LDAPData.ENV_USER_SCHEME_FILTER);
	}

	public void setUserFilter(String value) {
		set(LDAPData.ENV_USER_SCHEME_FILTER, value);
	}

	public String getGroupDistinguishName() {
		return get(LDAPData.ENV_GROUP_SCHEME_DN);
	}

	public void setGroupDistinguishName(String value) {
		set(LDAPData.ENV_GROUP_SCHEME_DN, value);
	}

	public String getGroupCommonName() {
		return get(LDAPData.ENV_GROUP_SCHEME_COMMONNAME);
	}

	public void setGroupCommonName(String value) {
		set(LDAPData.ENV_GROUP_SCHEME_COMMONNAME, value);
	}

	public String getGroupFilter() {
		return get(LDAPData.ENV_GROUP_SCHEME_FILTER);
	}

	public void setGroupFilter(String value) {
		set(LDAPData.ENV_GROUP_SCHEME_FILTER, value);
	}

	public String getGroupMemberType() {
		return get(LDAPData.ENV_GROUP_SCHEME_MEMBERTYPE);
	}

	public void setGroupMemberType(String value) {
		set(LDAPData.ENV_GROUP_SCHEME_MEMBERTYPE, value);
	}

	public String getImportGroupType() {
		return get(LDAPData.ENV_IMPORT_GROUP_TYPE);
	}

	public void setImportGroupType(String value) {
		set(LDAPData.ENV_IMPORT_GROUP_TYPE, value);
	}

	/**
	 * The directory's users (name -> LDAPUser); empty when it cannot be read.
	 */
	private Hashtable allUsers() {
		// The directory is read on every call, so each lookup by name reads all users. Users
		// sharing a name keep the last one read.
		try {
			Vector users = ldapManager.getAllLDAPUsers();
			Hashtable ht = new Hashtable();
			for (int i = 0; users != null && i < users.size(); i++)
				ht.put(((LDAPUser) users.elementAt(i)).getName(), users.elementAt(i));
			return ht;
		} catch (NamingException e) {
			// A directory error is logged, and callers then see no users: an empty list or a null
			// full name.
			ServiceLogger.logError(e);
			return new Hashtable();
		}
	}

	/**
	 * The directory's groups (name -> LDAPGroup); empty when it cannot be read.
	 */
	private Hashtable allGroups() {
		try {
			Vector groups = ldapManager.getAllLDAPGroups();
			Hashtable ht = new Hashtable();
			for (int i = 0; groups != null && i < groups.size(); i++)
				ht.put(((LDAPGroup) groups.elementAt(i)).getName(), groups.elementAt(i));
			return ht;
		} catch (NamingException e) {
			// As with users, an error yields no groups; getRootUsers then returns an empty Vector.
			ServiceLogger.logError(e);
			return new Hashtable();
		}
	}

	public Vector getUserNames() {
		return new Vector(allUsers().keySet());
	}

	public String getUserFullNames(String userName) {
		LDAPUser user = (LDAPUser) allUsers().get(userName);
		return user == null ? null : user.getProperty("full_name");
	}

	public Vector getGroupNames() {
		return new Vector(allGroups().keySet());
	}

	public String getGroupDescriptions(String groupName) {
		LDAPGroup group = (LDAPGroup) allGroups().get(groupName);
		return group == null ? null : group.getProperty("description");
	}

	/**
	 * The members of the admin group.
	 */
	public Vector getRootUsers() {
		// An unset or unknown admin group gives an empty Vector, not null.
		LDAPGroup group = (LDAPGroup) allGroups().get(getAdminGroup());
		return group == null ? new Vector() : group.getUserNames();
	}

	/**
	 * A connection to the directory with the given settings (ldaprealm.* keys), connected; null
	 * when it does not connect.
	 */
	private LDAPConnectionImpl connect(Hashtable properties) {
		// The settings are copied so a query never changes the live LDAP properties. Only the
		// ldaprealm.* keys in QUERY_KEYS override them; other keys in the argument are ignored.
		Hashtable env = new Hashtable(LDAPData.getLDAPProperties());
		for (int i = 0; i < QUERY_KEYS.length; i++) {
			Object value = properties.get(QUERY_KEYS[i][0]);
			if (value != null)
				env.put(QUERY_KEYS[i][1], value);
		}
		LDAPConnectionImpl connection = new LDAPConnectionImpl(new LDAPEnvironments(env));
		// Only a connected connection is returned, and the caller must disconnect it.
		return connection.connect() ? connection : null;
	}

	/**
	 * The users the given settings find, as users with their full names; null when the directory
	 * cannot be read with them.
	 */
	public Vector queryUsers(Hashtable properties) {
		LDAPConnectionImpl connection = connect(properties);
		if (connection == null)
			return null;
		try {
			Vector users = new Vector();
			for (Enumeration e = connection.getAllLDAPUsers().elements(); e.hasMoreElements();) {
				LDAPUser ldapUser = (LDAPUser) e.nextElement();
				UserImpl user = new UserImpl(ldapUser.getName());
				user.setFullName(ldapUser.getProperty("full_name"));
				users.addElement(user);
			}
			return users;
		} catch (NamingException e) {
			ServiceLogger.logError(e);
			return null;
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * The groups the given settings find, with their descriptions; null when the directory cannot
	 * be read with them.
	 */
	public Vector queryGroups(Hashtable properties) {
		LDAPConnectionImpl connection = connect(properties);
		if (connection == null)
			return null;
		try {
			Vector groups = new Vector();
			for (Enumeration e = connection.getAllLDAPGroups().elements(); e.hasMoreElements();) {
				LDAPGroup ldapGroup = (LDAPGroup) e.nextElement();
				GroupImpl group = new GroupImpl(ldapGroup.getName());
				group.setDescription(ldapGroup.getProperty("description"));
				groups.addElement(group);
			}
			return groups;
		} catch (NamingException e) {
			ServiceLogger.logError(e);
			return null;
		} finally {
			connection.disconnect();
		}
	}

	public Hashtable getProperties() {
		// These are the manager's LDAP properties, not a copy made here.
		return ldapManager.getLDAPProperties();
	}

	/**
	 * The settings are stored as they are changed; this stores them again as they are now.
	 */
	public void saveProperties() {
		ldapManager.savePropertiese(ldapManager.getLDAPProperties());
	}

	/**
	 * Sets the user and group scheme to the usual directory defaults (uid, cn, userPassword,
	 * ou=people; cn, uniqueMember, ou=groups); the current settings (OPT_USER_SETTING) are kept.
	 */
	public void getDefauleSettingValue(String type) {
		// Every type other than OPT_USER_SETTING, null included, gets the same defaults. Each set
		// is a separate edit through the manager, seven in all.
		if (LDAPData.OPT_USER_SETTING.equals(type))
			return;
		set(LDAPData.ENV_USER_SCHEME_USERID, "uid");
		set(LDAPData.ENV_USER_SCHEME_COMMONNAME, "cn");
		set(LDAPData.ENV_USER_SCHEME_PASSWROD, "userPassword");
		set(LDAPData.ENV_USER_SCHEME_DN, "ou=people");
		set(LDAPData.ENV_GROUP_SCHEME_COMMONNAME, "cn");
		set(LDAPData.ENV_GROUP_SCHEME_MEMBERTYPE, "uniqueMember");
		set(LDAPData.ENV_GROUP_SCHEME_DN, "ou=groups");
	}

	public void runAtServerRestart() {
		LdapToolkit.runAtServerStart();
	}

	/**
	 * This reports the manager's own connection; the overload below tests a set of unsaved
	 * settings.
	 */
	public boolean isConnection() {
		return ldapManager.isConnect();
	}

	public boolean isConnection(Hashtable properties) {
		LDAPConnectionImpl connection = connect(properties);
		if (connection == null)
			return false;
		// The test connection is closed at once, so nothing stays open after the check.
		connection.disconnect();
		return true;
	}

	/**
	 * The role maps as "<DN role>=<global role>" pairs.
	 */
	public Vector getAllRoleMaps() {
		Vector maps = new Vector();
		Vector roleMaps = ldapManager.getRoleMaps();
		for (int i = 0; roleMaps != null && i < roleMaps.size(); i++) {
			RoleMap map = (RoleMap) roleMaps.elementAt(i);
			// The search filter may itself hold '='. For example, "cn=admins" mapped to "Admin"
			// gives "cn=admins=Admin", so the first '=' does not separate the two.
			maps.addElement(map.getSearchFilter() + "=" + map.getRoleName());
		}
		return maps;
	}

	public String createRoleMap(String DNRole, String globalRole) throws RoleMapExistException {
		// The manager takes the global role first and the DN role second, the reverse of this
		// method's parameters.
		return ldapManager.addNewRoleMap(globalRole, DNRole);
	}

	/**
	 * Same argument order as createRoleMap, but this returns a boolean instead of a string.
	 */
	public boolean createNewRoleMap(String DNRole, String globalRole) throws RoleMapExistException {
		return ldapManager.addRoleMap(globalRole, DNRole);
	}

	public boolean editRoleMap(String DNRole, String oldGlobalRole, String globalRole) throws NoSuchRoleMapException {
		// The map is found by its DN and old role before its role is changed.
		return ldapManager.editRoleMap(roleMapId(DNRole, oldGlobalRole), globalRole, DNRole);
	}

	public boolean removeRoleMap(String DNRole) throws NoSuchRoleMapException {
		// Only one map of DNRole is removed per call.
		return ldapManager.removeRoleMap(roleMapId(DNRole, null));
	}

	/**
	 * The id of the role map of DNRole (to globalRole, when one is given).
	 */
	private String roleMapId(String DNRole, String globalRole) throws NoSuchRoleMapException {
		Vector roleMaps = ldapManager.getRoleMaps();
		for (int i = 0; roleMaps != null && i < roleMaps.size(); i++) {
			RoleMap map = (RoleMap) roleMaps.elementAt(i);
			// With no globalRole, the first map of DNRole is used; other maps of the same DN are
			// left alone. A null DNRole never matches, so it ends in the exception.
			if (map.getSearchFilter().equals(DNRole) && (globalRole == null || globalRole.equals(map.getRoleName())))
				return map.getName();
		}
		throw new NoSuchRoleMapException(630081, new String[] { DNRole }, null);
	}
}
