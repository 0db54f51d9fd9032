package jet.server.api.admin.cfg;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * The LDAP import and synchronization: imports LDAP users, groups and roles into the realm,
 * checks LDAP users' passwords and keeps the imported data in step with the directory.
 */
public interface ConfigurationLDAP {
    /**
     * Each import returns a boolean and takes the same flag; the importSpecify methods import only
     * the entries named in their Vector.
     */
    public boolean importLDAPUsers(boolean bUndonly);
    public boolean importLDAPGroups(boolean bUnDOnly);
    public boolean importLDAPRoles(boolean bUnDOnly);
    public boolean importLDAPGroupsAndUsers();
    public boolean importAllLDAPUsersAndGroups(boolean bUnDOnly);
    public boolean importSpecifyLDAPUsers(Vector names, boolean bUnDonly);
    public boolean importSpecifyLDAPGroups(Vector groups, boolean bUnDOnly);
    public boolean importSpecifyLDAPRoles(Vector roles, boolean bUnDOnly);
    public void setEncryptedUserAuthInfo(String password, String secretkey);
    public Vector listExistedUsers();
    public Vector listExistedUserNames();
    public String listExistedUserFullName(String userName);
    public Vector listExistedGroups();
    public Vector listExistedGroupsName();
    public String listExistedGroupDescriptions(String groupName);
    public Vector getLDAPUsers();
    public Vector getLDAPGroups();
    public Vector getEncryptedUsers();
    public Enumeration getUserNames();
    public Enumeration getLdapSynchronization();
    public boolean checkSynchronization();
    /**
     * The result can be written out with exportSynResultToXMLFile. The result of the last
     * scheduled run comes from getLastLDAPSynchronizeScheduleResult.
     */
    public SynchronizationResult synchronize();
    public boolean exportSynResultToXMLFile(String strFile, SynchronizationResult syncResult);
    public SynchronizationResult getLastLDAPSynchronizeScheduleResult();
    public Properties getSynchronizeSchedule();
    /**
     * Takes the schedule as Properties, the type getSynchronizeSchedule returns.
     */
    public boolean submitSynchronizeSchedule(Properties props, String url);
    public boolean isLDAPScheduleEnable();
    /**
     * The schedule has three separate calls: enable, disable and delete.
     */
    public boolean enableSynSchedule();
    public boolean disableSynSchedule();
    public boolean deleteSynSchedule();
    public boolean confirmFilter(String strDN, String strFilter);
    public boolean isConfromFilter(String dn, String filter);
    public String testRoleMap(String filter, String roleName);

    /**
     * @return true if the user is an LDAP user and the password is right
     */
    public boolean isValidLDAPUser(String name, String password);

    /**
     * @return true if the user with that distinguished name is an LDAP user and the password is right
     */
    public boolean isValidLDAPUserByDN(String dn, String name, String password);

    /**
     * Imports an LDAP user upon authentication.
     * @return the imported user's name, null if none was imported
     */
    public String autoImportLDAPUser(String name, String password);
}
