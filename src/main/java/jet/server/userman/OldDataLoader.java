/*
 * Copies security data from an older installation's file-based realms into per-realm HSQLDB tables
 * of a newer one. loadSecurityData drives the run. loadOldRealms fills the global Realm registry
 * from the old realm directory, and loadNewRealmNames records the realms already present in the
 * new one. Each old realm is then created if missing, and its groups, group users and memberships
 * are copied as roles, user records and profile rows. Records already in the tables are skipped,
 * so a repeated run adds only what is missing.
 */
package jet.server.userman;

import guitools.toolkit.JDebug;

import java.io.File;
import java.security.Principal;
import java.security.acl.Group;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import jet.cs.EncodeExProperties;
import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.db.Connector;
import jet.server.db.DataTable;
import jet.server.db.core.ConnectorManager;
import jet.server.db.factory.HSQLDataTableFactory;
import jet.server.db.security.RoleTableImpl;
import jet.server.db.security.UserProfileTableImpl;
import jet.server.db.security.UserTableImpl;
import jet.server.jrc.security.SharedPasswordRealm2;
import jet.server.util.ServerUtil;

public class OldDataLoader
{
    /**
     * The three paths come from the constructor arguments. loadOldRealms adds a trailing separator
     * to oldDataURL, and loadNewRealmNames and addRealm do the same for newDataURL.
     */
    public String oldDataURL = "";
    public String newDataURL = "";
    public String newDataBaseURL = "";
    /**
     * Realm names read from the new installation's realm.properties files. loadSecurityData checks
     * it to decide whether a realm must be created, and entries stay unique because add is guarded
     * by contains.
     */
    public Vector newRealmName = new Vector();
    
    /**
     * With oldJRHome "C:\Old", oldDataURL becomes "C:\Old\realm". With newJRHome "C:\New\",
     * newDataURL becomes "C:\New\realm" and newDataBaseURL "C:\New\properties". The endsWith
     * checks avoid a doubled separator.
     */
    public OldDataLoader(String oldJRHome, String newJRHome)
    {
        if(oldJRHome.endsWith(File.separator))
            oldDataURL = oldJRHome + "realm";
        else
            oldDataURL = oldJRHome + File.separator + "realm";
        
        if(newJRHome.endsWith(File.separator))
        {
            newDataURL = newJRHome + "realm";
            newDataBaseURL = newJRHome + "properties";
        }
        else
        {
            newDataURL = newJRHome + File.separator + "realm";
            newDataBaseURL = newJRHome + File.separator + "properties";
        }
        
    }
    
    /**
     * Loads a SharedPasswordRealm from each subdirectory's realm.properties and registers it;
     * plain files are ignored. A missing or empty directory, or an exception, ends in the failure
     * message. Realms registered before an exception stay registered.
     */
    private void loadOldRealms()
    {
        JDebug.INFO("Loading security data files...");
        // Clearing first means the later Realm.getRealmNames call in loadSecurityData sees only
        // the old installation's realms.
        Realm.clearAll();
        if(!oldDataURL.endsWith(File.separator))
            oldDataURL = oldDataURL + File.separator;
        File file = new File(oldDataURL);
        String as[] = file.list();
        if(as != null && as.length > 0)
        {
            try
            {
                    for(int i = 0; i < as.length; i++)
                    {
                        File file1 = new File(oldDataURL + as[i]);
                        if(file1.isDirectory())
                        {
                            SharedPasswordRealm realm = new SharedPasswordRealm("");
                            String filePath = oldDataURL + as[i] + File.separator + "realm.properties";
                            realm.loadOld(oldDataURL, filePath);                                
                            Realm.add(realm);
                        }
                    }
                return;
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
        JDebug.INFO("Loading property files failed!  Using default...");
    }
    

    /**
     * Collects the name property of each subdirectory's realm.properties; a file without one
     * contributes the empty string. An exception stops the scan but keeps the names gathered so
     * far.
     */
    private void loadNewRealmNames()
    {
        JDebug.INFO("Loading security data files...");
        if(!newDataURL.endsWith(File.separator))
            newDataURL = newDataURL + File.separator;
        File file = new File(newDataURL);
        String as[] = file.list();
        if(as != null && as.length > 0)
        {
            try
            {
                    for(int i = 0; i < as.length; i++)
                    {
                        File file1 = new File(newDataURL + as[i]);
                        if(file1.isDirectory())
                        {
                            String filePath = newDataURL + as[i] + File.separator + "realm.properties";
                             EncodeExProperties encodeexproperties;
                            encodeexproperties = new EncodeExProperties();
                            encodeexproperties.load(new File(filePath));
                            String realmName = encodeexproperties.getProperty("name","");
                            if(!newRealmName.contains(realmName))
                                newRealmName.add(realmName);
                       }
                    }
                return;
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }        
    }
    
    private Enumeration getAllRealmNames()
    {
        return Realm.getRealmNames();
    }
    
    private Enumeration getAllGroups(Realm r) throws BadRealmException
    {
        return r.getGroups();
    }
    
    /**
     * Keeps only members that are users, so nested groups are not expanded. members() has already
     * dropped names the realm cannot find.
     */
    private Enumeration getAllUserNames(Group group)
    {
        Enumeration enumeration = group.members();
        Vector vector = new Vector();
        while(enumeration.hasMoreElements()) 
        {
            Principal principal = (Principal)enumeration.nextElement();
            String temp = principal.getName();
            if(principal instanceof User)
                vector.addElement(temp);
        }
        return vector.elements();
    }
    
    /**
     * Each call opens a new connector to the file database systable.<realm> under the properties
     * directory. The three tables of one realm therefore each use their own connector to the same
     * database.
     */
    private DataTable createDataTable(String sysName)
    {   
        Properties properties = new Properties();
        properties.put("driver", "org.hsqldb.jdbcDriver");
        properties.put("url", "jdbc:hsqldb:"+newDataBaseURL+File.separator+"systable."+sysName);
        properties.put("user", "sa");
        properties.put("password", "");        
        Connector connector = ConnectorManager.newInstance().getConnector(properties);
        HSQLDataTableFactory factory = new HSQLDataTableFactory();
        return factory.createDataTable(connector);
    }
    
    /**
     * loadOldRealms must run first, because every realm name, group and user below comes from the
     * registry it fills.
     */
    public void loadSecurityData() throws SQLException, ClassNotFoundException, NoSuchRealmException, NoSuchGroupException, NoSuchUserException, BadRealmException
    {
        //first to load old realms
        loadOldRealms();
        loadNewRealmNames();
        //get all realm names from all realms
        RoleTableImpl roleTable = null;
        UserTableImpl userTable = null;
        UserProfileTableImpl profileTable = null;
        Enumeration realmNames = getAllRealmNames();
        while(realmNames.hasMoreElements()) 
        {
            String realmName = (String)realmNames.nextElement();
            Realm r = Realm.get(realmName);
            int scheme = r.getScheme();
            // Both branches build the same three tables. A realm missing from the new installation
            // is first created with the old realm's scheme.
            if(newRealmName.contains(realmName)) {// the same realm name already exist in the new system                                                    
                
                roleTable = RoleTableImpl.newInstance(createDataTable(realmName));
                userTable = UserTableImpl.newInstance(createDataTable(realmName));
                profileTable = UserProfileTableImpl.newInstance(createDataTable(realmName));
            }
            else {
                // The message returned for a blank or invalid name is ignored, so such a realm
                // still gets tables.
                addRealm(realmName, scheme);
                System.out.println("Adding realm "+realmName+" to new system!");
                roleTable = RoleTableImpl.newInstance(createDataTable(realmName));
                userTable = UserTableImpl.newInstance(createDataTable(realmName));
                profileTable = UserProfileTableImpl.newInstance(createDataTable(realmName));
            }
            
            
            //get all groups from this realm
            Enumeration groups = getAllGroups(r);
            while(groups.hasMoreElements()) {
                Group group = (Group)groups.nextElement();
                String groupName = group.getName();
                boolean system = false;
                // These two names become system roles; every other group is copied as a non-system
                // role under RoleRoot.
                if(groupName.equals("administrators") || groupName.equals("everyone"))
                    system = true;
                
                
                //load group information from old data to new system
                if(roleTable.getRole(groupName)==null) {
                    System.out.println("Adding group:"+groupName+" to new system!");
                    roleTable.addRecord(groupName, "RoleRoot", system, "OldSecurityLoad");
                }
                                
                
                //get all users within this group
                Enumeration users = getAllUserNames(group);
                while(users.hasMoreElements()) {              
                    String userName = (String)users.nextElement();

                    //load user information from old data to new system
                    UserImpl uDetail = (UserImpl)((SharedPasswordRealm)Realm.get(realmName)).getUser(userName);
                    String fullName = uDetail.getFullname();
                    String desc = uDetail.getDescription();
                    String email = uDetail.getEmail();
                    // The new record's creation date is the time of the copy, not the user's
                    // original creation time.
                    Date create_date = new Date(System.currentTimeMillis());
                    // The stored authentication info is cast to String and passed through
                    // ServerUtil.encode before it is written.
                    String password =  (String)uDetail.getAuthInfo();
                    password = ServerUtil.encode(password);

                    PasswordInfo passwordInfo = uDetail.passwordInfo;
                    AuditInfo auditInfo = uDetail.auditInfo;
                    // system still holds the group's flag, so it is reset here and set only for
                    // admin and guest.
                    system = false;
                    if(userName.equals("admin") || userName.equals("guest"))
                        system = true;
                    
                    
                    if(userTable.getUserRecordbyUN(userName)==null) {
                        System.out.println("Adding user:"+userName+" to new system!");
                        
                        userTable.addRecord(userName, fullName, desc, email, create_date, password, system, passwordInfo.permitBlank, passwordInfo.minLength, new Date(passwordInfo.lastModifyTime), passwordInfo.neverExpire, passwordInfo.expireTime, uDetail.disabled, auditInfo.auditFileAccessSuccess, auditInfo.auditFileAccessFail, auditInfo.auditManageSuccess, auditInfo.auditManageFail, auditInfo.noAudit , 0,0);
                    }
                    
                    //insert the user into this group through UserProfileTable
                    if(profileTable.getRecord(userName, groupName)==null)
                        profileTable.addRecord(userName, groupName);
                }
            }
        }
        
        roleTable.close();
        userTable.close();
        profileTable.close();
        
    }
    
    /**
     * Returns a message for a blank or invalid name, and null otherwise. A realm already present
     * in the jrc.security registry is left unchanged. A new realm is built in the new realm
     * directory, given the scheme, registered and written with oldSave.
     */
    private String addRealm(String s, int nScheme)
        throws BadRealmException
    {
        if(s == null || s.trim().equals(""))
            return "realm name is blank";
        if(!newDataURL.endsWith(File.separator))
            newDataURL = newDataURL + File.separator;
        if(!jet.server.jrc.security.UserDataToolkit.isValidName(s))
            return "Invalid realm name. Valid name can contains only \"_0-9a-zA-Z\"";
        synchronized(realmClass != null ? realmClass : (realmClass = classForName("jet.server.userman.Realm")))
        {
            try
            {
                jet.server.jrc.security.Realm.get(s);
            }
            catch(NoSuchRealmException _ex)
            {
                SharedPasswordRealm2 sharedpasswordrealm = new SharedPasswordRealm2(newDataURL, s);
                sharedpasswordrealm.setScheme(nScheme);
                jet.server.jrc.security.Realm.add(sharedpasswordrealm);
                sharedpasswordrealm.oldSave(newDataURL);
            }
        }
        return null;        
    }
    
    /**
     * Expects exactly two arguments, the old and new installation directories, and otherwise
     * prints usage. Checked exceptions from loadSecurityData are printed, while unchecked ones
     * propagate out of main.
     */
    public static void main(String[] args)
    {
        if(args.length != 2) {
            printUsage();
            return;
        }
        OldDataLoader oldDataLoader = new OldDataLoader(args[0], args[1]);
        try {            
            oldDataLoader.loadSecurityData();            
        }
        catch(SQLException se)  {
            se.printStackTrace();
        }
        catch(ClassNotFoundException cfe) {
            cfe.printStackTrace();
        }
        catch(NoSuchRealmException nme) {
            nme.printStackTrace();
        }
        catch(NoSuchGroupException nge){
            nge.printStackTrace();
        }
        catch(NoSuchUserException nue) {
            nue.printStackTrace();
        }
        catch(BadRealmException bre) {
            bre.printStackTrace();
        }
    }
    
    private static void printUsage()
    {
        System.out.println("java OldDataLoader oldJRHome newJRHome");
        System.out.println("For Example:");
        System.out.println("java OldDataLoader C:" +File.separator+"OldJREntServer C:" +File.separator+"NewJREntServer");
    }
    
    
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so the synchronized expression in
     * addRealm needs no checked handling.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException _ex)
        {
            throw new NoClassDefFoundError(_ex.getMessage());
        }
    }

    static Class realmClass;
}
