/*
 * Provides static helpers that connect the user manager to an LDAP directory: start-up and refresh
 * of the shared settings and connection, login checks, import of LDAP users and their group
 * memberships into a realm, and cleanup of ACL entries. The static environments and connection
 * fields are built by runAtServerStart or refreshLdapSettings, and most other methods read the
 * connection without a null check, so one of those must run first. getUsers and getGroups instead
 * create the connection lazily. Login runs through processLdapUserWhenAuthenticate, which on an
 * LDAP-verified login calls the realm and group import helpers.
 */
package jet.server.userman.ldap;

import java.io.IOException;
import java.security.Principal;
import java.security.acl.Group;
import java.security.acl.NotOwnerException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import jet.server.api.admin.SecurityAdminService;
import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.InUseException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.http.HttpUtil;
import jet.server.intf.security.Role;
import jet.server.log.ServiceLogger;
import jet.server.userman.AclEntryImpl;
import jet.server.userman.AclImpl;
import jet.server.userman.GroupImpl;
import jet.server.userman.Realm;
import jet.server.userman.SharedPasswordRealm;
import jet.server.userman.User;
import jet.server.userman.UserDataToolkit;
import jet.server.userman.UserImpl;

public class LdapToolkit {

	/**
	 * When true, processGroupWhenSave returns groups unchanged instead of stripping LDAP-sourced
	 * members.
	 */
	public static boolean bIsImport = false;
	
	/**
	 * Read only during login: when false, an LDAP-flagged user with an empty password fails unless
	 * the LDAP check itself passed.
	 */
	public static boolean bCanGetPw = false;
	
	private static LdapEnvironments environments = null;
	
	private static LdapConnection connection = null;
	
	/**
	 * Overwritten with the directory's user list on each putLdapUsersToRealm call.
	 */
	private static Vector users = new Vector();
	
	private static Vector pending = new Vector();
	
	public LdapToolkit(){
		
	}

	public static LdapConnection getConnection(){
		return connection;
	}

	public static LdapEnvironments getEnvironments(){
		return environments;
	}
	
	/**
	 * The config file argument is ignored; a restart simply rebuilds the settings and, if enabled,
	 * the connection.
	 */
	public static void runAtServerRestart(String configFile){
		runAtServerStart();
	}
	
	public static void runAtServerStart(){
		// Settings are rebuilt before the enable check, so getEnvironments is non-null after start
		// even when LDAP is off.
		environments = new LdapEnvironments();
		if(!isLdapEnable()){
			return ;
		}
		connection = new LdapConnection(environments);
		// The context is read through a static accessor, so this reports on the connection just
		// built in the line above.
		if(LdapConnection.getLdapContext() == null){
			ServiceLogger.logError("Ldap Server Connection Error!");
			return ;
		}
		ServiceLogger.logDebug(4630089, new Date(System.currentTimeMillis()), 4);
	}
	
	/**
	 * Unlike runAtServerStart, this builds a new connection whether or not LDAP support is
	 * enabled.
	 */
	public static void refreshLdapSettings(){
		if(environments == null){
			environments = new LdapEnvironments();
		}
		environments.refresh();
		connection = new LdapConnection(environments);
	}
	
	/**
	 * Only the property value "true", in any letter case, enables LDAP; any other value disables
	 * it.
	 */
	public static boolean isLdapEnable(){
		String enable = LdapEnvironments.getProperty("ldaprealm.enable_ldap_support");
		if(enable.equalsIgnoreCase("true")){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Combines the local authentication result with an LDAP bind check and returns the final
	 * verdict. For a user already in the realm, a false local result always fails. If the realm
	 * lookup throws, for example because the user has not been imported yet, the error is logged,
	 * the early returns are skipped and the LDAP check alone decides. Example: local result false,
	 * LDAP bind succeeds, user unknown in realm: passed is true, so the user is added to the realm
	 * and to its LDAP groups.
	 */
	public static boolean processLdapUserWhenAuthenticate(boolean authenticated, String realmName, String userName, String userPass){
		
		boolean needTest = false;
		boolean passed = false;
		
		needTest = checkLdapUser(userName, userPass);
		// Starts as a pass if either check succeeded; the checks below can still turn it into a
		// fail.
		passed = needTest || authenticated;
		
		try {
			UserImpl u = (UserImpl)Realm.get(realmName).getUser(userName);
			
			if(!bCanGetPw && u.getLdapFlag()){
				
				// An empty password is rejected here unless the LDAP bind itself accepted it.
				if(!needTest && userPass.equalsIgnoreCase("")){
					passed = false;
				}
			}
			
			//local ldap user, password should not be empty
			if(((UserImpl)Realm.get(realmName).getUser(userName)).getLdapFlag() && !LdapEnvironments.getProperty("ldaprealm.authentication").equalsIgnoreCase("none")){
				if(userPass.equalsIgnoreCase("")){
					return false;
				}
			}
			
			// Reached only when the user exists in the realm, so an existing user still needs
			// local authentication even if LDAP accepted it.
			if(!authenticated){
				return false;
			}
		} catch (NoSuchUserException e2) {
			ServiceLogger.logError(e2);
		} catch (NoSuchRealmException e2) {
			ServiceLogger.logError(e2);
		} catch (BadRealmException e2) {
			ServiceLogger.logError(e2);
		}
		
		if (passed) {
			// Import happens only when LDAP verified the credentials, not on a local-only pass.
			if(needTest){
			putLdapUserToRealm(userName, userPass, realmName);
			putLdapUserToItsGroup(realmName, userName);
			}
		}
		return passed;
	}
	
	/**
	 * Finds ACL entries whose principal is missing from the realm and also matches no LDAP user or
	 * group name, compared ignoring case. Each one is reported as "aclName(ACL);principal", for
	 * example "reports(ACL);sales". When bCleanUp is true, such entries are also removed. Every
	 * ACL is then saved, even when nothing was removed from it.
	 */
	public static Enumeration checkSynchronization(Realm realm, boolean bCleanUp) throws BadRealmException{
		Enumeration uNames = null;
		Enumeration gNames = null;
		gNames = connection.getGroupNames();
		uNames = connection.getUserNames();
		boolean empty_user = false;
		boolean empty_group = false;
		String ldap_name = null;
		AclImpl acl = null;
		AclEntryImpl aclEntry = null;
		Enumeration aEnum = null;
		
		if(uNames == null){
			empty_user = true;
		}
	
		if(gNames == null){
			empty_group = true;
		}
		
		Vector<String> lGroupNames = new Vector<String>();
		Vector<String> lUserNames = new Vector<String>();
		
		int i = 0;
		
		// The enumerations can be walked only once, but the names are checked again for every ACL
		// entry, so they are copied into vectors first.
		if(!empty_group){
			while(gNames.hasMoreElements()){
				lGroupNames.addElement((String)gNames.nextElement());
			}
		}
		
		if(!empty_user){
			while(uNames.hasMoreElements()){
				lUserNames.addElement((String)uNames.nextElement());
			}
		}
		
		i = 0;
		
		boolean isRepair = true;
		Vector<String> acl_names = new Vector<String>();
		
		Enumeration acls = realm.getAcls();
		while(acls.hasMoreElements()){
			acl = (AclImpl)acls.nextElement();
			aEnum = acl.entries();
			while(aEnum.hasMoreElements()){
				isRepair = true;
				aclEntry = (AclEntryImpl)aEnum.nextElement();
				// A null name means the entry's principal exists in the realm, so only non-null
				// names are checked against LDAP.
				ldap_name = aclEntry.getNotExistInRealmPrincipalName();
				if(ldap_name != null){
					if(!empty_user){
						for(i = 0; i < lUserNames.size(); i++){
							if(lUserNames.get(i).equalsIgnoreCase(ldap_name)){
								isRepair = false;
								break;
							}
						}
					}
					if(!empty_group){
						for(i = 0; i < lGroupNames.size(); i++){
							if(lGroupNames.get(i).equalsIgnoreCase(ldap_name)){
								isRepair = false;
								break;
							}
						}
					}
					if(isRepair){
						try {
							if(bCleanUp){
								acl.removeEntry(null, aclEntry);
							}
							acl_names.addElement(new StringBuffer().append(acl.getName()).append("(ACL);").append(aclEntry.getNotExistInRealmPrincipalName()).toString());
						} catch (NotOwnerException e) {
							ServiceLogger.logError(e);
						}
					}
				}
			}
			if(bCleanUp){
				try {
					UserDataToolkit.saveAclProperties(acl);
				} catch (IOException e) {
					ServiceLogger.logError(e);
				}
			}
		}
		return acl_names.elements();
	}
	
	public static boolean isConnectionOK(){
		return LdapConnection.reconnect(environments);
	}
	
	public static boolean isConnectionOK(LdapEnvironments env){
		return LdapConnection.reconnect(env);
	}
	
	public static void putLdapUserToRealm(String id, String pwd, String realmName){
	}
	
	/**
	 * Marks the user as LDAP-sourced and adds it to each realm group whose LDAP counterpart lists
	 * a member with exactly the same name (letter case matters here). The built-in admin and guest
	 * accounts, matched ignoring case, are never touched.
	 */
	public static void putLdapUserToItsGroup(String realmName, String id){
		if(id.equalsIgnoreCase("admin") || id.equalsIgnoreCase("guest")){
			return;
		}
		
		Vector gContainers[] = connection.getGroups();	
		
		if(gContainers == null){
			return;
		}
		
		try{
			Realm realm = Realm.get(realmName);
			User user = realm.getUser(id);
			((UserImpl)user).setLdapFlag(true);
			Role group = null;
			
			for(int i = 0; i < (gContainers[0]).size(); i++){
				// getGroups keeps roles, and each one's member users at the same index
				group = (Role)gContainers[0].get(i);
				Vector members = ((Vector[])gContainers[1].get(i))[0];
				for(int j = 0; j < members.size(); j++){
					Principal member = (Principal)members.get(j);
					if(member != null && member.getName().equals(user.getName())){
						try {
							// An LDAP group with no realm group of the same name is skipped
							// without logging.
							realm.getGroup(group.getName()).addMember(user);
						} catch (NoSuchGroupException e) {
						}
					}
				}
			}
		}
		catch(NoSuchRealmException e){
			ServiceLogger.logError(e);
		} catch (NoSuchUserException e) {
			ServiceLogger.logError(e);
		} catch (BadRealmException e) {
			ServiceLogger.logError(e);
		}
		
	}

	
	/**
	 * Creates a realm user for each LDAP user whose name is neither a realm group nor an existing
	 * user. The new user gets the LDAP auth info as its password, plus the email and full name,
	 * and is flagged as LDAP-sourced. The try block wraps the whole loop, so the first exception
	 * stops the import of any users after it.
	 */
	public static void putLdapUsersToRealm(String realmName){
		users = connection.getUsers();
		UserImpl u = null;
		try {
			SharedPasswordRealm realm = (SharedPasswordRealm)Realm.get(realmName);
			if(users == null){
				return;
			}
			for(int i = 0; i < users.size(); i++){
				u = (UserImpl)users.get(i); 
				
				String tarName = u.getName();
				if(tarName != null){
						if(realm.isGroupExist(tarName)){
							ServiceLogger.logError(new StringBuffer().append("Already existed a group named: ").append(tarName).append(" in JREntServer, LDAP user \"")
									.append(tarName).append("\" cannot be imported!").toString());
						}
						else{
							String auth = (String)u.getAuthInfo();
							boolean bExist = realm.isUserExist(tarName);
							if (bExist) {
								// existing users are left unchanged
							}
							else {
								realm.createUser(tarName, auth);
								UserImpl createdUser = (UserImpl)realm.getUser(tarName);
								createdUser.setEmail(u.getEmail());
								createdUser.setFullname(u.getFullname());
								createdUser.setLdapFlag(true);
							}
						}
				}
			}
		}
		catch (NoSuchRealmException e){
			ServiceLogger.logError(e);
		} catch (BadRealmException e) {
			ServiceLogger.logError(e);
		} catch (NoSuchUserException e) {
			ServiceLogger.logError(e);
		} catch (InUseException e) {
			ServiceLogger.logError(e);
		}
	}
	
	public static Enumeration getUserNames()
	{
		return connection.getUserNames();
	}
	
	public static User getUser(String id){
		return null;
	}
	
	public static boolean checkLdapUser(String id, String pwd){
		if(!isLdapEnable()){
			return false;
		}
		else{
			if(LdapConnection.isValidLdapUser(id, pwd)){
				return true;
			}
			else{
				return false;
			}
		}
	}
	
	public static boolean isExistLdapUser(String id){
		return LdapConnection.isExistLdapUser(id);
	}
	
	
	public static void saveUsers(Vector users, boolean bCleanUp){
		Enumeration uEnum = users.elements();
		jet.server.intf.security.User tmpUser = null;
		while(uEnum.hasMoreElements()){
			 tmpUser = (jet.server.intf.security.User)uEnum.nextElement();
		}
	}
	
	public static void saveRoles(Vector roles[], boolean bCleanUp){
		Vector uMembers = null;
		for(int index = 0; index < (roles[0]).size(); index++){
			Role role = (Role)(roles[0]).elementAt(index);
			uMembers = ((Vector[])(roles[1]).elementAt(index))[0];
		}
	}
	
	public static void saveUser(UserImpl user, SharedPasswordRealm realm){
		try {
			user.setLdapFlag(false);
			UserDataToolkit.saveUserProperties(user);
		} catch (IOException e) {
			ServiceLogger.logError(e);
		}
	}
	
	/**
	 * Returns the LDAP user objects whose names match, ignoring case, a user name in the realm,
	 * leaving out the exact names admin and guest. It returns null instead of an empty vector when
	 * there is no connection, LDAP returns no users, or the realm lookup fails.
	 */
	public static Vector listExsitedUsers(String realmName) throws BadRealmException{
		Vector<jet.server.intf.security.User> existedUsers = new Vector<jet.server.intf.security.User>();
		
		if(connection == null){
			return null;
		}		
		Vector tpUsers = connection.getUsers();
		if(tpUsers == null){
			return null;
		}
		SecurityAdminService sas = HttpUtil.getHttpRptServer().getAdminService().getSecurityAdminService();
		
		Enumeration allEnum = null;
		try {
			allEnum = sas.getAllUserNames(realmName);
		}
		
		catch (NoSuchRealmException de) {
			ServiceLogger.logError(de);
			return null;
		}
		catch (BadRealmException be){
			ServiceLogger.logError(be);
			return null;
		}
		
		String name = null;
		
		while(allEnum.hasMoreElements()){
			name = (String)allEnum.nextElement();
			if(name.equals("admin") || name.equals("guest")){
				continue;
			}
			for(int i = 0; i < tpUsers.size(); i++){
				jet.server.intf.security.User tpUser = (jet.server.intf.security.User)tpUsers.get(i);
				if(tpUser.getName().equalsIgnoreCase(name)){
					existedUsers.addElement(tpUser);	
				}
			}
		}
		return existedUsers;		
	}
	
	/**
	 * Returns the realm's own Role objects, not the LDAP ones, whose names match an LDAP group
	 * name ignoring case, leaving out administrators and everyone. It returns null on no
	 * connection, no LDAP groups or a realm error.
	 */
	public static Vector listExsitedGroups(String realmName) throws BadRealmException{
		Vector existedGroups = new Vector();
		if(connection == null){
			return null;
		}
		
		Vector tpGroups[] = connection.getGroups();
		if(tpGroups == null){
			return null;
		}
		SecurityAdminService sas = HttpUtil.getHttpRptServer().getAdminService().getSecurityAdminService();
		Vector allRoles = null;
		
		try{
			allRoles = sas.getAllRoles(realmName, "administrators");
		}
		catch (NoSuchRealmException de) {
			ServiceLogger.logError(de);
			return null;
		}
		catch (BadRealmException be){
			ServiceLogger.logError(be);
			return null;
		}
		
		
		Enumeration gEnum = allRoles.elements();		
		Role tmpRole = null;
		while(gEnum.hasMoreElements()){
			tmpRole = (Role)gEnum.nextElement();
			if(tmpRole.getName().equals("administrators") || tmpRole.getName().equals("everyone")){
				continue;
			}
			for(int i = 0; i < tpGroups[0].size(); i++){
				if(((Role)tpGroups[0].get(i)).getName().equalsIgnoreCase(tmpRole.getName())){
						existedGroups.addElement(tmpRole);
				}
			}
		}
		return existedGroups;
	}
	
	/**
	 * Builds fresh settings and a connection on first use, so callers do not depend on
	 * runAtServerStart having run.
	 */
	public static Vector getUsers(){
		if(connection == null){
			environments = new LdapEnvironments();
			connection = new LdapConnection(environments);
			if(connection == null){
				return null;
			}
		}
		return connection.getUsers();
	}
	
	public static Vector[] getGroups(){
		if(connection == null){
			environments = new LdapEnvironments();
			connection = new LdapConnection(environments);
			if(connection == null){
				return null;
			}		
		}
		return connection.getGroups();
	}
	
	/**
	 * Returns only the roles vector, element 0 of the pair from getGroups, without the member
	 * lists.
	 */
	public static Vector getLDAPGroups(){
		Vector groups[] = connection.getGroups();
		if(groups == null){
			return null;
		}
		return groups[0];
	}
	
	/**
	 * Selects users whose stored password begins with a brace-enclosed scheme tag such as "{SHA}".
	 * It returns null, not an empty vector, when the input is null or nothing matches.
	 */
	public static Vector listEncryptedUser(Vector users){
		Vector<jet.server.intf.security.User> entryt_users = null;
		if(users == null){
			return entryt_users;
		}
		for(int i = 0; i < users.size(); i++){
			jet.server.intf.security.User u = (jet.server.intf.security.User)(users.elementAt(i));
			if(u.getPassword().startsWith("{")){
				if(entryt_users == null){
					entryt_users = new Vector<jet.server.intf.security.User>();
				}
				entryt_users.addElement(u);
			}
		}
		return entryt_users;
	}
	
	/**
	 * Outside import mode, an LDAP-flagged group maps to null. Any other group maps to a copy with
	 * the same name, description and realm, keeping only members that are not LDAP-flagged.
	 * Members that are neither a User nor a Group are dropped from the copy.
	 */
	public static GroupImpl processGroupWhenSave(GroupImpl tarGroup){
		
		if(bIsImport){
			return tarGroup;
		}
		else{
			GroupImpl exportGroup = new GroupImpl(tarGroup.getName());
			exportGroup.setDescription(tarGroup.getDescription());
			exportGroup.setRealmName(tarGroup.getRealmName());
			Principal p = null;
			UserImpl tmp_user = null;
			GroupImpl tmp_group = null;
			if(tarGroup.getLdapFlag()){
				return null;
			}
			else{
				// copy only the members that did not come from LDAP
				Enumeration members = tarGroup.members();
				while(members.hasMoreElements()){
					p = (Principal)members.nextElement();
					if(p instanceof User){
						tmp_user = (UserImpl)p;
						if(tmp_user.getLdapFlag()){
								continue;
						}
						exportGroup.addMember(tmp_user);
					}
					else if(p instanceof Group){
						tmp_group = (GroupImpl)p;
						if(tmp_group.getLdapFlag()){
							continue;
						}
						exportGroup.addMember(tmp_group);
					}
				}
				return exportGroup;
			}
		}
	}

}
