/*
 * Migrates users, groups and resource ACLs from an old file-based security store into the
 * per-realm database tables of the new server. The constructor loads every old realm directory
 * into the static jet.server.userman.Realm registry and records the realm names already present
 * under the new path. Before loadSecurityData runs, a caller must set a DataToolkitV6 whose
 * managers are added for each realm, as main does. loadSecurityData turns groups into roles, group
 * members into user and user-profile rows, and each resource's ACL into ACL and entry rows, with
 * TurnToNewPermissions supplying privilege codes. The resulting resource-to-ACL-ID maps are kept
 * per realm for getProtections.
 */
package jet.server.tools.migration;

import guitools.toolkit.JDebug;

import java.io.File;
import java.security.Principal;
import java.security.acl.Acl;
import java.security.acl.Group;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.cs.EncodeExProperties;
import jet.server.ServerEnv;
import jet.server.ServerEnvBuilder;
import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.NoSuchAclException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.db.security2.AclEntryTable;
import jet.server.db.security2.AclsWithResourceTable;
import jet.server.db.security2.RoleTable;
import jet.server.db.security2.UserProfileTable;
import jet.server.db.security2.UserTable;
import jet.server.jrc.JRDataService;
import jet.server.jrc.security.SharedPasswordRealm2;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.userman.AclEntryImpl;
import jet.server.userman.AuditInfo;
import jet.server.userman.PasswordInfo;
import jet.server.userman.SharedPasswordRealm;
import jet.server.userman.User;
import jet.server.userman.UserImpl;
import jet.server.util.ServerUtil;

public class SecurityMigratorV6 {
	/**
	 * The load methods make both paths end with the file separator, so appending a subdirectory
	 * name yields a valid path.
	 */
	private String oldDataPath = "";
	private String newDataPath = "";
	private DataToolkitV6 dataToolkit = null;
	/**
	 * Realm names read from the new store's realm.properties files; loadSecurityData calls
	 * addRealm only for old realm names missing from this list.
	 */
	private Vector newRealmNames = new Vector();
	/**
	 * Maps a realm name to a Hashtable of resource name to Integer ACL ID, filled by
	 * loadSecurityData.
	 */
	private Hashtable protections = new Hashtable();
	/**
	 * Lazily resolved Class of jet.server.userman.Realm, used as the lock in addRealm and shared
	 * by all instances because it is static.
	 */
	static Class realmClass;

	public SecurityMigratorV6(String oldDataPath, String newDataPath) {
		this.oldDataPath = oldDataPath;
		this.newDataPath = newDataPath;
		
		// Loading is eager, so constructing a migrator clears and refills the old realm registry
		// that the whole process shares.
		loadOldRealms();
		loadNewRealms();
	}
	
	public void setDataToolkit(DataToolkitV6 dtk)
	{
		this.dataToolkit = dtk;
	}
	/**
	 * Returns null for a realm that loadSecurityData has not processed.
	 */
	public Hashtable getProtections(String realmName)
	{
		 return ((Hashtable)protections.get(realmName));
	}

	private void loadOldRealms() {
		JDebug.INFO("Loading security data files...");

		// Clearing first means the registry holds only realms from this old path, not realms from
		// an earlier load.
		jet.server.userman.Realm.clearAll();

		if (!oldDataPath.endsWith(File.separator))
			oldDataPath += File.separator;

		// Each subdirectory of the old data path holds one realm.
		String[] files = new File(oldDataPath).list();

		if (files != null && files.length > 0) {
			try {
				for (int i = 0; i < files.length; i++) {
					if (new File(oldDataPath + files[i]).isDirectory()) {
						SharedPasswordRealm realm = new SharedPasswordRealm("");

						realm.loadOld(
							oldDataPath,
							oldDataPath + files[i] + File.separator + "realm.properties");

						jet.server.userman.Realm.add(realm);
					}
				}
				// Returning here skips the failure message, which is logged only when the
				// directory is missing or empty, or when an exception stops the loop; realms added
				// before such an exception stay registered.
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		JDebug.INFO("Loading property files failed!  Using default...");
	}
	
	private void loadNewRealms()
	{
		JDebug.INFO("Loading security data files...");

		if (!newDataPath.endsWith(File.separator))
			newDataPath += File.separator;

		// Collect the names of the realms already present under the new data path.
		String[] files = new File(newDataPath).list();

		if (files != null && files.length > 0) {
			try {
				for (int i = 0; i < files.length; i++) {
					if (new File(newDataPath + files[i]).isDirectory()) {
						String realmFile = newDataPath + files[i]  + File.separator + "realm.properties";
						EncodeExProperties prop = new EncodeExProperties();
						prop.load(new File(realmFile));
						// A properties file without a name property contributes the empty string
						// as a realm name.
						String realmName = prop.getProperty("name", "");
						if (!newRealmNames.contains(realmName))
								newRealmNames.add(realmName);
					
							
					}
				}
			} catch (Exception e) {
				// An unreadable properties file stops the scan, so realm names in later
				// directories are not recorded.
				e.printStackTrace();
			}
		}
	}
	
	public Enumeration getAllRealmNames()
	{
		return jet.server.userman.Realm.getRealmNames();
	}
	private Enumeration getAllGroups(jet.server.userman.Realm realm) throws NoSuchRealmException, BadRealmException
	{
		return realm.getGroups();	
	}
	
	private Enumeration getAllUserNames(Group group) throws NoSuchRealmException, BadRealmException, NoSuchGroupException
	{
		Enumeration grMember = group.members();

		Vector userNames = new Vector();
		
		while (grMember.hasMoreElements()) {
			Principal p = (Principal) grMember.nextElement();
			String pName = p.getName();
			// Only direct User members are kept; nested Group members and other principals are
			// skipped.
			if (p instanceof User) 
				userNames.addElement(pName);
		}
					
		return userNames.elements();	
	}
	/**
	 * Fails on the first database or lookup error, leaving the realms already processed migrated.
	 * Existing roles, users and user-profile rows are left as they are, so a rerun adds only
	 * missing ones, but ACL records are added with no existence check.
	 */
	public  void loadSecurityData(boolean isV500orLater) throws java.sql.SQLException, ClassNotFoundException, NoSuchRealmException, NoSuchGroupException, NoSuchUserException, BadRealmException {
		String realmName = null;
		Enumeration realms = getAllRealmNames();
		
		Enumeration groupNames = null;
	 	String groupName = null;
	 	Enumeration userNames = null;
	 	String userName = null;
		String resName = null;
		
		System.out.println("start migrate security data");
		
		while(realms.hasMoreElements())
		{
			realmName = (String)realms.nextElement();
			// Both maps are fresh for each realm: the first maps ACL name to new ID, the second
			// maps resource name to that ID.
			Hashtable entry2AclIDs = new Hashtable();
			Hashtable rsName2Rs = new Hashtable();
			
			jet.server.userman.Realm realm = jet.server.userman.Realm.get(realmName);
			int schemeNo = realm.getScheme();
			
			System.out.println("realm: " + realmName );
			
			// The message returned by addRealm is ignored, so a blank or invalid name is not
			// reported here.
			if (!newRealmNames.contains(realmName))
					addRealm(realmName,schemeNo);
			
			JRDataService dataService = dataToolkit.getDataService(realmName);
			// The returned manager is discarded.
			dataToolkit.getResourceManager(realmName);
			AclEntryTable acEntTab = dataService.getAclEntryTable();
			AclsWithResourceTable acRsTab = dataService.getAclsWithResourceTable();
			RoleTable roleTable = dataService.getRoleTable();
			UserTable userTable = dataService.getUserTable();
			UserProfileTable userProTable = dataService.getUserProfileTable();
			groupNames = getAllGroups(realm);
			
			while(groupNames.hasMoreElements())
			{
				Group group = (Group)groupNames.nextElement();
				groupName = group.getName();	
				boolean isAdmin = false;
				// Only these two group names, matched case-sensitively, become admin roles.
				if(groupName.equals("administrators") || groupName.equals("everyone"))
					isAdmin = true;
				if(roleTable.getRole(groupName) == null)
					roleTable.addRecord(groupName, isAdmin, "OldSecurityLoad", 0);	
				
				userNames = getAllUserNames(group);
				while(userNames.hasMoreElements())
				{
					userName = (String)userNames.nextElement();
					// The cast holds for realms registered by loadOldRealms, which adds only
					// SharedPasswordRealm instances.
					UserImpl user = (UserImpl)((SharedPasswordRealm)jet.server.userman.Realm.get(realmName)).getUser(userName);
					
					
					PasswordInfo pwi = user.passwordInfo;
					AuditInfo ai = user.auditInfo;
					boolean isAdm = false;
					if(userName.equals("admin") || userName.equals("guest"))
						isAdm = true;
					// A user in several groups is inserted once, on the first group that lists it;
					// later groups skip it here but still get a profile row below.
					if(userTable.getUserRecordbyUN(userName) == null)
						userTable.addRecord(userName, user.getFullname(), user.getDescription(), 
							user.getEmail(), new Date(System.currentTimeMillis()), ServerUtil.encode((String)user.getAuthInfo()), 
							isAdm, pwi.getPermitBlankFlag(), pwi.getMinLength(), 
							new Date(pwi.getLastModifyTime()), pwi.getNeverExpireFlag(), pwi.getExpireTime(), 
							user.isDisabled(), ai.isAuditFileAccessSuccess(), ai.isAuditFileAccessFail(), 
							ai.isAuditManageSuccess(), ai.isAuditManageFail(), ai.isNoAudit(), 0, 0);
						
					if(userProTable.getRecord(userName, groupName) == null)
						userProTable.addRecord(userName, groupName);	
						
				
			 }//end while;
				
		   }//end while
	
			Enumeration resNames =  realm.getResourceNames();
	
			while(resNames.hasMoreElements())
			{
				resName = (String)resNames.nextElement();
				String aclName = realm.getResource(resName).getAclName();
				Acl acl = null;
				try{
					acl = realm.getAcl(aclName);
				
				}catch(NoSuchAclException e){
					e.printStackTrace();
					continue;
				}
				
				if(acl == null)
					continue; 
						
				String owner = "SystemLoader";
				Date athDate = new Date(System.currentTimeMillis());
				int aclID = acRsTab.addRecord(resName, -1, aclName, owner, athDate).getAclID();
				
				entry2AclIDs.put(acl.getName(),new Integer(aclID));
				Enumeration enEntries = acl.entries();
				while (enEntries.hasMoreElements()) {
					
					AclEntryImpl aclEntry =
						(AclEntryImpl) (enEntries.nextElement());
						
					// Negative (deny) entries are dropped; only grants are migrated, and each row
					// is written with the grant flag true.
					if(aclEntry.isNegative())
						continue;
					// For example, an entry holding Browse and Run Report with isV500orLater false
					// becomes VISIBLE, READ and EXECUTE, which are then combined into one code.
					int privCode = TurnToNewPermissions.turnPermissionsToCode(TurnToNewPermissions.toNewPermissions(aclEntry.permissions(),isV500orLater));
					
					Principal principal = aclEntry.getPrincipal();
					int idType = 0;
					// User principals get type 1, and every other principal, such as a group, gets
					// type 2.
					if (principal instanceof User) 
						idType = 1;
					else
						idType = 2;					
					String priciName = principal.getName();
					acEntTab.addRecord(aclID, (byte)idType, priciName, true, privCode);
				}
				
				// Each resource maps to the ID of the ACL record just created for it; when several
				// resources share an ACL name, each gets its own record and the name-keyed map
				// keeps the latest ID.
				rsName2Rs.put(resName,entry2AclIDs.get(aclName));
			}
			protections.put(realmName,rsName2Rs);
			System.out.println("complete security data migration in realm: " + realmName + " successfully!"); 
		}
		
		System.out.println("complete all security data migration successfully!"); 

	  
	} 
	
	
	/**
	 * Returns an error message for a blank or invalid name and null otherwise; the realm is
	 * created only if jet.server.jrc.security.Realm does not already know it.
	 */
	private String addRealm(String realmName, int schemeNo)
	throws BadRealmException {
  
		if (realmName == null || realmName.trim().equals(""))
			return "realm name is blank";
		
		if (!newDataPath.endsWith(File.separator)) {
			newDataPath += File.separator;
		}	
			  
		if (!UserDataToolkit.isValidName(realmName))
		return "Invalid realm name. Valid name can contains only \"_0-9a-zA-Z\"";
  
	// jet.server.userman.Realm is synchronized to block.
  
		synchronized (realmClass == null ? (realmClass =
		classForName("jet.server.userman.Realm")) :
		realmClass) {
		  
			try {
				// A successful lookup means the realm already exists, so nothing is done; only
				// NoSuchRealmException leads to creation.
				jet.server.jrc.security.Realm.get(realmName);
			} catch (NoSuchRealmException e) {
					SharedPasswordRealm2 realm = new SharedPasswordRealm2(newDataPath,realmName);
					realm.setScheme(schemeNo);

				  jet.server.jrc.security.Realm.add(realm);
				  // The realm is registered first and then saved under the new data path.
				  realm.oldSave(newDataPath);
				
			}	
		}
		return null;
	}
	
	public static void main(String[] args) {

		// With the wrong argument count, the method prints usage and returns without calling
		// System.exit.
		if (args.length != 3)
			printUsage();
		else {
			// For example, C:\Old becomes C:\Old\, so the migrator reads C:\Old\realm and the load
			// method appends the final separator.
			String oldHome = args[0].endsWith(File.separator) ? args[0] : args[0] + File.separator;
			String newHome = args[1].endsWith(File.separator) ? args[1] : args[1] + File.separator;
			SecurityMigratorV6 securityLoader = new SecurityMigratorV6(oldHome + "realm", newHome + "realm");		
			
			boolean isV500orLater = false;
			// The match is case-sensitive: "true" gives true, while "TRUE" or "false" gives false.
			if(args[2].endsWith("true"))
				isV500orLater = true;
				
			try {
				// as MigrationToV6 does: the data toolkit on the new home, which is the report home,
				// and each realm's data service before its security data is loaded
				ServerEnvBuilder.setReporthome(newHome);
				ServerEnv.realmsPath = newHome + "realm" + File.separator;
				// The toolkit is built on the new home with its properties and history
				// subdirectories.
				DataToolkitV6 dataToolkit = new DataToolkitV6(newHome, newHome + "properties" + File.separator,
					newHome + "history" + File.separator);
				securityLoader.setDataToolkit(dataToolkit);
				// A manager is added for every old realm name because loadSecurityData asks the
				// toolkit for each realm's data service.
				for (Enumeration realms = securityLoader.getAllRealmNames(); realms.hasMoreElements();)
					dataToolkit.addAllManager((String) realms.nextElement(), null);
				securityLoader.loadSecurityData(isV500orLater);
				// as MigrationToV6.close does: the realms' databases are shut down, then the tool ends
				dataToolkit.removeAllManager();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The exit status is 0 even after an exception.
			System.exit(0);
		}
	}

	private static void printUsage() {
		System.out.println(
			"java jet.server.tools.migration.SecurityMigratorV6 oldJRHome newJRHome isV590OrLater");
		System.out.println("For Example:");
		System.out.println(
			"java jet.server.tools.migration.SecurityMigratorV6 C:"
				+ File.separator
				+ "OldJREntServer "
				+ "C:"
				+ File.separator
				+ "NewJREntServer "
				+ "true");
	}

	/**
	 * Rethrows the checked ClassNotFoundException as a NoClassDefFoundError so the call can sit
	 * inside the synchronized lock expression.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
  	}	

}
