/*
 * Authenticates users against LDAP and decides whether a user is an administrator from the realm's
 * cached security data. isValidUser finds the LDAP user and checks the password against that
 * user's DN, and falls back to a check by name when the lookup throws NamingException. isAdminUser
 * gathers the user's roles through parent-role and group chains, then the user's groups through
 * parent-group chains. It grants admin when the roles contain "administrators" or the groups
 * contain the LDAP manager's admin group name. The private helpers each fetch the realm cache
 * again and append into one Vector passed down by the caller, so a role or group reached by two
 * paths is added twice.
 */
package jet.server.jrc.security.custom.ldap;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.naming.NamingException;

import jet.cs.jacl.BaseGroup;
import jet.cs.jacl.BaseRole;
import jet.cs.jacl.BaseUser;
import jet.server.api.custom.security.AuthenticationProvider;
import jet.server.api.custom.security.SecurityListener;
import jet.server.jrc.security.ExCachedSecurityDataImpl;
import jet.server.jrc.security.Realm;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrc.security.ldap.intf.LDAPManager;
import jet.server.jrc.security.ldap.intf.LDAPUser;

public class AuthenticationProviderLDAPImpl implements AuthenticationProvider
{
    /**
     * Obtained once when the instance is created and shared by every method, so all checks use the
     * same LDAP manager.
     */
    LDAPManager ldapManager = UserDataToolkit.getLdapManager();
    
    /* (non-Javadoc)
     * @see jet.server.api.custom.security.AuthenticationProvider#isValidUser(java.lang.String, java.lang.String, java.lang.String)
     */
    public boolean isValidUser(String realmName, String userName,
            String password)
    {
        // With LDAP disabled every login is rejected before any directory lookup is made.
        if (!ldapManager.isLDAPEnable())
        {
            return false;
        }
        
        String userDN = null;
        try
        {
            // An unknown user is rejected here without the password ever being checked.
            LDAPUser user = ldapManager.getLDAPUser(userName);
            
            if(user == null)
                return false;
            
            // The DN is read from the user's "ldapuser_dn" property and passed with the name and
            // password, so the check targets that exact entry.
            userDN = user.getProperty("ldapuser_dn");
            return ldapManager.isValidLdapUserByDN(userName, userDN, password);
        }
        catch(NamingException ex)
        {
            // A NamingException from the lookup or the DN check does not reject the login; the
            // password is checked again by user name alone.
            return ldapManager.isValidLdapUser(userName, password);
        }
    }
    
    
    public boolean isAdminUser(String realmName, String userName)
    {
        // The cache is fetched before the empty-name check; a missing cache means
        // the user is not an admin.
        ExCachedSecurityDataImpl secData = UserDataToolkit.getSecurityCache(realmName);
        

        if(userName == null || userName.length() == 0)
            return false;

        // The user must exist in the realm cache. This guard is also what lets collectUserGroups
        // call getUser without its own null check.
        if(secData == null || secData.getUser(userName) == null)
            return false;
        
        // Roles are tested first against the literal role name "administrators", so a role match
        // returns before any group lookup is done.
        Vector roleNames = getUserRoles(realmName, userName);
        if(roleNames != null)
        {
            if(roleNames.contains("administrators"))
                return true;
                    
        }
        
        // The admin group name comes from the LDAP manager, and the match is exact against every
        // direct and ancestor group of the user.
        String adminGroupName = ldapManager.getAdminGroupName();
        Vector groupNames = collectUserGroups(realmName, userName);
        if(groupNames != null)
        {
            if(groupNames.contains(adminGroupName))
                return true;
                    
        }
        return false;
    }
    

    /**
     * Returns an empty Vector rather than null when the cache or user is missing. For example,
     * take a user with parent role R1 whose parent is R2, and a group G holding R3 whose parent
     * group H holds R4. The result is [R1, R2, R3, R4].
     */
    private Vector getUserRoles(String realmName, String userName)
    {
        Vector allRoleNames = new Vector();
        
        ExCachedSecurityDataImpl secData = UserDataToolkit.getSecurityCache(realmName);        
        
        if(secData == null)
            return allRoleNames;
        
        BaseUser baseUser = secData.getUser(userName);

        if (baseUser == null)
            return allRoleNames;
        
        // Each direct role is added and then its ancestors depth-first, so every role comes before
        // its own ancestors in the list.
        for (Enumeration e = baseUser.getParentRoleNames().elements(); e.hasMoreElements();)
        {
            String role = (String) e.nextElement();
            allRoleNames.add(role);
            this.getAllRoleNames(realmName, role, allRoleNames);
        }
        
        
        // Roles obtained through groups are appended after all roles reached through the user's
        // own role chain.
        Vector groupNames = baseUser.getGroupNames();
        for (int i = 0; i < groupNames.size(); i++)
        {
            String groupName = (String) groupNames.elementAt(i);
            addGroupRoles(realmName, groupName, allRoleNames);
        }
        
        
        return allRoleNames;
    }
    
    
    
    /**
     * Adds the ancestor roles of roleName depth-first into the caller's Vector. A role missing
     * from the cache ends that branch silently.
     */
    private void getAllRoleNames(String realmName, String roleName, Vector allRoleNames)
    {
        ExCachedSecurityDataImpl secData = UserDataToolkit.getSecurityCache(realmName);        
        
        if(secData == null)
            return;
        
        BaseRole role = secData.getRole(roleName);

        if (role == null)
            return;
        
        for (Enumeration e = role.getParentRoleNames().elements(); e.hasMoreElements();)
        {
            String parentRole = (String) e.nextElement();
            allRoleNames.add(parentRole);
            this.getAllRoleNames(realmName, parentRole, allRoleNames);
        }
    
    }
    
    
    /**
     * Adds the group's roles with their ancestors, then recurses into the parent groups, so roles
     * held by any ancestor group count for the user.
     */
    private void addGroupRoles(String realmName, String groupName, Vector allRoleNames)
    {
        ExCachedSecurityDataImpl secData = UserDataToolkit.getSecurityCache(realmName);
        
        if(secData == null)
            return;        
        
        BaseGroup group = secData.getGroup(groupName);
        
        for (Enumeration e = group.getRoleNames().elements(); e.hasMoreElements();)
        {
            String roleName = (String) e.nextElement();
            allRoleNames.add(roleName);
            this.getAllRoleNames(realmName, roleName, allRoleNames);
        }
        
        Vector parentGroupNames = group.getParentGroupNames();

        for (int i = 0; i < parentGroupNames.size(); i++)
        {
            String pgroupName = (String) parentGroupNames.elementAt(i);
            addGroupRoles(realmName, pgroupName, allRoleNames);
        }
    }

    /**
     * Collect all groups that a user belonged to.
     * 
     * @param realmName
     * @param userName
     * @return
     */
    private Vector collectUserGroups(String realmName, String userName)
    {
        Vector groupNames = new Vector();
        
        ExCachedSecurityDataImpl secData = UserDataToolkit.getSecurityCache(realmName);
        
        if(secData == null)
            return groupNames;
        
        // Relies on the caller having already confirmed that the user exists in the cache.
        Vector directGroups = secData.getUser(userName).getGroupNames();
        for (int i = 0; i < directGroups.size(); i++)
        {
            String groupName = (String) directGroups.elementAt(i);
            groupNames.add(groupName);
            // For example, a user in G, where G's parent is H and H's parent is K, yields [G, H,
            // K].
            this.collectParentGroups(realmName, groupName, groupNames);
        }
        
        return groupNames;
    }
    
    /**
     * @param realmName
     * @param groupName
     * @param groupNames
     */
    private void collectParentGroups(String realmName, String groupName,
            Vector groupNames)
    {
        ExCachedSecurityDataImpl secData = UserDataToolkit.getSecurityCache(realmName);
        
        if(secData == null)
            return;
        
        // Appends the parent groups depth-first, so each group is followed by its own ancestors.
        Vector parentGroups = secData.getGroup(groupName).getParentGroupNames();
        for (Enumeration e = parentGroups.elements(); e.hasMoreElements();)
        {
            String parentGroupName = (String) e.nextElement();
            groupNames.add(parentGroupName);
            collectParentGroups(realmName, parentGroupName, groupNames);
        }
    }

    /* (non-Javadoc)
     * @see jet.server.api.custom.security.AuthenticationProvider#changePassword(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public String changePassword(String realmName, String userName,
            String oldPassword, String newPassword, String confirmPassword)
    {
        return "Not implements the method: changePassword() in AuthenticationProviderLDAPImpl";
    }
    
    /* (non-Javadoc)
     * @see jet.server.api.custom.security.AuthenticationProvider#getRealmNames()
     */
    public Iterator getRealmNames()
    {
        // Realm names come from Realm, not from LDAP.
        return Realm.getRealmNames();
    }
    
    /* (non-Javadoc)
     * @see jet.server.api.custom.security.AuthenticationProvider#addSecurityListener(jet.server.api.custom.security.SecurityListener)
     */
    public void addSecurityListener(SecurityListener handler)
    {
        //Do nothing!
    }
    
    public boolean isEnableEdit()
    {
        // Reports that users cannot be edited through this provider.
        return false;
    }    

}
