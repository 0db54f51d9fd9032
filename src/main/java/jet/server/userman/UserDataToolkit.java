package jet.server.userman;

import java.io.File;
import java.io.IOException;
import java.security.acl.NotOwnerException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.cs.EncodeExProperties;
import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.api.UserMailList;
import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.InUseException;
import jet.server.api.exception.NoSuchAclException;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.log.ServiceLogger;
import jet.server.resource.ResourceInfo;
import jet.server.resource.RptResourceManager;
import jet.universe.ConvertCat;

/**
 * This class functions as an interface to find out the relative data of user
 * management, such as the storage paths of them.
 */
public class UserDataToolkit {

    /**
     * Built-in account names; initRealm creates each one only when the realm lacks it, admin with
     * "admin" as its auth info and the administrator mark, guest with an empty string.
     */
    public final static String admin = "admin",
                               guest = "guest";
    /**
     * adminGroup gets the admin user as its member in initRealm; worldGroup is the group name
     * every UserImpl adds to its own group list when constructed.
     */
    public final static String adminGroup = "administrators",
                               worldGroup = "everyone";
    /**
     * adminAcl is bound to the "<the server>" resource and rootAcl to the "/" resource by
     * initRealm.
     */
    public final static String adminAcl = "adminAcl";
    public final static String rootAcl = "rootAcl";
    public final static String defaultRealm = "defaultRealm";
    /**
     * Stored in each user's folder; its PROP_MY key holds the personal directory path and
     * PROP_PUBLIC the public catalog path.
     */
    public final static String USER_FOLDER_PROP_FILENAME = "folder.properties";
    public final static String PROP_MY = "my";
    public final static String PROP_PUBLIC = "public";

    /**
     * Realm name to RptResourceManager, filled by addManager; removeAllManager swaps in a new
     * table, so a reference taken to the old table keeps its entries.
     */
    public static Hashtable htManager; 

    /**
     * User authenticator. Whenever this field is not null, the server
     * will consider to use the given user authenticator to authenticate
     * the user.
     *
     * @see UserAuthenticator
     */
    public static UserAuthenticator authenticator;
    
    static {
        htManager = new Hashtable();
        authenticator = null;
    }

    /**
     * Mails to a certain mail address.
     */
    public static UserMailList mailList = null;

    /**
     * Sets the mail list to work with this repository.
     *
     * @param mailList UserMailList instance.
     */
    public static void setMailList(UserMailList mailList) {
        UserDataToolkit.mailList = mailList;
    }

    /**
     * @return the mail list.
     */
    public static UserMailList getMailList() {

        /**
         * User authenticator has the priority. Even we have, we may 
         * not have that at the time. This improves the dynamic 
         * availability of user authenticator.
         */
        if (authenticator != null) {
            // A mail list from the authenticator wins; a null authenticator or a null list from it
            // falls back to the list set through setMailList.
            UserMailList authMailList = authenticator.getMailList();
            if (authMailList != null)
                return authMailList;
        }

        return mailList;
    }

    /**
     * Splits the permissions between the two default ACLs: the world entry of rootAcl gets every
     * permission except these and "Set Version Amount", and the world entry of adminAcl gets only
     * these. The capacity of 8 matches the eight names added below.
     */
    private static Vector scheduleFontPermissions = new Vector(8);
    static {
        scheduleFontPermissions.addElement("POST Schedule");
        scheduleFontPermissions.addElement("Delete Schedule");
        scheduleFontPermissions.addElement("Enable Schedule");
        scheduleFontPermissions.addElement("Disable Schedule");
        scheduleFontPermissions.addElement("Stop Schedule");
        scheduleFontPermissions.addElement("POST Fonts");
        scheduleFontPermissions.addElement("Export Schedule To Script File");
        scheduleFontPermissions.addElement("Import Schedule From Script File");
    }

    /**
     * Accepts only ASCII digits, letters and underscore, so "sales_01" passes and "sales-01" fails
     * at the '-'. An empty string passes because the loop never runs, and a null name throws
     * NullPointerException.
     */
    public static boolean isValidName(String name) {
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c >= '0' && c <= '9')
                continue;
            if (c >= 'a' && c <= 'z')
                continue;
            if (c >= 'A' && c <= 'Z')
                continue;
            if (c == '_')
                continue;
            return false;
        }
        
        return true;
    }

    /**
     * Builds a manager only when none is registered for the realm, so repeated calls keep the
     * first instance. The ResourceProtector for the realm supplies the resource info and is also
     * passed to the manager itself.
     */
    public static void addManager(String realmName) {

        if (htManager.get(realmName) == null) {
            ResourceProtector rpt = new ResourceProtector(realmName);
            ResourceInfo resInfo = rpt.getResourceInfo();

            ResourcePropertiesBase rProp = null;

            RptResourceManager rm = new RptResourceManager(resInfo,
                    ServerEnv.needSecurity(), ServerEnv.getMimeTypeTable(),
                    realmName, rpt);

            htManager.put(realmName, rm);
        }
    }

    public static void removeManager(String realmName) {
        htManager.remove(realmName);
    }

    public static void removeAllManager() {
        htManager = new Hashtable();
    }

    /**
     * Returns null for a realm that addManager has not registered or that was removed since.
     */
    public static RptResourceManager getManager(String realmName) {
        return (RptResourceManager) htManager.get(realmName);
    }

    public static Enumeration getRealmNames() {
        return Realm.list().elements();
    }

    /**
     * The path is plain concatenation, so with realmsPath "/srv/realms/" and realm "r1" the file
     * is "/srv/realms/r1/realm.properties"; the directory is created first so save has somewhere
     * to write.
     */
    public static void saveRealmProperties(ExProperties prop, String realmName)
            throws IOException {
        String realmPath = ServerEnv.realmsPath + realmName + File.separator;

        if (!(new File(realmPath)).exists())
            (new File(realmPath)).mkdirs();

        prop.save(realmPath + "realm.properties", "");
    }

    /**
     * Returns without loading for a null prop or a null or empty realm name. A realm without a
     * file leaves prop unchanged, so the caller keeps whatever it already held.
     */
    public static void loadRealmProperties(ExProperties prop, String realmName)
            throws IOException {
        // --pure check...
        if ((prop == null) || (realmName == null) || realmName.length() == 0)
            return;

        String filePath = ServerEnv.realmsPath + realmName + File.separator
                + "realm.properties";

        File file = new File(filePath);
        // --to process the condition: this realm is empty!
        if (!file.exists())
            return;

        prop.load(file);
    }

    /**
     * Returns null only for a missing realm name; an existing name whose realm has no file yet
     * gives an empty EncodeExProperties, so callers can tell the two apart.
     */
    public static EncodeExProperties loadRealmProperties(String realmName)
            throws IOException {
        // --pure check...
        if ((realmName == null) || realmName.length() == 0)
            return null;

        EncodeExProperties prop = new EncodeExProperties();
        loadRealmProperties(prop, realmName);
        return prop;
    }

    /**
     * Without the empty-name guard the path would reduce to realmsPath plus a separator, and the
     * whole directory of every realm would be removed. A null name throws NullPointerException
     * here.
     */
    public static void deleteRealmData(String realmName) {
        if (realmName.equals(""))
            return;

        deleteFile(ServerEnv.realmsPath + realmName + File.separator);
    }

    // Groups Management ----------------------------------------------------
    public static void saveGroupProperties(GroupImpl group) throws IOException {
        // Groups flagged as coming from LDAP are not written to disk at all.
        if (group.getLdapFlag())
            return;

        String realmName = group.getRealmName();
        String grpName = group.getName();

        saveGroupProperties(group.getProperties(), realmName, grpName);
    }

    public static void saveGroupProperties(ExProperties prop, String realmName,
            String grpName) throws IOException {
        String realmPath = ServerEnv.realmsPath + realmName + File.separator;

        if (!(new File(realmPath)).exists())
            (new File(realmPath)).mkdirs();

        // Group files sit directly in the realm directory beside the ".acl" files, named by the
        // group name as given, without lower-casing.
        prop.save(realmPath + grpName + ".grp", "");
    }

    public static void deleteGroupData(String realmName, String grpName) {
        deleteFile(ServerEnv.realmsPath + realmName + File.separator + grpName
                + ".grp");
    }

    // Acls Management ---------------------------------------------
    public static void saveAclProperties(AclImpl acl) throws IOException {
        // Unlike users and groups, ACLs have no LDAP check and are always written.
        String realmName = acl.getRealmName();
        String aclName = acl.getName();

        saveAclProperties(acl.getProperties(), realmName, aclName);
    }

    public static void saveAclProperties(ExProperties prop, String realmName,
            String aclName) throws IOException {
        String realmPath = ServerEnv.realmsPath + realmName + File.separator;

        if (!(new File(realmPath)).exists())
            (new File(realmPath)).mkdirs();

        prop.save(realmPath + aclName + ".acl", "");
    }

    // Resource Management-----------------------------------------------
    public static void saveResourceProperties(SharedPasswordRealm realm)
            throws IOException, BadRealmException {
        // realm.getResourceProperties may throw BadRealmException, which is passed on to the
        // caller before anything is written.
        saveResourceProperties(realm.getResourceProperties(), realm.getName());
    }

    public static void saveResourceProperties(ExProperties prop, String realmName)
            throws IOException {
        String realmPath = ServerEnv.realmsPath + realmName + File.separator;

        if (!(new File(realmPath)).exists())
            (new File(realmPath)).mkdirs();

        // One protection.properties per realm holds the realm's resource properties as produced by
        // SharedPasswordRealm.
        prop.save(realmPath + "protection.properties", "");
    }

    public static void deleteAclData(String realmName, String aclName) {
        deleteFile(ServerEnv.realmsPath + realmName + File.separator + aclName
                + ".acl");
    }
  
    // Users Management ---------------------------------------------
  
    public static void saveUserProperties(UserImpl user) throws IOException {
        // LDAP users are skipped entirely, so no account.properties and no personal folder are
        // created for them.
        if (user.getLdapFlag())
            return;
        
        String realmName = user.getRealmName();
        String userName = user.getName();

        saveUserProperties(user.getProperties(), realmName, userName);
    }

    /**
     * With no folder.properties, fills ep with the defaults, writes them and returns the same ep
     * object, since getDefaultUserFolderProperties sets keys on the non-null ep in place.
     * Otherwise returns the stored values unchanged.
     */
    public static ExProperties checkUserFolderProperties(String realmName, String userName)
        throws IOException {
        userName = userName.toLowerCase();
        String userPath = ServerEnv.realmsPath + realmName + File.separator + userName
            + File.separator;
        ExProperties ep = new ExProperties();
        String userPropFile = userPath + USER_FOLDER_PROP_FILENAME;
        // The default branch also runs saveUserFolderProperties, which creates the "my" directory
        // and makes the user's copy of the public catalog.
        if (!(new File(userPropFile)).exists()) {
            // This will add 'my' directory under user folder 
            saveUserFolderProperties(getDefaultUserFolderProperties(ep, realmName, userName), realmName, userName);
        } else {
            ep.load(userPath + USER_FOLDER_PROP_FILENAME);
        }

        return ep;
    }
    
    /**
     * Refresh user folder info. User folder dir can be exist or not.
     * 
     * @param ep Folder properties.
     * @param realmName Realm's name.
     * @param userName Username.
     * @return The Extended properties for user folder.
     */
    public static ExProperties getDefaultUserFolderProperties(ExProperties ep, String realmName, String userName)
            throws IOException {
        // Creates the user directory as a side effect. For user "Alice" in realm "r1", "my"
        // becomes realmsPath + "r1" + separator + "alice" + separator + "my", and "public" becomes
        // the server's default public catalog; a null ep is replaced by a new one.
        userName = userName.toLowerCase();
        String userPath = ServerEnv.realmsPath + realmName + File.separator + userName
                + File.separator;
        File dir = new File(userPath);
        if (!dir.exists())
            dir.mkdirs();
        String pubPath = ServerEnv.getDefaultPublicCatalog();
        String myPath = userPath + PROP_MY;
        if (ep == null)
            ep = new ExProperties();

        ep.setProperty(PROP_PUBLIC, pubPath);
        ep.setProperty(PROP_MY, myPath);
        
        return ep;
    }
    
    /**
     * Writes folder.properties, ensures the "my" directory exists, then copies the public catalog
     * into it once. A key missing from ep falls back to its default only for this call; the
     * default is not put into ep, so the saved file still lacks that key.
     */
    public static void saveUserFolderProperties(ExProperties ep, String realmName, String userName)
            throws IOException {
        // Only the path uses the lower-cased name; getRealPath below receives the name as the
        // caller gave it.
        String lowerName = userName.toLowerCase();
        String userPath = ServerEnv.realmsPath + realmName + File.separator + lowerName
                + File.separator;
        File dir = new File(userPath);
        if (!dir.exists())
            dir.mkdirs();
        String pubPath = ep.getProperty(PROP_PUBLIC, ServerEnv
                        .getDefaultPublicCatalog());
        String myPath = ep.getProperty(PROP_MY, userPath + PROP_MY);

        ep.save(userPath + USER_FOLDER_PROP_FILENAME, "User Resource");

        dir = new File(myPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Try to copy the default schedule to this user
        try {
            // Resolves the public catalog path as seen by this user through the realm's registered
            // manager; a realm without a manager fails here and lands in the catch below.
            String phPublic = getManager(realmName).getRealPath(userName, pubPath);
            if (phPublic == null) {
                ServiceLogger.logError("Cannot find realpath of the public catalog \"" 
                    + pubPath + "\" when saving "
                    + USER_FOLDER_PROP_FILENAME 
                    + " for the user \"" + userName + "\"!");
            }
            phPublic = CSUtil.getStdName(phPublic);
            File filePH = new File(phPublic);
            // The copy already exists so just return.
            String copyPH = myPath + File.separator + filePH.getName();
            if (new File(copyPH).exists())
                return;
            ConvertCat convertCat = new ConvertCat(phPublic, copyPH);
            convertCat.convert();
        } catch (Throwable t) {
            // Every error in the copy step is logged and swallowed, so the caller sees the folder
            // properties as saved even when no copy was made.
            ServiceLogger.logError(t);
        }
    }
    
    /**
     * Writes account.properties under the lower-cased name, then makes sure the personal folder
     * exists. On a first save checkUserFolderProperties already writes the folder defaults and
     * makes the copy, and the following saveUserFolderProperties rewrites folder.properties and
     * skips the copy because it now exists.
     */
    public static void saveUserProperties(ExProperties prop, String realmName, String userName)
        throws IOException {

        String userPath = ServerEnv.realmsPath + realmName + File.separator + userName.toLowerCase() + File.separator;

        File dir = new File(userPath);
        
        // Let user's folder under repository as user name
        if (!dir.exists()) {
            dir.mkdirs();
        }
        prop.save(userPath + "account.properties", "");
        
        // When save user properties create personal user folder
        // It may not be saved if exists.
        ExProperties ep = checkUserFolderProperties(realmName, userName);
        saveUserFolderProperties(ep, realmName, userName);
    }

    /**
     * Lower-cases the user name to match the save methods; bad arguments or a user with no file
     * leave prop unchanged.
     */
    public static void loadUserProperties(ExProperties prop, String realmName, String userName)
            throws IOException {
        // --pure check...
        if ((prop == null) || (realmName == null) || realmName.length() == 0
                || (userName == null) || userName.length() == 0)
            return;
        userName = userName.toLowerCase();
        String filePath = ServerEnv.realmsPath + realmName + File.separator + userName + File.separator + "account.properties";

        File file = new File(filePath);
        // --to process the condition: this user has no data yet!
        if (!file.exists())
            return;

        prop.load(file);
    }

    /**
     * Returns null only for a missing realm or user name; an unknown user gives an empty
     * EncodeExProperties.
     */
    public static EncodeExProperties loadUserProperties(String realmName,
            String userName) throws IOException {
        // --pure check...
        if ((realmName == null) || realmName.length() == 0 || (userName == null)
                || userName.length() == 0)
            return null;
        EncodeExProperties prop = new EncodeExProperties();
        loadUserProperties(prop, realmName, userName);

        return prop;
    }

    public static void deleteUserData(UserImpl user) {
        String realmName = user.getRealmName();
        String userName = user.getName();

        // The name is lower-cased here, as in the save methods, so it points to the same folder.
        deleteFile(ServerEnv.realmsPath + realmName + File.separator + userName.toLowerCase()
                + File.separator);
    }

    /**
     * Removes a tree depth-first: plain files in a directory are deleted, subdirectories are
     * recursed into, and the directory itself is deleted last, once it is empty. For a plain file
     * only the final delete runs.
     */
    public static void deleteFile(String path) {
    File master = new File(path);
    
        if (master.isDirectory()) {
            // The separator is appended so that the child names join into valid paths.
            if (!path.endsWith(File.separator))
                path += File.separator;

            String[] sons = master.list();
            if (sons != null && sons.length > 0) {
                for (int i = 0; i < sons.length; i++) {
                    File f = new File(path + sons[i]);
                    if (f.isDirectory())
                        deleteFile(f.getPath());
                    else
                        f.delete();
                }
            }
        }

      master.delete();
    }

    /**
     * Drops every registered realm and rebuilds only defaultRealm, which is initialised and then
     * saved. Any failure is logged and printed, not thrown, so startup goes on without a default
     * realm.
     */
    public static void initUserData() {

        try {
            Realm.clearAll();

            // The realm of the default user
            SharedPasswordRealm realm = new SharedPasswordRealm(defaultRealm);
            Realm.add(realm);
            UserDataToolkit.initRealm(realm);
            realm.save();
        } catch (Exception e) {
            ServiceLogger.logError(e);
            e.printStackTrace(System.err);
        }
    }

    /**
     * Creates each piece only when it is missing, so it can run on an existing realm, but the two
     * setAcl calls always run and rebind "/" to rootAcl and "<the server>" to adminAcl. The order
     * matters: admin must exist before it joins adminGroup and owns the ACLs, and worldGroup
     * before entries name it.
     */
    public static void initRealm(SharedPasswordRealm realm)
            throws NoSuchRealmException, BadRealmException,
            NoSuchAclException, NotOwnerException, NoSuchUserException, InUseException {

        // Required constituents
        // Users
        if (!realm.isUserExist(admin)) {
            realm.createUser(admin, admin);
            ((UserImpl) realm.getUser(admin)).setAdministrator();
        }
        if (!realm.isUserExist(guest))
            realm.createUser(guest, "");

        // Groups
        if (!realm.isGroupExist(adminGroup))
            ((GroupImpl) realm.makeGroup(adminGroup)).addMember(
                    (UserImpl) realm.getUser(admin));
        if (!realm.isGroupExist(worldGroup)) {
            WorldGroupImpl world = (WorldGroupImpl) realm.makeGroup(worldGroup);
        }

        // Acls...
        if (!realm.isAclExist(rootAcl)) {
            // rootAcl is owned by admin; its single world entry takes every permission except the
            // schedule and font set and "Set Version Amount".
            AclImpl acl = (AclImpl) realm.makeAcl(rootAcl, realm
                    .getUser(admin));

            // The default AclEntry for world group
            AclEntryImpl entry = new AclEntryImpl(worldGroup);
            entry.setRealmName(defaultRealm);
            Enumeration perms = Permissions.elements();
            while (perms.hasMoreElements()) {
                PermissionImpl p = (PermissionImpl) perms.nextElement();
                String permName = p.getName();
                if (!scheduleFontPermissions.contains(p.getName()) 
                    && !permName.equalsIgnoreCase("Set Version Amount")) {
                        entry.addPermission(p);
                    }
            }

            // Insert the default entry
            acl.addEntry(realm.getUser(admin), entry);
        }

        if (!realm.isResourceExist("/")) {
            realm.makeResource("/", 0); // The root directory;
        }
        realm.getResource("/")
                .setAcl((AclImpl) realm.getAcl(rootAcl));

        // The server's acl and resource
        if (!realm.isAclExist(adminAcl)) {
            // adminAcl gives the world group only the schedule and font permissions, and adds a
            // negative entry for guest that names "Delete Schedule" and "Delete Version".
            AclImpl acl = (AclImpl) realm.makeAcl(adminAcl, realm
                    .getUser(admin));

            // The default AclEntry for world group
            AclEntryImpl entry = new AclEntryImpl(worldGroup);
            entry.setRealmName(defaultRealm);
            Enumeration perms = Permissions.elements();
            while (perms.hasMoreElements()) {
                PermissionImpl p = (PermissionImpl) perms.nextElement();
                if (scheduleFontPermissions.contains(p.getName())) {
                    entry.addPermission(p);
                }
            }

            // Insert the default entry
            acl.addEntry(realm.getUser(admin), entry);
            
            // We should deny the "guest" user to delete scdule.
            // But if the schedule's acl is not "Deleteable", he still
            // can be permitted to delete the schedule.
            AclEntryImpl enGuest = new AclEntryImpl(guest);
            enGuest.setNegativePermissions();
            enGuest.setRealmName(defaultRealm);
            enGuest.addPermission(Permissions.getPermission("Delete Schedule"));
            enGuest.addPermission(Permissions.getPermission("Delete Version"));
            acl.addEntry(realm.getUser(admin), enGuest);
        }

        if (!realm.isResourceExist("<the server>")) {
            realm.makeResource("<the server>", 0); 
        }
        realm.getResource("<the server>")
                .setAcl((AclImpl) realm.getAcl(adminAcl));
    }

    public static void compatibleChack(SharedPasswordRealm realm) {
        
        try {
            initRealm(realm);
            
            Hashtable resTable = new Hashtable();
            Vector delResVect = new Vector();
            
            // Deletions are collected and applied only after the walk, so the resource enumeration
            // is not changed while it runs.
            Enumeration resEnum = realm.getResources();
            while (resEnum.hasMoreElements()) {
                Resource res = (Resource) resEnum.nextElement();
                String resName = res.getName();

                if (    // obsoleted mark!
                    resName.endsWith("/*") || resName.endsWith("/-")) {
                    delResVect.addElement(resName); // not add to resTable

                    resName = resName.substring(0, resName.length() - 2);
                }

                if (resName.length() == 0)
                    resName = "/";
                
                // The resource is a directory and some records in subdir!
                if (!realm.isResourceExist(resName) && !resTable.containsKey(resName))
                    resTable.put(resName, res.getAclName());
            }
            
            for (int i = 0; i < delResVect.size(); i++)
                realm.deleteResource((String) delResVect.elementAt(i));
            
            Enumeration key = resTable.keys();
            while (key.hasMoreElements()) {
                String resName = (String) key.nextElement();
                String aclName = (String) resTable.get(resName);
                // One important thing is to add the resource as directory 
                realm.makeResource(resName, 0);
                realm.getResource(resName).setAcl(aclName);
            }
        } catch (Exception e) {
            ServiceLogger.logError(e);
        }
    }
}
