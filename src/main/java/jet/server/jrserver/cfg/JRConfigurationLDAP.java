/*
 * Connects an LDAP directory, reached through an LDAPManager, to the active security realm, which
 * is reached through a SecurityService for lookups and a SecurityProvider for changes. The import
 * methods copy LDAP users and groups into the realm, then wire memberships and nested groups; each
 * LDAP group becomes a realm group or a role depending on isImportToRole. synchronize walks the
 * users, groups or roles already imported, updates whatever changed and removes entries that are
 * gone from LDAP. The imports and synchronize share the synchronizing flag, so an overlapping call
 * returns early. Most methods return an empty or negative result while LDAP support is disabled.
 */
package jet.server.jrserver.cfg;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.NamingException;

import jet.JSvrResource;
import jet.server.ServerEnv;
import jet.server.api.admin.cfg.ConfigurationLDAP;
import jet.server.api.admin.cfg.SynchronizationResult;
import jet.server.api.exception.InUseException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.intf.security.Group;
import jet.server.intf.security.Role;
import jet.server.intf.security.SecurityProvider;
import jet.server.intf.security.SecurityService;
import jet.server.intf.security.User;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrc.security.ldap.SynchronizationResultImpl;
import jet.server.jrc.security.ldap.intf.LDAPGroup;
import jet.server.jrc.security.ldap.intf.LDAPManager;
import jet.server.jrc.security.ldap.intf.LDAPUser;
import jet.server.log.ServiceLogger;

public class JRConfigurationLDAP implements ConfigurationLDAP{

	/**
	 * Directory access shared by every method; isLDAPEnable on it gates almost all of them.
	 */
	private LDAPManager ldapManager;
	/**
	 * Used only for reads from the realm: roles, groups and integrity users.
	 */
	private SecurityService securityService;
	/**
	 * Receives every change made to the realm, and also lists the users, groups and roles imported
	 * from LDAP.
	 */
	private SecurityProvider securityProvider;
	
	
	/**
	 * Guards the import methods and synchronize. Each sets it before work and clears it on every
	 * normal return path. While it is set, another import returns false and synchronize returns an
	 * empty result.
	 */
	private boolean synchronizing = false;	// is synchronizing
	
	public JRConfigurationLDAP(){
		// The service and provider are bound to the realm that is active at construction time and
		// are not looked up again later.
		ldapManager = UserDataToolkit.getLdapManager();
		String realmName = ServerEnv.getActiveRealm();
		securityService = UserDataToolkit.getSecurityService(realmName);
		securityProvider = UserDataToolkit.getSecurityProvider(realmName);
	}
	
	public Enumeration getLdapSynchronization(){
		// Returns null rather than an empty enumeration.
		return null;
	}
	
	public Enumeration getUserNames(){
		Vector vtUsers = new Vector();
		// When LDAP is disabled the result is an empty enumeration, not null.
		if (!ldapManager.isLDAPEnable()){
			return vtUsers.elements();
		}
		
		// get all users from ldap directory server
		try {
			vtUsers = ldapManager.getAllLDAPUsers();
		} catch (NamingException e) {
			// On a directory error vtUsers keeps its empty Vector, so the loop adds nothing and
			// the caller gets an empty enumeration.
			ServiceLogger.logError(e);
		}
		Vector vtNames = new Vector();
		Enumeration enums = vtUsers.elements();
		while (enums.hasMoreElements()){
			LDAPUser user = (LDAPUser)enums.nextElement();
			vtNames.add(user.getName());
		}
		
		return vtNames.elements();
	}

	
	
	public boolean importLDAPGroupsAndUsers(){
		return false;
	}
	
	/* (非 Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationLDAP#checkSynchronization()
	 */
	public boolean checkSynchronization() {
		// Returns false only when LDAP is disabled. Otherwise it runs synchronize and returns
		// true, whatever synchronize did, including an early return because another
		// synchronization was running.
		if (!ldapManager.isLDAPEnable()){
			return false;
		}
		
		synchronize();
		
		return true;
	}

	public void setEncryptedUserAuthInfo(String password, String secretkey){
		
	}
	
	/**
	 * Collects the LDAP user objects whose names appear among the realm's imported LDAP user
	 * names, matched case-insensitively. Returns an empty Vector when LDAP is disabled or the
	 * lookup fails, and null when the manager returns null.
	 */
	public Vector listExistedUsers(){
		Vector vtExisted = new Vector();
		if (!ldapManager.isLDAPEnable()){
			return vtExisted;
		}
		
		Vector vtEnUsers;
		try {
			vtEnUsers = ldapManager.getAllLDAPUsers();
		} catch (NamingException e1) {
			ServiceLogger.logError(e1);
			return vtExisted;
		}
		
		if (vtEnUsers == null) return null;

		LDAPUser user = null;
		
		Vector vtAllUserNames = securityProvider.getImportedLDAPUserNames();
		Enumeration enums = vtAllUserNames.elements();
		while (enums.hasMoreElements()){
			String strUserName = (String)enums.nextElement();
			// The built-in "admin" and "guest" accounts are never reported, even if the directory
			// has users with those names.
			if (strUserName.equals("admin") || strUserName.equals("guest"))
				continue;
			
			// Every LDAP user matching the name is added. Two LDAP entries that differ only in
			// case both match one imported name, so both are added.
			for (int i=0; i<vtEnUsers.size(); i++){
				user = (LDAPUser)vtEnUsers.get(i);
				if (user.getName().equalsIgnoreCase(strUserName)){
					vtExisted.addElement(user);
				}
			}
		}
		
		return vtExisted;
	}
	
	/**
	 * Reports the LDAP groups whose names, ignoring case, match existing realm roles or realm
	 * groups, depending on isImportToRole. Empty Vector when LDAP is disabled or the lookup fails,
	 * null when the manager returns null.
	 */
	public Vector listExistedGroups(){
		Vector vtExisted = new Vector();
		if (!ldapManager.isLDAPEnable()){
			return vtExisted;
		}
		
		Vector allLDAPGroups;
		
		try {
			allLDAPGroups = ldapManager.getAllLDAPGroups();
		} catch (NamingException e1) {
			ServiceLogger.logError(e1);
			return vtExisted;
		}
		
		// Returns null here, unlike the empty Vector returned on the disabled and error paths.
		if (allLDAPGroups == null) return null;
		
		LDAPGroup group = null;
		
		if (ldapManager.isImportToRole()){
			Vector vtAllRoleNames = securityService.getAllRoles();
			Enumeration enums = vtAllRoleNames.elements();
			while (enums.hasMoreElements()){
				Role role = (Role)enums.nextElement();
				// In role mode the built-in "administrators" and "everyone" roles are skipped. The
				// group branch below excludes no names.
				if (role.getName().equals("administrators") || role.getName().equals("everyone"))
					continue;
				
				for (int i=0; i<allLDAPGroups.size(); i++){
					group = (LDAPGroup)allLDAPGroups.get(i);
					if (group.getName().equalsIgnoreCase(role.getName())){
						vtExisted.addElement(group);
					}
				}
			}
		}else{
			Vector vtAllGroupNames = securityService.getAllGroups();
			Enumeration enums = vtAllGroupNames.elements();
			while (enums.hasMoreElements()){
				Group realGroup = (Group)enums.nextElement();				
				for (int i=0; i<allLDAPGroups.size(); i++){
					group = (LDAPGroup)allLDAPGroups.get(i);
					if (group.getName().equalsIgnoreCase(realGroup.getName())){
						vtExisted.addElement(group);
					}
				}
			}
		}
		
		return vtExisted;
	}

	/* (非 Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationLDAP#listExistedUserNames()
	 */
	public Vector listExistedUserNames() {
		return null;
	}

	/* (非 Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationLDAP#listExistedUserFullName(java.lang.String)
	 */
	public String listExistedUserFullName(String userName) {
		return null;
	}

	/* (非 Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationLDAP#listExistedGroupsName()
	 */
	public Vector listExistedGroupsName() {
		return null;
	}

	/* (非 Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationLDAP#listExistedGroupDescriptions(java.lang.String)
	 */
	public String listExistedGroupDescriptions(String groupName) {
		return null;
	}

	/* (非 Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationLDAP#importLDAPUsers(boolean)
	 */
	public boolean importLDAPUsers(boolean bUndonly) {
		// Imports every LDAP user. Returns false if a run is already in progress, LDAP is
		// disabled, the lookup fails or finds no users; otherwise true.
		if (synchronizing)
			return false;
		
		// ldap service need enable
		if (!ldapManager.isLDAPEnable()){
			return false;
		}
		
		// set sychronizing state
		synchronizing = true;
		
		// get all LDAPUsers
		Vector vtUsers;	
		
		// The flag is set before this call, so every early return below must clear it again.
		try {
			vtUsers = ldapManager.getAllLDAPUsers();
		} catch (NamingException e1) {
			ServiceLogger.logError(e1);
			synchronizing = false;
			return false;
		}
		if (vtUsers == null || vtUsers.size() == 0){
			// An empty directory counts as a failed import; the flag is reset before returning
			// false.
			ServiceLogger.logDebug(6660217, 6);
			synchronizing = false;
			return false;
		}
		
		// import users into realm
		Enumeration enums = vtUsers.elements();
		while (enums.hasMoreElements()){
			LDAPUser user = (LDAPUser)enums.nextElement();
			// The error string returned by addLDAPUser is ignored, so one rejected user neither
			// stops the loop nor changes the true result.
			securityProvider.addLDAPUser(user, bUndonly);
		}
		
		synchronizing = false;
		return true;
	}

	/* (非 Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationLDAP#importSpecifyLDAPUsers(java.util.Vector, boolean)
	 */
	public boolean importSpecifyLDAPUsers(Vector names, boolean bUnDonly) {
		// Imports the named users one at a time. A name the manager cannot find is skipped. The
		// first error from addLDAPUser stops the loop and returns false, and users imported before
		// it stay imported.
		if (synchronizing)
			return false;
		
		// ldap service need enable
		if (!ldapManager.isLDAPEnable()){
			return false;
		}
		
		// set sychronizing state
		synchronizing = true;
		
		LDAPUser user;
		
		Enumeration enums = names.elements();
		while (enums.hasMoreElements()){
			String strUserName = (String)enums.nextElement();
			
			// get LDAPUser
			try {
				// A NamingException for any single name ends the whole call with false and clears
				// the flag.
				user = ldapManager.getLDAPUser(strUserName);
			} catch (NamingException e1) {
				ServiceLogger.logError(e1);
				synchronizing = false;
				return false;
			}			
			
			// import user
			if (user == null || securityProvider.addLDAPUser(user, bUnDonly) == null){
				
			}else{
				// Reached only when the user was found and addLDAPUser returned a non-null error
				// string.
				synchronizing = false;
				return false;
			}			
		}
		
		synchronizing = false;
		return true;
	}

	/* (非 Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationLDAP#importLDAPRoles(boolean)
	 */
	public boolean importLDAPRoles(boolean bUnDOnly) {
		// Roles have no separate path; whether groups land as roles is decided inside
		// importLDAPGroups by isImportToRole.
		return importLDAPGroups(bUnDOnly);
	}

	/* (非 Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationLDAP#importLDAPGroups(boolean)
	 */
	public boolean importLDAPGroups(boolean bUnDOnly) {
		// Imports all LDAP groups, then their member users, then nesting links. It returns true
		// once it gets past the directory lookups, even if some groups, users or links failed
		// along the way.
		if (synchronizing)
			return false;
		
		// ldap service need enable
		if (!ldapManager.isLDAPEnable()){
			return false;
		}
		
		// set sychronizing state
		synchronizing = true;
		
		// get all LDAPGroups
		Hashtable hBGroups;
		Hashtable hAUsers;	
		
		try {
			// Both tables come from the manager and are keyed by name. The user table is used to
			// resolve member names listed on each group.
			hBGroups = ldapManager.getAllLDAPGroupsHT();
			hAUsers = ldapManager.getAllLDAPUsersHT();
		} catch (NamingException e) {
			ServiceLogger.logError(e);
			synchronizing = false;
			return false;
		}
		
		// Read once, so every group, membership and nesting link in this run uses the same target
		// kind.
		boolean bImportRole = ldapManager.isImportToRole();
		
		Enumeration enums = hBGroups.elements();
		
		// Each member user is added at most once per run. A user whose add failed goes into
		// hFailedUser and is neither retried nor mapped.
		Hashtable hSuccessUser = new Hashtable();
		Hashtable hFailedUser = new Hashtable();
		Hashtable hSuccessGroup = new Hashtable();
		
		// first add all ldap groups
		while (enums.hasMoreElements()){
			// First pass: all groups are created before any link, so nesting links in the second
			// pass can refer to groups in any order of the table.
			LDAPGroup group = (LDAPGroup)enums.nextElement();
			
			// add group in service realm
			String strError = securityProvider.addLDAPGroup(group, bImportRole);
			// A group rejected by the provider is only logged and left out of hSuccessGroup, so
			// its members and nesting links are not processed.
			if (strError != null){
				ServiceLogger.logDebug(strError);
			}else{
				// store success ldap group
				hSuccessGroup.put(group.getName(), group);
			}			
		}
		
		// second add all ldap users and build group mapping
		enums = hSuccessGroup.elements();
		// Second pass over the groups created successfully. For each one it adds members and maps
		// them, then links sub-groups.
		while (enums.hasMoreElements()){		
			// add group users
			LDAPGroup group = (LDAPGroup)enums.nextElement();
			String strGName = group.getName();			
			
			Vector vtUserNames = group.getUserNames();
			for (int i=0; i<vtUserNames.size(); i++){
				String strName = (String)vtUserNames.elementAt(i);
				
				// Member names missing from the LDAP user table are skipped silently.
				LDAPUser user = (LDAPUser)hAUsers.get(strName);			
				
				if (user != null){
					// add ldap user in specify security realm
					if (!hSuccessUser.containsKey(strName) && !hFailedUser.containsKey(strName)){
						// For example, if user u belongs to groups A and B, it is added while A is
						// processed. When B is reached, the cached success only maps u to B.
						String strError = securityProvider.addLDAPUser(user, bUnDOnly);
						
						if (strError == null){
							hSuccessUser.put(strName, user);								
						}else{
							hFailedUser.put(strName, user);
						}
					}
					
					// add user name in group
					if (hSuccessUser.containsKey(strName) && !hFailedUser.containsKey(strName)){
						// The mapping uses the role calls or the group calls according to
						// bImportRole.
						try {
							if (bImportRole){
								securityProvider.addSubUserToRole(strName, strGName);
							}else{
								securityProvider.addUserToGroup(strName, strGName);
							}
						} catch (NoSuchRoleException e) {
							ServiceLogger.logError(e);
							// A missing target role or group ends the member loop for this group
							// only; the sub-group step below still runs. A missing user is ignored
							// and the loop goes on.
							break;
						}catch (NoSuchUserException e) {
						} catch (NoSuchGroupException e) {
							ServiceLogger.logError(e);
							break;
						}
					}
				}
			}
			
			// add sub groups
			Vector vtSGName = group.getSubGroupNames();
			// Sub-groups are linked only when they were also created in this run; other names, and
			// any errors from the link calls, are ignored.
			for (int i=0; i<vtSGName.size(); i++){
				String strName = (String)vtSGName.elementAt(i);
				
				if (hSuccessGroup.containsKey(strName)){
					try{
						if (bImportRole){
							securityProvider.addSubRoleToRole(strName, strGName);
						}else{
							securityProvider.addSubGroupToGroup(strName, strGName);
						}
					}catch (NoSuchRoleException e){
					}catch (NoSuchGroupException e){

					}
				}
			}
		}
		
		// reset synchronizing state
		synchronizing = false;
		// True is returned even if every group was rejected by the provider.
		return true;
	}

	/* (非 Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationLDAP#importSpecifyLDAPRoles(java.util.Vector, boolean)
	 */
	public boolean importSpecifyLDAPRoles(Vector roles, boolean bUnDOnly) {
		return importSpecifyLDAPGroups(roles, bUnDOnly);
	}

	/* (非 Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationLDAP#importSpecifyLDAPGroups(java.util.Vector, boolean)
	 */
	public boolean importSpecifyLDAPGroups(Vector groups, boolean bUnDOnly) {
		// Imports only the named groups, fetching each group together with its users. Returns
		// false on a directory error, which leaves earlier groups in place; names that do not
		// resolve to exactly one group are logged and skipped.
		if (synchronizing)
			return false;
		
		// ldap service need enable
		if (!ldapManager.isLDAPEnable()){
			return false;
		}
		
		// set sychronizing state
		synchronizing = true;
		
		Vector[] vGroups;
		
		Enumeration enums = groups.elements();
		boolean bImportRole = ldapManager.isImportToRole();
		
		Hashtable hSuccessUser = new Hashtable();
		Hashtable hSuccessGroup = new Hashtable();
		
		while (enums.hasMoreElements()){
			String strGName = (String)enums.nextElement();
			
			// get LDAPGroups && LDAPUsers
			try {
				// Index 0 of the returned array holds the matching groups and index 1 the users of
				// the group.
				vGroups = ldapManager.getLDAPGroup(strGName);
			} catch (NamingException e) {
				ServiceLogger.logError(e);
				synchronizing = false;
				return false;
			}
			
			Vector vAUsers = null;
			
			// Zero matches or two or more matches both skip the name, so an ambiguous name imports
			// nothing.
			if (vGroups[0] == null || vGroups[0].size() != 1){
				ServiceLogger.logDebug(6660218, strGName, 6);
				continue;
			}
			
			LDAPGroup group = (LDAPGroup)vGroups[0].firstElement();
			
			// A rejected group is logged and skipped, together with its users.
			String strError = securityProvider.addLDAPGroup(group, bImportRole);	// add group in specify security realm
			if (strError != null){
				ServiceLogger.logDebug(strError);
				continue;
			}else{
				// store success ldap group
				hSuccessGroup.put(strGName, group);
			}
			
			// get users
			vAUsers = vGroups[1];
			// add all users
			if (vAUsers != null && vAUsers.size() != 0){
				for (int i=0; i<vAUsers.size(); i++){
					LDAPUser user = (LDAPUser)vAUsers.elementAt(i);
				
					String strUName = user.getName();

					// add ldap user in specify security realm
					if (!hSuccessUser.containsKey(strUName)){
						// Unlike importLDAPGroups, the add result is ignored. The user is marked
						// done regardless, so a user shared by several requested groups is added
						// once.
						securityProvider.addLDAPUser(user, bUnDOnly);
						hSuccessUser.put(strUName, user);							
					}
					
					// establish mapping relation
					try {
						// Mapping is attempted for every member of every successful group, even
						// when the user was already handled for another group.
						if (bImportRole){
							securityProvider.addSubUserToRole(strUName, strGName);
						}else{
							securityProvider.addUserToGroup(strUName, strGName);
						}
					} catch (NoSuchRoleException e1) {
						ServiceLogger.logError(e1);
						// A missing role ends the member loop for this group. Missing users or
						// groups are ignored.
						break;
					} catch (NoSuchUserException e2) {
						
					}catch (NoSuchGroupException e3){
						
					}
				}
			}
		}
		
		// add all sub groups and roles
		enums = hSuccessGroup.elements();
		// Nesting is linked after all requested groups are processed. Only groups created in this
		// call are linked, and only by the names under which they were requested.
		while (enums.hasMoreElements()){
			LDAPGroup group = (LDAPGroup)enums.nextElement();
			
			Vector vtSGNames = group.getSubGroupNames();
			
			for (int i=0; i<vtSGNames.size(); i++){
				String strName = (String)vtSGNames.elementAt(i);
				if (hSuccessGroup.containsKey(strName)){
					try{
						if (bImportRole){
							securityProvider.addSubRoleToRole(strName, group.getName());
						}else{
							securityProvider.addSubGroupToGroup(strName, group.getName());
						}
					}catch (NoSuchRoleException e){
					}catch (NoSuchGroupException e){

					}
				}
			}
		}
		
		// reset synchronizing state
		synchronizing = false;
		return true;
	}

	/* (非 Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationLDAP#importAllLDAPUsersAndGroups(boolean)
	 */
	public boolean importAllLDAPUsersAndGroups(boolean bUnDOnly) {		
		// Users are imported first and groups only if that succeeded. importLDAPUsers clears the
		// flag before returning, so importLDAPGroups can set it again.
		if (importLDAPUsers(bUnDOnly))
			return importLDAPGroups(bUnDOnly);
		return false;
	}
	
	/* (非 Javadoc)
	 * @see ConfigurationLDAP#getLDAPUsers()
	 */
	public Vector getLDAPUsers(){
		// Returns an empty Vector, never null from this method's own paths, when LDAP is disabled
		// or the lookup fails.
		if (!ldapManager.isLDAPEnable()){
			return new Vector();
		}
		
		try {
			return ldapManager.getAllLDAPUsers();
		} catch (NamingException e) {
			ServiceLogger.logError(e);
		}
		
		return new Vector();
	}

	/* (非 Javadoc)
	 * @see ConfigurationLDAP#getLDAPGroups()
	 */
	public Vector getLDAPGroups(){
		// Same contract as getLDAPUsers, but for groups.
		if (!ldapManager.isLDAPEnable()){
			return new Vector();
		}
		
		try {
			return ldapManager.getAllLDAPGroups();
		} catch (NamingException e) {
			ServiceLogger.logError(e);
		}
		
		return new Vector();
	}
	
	public Vector getEncryptedUsers(){
		return null;
	}
	
	/**
	 * Returns a message when LDAP is disabled or the role does not exist; otherwise it returns
	 * whatever testFilter reports for the filter.
	 */
	public String testRoleMap(String filter, String roleName){
		if (!ldapManager.isLDAPEnable())
			return "LDAP support is disable!";
		
		try{
			securityService.getRole(roleName);
		}catch (NoSuchRoleException e){
			return JSvrResource.getMessage("SECURITY_ERR_13_ROLE_NOT_EXIST", (Object) roleName);
		}
		
		return ldapManager.testFilter(filter);
	}
	
	/* (非 Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationLDAP#autoImportLDAPUser(java.lang.String, java.lang.String)
	 */
	public String autoImportLDAPUser(String name, String password){
		// Imports one user on demand after checking the password. Returns null on success or an
		// error message on failure. The user stays imported even if a later mapping step returns
		// an error.
		if (!ldapManager.isLDAPEnable())
			return "LDAP support is disable!";
		
		LDAPUser ldapUser = null;
		
		// get ldap user by name
		try {
			// A directory error and a user that is not found give the same message.
			ldapUser = ldapManager.getLDAPUser(name);
		} catch (NamingException e1) {
			ServiceLogger.logError(e1);
			return JSvrResource.getMessage("SECURITY_ERR_61_LDAP_NOT_GET_USER", (Object) name);
		}
		
		if (ldapUser == null)
			return JSvrResource.getMessage("SECURITY_ERR_61_LDAP_NOT_GET_USER", (Object) name);
		
		// test is valid
		boolean bValid = ldapManager.isValidLdapUser(name, password);
		// If the check by name fails, it retries with the DN taken from the user's "ldapuser_dn"
		// property.
		if (!bValid){
			String strDN = ldapUser.getProperty("ldapuser_dn");
			bValid = ldapManager.isValidLdapUserByDN(name, strDN, password);
		}
		if (!bValid)
			return JSvrResource.getMessage("SECURITY_ERR_60_LDAP_NOT_VALID_USER", (Object) name);
		
		// add user to security provider
		String strError = securityProvider.addLDAPUser(ldapUser, false);
		// The provider's own error text is passed back unchanged.
		if (strError != null)
			return strError;
		
		// add user map to group
		boolean bImportRole = ldapManager.isImportToRole();
		// In role mode, realm roles are matched against the user's LDAP group names; otherwise
		// realm groups are matched.
		if (bImportRole){
			try {
				// A NamingException here skips group-based mapping but still falls through to the
				// filter-based role mapping below.
				Vector vtGNames = ldapManager.getLDAPGroupsNameByUser(name);
				
				Vector vtRNames = securityProvider.getImportedLDAPRoleNames();
				for (int i=0; i<vtRNames.size(); i++){
					String rName = (String)vtRNames.elementAt(i);
					// Only roles that were imported from LDAP and are named among the user's LDAP
					// groups get the user. A missing role is ignored.
					if (vtGNames.contains(rName)){
						try {
							securityProvider.addSubUserToRole(name, rName);
						} catch (NoSuchRoleException e) {
						} catch (NoSuchUserException e){
							// A missing user ends the call with the failure message, even though
							// the user was added above.
							return JSvrResource.getMessage("SEUCRITY_ERR_62_LDAP_ADD_USER_FAILED");
						}													
					}
				}
			} catch (NamingException e1) {
				ServiceLogger.logError(e1);
			}
			
			// add user map by ldap url filter
			Vector vtURoleNames = ldapManager.getRoleNamsByFilter(name);
			// Roles chosen by the filters are applied in both modes, so the user can join roles
			// even when groups are the import target.
			Enumeration enums = vtURoleNames.elements();
			while (enums.hasMoreElements()){
				String rName = (String)enums.nextElement();
				try {
					securityProvider.addSubUserToRole(name, rName);
				} catch (NoSuchRoleException e) {

				} catch (NoSuchUserException e){
					return JSvrResource.getMessage("SEUCRITY_ERR_62_LDAP_ADD_USER_FAILED");
				}
			}
			
			// null signals success to the caller.
			return null;
		}else{
			// Group mode mirrors the role branch above, using imported LDAP group names and
			// addUserToGroup.
			try {
				Vector vtGNames = ldapManager.getLDAPGroupsNameByUser(name);

				Vector vtGLNames = securityProvider.getImportedLDAPGroupNames();
				
				for (int i=0; i<vtGLNames.size(); i++){
					String gName = (String)vtGLNames.elementAt(i);
					if (vtGNames.contains(gName)){
						try {
							securityProvider.addUserToGroup(name, gName);
						} catch (NoSuchGroupException e) {
						} catch (NoSuchUserException e){
							return JSvrResource.getMessage("SEUCRITY_ERR_62_LDAP_ADD_USER_FAILED");
						}													
					}
				}
			} catch (NamingException e1) {
				ServiceLogger.logError(e1);
			}
			
			// add user map by ldap url filter
			Vector vtURoleNames = ldapManager.getRoleNamsByFilter(name);
			// Same filter-based role mapping as in the role branch.
			Enumeration enums = vtURoleNames.elements();
			while (enums.hasMoreElements()){
				String rName = (String)enums.nextElement();
				try {
					securityProvider.addSubUserToRole(name, rName);
				} catch (NoSuchRoleException e) {

				} catch (NoSuchUserException e){
					return JSvrResource.getMessage("SEUCRITY_ERR_62_LDAP_ADD_USER_FAILED");
				}
			}
			
			return null;
		}
	}
	
	/* (非 Javadoc)
	 * @see ConfigurationLDAP#confirmFilter(java.lang.String, java.lang.String)
	 */
	public boolean confirmFilter(String strDN, String strFilter){
		// The manager's isInFilter takes the filter first and the DN second, the reverse of this
		// method's parameters.
		if (!ldapManager.isLDAPEnable())
			return false;
		
		return ldapManager.isInFilter(strFilter, strDN);
	}
		
	/**
	 * Same behaviour as confirmFilter, with the parameters in the other order.
	 */
	public boolean isConfromFilter(String dn, String filter){
		if (!ldapManager.isLDAPEnable())
			return false;
		return ldapManager.isInFilter(filter, dn);
	}
	
	/**
	 * Checks credentials against LDAP only, without importing or changing anything.
	 */
	public boolean isValidLDAPUser(String name, String password){
		if (!ldapManager.isLDAPEnable())
			return false;
		
		return ldapManager.isValidLdapUser(name, password);
	}
	
	/**
	 * Arguments go to the manager in the order received.
	 */
	public boolean isValidLDAPUserByDN(String dn, String name, String password){
		if (!ldapManager.isLDAPEnable())
			return false;
		
		return ldapManager.isValidLdapUserByDN(dn, name, password);
	}
	
	/**
	 * Brings already-imported users and groups or roles in line with LDAP. Returns a result
	 * listing what was modified or removed; if a run is in progress, LDAP is disabled or the
	 * lookup fails, the result is empty. LDAP entries that were never imported are not added here.
	 */
	public SynchronizationResult synchronize(){
		SynchronizationResultImpl syncResult = new SynchronizationResultImpl();
		
		// check state
		if (synchronizing)
			return syncResult;
		
		// ldap service need enable
		if (!ldapManager.isLDAPEnable()){
			// The flag has not been set yet, so there is nothing to reset on this return.
			return syncResult;
		}
		
		// set sychronizing state
		synchronizing = true;
		
		//get all users and groups
		Hashtable hAUsers;
		Hashtable hAGroups;
		try{
			// Both tables are keyed by name, so presence in LDAP is decided by an exact,
			// case-sensitive name lookup.
			hAUsers = ldapManager.getAllLDAPUsersHT();
			hAGroups = ldapManager.getAllLDAPGroupsHT();
		}catch(NamingException e){
			ServiceLogger.logError(e);
			synchronizing = false;
			return syncResult;
		}
		// get imported ldap user
		Vector vtRealmUser = securityProvider.getImportedLDAPUsers();
		
		// search exist
		Enumeration enums = vtRealmUser.elements();
		// For each imported user: update it if it is still in LDAP, remove it otherwise.
		while (enums.hasMoreElements()){
			User orgUser = (User)enums.nextElement();
			String name = orgUser.getName();
			
			// test is exist
			if (hAUsers.containsKey(name)){
				// Only email and full name are compared; every other attribute is read back from
				// the realm user and passed through unchanged.
				LDAPUser ldapUser = (LDAPUser)hAUsers.get(name);
				String email1 = orgUser.getEmail();
				String email2 = ldapUser.getProperty("email");
				String fname1 = orgUser.getFullName();
				String fname2 = ldapUser.getProperty("full_name");
				// Email and full name may be null on either side; a change in either
				// rewrites both from LDAP and stamps the current time, keeping the other
				// attributes.
				if (!(email1 == null ? email2 == null : email1.equals(email2))
						|| !(fname1 == null ? fname2 == null : fname1.equals(fname2))){
					// update user
					try {
						// The Date argument is the current time. A missing user is logged and left
						// out of the result.
						securityProvider.updateAttributes(name, fname2, orgUser.getDescription(),
								email2, orgUser.isEnableNullPS(), 
								orgUser.getMinPSLength(), 
								new Date(System.currentTimeMillis()), 
								orgUser.isNeverExpire(), 
								orgUser.getExpireTime(), orgUser.isAccountDisable());
						syncResult.addModifiedUser(name);
					} catch (NoSuchUserException e) {
						ServiceLogger.logError(e, 3);
					}
				}
			}else{
				// delete user
				try {
					// Inherited relations are removed before the user itself. If removeUser then
					// fails, for example with InUseException, the user keeps its account but has
					// lost those relations.
					securityProvider.removeUserInherRelation(name);
					// "admin" is passed as the second argument. Failures are logged and the user
					// is left out of the removed list.
					securityProvider.removeUser(name, "admin");
					
					syncResult.addRemovedUser(name);
				} catch (NoSuchUserException e) {
					ServiceLogger.logError(e, 3);
				} catch (InUseException e) {
					ServiceLogger.logError(e, 3);
				}				
			}
		}
		
		// sync groups/roles
		if (ldapManager.isImportToRole()){			
			// Only one kind is synchronized per run, chosen by isImportToRole.
			Vector vtRealmRole = securityProvider.getImportedLDAPRoles();
			enums = vtRealmRole.elements();
			while (enums.hasMoreElements()){
				Role orgRole = (Role)enums.nextElement();
				String name = orgRole.getName();
				
				if (hAGroups.containsKey(name)){
					LDAPGroup ldapGroup = (LDAPGroup)hAGroups.get(name);
					
					if (syncRole(ldapGroup, orgRole))
						syncResult.addModifiedRole(name);
				}else{
					// remove role
					try {
						// As with users, relations are cleared first and then the role is removed.
						// A failure is logged and leaves the role out of the removed list.
						securityProvider.removeRoleInherRelation(name);
						securityProvider.removeRole(name);
						
						syncResult.addRemovedRole(name);
					} catch (NoSuchRoleException e) {
						ServiceLogger.logError(e, 3);
					} catch (InUseException e) {
						ServiceLogger.logError(e, 3);
					}					
				}
			}
		}else{
			// Group mode does the same as the role branch, using syncGroup and the group removal
			// calls.
			Vector vtRealmGroup = securityProvider.getImportedLDAPGroups();
			enums = vtRealmGroup.elements();
			while (enums.hasMoreElements()){
				Group orgGroup = (Group)enums.nextElement();
				String name = orgGroup.getName();
				
				if (hAGroups.containsKey(name)){
					LDAPGroup ldapGroup = (LDAPGroup)hAGroups.get(name);
					
					if (syncGroup(ldapGroup, orgGroup))
						syncResult.addModifiedGroup(name);
				}else{
					// remove group
					try {
						// Relations are cleared before removal; errors are logged and the group is
						// left out of the result.
						securityProvider.removeGroupInherRelation(name);
						securityProvider.removeGroup(name);
						syncResult.addRemovedGroup(name);
					} catch (NoSuchGroupException e) {
						ServiceLogger.logError(e, 3);
					} catch (InUseException e) {
						ServiceLogger.logError(e, 3);
					}					
				}
			}	
		}
		
		 // reset synchronizing state
		synchronizing = false;
		return syncResult;
	}
	
	// sync role
	private boolean syncRole(LDAPGroup ldapGroup, Role orgRole){
		// Aligns a role's direct users and sub-roles with the LDAP group's members and sub-groups.
		// Each side is touched only when the role's flag differs from the group's flag. Returns
		// true if any removal or addition succeeded. Example: the role has users a and b, the
		// group lists b and c, and the user flags differ. Then a is removed and c is added if c is
		// an LDAP user, so the result is true.
		String name = orgRole.getName();
		
		// store changed result
		boolean bChanged = false;
		int iCount = 0;
		
		Vector vtAUsers = ldapGroup.getUserNames();
		// sync sub users
		if (orgRole.getSubUsersFlag() != ldapGroup.getUsersFlag()){
			// Removal pass: users in the role but not in the LDAP group are dropped.
			Vector vtSUsers = orgRole.getSubUserNames();
			// Iterating over a copy keeps the walk unaffected if the removals change the role's
			// own list.
			vtSUsers = (Vector)vtSUsers.clone();
			Enumeration enums = vtSUsers.elements();
			while (enums.hasMoreElements()){
				String userName = (String)enums.nextElement();
				// remove user from role
				if (!vtAUsers.contains(userName)){
					try{
						securityProvider.removeUserFromParentRole(userName, name);
						iCount++;
					}catch (NoSuchRoleException e){
						ServiceLogger.logError(e, 3);
					}catch (NoSuchUserException e){
						ServiceLogger.logError(e, 3);
					}
				}
			}
			
			// iCount is reset after each pass, so bChanged records whether any pass made at least
			// one change.
			if (iCount != 0){
				bChanged = true;
				iCount = 0;
			}
		}
		
		// Addition pass. The role's user list is read again so the removals above are reflected.
		if (orgRole.getSubUsersFlag() != ldapGroup.getUsersFlag()){
			Vector vtSUsers = orgRole.getSubUserNames();
			Enumeration enums = vtAUsers.elements();
			while (enums.hasMoreElements()){
				String userName = (String)enums.nextElement();
				// add user in role
				if (!vtSUsers.contains(userName)){
					// Users that cannot be resolved in the realm are logged and skipped.
					User atwUser = null;
					try {
						atwUser = securityService.getIntegrityUser(userName);
					} catch (NoSuchUserException e1) {
						ServiceLogger.logError(e1, 3);
						continue;
					}
					
					// Only users with LDAP type 1 are added, so realm users of another type with
					// the same name are not pulled into the role.
					if (atwUser.getLdapType() != 1)
						continue;
					
					try {
						securityProvider.addSubUserToRole(userName, name);
						iCount++;
					} catch (NoSuchRoleException e) {
						ServiceLogger.logError(e, 3);
					} catch (NoSuchUserException e){
						ServiceLogger.logError(e, 3);
					}
				}
			}
			
			if (iCount != 0){
				bChanged = true;
				iCount = 0;
			}
		}
		
		// Sub-roles use the same remove-then-add scheme, keyed on the sub-role and sub-group
		// flags.
		Vector vtAGroups = ldapGroup.getSubGroupNames();
		// sync sub roles
		if (orgRole.getSubRolesFlag() != ldapGroup.getSubGroupsFlag()){
			// Copied before iterating, for the same reason as the user list.
			Vector vtSRoles = orgRole.getSubRoleNames();
			vtSRoles = (Vector)vtSRoles.clone();
			
			Enumeration enums = vtSRoles.elements();
			while (enums.hasMoreElements()){
				String roleName = (String)enums.nextElement();
				
				if (!vtAGroups.contains(roleName)){
					try{
						securityProvider.removeRoleFromParentRole(roleName, name);
						iCount++;
					}catch (NoSuchRoleException e){
						ServiceLogger.logError(e, 3);
					}
				}
			}
			if (iCount != 0){
				bChanged = true;
				iCount = 0;
			}
		}
		
		// Addition pass for sub-roles, reading the role's sub-role list again after the removals.
		if (orgRole.getSubRolesFlag() != ldapGroup.getSubGroupsFlag()){
			Vector vtSRoles = orgRole.getSubRoleNames();
			Enumeration enums = vtAGroups.elements();
			while (enums.hasMoreElements()){
				String roleName = (String)enums.nextElement();
				
				if (!vtSRoles.contains(roleName)){
					Role atwRole = null;
					try {
						atwRole = securityService.getRole(roleName);
					} catch (NoSuchRoleException e1) {
						ServiceLogger.logError(e1, 3);
						continue;
					}
					
					// Only roles of type 1 are nested, which matches the check on user type above.
					if (atwRole.getType() != 1)
						continue;
					
					try {
						securityProvider.addSubRoleToRole(roleName, name);
						iCount++;
					} catch (NoSuchRoleException e) {
						ServiceLogger.logError(e, 3);
					}
				}
			}
			
			// No reset is needed after the final pass.
			if (iCount != 0){
				bChanged = true;
			}
		}
		
		// return changed result
		return bChanged;
	}
	
	// sync group
	private boolean syncGroup(LDAPGroup ldapGroup, Group orgGroup){
		// The group counterpart of syncRole, with the same flag checks, the same remove-then-add
		// order, the same type-1 filter and the same change result, using the group membership
		// calls.
		String name = orgGroup.getName();
		
		// store changed result
		boolean bChanged = false;
		int iCount = 0;
		
		Vector vtAUsers = ldapGroup.getUserNames();
		// sync sub users
		if (orgGroup.getUsersFlag() != ldapGroup.getUsersFlag()){
			Vector vtSUsers = orgGroup.getUserNames();
			// Iterating over a copy keeps the walk unaffected if the removals change the group's
			// own list.
			vtSUsers = (Vector)vtSUsers.clone();
			Enumeration enums = vtSUsers.elements();
			while (enums.hasMoreElements()){
				String userName = (String)enums.nextElement();
				// remove user from group
				if (!vtAUsers.contains(userName)){
					try{
						securityProvider.removeUserFromGroup(userName, name);
						iCount++;
					}catch (NoSuchGroupException e){
						ServiceLogger.logError(e, 3);
					}catch (NoSuchUserException e){
						ServiceLogger.logError(e, 3);
					}
				}
			}
			
			if (iCount != 0){
				bChanged = true;
				iCount = 0;
			}
		}
		
		if (orgGroup.getUsersFlag() != ldapGroup.getUsersFlag()){
			Vector vtSUsers = orgGroup.getUserNames();
			Enumeration enums = vtAUsers.elements();
			while (enums.hasMoreElements()){
				String userName = (String)enums.nextElement();
				// add user in group
				if (!vtSUsers.contains(userName)){
					User atwUser = null;
					try {
						atwUser = securityService.getIntegrityUser(userName);
					} catch (NoSuchUserException e1) {
						ServiceLogger.logError(e1, 3);
						continue;
					}
					
					// Only users with LDAP type 1 are added to the group.
					if (atwUser.getLdapType() != 1)
						continue;
					
					try {
						securityProvider.addUserToGroup(userName, name);
						iCount++;
					} catch (NoSuchGroupException e) {
						ServiceLogger.logError(e, 3);
					} catch (NoSuchUserException e){
						ServiceLogger.logError(e, 3);
					}
				}
			}
			
			if (iCount != 0){
				bChanged = true;
				iCount = 0;
			}
		}
		
		Vector vtAGroups = ldapGroup.getSubGroupNames();
		// sync sub groups
		if (orgGroup.getSubGroupsFlag() != ldapGroup.getSubGroupsFlag()){
			Vector vtSGroups = orgGroup.getSubGroupNames();
			vtSGroups = (Vector)vtSGroups.clone();
			
			Enumeration enums = vtSGroups.elements();
			while (enums.hasMoreElements()){
				String groupName = (String)enums.nextElement();
				
				if (!vtAGroups.contains(groupName)){
					try{
						securityProvider.removeSubGroupFromGroup(groupName, name);
						iCount++;
					}catch (NoSuchGroupException e){
						ServiceLogger.logError(e, 3);
					}
				}
			}
			if (iCount != 0){
				bChanged = true;
				iCount = 0;
			}
		}
		
		if (orgGroup.getSubGroupsFlag() != ldapGroup.getSubGroupsFlag()){
			Vector vtSGroups = orgGroup.getSubGroupNames();
			Enumeration enums = vtAGroups.elements();
			while (enums.hasMoreElements()){
				String groupName = (String)enums.nextElement();
				
				if (!vtSGroups.contains(groupName)){
					Group atwGroup = null;
					try {
						atwGroup = securityService.getGroup(groupName);
					} catch (NoSuchGroupException e1) {
						ServiceLogger.logError(e1, 3);
						continue;
					}
					
					// Only groups of type 1 are nested as sub-groups.
					if (atwGroup.getType() != 1)
						continue;
					
					try {
						securityProvider.addSubGroupToGroup(groupName, name);
						iCount++;
					} catch (NoSuchGroupException e) {
						ServiceLogger.logError(e, 3);
					}
				}
			}
			
			if (iCount != 0){
				bChanged = true;
			}
		}
		
		// return changed result
		return bChanged;
	}

	/* (非 Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationLDAP#isLDAPScheduleEnable()
	 */
	public boolean isLDAPScheduleEnable() {		
		// The schedule methods below delegate directly and, except submitSynchronizeSchedule, do
		// not check whether LDAP is enabled.
		return ldapManager.isLDAPScheduleEnable();
	}
	
	public Properties getSynchronizeSchedule(){
		return ldapManager.getSynchronizeSchedule();
	}
	
	public boolean disableSynSchedule(){
		return ldapManager.disableSynSchedule();
	}
	
	public boolean enableSynSchedule(){
		return ldapManager.enableSynSchedule();
	}
	
	public boolean deleteSynSchedule(){
		return ldapManager.deleteSynSchedule();
	}
	
	/**
	 * Writing the result out is left entirely to the manager.
	 */
	public boolean exportSynResultToXMLFile(String strFile, SynchronizationResult syncResult){
		return ldapManager.exportSynResultToXMLFile(strFile, syncResult);
	}
	
	public SynchronizationResult getLastLDAPSynchronizeScheduleResult(){
		return ldapManager.getLastSynScheduleResult();
	}
	
	/**
	 * Submission is refused with false while LDAP support is disabled.
	 */
	public boolean submitSynchronizeSchedule(Properties props, String url){
		if (!ldapManager.isLDAPEnable())
			return false;
		
		return ldapManager.submitSynchronizeSchedule(props, url);
	}
}
