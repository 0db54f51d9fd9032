/*
 * Keeps a realm's cached users, roles, groups and ACLs in step with security events received
 * through a subscriber. The constructor registers this object as the EventHandler on a topic
 * derived from the realm name. process then routes each TopicEvent by its type to a handler that
 * reads string parameters from the event's Properties. The handlers reload a principal, purge it
 * with every back-reference and ACL entry naming it, link or unlink two principals on both sides,
 * drop and reload an ACL, or rebuild one principal's entries in the extended ACL. All of them read
 * and change the inherited securityCache, so they share that state with the base class lookups.
 */
package jet.server.jrc.security;

import java.security.acl.NotOwnerException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.cs.jacl.BaseGroup;
import jet.cs.jacl.BaseRole;
import jet.cs.jacl.BaseUser;
import jet.cs.jacl.JAcl;
import jet.cs.jacl.JAclEntry;
import jet.cs.jacl.JAclEntryImpl;
import jet.server.api.custom.JRCustomerException;
import jet.server.event.EventHandler;
import jet.server.event.Selector;
import jet.server.event.SelectorImpl;
import jet.server.event.Subscriber;
import jet.server.event.TopicEvent;
import jet.server.event.subscriber.SubscribeService;
import jet.server.intf.security.Group;
import jet.server.intf.security.Role;
import jet.server.intf.security.User;
import jet.server.jrc.security.cache.CachedSecurityDataImpl;
import jet.server.jrc.security.config.intf.SecurityProvidersManager;
import jet.server.jrc.security.custom.SecurityUtil;
import jet.server.jrc.security.event.EventUtil;
import jet.server.log.ServiceLogger;

public class ExCachedSecurityDataImpl extends CachedSecurityDataImpl
        implements EventHandler
{
    /**
     * Created in the constructor with this object as its handler, which is how events reach
     * process; start, stop, isStart and destory all act on it.
     */
    private Subscriber subscriber = null;
    /**
     * Derived from the realm name; used to build the selector and passed as the argument of the
     * start and stop log events.
     */
    String topicName;

    public ExCachedSecurityDataImpl(String realmName,
            SecurityProvidersManager securityProvidersManager)
    {
        super(realmName, securityProvidersManager);

        // The subscriber is built with this object as its handler, so matching events are
        // delivered to process.
        SubscribeService service = SubscribeService.newInstance();
        this.subscriber = service.createSubscriber(this);

        try
        {
            // A failed activation is only logged, so construction still completes and the start
            // call below may try again.
            this.subscriber.activate();
        }
        catch (Exception e)
        {
            ServiceLogger.logError(e);
        }

        // The topic name is derived from the realm name, which ties this cache's subscription to
        // its own realm.
        this.topicName = EventUtil.createTopic(realmName, "security_event_name");

        // The selector is enabled for everything it covers and then attached, so deciding which
        // event types have an effect is left to the switch in process.
        Selector selector = new SelectorImpl(this.topicName, 32);
        selector.enableAll();
        this.subscriber.addSelector(selector);
        // start returns at once when the subscriber already reports active, so this only activates
        // again if the earlier attempt left it inactive.
        if (this.subscriber.isValid())
            start();
    }

    /**
     * Activates the subscriber unless it is already active, then logs a start event with the topic
     * name. Errors are logged, not thrown, so a caller that needs to know the outcome should check
     * isStart afterwards.
     */
    public void start()
    {
        if (isStart())
            return;
        try
        {
            this.subscriber.activate();
            ServiceLogger.logEvent(5630074, this.topicName, 5);
        }
        catch (Exception e)
        {
            ServiceLogger.logError(e);
        }
    }

    /**
     * Running state is not stored here; it is read from the subscriber on each call.
     */
    public boolean isStart()
    {
        return this.subscriber.isActive();
    }

    /**
     * Mirror of start: only an active subscriber is deactivated, a stop event is logged, errors
     * are swallowed after logging, and start can activate it again later.
     */
    public void stop()
    {
        if (!(isStart()))
            return;
        try
        {
            this.subscriber.deactivate();
            ServiceLogger.logEvent(5630075, this.topicName, 5);
        }
        catch (Exception e)
        {
            ServiceLogger.logError(e);
        }
    }

    /**
     * Dispatches on the event type: 0 empties the whole cache, 1 reloads a principal, 2 purges
     * one, 3 and 4 add or remove a membership link, 5 refreshes an ACL and 6 rebuilds privileges;
     * any other type is ignored. For every handled type except 0 the event data must be a
     * Properties object, or the cast throws ClassCastException.
     */
    public void process(TopicEvent event)
    {
        switch (event.getType())
        {
        case 0:
            this.securityCache.clear();
            break;
        case 1:
            handlePrincipal((Properties)event.getData());
            break;
        case 6:
            handlePrivilegeChanged((Properties)event.getData());
            break;
        case 3:
            handleMemberAdded((Properties)event.getData());
            break;
        case 2:
            handlePrincipalRemoval((Properties)event.getData());
            break;
        case 4:
            handleMemberRemoved((Properties)event.getData());
            break;
        case 5:
            handleAclChanged((Properties)event.getData());
        }
    }

    /**
     * Reads the principal name and numeric type, then reloads that principal. A missing name or
     * type returns silently, and a non-numeric type is logged and dropped. Example: type "2"
     * parses to 2 and calls reloadRole, while "0" or "7" matches no case and does nothing.
     */
    private void handlePrincipal(Properties parameters) {
        String principalName = parameters.getProperty("security_event_para_principal");
        if (principalName == null) return;
        String stringType = parameters.getProperty("security_event_para_principal_type");
        if (stringType == null) return;
        // The 0 default is never used by the switch, since a successful parse overwrites it and a
        // failed one returns from the catch.
        int principalType = 0;
        try
        {
            principalType = Integer.parseInt(stringType);
        }
        catch (NumberFormatException e)
        {
            ServiceLogger.logError(e); return;
        }
        switch (principalType)
        {
        case 1:
            reloadUser(principalName);
            break;
        case 2:
            reloadRole(principalName);
            break;
        case 3:
            reloadGroup(principalName);
        }
    }

    /**
     * Calls the inherited getUser and discards the returned user; reloadRole and reloadGroup work
     * the same way with getRole and getGroup.
     */
    private void reloadUser(String name)
    {
        getUser(name);
    }

    private void reloadRole(String name)
    {
        getRole(name);
    }

    private void reloadGroup(String name) {
        getGroup(name);
    }

    /**
     * Same parsing and early returns as handlePrincipal, but types 1, 2 and 3 purge the user, role
     * or group instead of reloading it.
     */
    private void handlePrincipalRemoval(Properties parameters) {
        String principalName = parameters.getProperty("security_event_para_principal");
        if (principalName == null) return;
        String stringType = parameters.getProperty("security_event_para_principal_type");
        if (stringType == null) return;
        int principalType = 0;
        try
        {
            principalType = Integer.parseInt(stringType);
        }
        catch (NumberFormatException e)
        {
            ServiceLogger.logError(e); return;
        }
        switch (principalType)
        {
        case 1:
            purgeUser(principalName);
            break;
        case 2:
            purgeRole(principalName);
            break;
        case 3:
            purgeGroup(principalName);
        }
    }

    /**
     * Removes a deleted user from the cache and from every cached role and group that lists it.
     * When the user is cached, its own parent-role and group name lists pick out which entries to
     * touch; otherwise every cached role and group is scanned. ACL entries and the user's folder
     * are cleaned up in both cases.
     */
    private void purgeUser(String name)
    {
        User user = this.securityCache.getUser(name);
        if (user != null)
        {
            // Related roles and groups are unlinked first; any name whose role or group is not in
            // the cache is skipped.
            Vector roleNames = user.getParentRoleNames();
            for (int i = 0; i < roleNames.size(); i++)
            {
                String roleName = (String)roleNames.elementAt(i);
                Role role = this.securityCache.getQuietRole(roleName);

                if (role != null) {
                    role.removeSubUser(name);
                }
            }
            Vector groupNames = user.getGroupNames();
            for (int i = 0; i < groupNames.size(); i++)
            {
                String groupName = (String)groupNames.elementAt(i);
                Group group = this.securityCache.getQuietGroup(groupName);

                if (group == null) continue;
                group.removeUser(name);
            }

            // The user entry leaves the cache only after every cached role and group found through
            // it has dropped the name.
            this.securityCache.removeUser(name);
        }
        else {
            // The user is not cached, so scan every cached role and group
            String[] roleNames = this.securityCache.getAllRoleNames();

            for (int i = 0; i < roleNames.length; i++)
            {
                String roleName = roleNames[i];
                Role role = this.securityCache.getQuietRole(roleName);

                if (role != null) {
                    role.removeSubUser(name);
                }
            }
            String[] groupNames = this.securityCache.getAllGroupNames();

            for (int i = 0; i < groupNames.length; i++)
            {
                String groupName = groupNames[i];
                Group group = this.securityCache.getQuietGroup(groupName);

                if (group == null) continue;
                group.removeUser(name);
            }
        }

        // Runs in both branches, since removing ACL entries does not depend on the user object
        // being cached.
        purgeUserAclEntries(name);

        // The user's folder is removed last, after the cache and ACL cleanup.
        this.userFolderListener.removeUserFolder(name, "JReport_System_User");
    }

    /**
     * Walks every cached ACL and removes entries for this name, passing 1, the same code
     * handlePrincipalRemoval maps to users; names that getAcl does not resolve are skipped.
     */
    private void purgeUserAclEntries(String name) {
        String[] aclNames = this.securityCache.getAllAclNames();

        for (int i = 0; i < aclNames.length; i++)
        {
            String aclName = aclNames[i];
            JAcl acl = this.securityCache.getAcl(aclName);
            if (acl == null) continue;
            acl.removeJAclEntry(name, 1);
        }
    }

    /**
     * Removes a deleted role from the cache and from every user, group and role linked to it. A
     * cached role lists its sub-users, groups, sub-roles and parent roles, and each is updated
     * from the far side. Without a cached role, all cached users, groups and roles are scanned and
     * changed only where they report a link to the name.
     */
    private void purgeRole(String name)
    {
        Role role = this.securityCache.getRole(name);
        if (role != null)
        {
            Vector subUserNames = role.getSubUserNames();
            for (int i = 0; i < subUserNames.size(); i++)
            {
                String subUserName = (String)subUserNames.elementAt(i);
                User subUser = this.securityCache.getQuietUser(subUserName);

                if (subUser == null) continue;
                subUser.removeParentRole(name);
            }

            Vector groupNames = role.getGroupNames();
            for (int i = 0; i < groupNames.size(); i++)
            {
                String groupName = (String)groupNames.elementAt(i);
                Group group = this.securityCache.getQuietGroup(groupName);

                if (group == null) continue;
                group.removeRole(name);
            }

            // Role links are held on both ends, so sub-roles drop this name as a parent and parent
            // roles below drop it as a sub-role; skipping either would leave the name in the
            // hierarchy.
            Vector subRoleNames = role.getSubRoleNames();
            for (int i = 0; i < subRoleNames.size(); i++)
            {
                String subRoleName = (String)subRoleNames.elementAt(i);
                Role subRole = this.securityCache.getQuietRole(subRoleName);

                if (subRole == null) continue;
                subRole.removeParentRole(name);
            }

            Vector parentRoleNames = role.getParentRoleNames();
            for (int i = 0; i < parentRoleNames.size(); i++)
            {
                String parentRoleName = (String)parentRoleNames.elementAt(i);
                Role parentRole = this.securityCache.getQuietRole(parentRoleName);

                if (parentRole == null) continue;
                parentRole.removeSubRole(name);
            }

            this.securityCache.removeRole(name);
        }
        else {
            // Without the cached role there are no name lists to follow, so every cached user is
            // tested with isHaveParentRole before removal.
            String[] userNames = this.securityCache.getAllUserNames();

            for (int i = 0; i < userNames.length; i++)
            {
                String userName = userNames[i];
                User user = this.securityCache.getQuietUser(userName);

                if ((user == null) || 
                        (!(user.isHaveParentRole(name)))) continue;
                user.removeParentRole(name);
            }

            String[] groupNames = this.securityCache.getAllGroupNames();

            for (int i = 0; i < groupNames.length; i++)
            {
                String groupName = groupNames[i];
                Group group = this.securityCache.getQuietGroup(groupName);

                if ((group == null) || 
                        (!(group.isHaveRole(name)))) continue;
                group.removeRole(name);
            }

            String[] roleNames = this.securityCache.getAllRoleNames();

            for (int i = 0; i < roleNames.length; i++)
            {
                String roleName = roleNames[i];
                // Reuses the outer role variable, which is null in this branch. A role may hold
                // the name as parent, as sub-role or both, so both checks run.
                role = this.securityCache.getQuietRole(roleName);

                if (role != null)
                {
                    if (role.isHaveParentRole(name))
                        role.removeParentRole(name);
                    if (role.isHaveSubRole(name))
                        role.removeSubRole(name);
                }
            }
        }
        // Runs in both branches, passing code 2 as the removal switch does for roles.
        purgeRoleAclEntries(name);
    }

    /**
     * Same walk over cached ACLs as purgeUserAclEntries, with code 2.
     */
    private void purgeRoleAclEntries(String name) {
        String[] aclNames = this.securityCache.getAllAclNames();

        for (int i = 0; i < aclNames.length; i++)
        {
            String aclName = aclNames[i];
            JAcl acl = this.securityCache.getAcl(aclName);
            if (acl == null) continue;
            acl.removeJAclEntry(name, 2);
        }
    }

    /**
     * Group counterpart of purgeRole: a cached group's user, role, sub-group and parent-group
     * lists drive the unlinking from the far side before the entry is removed; otherwise all
     * cached users, roles and groups are checked for a link to the name.
     */
    private void purgeGroup(String name) {
        Group group = this.securityCache.getGroup(name);
        if (group != null)
        {
            Vector userNames = group.getUserNames();
            for (int i = 0; i < userNames.size(); i++)
            {
                String userName = (String)userNames.elementAt(i);
                User user = this.securityCache.getQuietUser(userName);

                if (user == null) continue;
                user.removeGroup(name);
            }

            Vector roleNames = group.getRoleNames();
            for (int i = 0; i < roleNames.size(); i++)
            {
                String roleName = (String)roleNames.elementAt(i);
                Role role = this.securityCache.getQuietRole(roleName);

                if (role == null) continue;
                role.removeGroup(name);
            }

            Vector subGroupNames = group.getSubGroupNames();
            for (int i = 0; i < subGroupNames.size(); i++)
            {
                String subGroupName = (String)subGroupNames.elementAt(i);
                Group subGroup = this.securityCache.getQuietGroup(subGroupName);

                if (subGroup == null) continue;
                subGroup.removeParentGroup(name);
            }

            Vector parentGroupNames = group.getParentGroupNames();
            for (int i = 0; i < parentGroupNames.size(); i++)
            {
                String parentGroupName = (String)parentGroupNames.elementAt(i);
                Group parentGroup = this.securityCache.getQuietGroup(parentGroupName);

                if (parentGroup == null) continue;
                parentGroup.removeSubGroup(name);
            }

            this.securityCache.removeGroup(name);
        }
        else {
            // With no cached group to read from, each cached user is tested with isHaveGroup and
            // changed only if it holds the name.
            String[] userNames = this.securityCache.getAllUserNames();

            for (int i = 0; i < userNames.length; i++)
            {
                String userName = userNames[i];
                User user = this.securityCache.getQuietUser(userName);

                if ((user == null) || 
                        (!(user.isHaveGroup(name)))) continue;
                user.removeGroup(name);
            }

            String[] roleNames = this.securityCache.getAllRoleNames();

            for (int i = 0; i < roleNames.length; i++)
            {
                String roleName = roleNames[i];
                Role role = this.securityCache.getQuietRole(roleName);

                if ((role == null) || 
                        (!(role.isHaveGroup(name)))) continue;
                role.removeGroup(name);
            }

            String[] groupNames = this.securityCache.getAllGroupNames();

            for (int i = 0; i < groupNames.length; i++)
            {
                String groupName = groupNames[i];
                // Reuses the outer group variable, which is null here; parent and sub links to the
                // name are both cleared.
                group = this.securityCache.getQuietGroup(groupName);

                if (group != null)
                {
                    if (group.isHaveParentGroup(name))
                        group.removeParentGroup(name);
                    if (group.isHaveSubGroup(name))
                        group.removeSubGroup(name);
                }
            }
        }
        // ACL cleanup with code 3 runs whether or not the group was cached.
        purgeGroupAclEntries(name);
    }

    private void purgeGroupAclEntries(String name) {
        String[] aclNames = this.securityCache.getAllAclNames();

        for (int i = 0; i < aclNames.length; i++)
        {
            String aclName = aclNames[i];
            JAcl acl = this.securityCache.getAcl(aclName);
            if (acl == null) continue;
            acl.removeJAclEntry(name, 3);
        }
    }

    /**
     * Applies a new membership link given by parent and sub principal names and types. All four
     * parameters are required and both types must parse, or it returns, logging only a parse
     * error. Handled pairs are a role parent with a user, role or group sub, and a group parent
     * with a user or group sub. Example: parent "3" with sub "2" matches no inner case and changes
     * nothing, and a parent of type 1 is ignored too.
     */
    private void handleMemberAdded(Properties parameters) {
        String parentPrincipalName = parameters.getProperty("security_event_para_parent_principal");
        String subPrincipalName = parameters.getProperty("security_event_para_sub_principal");
        if ((parentPrincipalName == null) || (subPrincipalName == null)) return;
        String parentStringType = parameters.getProperty("security_event_para_parent_principal_type");
        String subStringType = parameters.getProperty("security_event_para_sub_principal_type");
        if ((parentStringType == null) || (subStringType == null)) return;
        int parentPrincipalType = 0;
        int subPrincipalType = 0;
        try
        {
            parentPrincipalType = Integer.parseInt(parentStringType);
            subPrincipalType = Integer.parseInt(subStringType);
        }
        catch (NumberFormatException e)
        {
            ServiceLogger.logError(e); return;
        }
        switch (parentPrincipalType)
        {
        case 2:
            switch (subPrincipalType)
            {
            case 1:
                linkUserToRole(subPrincipalName, parentPrincipalName);
                break;
            case 2:
                linkRoleToRole(subPrincipalName, parentPrincipalName);
                break;
            case 3:
                linkGroupToRole(subPrincipalName, parentPrincipalName);
            }
            break;
        case 3:
            switch (subPrincipalType)
            {
            case 1:
                linkUserToGroup(subPrincipalName, parentPrincipalName);
                break;
            case 3:
                linkGroupToGroup(subPrincipalName, parentPrincipalName);
            }
        }
    }

    /**
     * Records the link on both objects, each only if its lookup returns one, so with only one side
     * cached the link lands on that side alone. The other link methods follow the same pattern.
     */
    private void linkUserToRole(String subPrincipalName, String parentPrincipalName)
    {
        Role role = this.securityCache.getRole(parentPrincipalName);
        if (role != null)
        {
            role.addSubUser(subPrincipalName);
        }

        User user = this.securityCache.getUser(subPrincipalName);
        if (user != null)
            user.addParentRole(parentPrincipalName);
    }

    private void linkUserToGroup(String subPrincipalName, String parentPrincipalName)
    {
        Group group = this.securityCache.getGroup(parentPrincipalName);
        if (group != null)
        {
            group.addUser(subPrincipalName);
        }

        User user = this.securityCache.getUser(subPrincipalName);
        if (user != null)
            user.addGroup(parentPrincipalName);
    }

    private void linkGroupToRole(String subPrincipalName, String parentPrincipalName)
    {
        Role role = this.securityCache.getRole(parentPrincipalName);
        if (role != null)
        {
            role.addGroup(subPrincipalName);
        }

        Group group = this.securityCache.getGroup(subPrincipalName);
        if (group != null)
            group.addRole(parentPrincipalName);
    }

    private void linkGroupToGroup(String subPrincipalName, String parentPrincipalName)
    {
        Group parentGroup = this.securityCache.getGroup(parentPrincipalName);
        if (parentGroup != null)
        {
            parentGroup.addSubGroup(subPrincipalName);
        }

        Group subGroup = this.securityCache.getGroup(subPrincipalName);
        if (subGroup != null)
            subGroup.addParentGroup(parentPrincipalName);
    }

    private void linkRoleToRole(String subPrincipalName, String parentPrincipalName)
    {
        Role parentRole = this.securityCache.getRole(parentPrincipalName);
        if (parentRole != null)
        {
            parentRole.addSubRole(subPrincipalName);
        }

        Role subRole = this.securityCache.getRole(subPrincipalName);
        if (subRole != null)
            subRole.addParentRole(parentPrincipalName);
    }

    /**
     * Reverse of handleMemberAdded, with the same required parameters and the same handled type
     * pairs; each matched pair is unlinked on both sides.
     */
    private void handleMemberRemoved(Properties parameters)
    {
        String parentPrincipalName = parameters.getProperty("security_event_para_parent_principal");
        String subPrincipalName = parameters.getProperty("security_event_para_sub_principal");
        if ((parentPrincipalName == null) || (subPrincipalName == null)) return;
        String parentStringType = parameters.getProperty("security_event_para_parent_principal_type");
        String subStringType = parameters.getProperty("security_event_para_sub_principal_type");
        if ((parentStringType == null) || (subStringType == null)) return;
        int parentPrincipalType = 0;
        int subPrincipalType = 0;
        try
        {
            parentPrincipalType = Integer.parseInt(parentStringType);
            subPrincipalType = Integer.parseInt(subStringType);
        }
        catch (NumberFormatException e)
        {
            ServiceLogger.logError(e); return;
        }
        switch (parentPrincipalType)
        {
        case 2:
            switch (subPrincipalType)
            {
            case 1:
                unlinkUserFromRole(subPrincipalName, parentPrincipalName);
                break;
            case 2:
                unlinkRoleFromRole(subPrincipalName, parentPrincipalName);
                break;
            case 3:
                unlinkGroupFromRole(subPrincipalName, parentPrincipalName);
            }
            break;
        case 3:
            switch (subPrincipalType)
            {
            case 1:
                unlinkUserFromGroup(subPrincipalName, parentPrincipalName);
                break;
            case 3:
                unlinkGroupFromGroup(subPrincipalName, parentPrincipalName);
            }
        }
    }

    /**
     * Each side is cleared only if its lookup returns an object; the two steps are independent, so
     * their order does not matter. The other unlink methods follow the same pattern.
     */
    private void unlinkUserFromRole(String subPrincipalName, String parentPrincipalName)
    {
        Role role = this.securityCache.getRole(parentPrincipalName);
        if (role != null)
        {
            role.removeSubUser(subPrincipalName);
        }

        User user = this.securityCache.getUser(subPrincipalName);
        if (user != null)
            user.removeParentRole(parentPrincipalName);
    }

    private void unlinkUserFromGroup(String subPrincipalName, String parentPrincipalName)
    {
        Group group = this.securityCache.getGroup(parentPrincipalName);
        if (group != null)
        {
            group.removeUser(subPrincipalName);
        }

        User user = this.securityCache.getUser(subPrincipalName);
        if (user != null)
            user.removeGroup(parentPrincipalName);
    }

    private void unlinkGroupFromRole(String subPrincipalName, String parentPrincipalName)
    {
        Group group = this.securityCache.getGroup(subPrincipalName);
        if (group != null)
        {
            group.removeRole(parentPrincipalName);
        }

        Role role = this.securityCache.getRole(parentPrincipalName);
        if (role != null)
            role.removeGroup(subPrincipalName);
    }

    private void unlinkGroupFromGroup(String subPrincipalName, String parentPrincipalName)
    {
        Group subGroup = this.securityCache.getGroup(subPrincipalName);
        if (subGroup != null)
        {
            subGroup.removeParentGroup(parentPrincipalName);
        }

        Group parentGroup = this.securityCache.getGroup(parentPrincipalName);
        if (parentGroup != null)
            parentGroup.removeSubGroup(subPrincipalName);
    }

    private void unlinkRoleFromRole(String subPrincipalName, String parentPrincipalName)
    {
        Role subRole = this.securityCache.getRole(subPrincipalName);
        if (subRole != null)
        {
            subRole.removeParentRole(parentPrincipalName);
        }

        Role parentRole = this.securityCache.getRole(parentPrincipalName);
        if (parentRole != null)
            parentRole.removeSubRole(subPrincipalName);
    }

    /**
     * Refreshes one ACL named by resource path and version. Both parameters are required, and a
     * non-numeric version is logged and dropped, so the -1 default never reaches createAclName.
     * The cache key comes from createAclName, so removal and reload use the same path and version.
     */
    private void handleAclChanged(Properties parameters)
    {
        String resourcePath = parameters.getProperty("security_event_para_resource_path");
        String versionStr = parameters.getProperty("security_event_para_version_number");
        if ((resourcePath == null) || (versionStr == null)) return;
        int versionNumber = -1;
        try
        {
            versionNumber = Integer.parseInt(versionStr);
        }
        catch (NumberFormatException e)
        {
            ServiceLogger.logError(e, 3); return;
        }
        String name = SecurityUtil.createAclName(resourcePath, versionNumber);
        // Any cached copy under this key is dropped before getAcl is called with the same path and
        // version.
        Object obj = this.securityCache.getAcl(name);
        if (obj != null)
        {
            this.securityCache.removeAcl(name);
        }

        // Reload the ACL into the cache
        getAcl(resourcePath, versionNumber);
    }

    /**
     * Same parsing as handlePrincipal; types 1, 2 and 3 rebuild the extended ACL entries of a
     * user, role or group.
     */
    private void handlePrivilegeChanged(Properties parameters) {
        String principalName = parameters.getProperty("security_event_para_principal");
        if (principalName == null) return;
        String stringType = parameters.getProperty("security_event_para_principal_type");
        if (stringType == null) return;
        int principalType = 0;
        try
        {
            principalType = Integer.parseInt(stringType);
        }
        catch (NumberFormatException e)
        {
            ServiceLogger.logError(e); return;
        }
        switch (principalType)
        {
        case 1:
            reloadUserPrivileges(principalName);
            break;
        case 2:
            reloadRolePrivileges(principalName);
            break;
        case 3:
            reloadGroupPrivileges(principalName);
        }
    }

    /**
     * Rebuilds one user's entries in the cached extended ACL from the provider's table for the
     * whole realm, keyed by principal name with String[] privilege names as values. A provider
     * failure leaves rsaces null and nothing changes, and if getUser finds no user it returns
     * before any change. When no extended ACL is cached, getExtendAcl is called instead of editing
     * one.
     */
    private void reloadUserPrivileges(String name)
    {
        Hashtable rsaces = null;
        try {
            rsaces = this.userPrivilegeProvider.getUserPrivileges(this.realmName);
        } catch (JRCustomerException e) {
            ServiceLogger.logError(e);
        }

        BaseUser user = getUser(name);

        if (user == null) return;
        if (rsaces != null)
        {
            JAcl acl = this.securityCache.getExtendAcl();
            if (acl != null)
            {
                // Old entries are removed first, so a user absent from the table ends with none
                // here. Example: keys u1 and u2 with name u2; only u2 passes the check, and its
                // privilege names become one new entry.
                acl.removeJAclEntry(user, true);
                Enumeration keys = rsaces.keys();
                while (keys.hasMoreElements())
                {
                    String userName = (String)keys.nextElement();
                    // privs is fetched by name before the key check, but it is only used after the
                    // check, where the key equals name.
                    String[] privs = (String[])rsaces.get(name);
                    if (!(userName.equals(name)))
                        continue;
                    // The new entry is created with this object, takes the user as principal, and
                    // gets the code PermissionUtil derives from the privilege names.
                    JAclEntry aclEntry = new JAclEntryImpl(name, this);
                    aclEntry.setPrincipal(user);
                    aclEntry = PermissionUtil.addPrivilegeToAclEntry(aclEntry, PermissionUtil.getPrivilegesCodeFromPrivilegeNames(privs));
                    try
                    {
                        // A NotOwnerException from addEntry is logged and the loop goes on to the
                        // next key.
                        acl.addEntry(user, aclEntry);
                    } catch (NotOwnerException e) {
                        ServiceLogger.logError(e, 3); }

                }
            }
            else

                getExtendAcl();
        }
    }

    /**
     * Role version of reloadUserPrivileges: same table shape from the role provider, removal of
     * the role's old entries, and one new entry from the matching key.
     */
    private void reloadRolePrivileges(String name)
    {
        Hashtable rsaces = null;
        try
        {
            rsaces = this.rolePrivilegeProvider.getRolePrivileges(this.realmName);
        }
        catch (JRCustomerException e) {
            ServiceLogger.logError(e);
        }

        BaseRole role = getRole(name);

        if (role == null) return;
        if (rsaces != null)
        {
            JAcl acl = this.securityCache.getExtendAcl();
            if (acl != null)
            {
                acl.removeJAclEntry(role, true);
                Enumeration keys = rsaces.keys();
                while (keys.hasMoreElements())
                {
                    String roleName = (String)keys.nextElement();
                    String[] privs = (String[])rsaces.get(name);
                    if (!(roleName.equals(name)))
                        continue;
                    JAclEntry aclEntry = new JAclEntryImpl(name, this);
                    aclEntry.setPrincipal(role);
                    aclEntry = PermissionUtil.addPrivilegeToAclEntry(aclEntry, PermissionUtil.getPrivilegesCodeFromPrivilegeNames(privs));
                    try
                    {
                        acl.addEntry(role, aclEntry);
                    } catch (NotOwnerException e) {
                        ServiceLogger.logError(e, 3); }

                }
            }
            else

                getExtendAcl();
        }
    }

    /**
     * Group version of the same rebuild, using the group privilege provider and getGroup.
     */
    private void reloadGroupPrivileges(String name)
    {
        Hashtable rsaces = null;
        try {
            rsaces = this.groupPrivilegeProvider.getGroupPrivileges(this.realmName);
        }
        catch (JRCustomerException e) {
            ServiceLogger.logError(e);
        }

        BaseGroup group = getGroup(name);

        if (group == null) return;
        if (rsaces != null)
        {
            JAcl acl = this.securityCache.getExtendAcl();
            if (acl != null)
            {
                acl.removeJAclEntry(group, true);
                Enumeration keys = rsaces.keys();
                while (keys.hasMoreElements())
                {
                    String groupName = (String)keys.nextElement();
                    String[] privs = (String[])rsaces.get(name);
                    if (!(groupName.equals(name)))
                        continue;
                    JAclEntry aclEntry = new JAclEntryImpl(name, this);
                    aclEntry.setPrincipal(group);
                    aclEntry = PermissionUtil.addPrivilegeToAclEntry(aclEntry, PermissionUtil.getPrivilegesCodeFromPrivilegeNames(privs));
                    try
                    {
                        acl.addEntry(group, aclEntry);
                    } catch (NotOwnerException e) {
                        ServiceLogger.logError(e, 3); }

                }
            }
            else

                getExtendAcl();
        }
    }

    /**
     * Destroys the subscriber, then clears and disposes the cache; finalize runs the same three
     * steps.
     */
    public void destory()
    {
        this.subscriber.destroy();

        this.securityCache.clear();
        this.securityCache.dispose();
    }

    /**
     * Repeats the destory steps when the object is collected, then chains to super.finalize.
     */
    @Override
    protected void finalize()
            throws Throwable
    {
        this.subscriber.destroy();

        this.securityCache.clear();
        this.securityCache.dispose();

        super.finalize();
    }
}
