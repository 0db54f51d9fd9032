package jet.server.jrc.security.ldap.intf;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.NamingException;

import jet.server.api.admin.cfg.SynchronizationResult;
import jet.server.jrc.security.ldap.LDAPEnvironments;
import jet.server.jrc.security.ldap.NoSuchRoleMapException;
import jet.server.jrc.security.ldap.RoleMapExistException;

/**
 * The server's LDAP support: its settings (LDAPProperties.xml), the users and groups of the LDAP
 * server, the role maps and the scheduled synchronization.
 */
public interface LDAPManager {

	/** Changes one setting and applies the settings again. */
	public boolean editProperty(String index, String value);

	/**
	 * The settings as key -> value. These are the ones editProperty and savePropertiese change.
	 */
	public Hashtable getLDAPProperties();

	/** @return true if LDAP groups are imported as roles, false if as groups */
	public boolean isImportToRole();

	public boolean isLDAPEnable();

	/** @return true if LDAP users log in without being imported */
	public boolean isEnableNoneImportedLDAPSupport();

	/**
	 * Tests the current settings. The overload below takes other settings and tests those.
	 */
	public boolean isConnect();

	/** Takes the settings and tests a connection with them. */
	public boolean isConnect(LDAPEnvironments environment);

	/** Replaces the settings and applies them. */
	public boolean savePropertiese(Hashtable env);

	public boolean isValidLdapUser(String userName, String password);

	/**
	 * Binds under the given DN instead of looking the user up by name.
	 */
	public boolean isValidLdapUserByDN(String userName, String userDN, String password);

	public LDAPUser getLDAPUser(String userName) throws NamingException;

	public Vector[] getLDAPGroup(String groupDN) throws NamingException;

	/** @return the users (LDAPUser) of the LDAP server */
	public Vector getAllLDAPUsers() throws NamingException;

	/** @return the groups (LDAPGroup) of the LDAP server */
	public Vector getAllLDAPGroups() throws NamingException;

	/** @return user name -> LDAPUser */
	public Hashtable getAllLDAPUsersHT() throws NamingException;

	/** @return group name -> LDAPGroup */
	public Hashtable getAllLDAPGroupsHT() throws NamingException;

	/** @return the role maps (RoleMap) */
	public Vector getRoleMaps();

	/**
	 * Role maps are addressed by id, the RoleMap name. An unknown id throws
	 * NoSuchRoleMapException.
	 */
	public RoleMap getRoleMap(String id) throws NoSuchRoleMapException;

	/**
	 * The role comes before the filter here, the other way round from the RoleMapImpl constructor.
	 */
	public boolean editRoleMap(String id, String roleName, String filterName) throws NoSuchRoleMapException;

	public boolean removeRoleMap(String id) throws NoSuchRoleMapException;

	/** @return the id of the new role map, null if it was not added */
	public String addNewRoleMap(String roleName, String filterName) throws RoleMapExistException;

	/**
	 * Unlike addNewRoleMap, this reports only success, not the new id. An existing map throws
	 * RoleMapExistException.
	 */
	public boolean addRoleMap(String role, String filter) throws RoleMapExistException;

	/** @return the names of the roles whose role map filter matches the entry */
	public Vector getRoleNamsByFilter(String filterString);

	/**
	 * Unlike LDAPConnection.testFilter, this declares no NamingException.
	 */
	public String testFilter(String filterStr);

	public boolean isInFilter(String filterString, String matchingString);

	public boolean isLDAPScheduleEnable();

	public Properties getSynchronizeSchedule();

	public boolean disableSynSchedule();

	public boolean enableSynSchedule();

	public boolean deleteSynSchedule();

	public boolean exportSynResultToXMLFile(String fileName, SynchronizationResult result);

	public boolean submitSynchronizeSchedule(Properties taskProperties, String rptScheduleStr);

	public SynchronizationResult getLastSynScheduleResult();

	/**
	 * The same lookup as LDAPConnection.getLDAPUserParentGroupNames. A failed search can throw
	 * NamingException.
	 */
	public Vector getLDAPGroupsNameByUser(String userName) throws NamingException;

	public String getSocketTimeStr();

	public String getAdminGroupName();
}
