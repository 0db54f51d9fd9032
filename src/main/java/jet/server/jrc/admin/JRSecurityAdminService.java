/*
 * Implements the security administration service as a gatekeeper over per-realm security back
 * ends. Most mutating and listing methods first check that the calling principal is an
 * administrator of the server's active realm, then fetch the SecurityProvider or SecurityService
 * for the target realm from UserDataToolkit, delegate the work, and record a success or failure
 * event through ServiceLogger. Mutators report their outcome as a String that is null on success
 * and a localized or back-end message on failure; a realm with no back end is reported by throwing
 * NoSuchRealmException. Listing methods come in pairs, one returning the back end's Vector and one
 * copying it into JGroup, JUser or JRole wrapper arrays, and getPrivileges/setPrivileges move
 * whole privilege snapshots as a three-slot Hashtable array. The single field is a static
 * selected-realm name shared by every instance.
 */
package jet.server.jrc.admin;

import java.io.IOException;
import java.security.acl.Acl;
import java.security.acl.NotOwnerException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import jet.JSvrResource;
import jet.server.ServerEnv;
import jet.server.api.admin.SecurityAdminService;
import jet.server.api.admin.security.JGroup;
import jet.server.api.admin.security.JRole;
import jet.server.api.admin.security.JUser;
import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.GroupExistsException;
import jet.server.api.exception.InUseException;
import jet.server.api.exception.NoSuchAclException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.RoleExistsException;
import jet.server.api.exception.UserExistsException;
import jet.server.intf.security.Group;
import jet.server.intf.security.Role;
import jet.server.intf.security.SecurityProvider;
import jet.server.intf.security.SecurityService;
import jet.server.intf.security.User;
import jet.server.jrc.security.Realm;
import jet.server.jrc.security.SharedPasswordRealm2;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrc.security.admin.JGroupImpl;
import jet.server.jrc.security.admin.JRoleImpl;
import jet.server.jrc.security.admin.JUserImpl;
import jet.server.jrc.security.custom.db.SecurityDBEnv;
import jet.server.log.ServiceLogger;

/**
 * The admin checks in this class pass ServerEnv's active realm, or a copy of it, to isAdminUser,
 * never the realmName argument, so rights over any target realm come from being an administrator
 * of the active realm.
 */
public class JRSecurityAdminService   implements SecurityAdminService
{
    /**
     * Realm picked through setCurRealm; being static, one selection is shared by all instances of
     * the class. null means nothing is selected, and getCurRealm then falls back to the active
     * realm.
     */
    private static String currentRealm = null;

    /**
     * Stores the name with no check at all; validation is left to getCurRealm, which discards a
     * name whose realm lookup fails.
     */
    public void setCurRealm(String realm)
    {
        currentRealm = realm;
    }

    /**
     * Returns the selected realm while Realm.get still accepts it; otherwise it returns the
     * server's active realm and also stores that as the new selection, so later calls skip the
     * fallback.
     */
    public String getCurRealm()
    {
        try
        {
            // Called only for its failure behaviour: a normal return leaves the selection as it
            // is, and the returned realm object is discarded.
            Realm.get(currentRealm);
        }
        catch(Exception e)
        {
            // Any exception type from the lookup clears the selection, so the fallback below takes
            // over instead of the exception reaching the caller.
            currentRealm = null;
        }
        // Example: with realm "sales" selected and later removed, Realm.get throws, the field is
        // set to null, and the active realm name is returned and cached in its place.
        if(currentRealm == null)
            currentRealm = getActiveRealm();
        return currentRealm;
    }

    /**
     * Delegates to ServerEnv; unlike getCurRealm it ignores whatever was chosen through
     * setCurRealm.
     */
    public String getActiveRealm()
    {
        return ServerEnv.getActiveRealm();
    }

    /**
     * Admin test shared by the guarded methods. It returns false when the toolkit has no security
     * service for the realm, so a missing back end makes every guarded method refuse rather than
     * proceed; otherwise the service's own verdict decides.
     */
    private boolean isAdminUser(String realmName, String principalName)
    {
        SecurityService ss = UserDataToolkit.getSecurityService(realmName);
        if(ss == null)
            return false;
        return ss.isAdminUser(principalName);
    }

    /**
     * Copies the toolkit's realm-name iterator into a new Vector, so the Enumeration handed back
     * is a snapshot taken at call time; realms added or removed afterwards do not appear in it.
     */
    public Enumeration getAllRealmNames()
    {
        Vector vector = new Vector();
        Iterator iterator = UserDataToolkit.getRealmNames();
        while(iterator.hasNext())
            vector.addElement(iterator.next());

        return vector.elements();
    }

    /**
     * Creates a realm backed by SharedPasswordRealm2 with the given scheme. Checks run in a fixed
     * order: blank name, caller not an admin of the active realm, then
     * UserDataToolkit.isValidName; each refusal logs a failure event and returns a localized
     * message. An existing name returns a message without any event, and null means the realm was
     * created and initialised.
     */
    public String addRealm(String realmName, String userName, int scheme)
        throws NoSuchRealmException, BadRealmException, NoSuchAclException, NotOwnerException, NoSuchUserException, InUseException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        // trim() makes a name of spaces count as blank. Because this check comes before the admin
        // check, a non-admin sending "  " gets SVR_130, not SVR_125.
        if(realmName == null || realmName.trim().equals(""))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660055, realmName, 6);
            return JSvrResource.getMessage("SVR_130");
        }
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660056, realmName, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        if(!UserDataToolkit.isValidName(realmName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660057, realmName, 6);
            return JSvrResource.getMessage("SVR_131");
        }
        // Locking on the Realm class makes the existence probe and the registration below one step
        // with respect to other code holding that monitor, so two concurrent addRealm calls for
        // the same name cannot both reach the creation branch.
        synchronized(jet.server.jrc.security.Realm.class)
        {
            try
            {
                // Existence probe: a normal return means the name is taken and the caller gets
                // SVR_132 + name + SVR_133; NoSuchRealmException is the expected path that leads
                // to creating the realm.
                Realm.get(realmName);
                return JSvrResource.getMessage("SVR_132") + realmName + JSvrResource.getMessage("SVR_133");
            }
            catch(NoSuchRealmException _ex)
            {
                // Creation runs in a fixed order: set the scheme, register the realm, save it,
                // register the DB getter for the name, and only then let the toolkit initialise
                // the realm's data, so initRealm sees a realm that is already registered and
                // saved.
                SharedPasswordRealm2 sharedPasswordRealm2 = new SharedPasswordRealm2(realmName);
                sharedPasswordRealm2.setScheme(scheme);
                Realm.add(sharedPasswordRealm2);
                sharedPasswordRealm2.save();
                SecurityDBEnv.addOriginalDBGetter(realmName);
                // Any exception from initRealm is rethrown as NoSuchRealmException carrying the
                // same message; by that point the realm has already been added, saved and given
                // its DB getter.
                try
                {
                    UserDataToolkit.initRealm(realmName);
                    ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660057, realmName, 6);
                    return null;
                }
                catch(Exception e)
                {
                    throw new NoSuchRealmException(e.getMessage());
                }
            }
        }
    }

    /**
     * Deletes any realm except the active one. The admin check runs first, then the active-realm
     * refusal; after that the realm is dropped from the registry, its stored data deleted and its
     * manager released, and null is returned.
     */
    public String removeRealm(String realmName, String userName)
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660059, realmName, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        // String.equals is case-sensitive, so for an active realm "Main" a request to remove
        // "main" is not refused here.
        if(realmName.equals(activeRealm))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660060, realmName, 6);
            return JSvrResource.getMessage("SVR_134");
        }
        // The success event is written only after all three removal calls return; an exception
        // from any of them skips the logging and propagates to the caller.
        Realm.remove(realmName);
        UserDataToolkit.deleteRealmData(realmName);
        UserDataToolkit.removeManager(realmName);
        ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660061, realmName, 6);
        return null;
    }

    /**
     * Adds a group to realmName through its SecurityProvider. A non-admin caller gets SVR_125, a
     * realm without a provider throws, and a GroupExistsException is turned into a returned
     * message, so a duplicate name looks to the caller like any other provider refusal.
     */
    public String addGroup(String realmName, String groupName, String description, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchGroupException, InUseException, IOException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660062, groupName, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityProvider = UserDataToolkit.getSecurityProvider(realmName);
        if(securityProvider == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660063, new Object[] {
                groupName, realmName
            }, 6);
            // The failure event is logged before the throw, so the log records the attempt even
            // though the caller only sees the exception.
            throw new NoSuchRealmException("The realm " + realmName + " is not exist.");
        }
        String message = null;
        try
        {
            message = securityProvider.addNewGroup(groupName, description);
        }
        catch(GroupExistsException groupExistsException)
        {
            // The duplicate is logged as an error and its text reused as the result; the check
            // below then also records it as a failed group creation.
            ServiceLogger.logError(groupExistsException, 6);
            message = groupExistsException.getMessage();
        }
        // null from the provider means the group was added; any text is passed back unchanged and
        // logged together with the group name.
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660064, groupName, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660065, new Object[] {
                groupName, message
            }, 6);
        return message;
    }

    /**
     * Removes a group and, when the provider reports success, deletes the resource aliases tied to
     * it in that realm's resource manager; a refused removal leaves the aliases untouched.
     */
    public String removeGroup(String realmName, String groupName, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchGroupException, InUseException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660066, groupName, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityProvider = UserDataToolkit.getSecurityProvider(realmName);
        if(securityProvider == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660067, new Object[] {
                groupName, realmName
            }, 6);
            throw new NoSuchRealmException("The realm " + realmName + " is not exist.");
        }
        String message = null;
        message = securityProvider.removeGroup(groupName);
        if(message == null)
        {
            // The acting admin's name goes first and the group name second; the resource manager
            // for realmName is fetched from the toolkit on each call.
            UserDataToolkit.getResourceManager(realmName).getResourceAliasManager().deleteAllAliasesOfGroup(userName, groupName);
            ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660068, groupName, 6);
        } else
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660069, new Object[] {
                groupName, message
            }, 6);
        }
        return message;
    }

    /**
     * Unguarded listing: no admin check and no events. A realm with no service throws
     * NoSuchRealmException in the code-and-arguments form used across the class, with the realm
     * name as the single argument.
     */
    public Enumeration getAllGroups(String realmName)
        throws NoSuchRealmException, BadRealmException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        else
            return securityService.getAllGroups().elements();
    }

    /**
     * Guarded variant that returns null, not an empty Vector, to a non-admin caller, so callers
     * must null-check. The Vector is returned exactly as the service hands it back, with no
     * copying here.
     */
    public Vector getAllGroups(String realmName, String userName)
        throws NoSuchRealmException, BadRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660070, 6);
            return null;
        }
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660071, realmName, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        Vector vector = securityService.getAllGroups();
        ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660072, 6);
        return vector;
    }

    /**
     * Same checks and events as the guarded getAllGroups, then wraps each Group in a JGroupImpl at
     * the same index, so order is preserved; an empty Vector yields an empty array and a non-admin
     * caller gets null.
     */
    public JGroup[] getAllJGroups(String realmName, String userName)
        throws NoSuchRealmException, BadRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660070, 6);
            return null;
        }
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660071, realmName, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        Vector vector = securityService.getAllGroups();
        ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660072, 6);
        JGroup ajgroup[] = new JGroup[vector.size()];
        for(int i = 0; i < vector.size(); i++)
        {
            // The cast relies on the service's Vector holding Group objects; any other element
            // type fails with ClassCastException before the array is returned.
            Group group = (Group)vector.elementAt(i);
            ajgroup[i] = new JGroupImpl(group);
        }

        return ajgroup;
    }

    /**
     * Unguarded name listing with no events; getPrivileges uses it to build the keys of its group
     * slot.
     */
    public Enumeration getAllGroupNames(String realmName)
        throws NoSuchRealmException, BadRealmException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        else
            return securityService.getAllGroupsName().elements();
    }

    /**
     * Unguarded count. A realm with no service throws; a group the service returns as null counts
     * as 0; otherwise the group's own member count is returned. Example: a group holding alice and
     * bob gives 2, while a name for which getGroup yields null gives 0.
     */
    public int getGroupMemberCount(String realmName, String groupName)
        throws NoSuchRealmException, BadRealmException, NoSuchGroupException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        Group group = securityService.getGroup(groupName);
        if(group != null)
            return group.getMembersCount();
        else
            return 0;
    }

    public java.security.acl.Group getGroup(String realmName, String groupName)
        throws NoSuchRealmException, BadRealmException, NoSuchGroupException
    {
        return null;
    }

    /**
     * Guarded lookup returning the back end's Group object. A non-admin gets null with a failure
     * event. The group privilege methods and the privileged-group methods call it for lookup or
     * name validation, so each of those calls also writes this method's success event.
     */
    public Group getGroupByName(String realmName, String groupName, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchGroupException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660073, groupName, 6);
            return null;
        }
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660074, new Object[] {
                groupName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        Group group = securityService.getGroup(groupName);
        // Logged as success whatever getGroup returned, null included; a NoSuchGroupException from
        // the service skips this line and propagates.
        ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660075, groupName, 6);
        return group;
    }

    /**
     * Same as getGroupByName, but the result is wrapped in a JGroupImpl; the wrapper is created
     * from whatever getGroup returned.
     */
    public JGroup getJGroupByName(String realmName, String groupName, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchGroupException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660073, groupName, 6);
            return null;
        }
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660074, new Object[] {
                groupName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        Group group = securityService.getGroup(groupName);
        ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660075, groupName, 6);
        return new JGroupImpl(group);
    }

    /**
     * Adds userName to groupName; adminUser is the caller whose rights are checked. Failure events
     * carry the group and user names, plus the realm when it has no provider or the provider's
     * message when it refuses.
     */
    public String addUserIntoGroup(String realmName, String groupName, String userName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchUserException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660076, new Object[] {
                groupName, userName
            }, 6);
             return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660077, new Object[] {
                groupName, userName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        // null from the provider means the membership was added; any text is the provider's
        // refusal and is both logged and returned.
        String message = securityService.addUserToGroup(groupName, userName);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660078, new Object[] {
                groupName, userName
            }, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660079, new Object[] {
                groupName, userName, message
            }, 6);
        return message;
    }

    /**
     * Nests subGroupName inside groupName. The provider receives the sub-group first and the
     * parent second, matching the parameter order; refusals follow the null-means-success rule.
     */
    public String addSubGroupIntoGroup(String realmName, String subGroupName, String groupName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchGroupException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660080, new Object[] {
                subGroupName, groupName
            }, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660081, new Object[] {
                subGroupName, groupName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        // Provider text is returned verbatim, so callers see the back end's own wording for
        // problems such as an unknown group.
        String message = securityService.addSubGroupToGroup(subGroupName, groupName);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660082, new Object[] {
                subGroupName, groupName
            }, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660083, new Object[] {
                subGroupName, groupName, message
            }, 6);
        return message;
    }

    /**
     * Makes groupName a member of roleName; refusals, realm errors and events follow the same
     * pattern as addUserIntoGroup, with the role name in place of the user name.
     */
    public String addGroupIntoRole(String realmName, String groupName, String roleName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchRoleException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660084, new Object[] {
                groupName, roleName
            }, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660085, new Object[] {
                groupName, roleName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        // Argument order to the provider is group first, role second.
        String message = securityService.addGroupToRole(groupName, roleName);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660086, new Object[] {
                groupName, roleName
            }, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660087, new Object[] {
                groupName, roleName, message
            }, 6);
        return message;
    }

    /**
     * Inverse of addUserIntoGroup with its own event codes; the provider's refusal text comes back
     * unchanged and a null result means the user was removed.
     */
    public String removeUserFromGroup(String realmName, String groupName, String userName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchUserException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660088, new Object[] {
                groupName, userName
            }, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660089, new Object[] {
                groupName, userName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        // The provider decides what happens when the user is not in the group; its answer is
        // passed straight through.
        String message = securityService.removeUserFromGroup(groupName, userName);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660090, new Object[] {
                groupName, userName
            }, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660091, new Object[] {
                groupName, userName, message
            }, 6);
        return message;
    }

    /**
     * Inverse of addSubGroupIntoGroup; sub-group name first, parent second, as in the add call.
     */
    public String removeSubGroupFromGroup(String realmName, String subGroupName, String groupName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchGroupException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660092, new Object[] {
                subGroupName, groupName
            }, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660093, new Object[] {
                subGroupName, groupName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        // null from the provider means the nesting was removed; text is returned and logged with
        // both group names.
        String message = securityService.removeSubGroupFromGroup(subGroupName, groupName);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660094, new Object[] {
                subGroupName, groupName
            }, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660095, new Object[] {
                subGroupName, groupName, message
            }, 6);
        return message;
    }

    /**
     * Inverse of addGroupIntoRole with its own event codes; the same group-then-role argument
     * order is used.
     */
    public String removeGroupFromRole(String realmName, String groupName, String roleName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchRoleException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660096, new Object[] {
                groupName, roleName
            }, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660097, new Object[] {
                groupName, roleName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        // The provider's message is the only signal of a refused removal; no exception is raised
        // for it here.
        String message = securityService.removeGroupFromRole(groupName, roleName);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660098, new Object[] {
                groupName, roleName
            }, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660099, new Object[] {
                groupName, roleName, message
            }, 6);
        return message;
    }

    /**
     * Guarded read: a non-admin gets null with a failure event; otherwise the provider's sub-group
     * Vector for groupName is returned as is and logged as a successful read.
     */
    public Vector getSubGroupsByGroup(String realmName, String groupName, String adminUser)
        throws NoSuchGroupException, NoSuchRealmException, BadRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660100, groupName, 6);
            return null;
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660101, new Object[] {
                groupName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        Vector vector = securityService.getSubGroupsByGroup(groupName);
        ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660102, groupName, 6);
        return vector;
    }

    /**
     * Wrapping form of getSubGroupsByGroup with the same event codes; each Group becomes a
     * JGroupImpl at the same index.
     */
    public JGroup[] getSubJGroupsByJGroup(String realmName, String groupName, String adminUser)
        throws NoSuchGroupException, NoSuchRealmException, BadRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660100, groupName, 6);
            return null;
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660101, new Object[] {
                groupName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        Vector vector = securityService.getSubGroupsByGroup(groupName);
        ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660102, groupName, 6);
        // Array sized from the Vector once; an empty Vector gives an empty array, never null, on
        // the admin path.
        JGroup ajgroup[] = new JGroup[vector.size()];
        for(int i = 0; i < vector.size(); i++)
        {
            Group group = (Group)vector.elementAt(i);
            ajgroup[i] = new JGroupImpl(group);
        }

        return ajgroup;
    }

    /**
     * Guarded read of the members of groupName as the provider reports them; a non-admin gets
     * null, and realm errors throw after a failure event.
     */
    public Vector getUsersByGroup(String realmName, String groupName, String adminUser)
        throws NoSuchGroupException, NoSuchRealmException, BadRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660103, groupName, 6);
            return null;
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660104, new Object[] {
                groupName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        Vector vector = securityService.getUsersByGroup(groupName);
        ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660105, groupName, 6);
        return vector;
    }

    /**
     * Wrapping form of getUsersByGroup with the same event codes; each User becomes a JUserImpl at
     * the same index.
     */
    public JUser[] getJUsersByJGroup(String realmName, String groupName, String adminUser)
        throws NoSuchGroupException, NoSuchRealmException, BadRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660103, groupName, 6);
            return null;
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660104, new Object[] {
                groupName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        Vector vector = securityService.getUsersByGroup(groupName);
        ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660105, groupName, 6);
        JUser ajuser[] = new JUser[vector.size()];
        for(int i = 0; i < vector.size(); i++)
        {
            // The cast relies on the provider's Vector holding User objects.
            User user = (User)vector.elementAt(i);
            ajuser[i] = new JUserImpl(user);
        }

        return ajuser;
    }

    /**
     * Guarded read of the roles groupName belongs to; a non-admin gets null and a failure event is
     * logged.
     */
    public Vector getRolesByGroup(String realmName, String groupName, String adminUser)
        throws NoSuchGroupException, NoSuchRealmException, BadRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660106, groupName, 6);
            return null;
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660107, new Object[] {
                groupName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        Vector vector = securityService.getRolesByGroup(groupName);
        ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660108, groupName, 6);
        return vector;
    }

    /**
     * Wrapping form of getRolesByGroup; each Role becomes a JRoleImpl at the same index and the
     * same event codes are written.
     */
    public JRole[] getJRolesByJGroup(String realmName, String groupName, String adminUser)
        throws NoSuchGroupException, NoSuchRealmException, BadRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660106, groupName, 6);
            return null;
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660107, new Object[] {
                groupName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        Vector vector = securityService.getRolesByGroup(groupName);
        ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660108, groupName, 6);
        JRole ajrole[] = new JRole[vector.size()];
        for(int i = 0; i < vector.size(); i++)
        {
            Role role = (Role)vector.elementAt(i);
            ajrole[i] = new JRoleImpl(role);
        }

        return ajrole;
    }

    /**
     * Guarded read in the opposite direction to getRolesByGroup: the groups that are members of
     * roleName.
     */
    public Vector getGroupsByRole(String realmName, String roleName, String adminUser)
        throws NoSuchRoleException, NoSuchRealmException, BadRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660109, roleName, 6);
            return null;
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660110, new Object[] {
                roleName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        Vector vector = securityService.getGroupsByRole(roleName);
        ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660111, roleName, 6);
        return vector;
    }

    /**
     * Wrapping form of getGroupsByRole; order follows the provider's Vector.
     */
    public JGroup[] getJGroupsByJRole(String realmName, String roleName, String adminUser)
        throws NoSuchRoleException, NoSuchRealmException, BadRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660109, roleName, 6);
            return null;
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660110, new Object[] {
                roleName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        Vector vector = securityService.getGroupsByRole(roleName);
        ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660111, roleName, 6);
        JGroup ajgroup[] = new JGroup[vector.size()];
        for(int i = 0; i < vector.size(); i++)
        {
            Group group = (Group)vector.elementAt(i);
            ajgroup[i] = new JGroupImpl(group);
        }

        return ajgroup;
    }

    /**
     * Guarded fetch through getIntegrityUser. The privilege methods reuse it to validate user
     * names, so a NoSuchUserException from the service propagates through them and stops them
     * before the provider is changed.
     */
    public User getUser(String realmName, String userName, String adminUser)
        throws NoSuchUserException, NoSuchRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660112, userName, 6);
            return null;
        }
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660113, new Object[] {
                userName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        User user = securityService.getIntegrityUser(userName);
        // Logged as success once the service returns, whatever it returned; a thrown exception
        // skips the event.
        ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660114, userName, 6);
        return user;
    }

    /**
     * Same as getUser, but the result is wrapped in a JUserImpl.
     */
    public JUser getJUser(String realmName, String userName, String adminUser)
        throws NoSuchUserException, NoSuchRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660112, userName, 6);
            return null;
        }
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660113, new Object[] {
                userName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        User user = securityService.getIntegrityUser(userName);
        ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660114, userName, 6);
        return new JUserImpl(user);
    }

    /**
     * Guarded but silent: a non-admin gets null with no failure event, and a successful read
     * writes no event either.
     */
    public Vector getParentRolesByUser(String realmName, String userName, String adminUser)
        throws NoSuchUserException, NoSuchRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
            return null;
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        else
            return securityService.getParentRolesByUser(userName);
    }

    /**
     * Wrapping form of getParentRolesByUser, equally silent; each Role becomes a JRoleImpl at the
     * same index.
     */
    public JRole[] getParentJRolesByJUser(String realmName, String userName, String adminUser)
        throws NoSuchUserException, NoSuchRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
            return null;
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        Vector vector = securityService.getParentRolesByUser(userName);
        JRole ajrole[] = new JRole[vector.size()];
        for(int i = 0; i < vector.size(); i++)
        {
            Role role = (Role)vector.elementAt(i);
            ajrole[i] = new JRoleImpl(role);
        }

        return ajrole;
    }

    /**
     * Guarded, silent read of the groups userName belongs to; getUserParentGroupsCount reaches the
     * same provider call without the admin check.
     */
    public Vector getGroupsByUser(String realmName, String userName, String adminUser)
        throws NoSuchUserException, NoSuchRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
            return null;
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        else
            return securityService.getGroupsByUser(userName);
    }

    /**
     * Wrapping form of getGroupsByUser; a non-admin gets null and the array follows the provider's
     * order.
     */
    public JGroup[] getJGroupsByJUser(String realmName, String userName, String adminUser)
        throws NoSuchUserException, NoSuchRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
            return null;
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        Vector vector = securityService.getGroupsByUser(userName);
        JGroup ajgroup[] = new JGroup[vector.size()];
        for(int i = 0; i < vector.size(); i++)
        {
            Group group = (Group)vector.elementAt(i);
            ajgroup[i] = new JGroupImpl(group);
        }

        return ajgroup;
    }

    /**
     * Creates a user account with its password policy. A non-admin gets SVR_123, a realm without a
     * provider throws without an event, and a duplicate name comes back as a message rather than
     * an exception.
     */
    public String addUser(String realmName, String userName, String password, String fullName, String description, String email, boolean neverExpire, int expireTime, boolean permitBlank, int minPSLength, boolean isDenied, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException, IOException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660115, userName, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        // One timestamp is taken and passed in two argument positions of addNewUser, so both date
        // arguments hold the same instant.
        java.util.Date date = new java.util.Date(System.currentTimeMillis());
        String message = null;
        try
        {
            // adminUser goes first, ahead of the new user's name; the policy flags follow in the
            // provider's own order, which differs from this method's parameter order.
            message = securityService.addNewUser(adminUser, userName, fullName, description, email, date, password, permitBlank, minPSLength, date, neverExpire, expireTime, isDenied);
        }
        catch(UserExistsException e)
        {
            message = e.getMessage();
            ServiceLogger.logError(e);
        }
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660116, userName, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660117, new Object[] {
                userName, message
            }, 6);
        return message;
    }

    /**
     * Same flow as the other addUser, with adminUser placed before the policy flags. Here
     * UserExistsException is not caught: a duplicate name reaches the caller as an exception, and
     * no failure event is logged for it.
     */
    public String addUser(String realmName, String userName, String password, String fullName, String description, String email, String adminUser, boolean neverExpire, int expireTime, boolean permitBlank, int minPSLength, boolean isDenied) throws NoSuchRealmException, UserExistsException
    {
        String str = ServerEnv.getActiveRealm();
        if(!isAdminUser(str, adminUser))
        {
            ServiceLogger.logManageFailEvent(str, adminUser, 6660115, userName, 6);
            return JSvrResource.getMessage("SVR_123");
        }

        SecurityProvider securityProvider = UserDataToolkit.getSecurityProvider(realmName);
        if(securityProvider == null)
            throw new NoSuchRealmException(630091, new Object[] {
                    realmName
                }, null);
        java.util.Date date = new java.util.Date(System.currentTimeMillis());
        String str1 = securityProvider.addNewUser(adminUser, userName, fullName, description, email, date, password, permitBlank, minPSLength, date, neverExpire, expireTime, isDenied);
        if(str1 == null)
            ServiceLogger.logManageSuccessEvent(str, adminUser, 6660116, userName, 6);
        else
            ServiceLogger.logManageFailEvent(str, adminUser, 6660117, new Object[] {
                        userName, str1
                    }, 6);
        return str1;
    }

    /**
     * userName is the account removed and userName2 the caller checked for admin rights. On
     * success the user's resource aliases are deleted as well, with the caller's name passed
     * first.
     */
    public String removeUser(String realmName, String userName, String userName2)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName2))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName2, 6660118, userName, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        // The provider receives the target user first and the caller second.
        String message = securityService.removeUser(userName, userName2);
        if(message == null)
        {
            // Runs only after the provider reports success, so a refused removal leaves the user's
            // aliases in place.
            UserDataToolkit.getResourceManager(realmName).getResourceAliasManager().deleteAllAliasesOfUser(userName2, userName);
            ServiceLogger.logManageSuccessEvent(activeRealm, userName2, 6660119, userName, 6);
        } else
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName2, 6660120, new Object[] {
                userName, message
            }, 6);
        }
        return message;
    }

    /**
     * Unguarded attribute read with no events; the adminUser parameter names the user whose full
     * name is read, not a caller being checked.
     */
    public String getUserFullname(String realmName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        User user = securityService.getIntegrityUser(adminUser);
        return user.getFullName();
    }

    /**
     * Unguarded read of the named user's description through getIntegrityUser, like
     * getUserFullname.
     */
    public String getUserDescription(String realmName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        User user = securityService.getIntegrityUser(adminUser);
        return user.getDescription();
    }

    /**
     * Unguarded read of the named user's e-mail address, same pattern as getUserFullname.
     */
    public String getUserEmail(String realmName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        User user = securityService.getIntegrityUser(adminUser);
        return user.getEmail();
    }

    /**
     * Unguarded read of the named user's disabled flag through the User object.
     */
    public boolean isUserAccountDisable(String realmName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        User user = securityService.getIntegrityUser(adminUser);
        return user.isAccountDisable();
    }

    /**
     * Unguarded read of the named user's never-expire flag.
     */
    public boolean isUserPasswordNeverExpire(String realmName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        User user = securityService.getIntegrityUser(adminUser);
        return user.isNeverExpire();
    }

    /**
     * Unguarded read of the named user's password expire time, returned as the User object holds
     * it.
     */
    public int getUserPasswordExpireTime(String realmName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        User user = securityService.getIntegrityUser(adminUser);
        return user.getExpireTime();
    }

    /**
     * Unguarded read of the flag returned by isEnableNullPS, the value addUser and editUser set
     * from permitBlank.
     */
    public boolean isUserPasswordPermitBlank(String realmName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        User user = securityService.getIntegrityUser(adminUser);
        return user.isEnableNullPS();
    }

    /**
     * Unguarded read of the named user's minimum password length.
     */
    public int getUserPasswordMinLength(String realmName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        User user = securityService.getIntegrityUser(adminUser);
        return user.getMinPSLength();
    }

    /**
     * Puts userName into roleName through the provider's addUserToParentRole. addUserIntoRole
     * writes the same event codes but calls addSubUserToRole instead.
     */
    public String addNewParentRolesToUser(String realmName, String userName, String roleName, String adminUser)
        throws NoSuchRoleException, NoSuchUserException, NoSuchRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660121, new Object[] {
                userName, roleName
            }, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660122, new Object[] {
                userName, roleName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        // null means the user was added to the role; text is the provider's refusal.
        String message = securityService.addUserToParentRole(userName, roleName);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660123, new Object[] {
                userName, roleName
            }, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660124, new Object[] {
                userName, roleName, message
            }, 6);
        return message;
    }

    /**
     * A user may change their own password without admin rights; changing another user's requires
     * the caller, userName2, to be an admin of the active realm. Example: alice changing alice
     * passes the first test and skips the admin check; alice changing bob needs alice to be an
     * admin.
     */
    public String changePassword(String realmName, String userName, String oldPassword, String newPassword, String userName2)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        // && short-circuits, so isAdminUser runs only when caller and target differ; a null
        // userName2 fails here with NullPointerException before any check.
        if(!userName2.equals(userName) && !isAdminUser(activeRealm, userName2))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName2, 6660125, userName, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        // Arguments go as true, caller, old password, target, new password; any check of the old
        // password happens inside the service.
        String message = securityService.changePassword(true, userName2, oldPassword, userName, newPassword);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, userName2, 6660126, userName, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, userName2, 6660127, new Object[] {
                userName, message
            }, 6);
        return message;
    }

    /**
     * Updates a user's descriptive fields and policy; userName2 is the account edited and userName
     * the caller. The date argument is the current time at the moment of the call.
     */
    public String editUser(String realmName, String userName2, String fullName, String description, String email, boolean neverExpire, int expireTime, boolean permitBlank, int minPSLength, boolean isDenied, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException, IOException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660128, userName2, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        // Policy flags are passed in the provider's order, which differs from this method's
        // parameter order.
        String message = securityService.updateAttributes(userName2, fullName, description, email, permitBlank, minPSLength, new Date(System.currentTimeMillis()), neverExpire, expireTime, isDenied);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660129, userName2, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660130, new Object[] {
                userName2, message
            }, 6);
        return message;
    }

    /**
     * Takes name, description and e-mail from the caller; in the policy positions of
     * updateAttributes it passes fixed values in place of caller input: permitBlank true,
     * minPSLength 6, neverExpire false, expireTime 30 and isDenied false.
     */
    public String editLDAPUser(String realmName, String userName2, String fullName, String description, String email, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException, IOException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660128, userName2, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        String message = securityService.updateAttributes(userName2, fullName, description, email, true, 6, new Date(System.currentTimeMillis()), false, 30,false);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660129, userName2, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660130, new Object[] {
                userName2, message
            }, 6);
        return message;
    }

    /**
     * Unguarded; returns null when the service's name Vector is null, otherwise an Enumeration
     * over it. getPrivileges relies on the null case to leave its user slot null.
     */
    public Enumeration getAllUserNames(String realmName)
        throws NoSuchRealmException, BadRealmException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        else
            return securityService.getAllUsersName() == null ? null : securityService.getAllUsersName().elements();
    }

    /**
     * Guarded silently: a non-admin gets null with no event; otherwise the service's full user
     * Vector is returned as is.
     */
    public Vector getAllUser(String realmName, String userName)
        throws NoSuchRealmException, BadRealmException
    {
        if(!isAdminUser(ServerEnv.getActiveRealm(), userName))
            return null;
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        else
            return securityService.getAllUsers();
    }

    /**
     * Wrapping form of getAllUser; each User becomes a JUserImpl at the same index.
     */
    public JUser[] getAllJUser(String realmName, String userName)
        throws NoSuchRealmException, BadRealmException
    {
        if(!isAdminUser(ServerEnv.getActiveRealm(), userName))
            return null;
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        Vector vector = securityService.getAllUsers();
        JUser ajuser[] = new JUser[vector.size()];
        for(int i = 0; i < vector.size(); i++)
        {
            User user = (User)vector.elementAt(i);
            ajuser[i] = new JUserImpl(user);
        }

        return ajuser;
    }

    public Enumeration getAllUserNames(String realmName, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchGroupException
    {
        return null;
    }

    /**
     * Guarded silently; enumerates the provider's getSubUsersNameByRole Vector, the same one
     * getSubUsersNameByRole in this class returns raw.
     */
    public Enumeration getAllUserNamesByRole(String realmName, String roleName, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchRoleException
    {
        if(!isAdminUser(ServerEnv.getActiveRealm(), userName))
            return null;
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        else
            return securityService.getSubUsersNameByRole(roleName).elements();
    }

    public String addMemberIntoGroup(String realmName, String groupId, String groupName, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchUserException, IOException
    {
        return null;
    }

    /**
     * Adds userName to roleName through addSubUserToRole, writing the event codes
     * addNewParentRolesToUser uses. addSubUserToRole in this class makes the same provider call
     * but refuses non-admins with SVR_125 instead of SVR_123.
     */
    public String addUserIntoRole(String realmName, String userName, String roleName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException, NoSuchRoleException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660121, new Object[] {
                userName, roleName
            }, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660122, new Object[] {
                userName, roleName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        // null means the membership was added; otherwise the provider's text is logged and
        // returned.
        String message = securityService.addSubUserToRole(userName, roleName);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660123, new Object[] {
                userName, roleName
            }, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660124, new Object[] {
                userName, roleName, message
            }, 6);
        return message;
    }

    public String removeMemberFromGroup(String realmName, String groupId, String groupName, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchUserException, IOException
    {
        return null;
    }

    /**
     * Calls the provider's removeUserFromParentRole; removeParentRolesFromUser repeats these
     * checks, call and event codes, and removeUserFromParentRole differs only in its codes.
     */
    public String removeUserFromRole(String realmName, String userName, String roleName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchRoleException, NoSuchUserException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660131, new Object[] {
                userName, roleName
            }, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660132, new Object[] {
                userName, roleName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        // The provider receives the user first and the role second.
        String message = securityService.removeUserFromParentRole(userName, roleName);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660133, new Object[] {
                userName, roleName
            }, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660134, new Object[] {
                userName, roleName, message
            }, 6);
        return message;
    }

    /**
     * Returns -1 instead of throwing when the realm has no provider, so a caller can tell an
     * unknown realm from a user with 0 roles.
     */
    public int getUserParentRolesCount(String realmName, String userName)
        throws NoSuchUserException
    {
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            return -1;
        else
            return securityService.getUserParentRolesCount(userName);
    }

    /**
     * Counts by fetching the user's group Vector and taking its size; a realm without a provider
     * throws here, unlike getUserParentRolesCount.
     */
    public int getUserParentGroupsCount(String realmName, String userName)
        throws NoSuchRealmException, NoSuchUserException
    {
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        else
            return securityService.getGroupsByUser(userName).size();
    }

    /**
     * Same checks, provider call and event codes as removeUserFromRole.
     */
    public String removeParentRolesFromUser(String realmName, String userName, String roleName, String adminUser)
        throws NoSuchUserException, NoSuchRoleException, NoSuchRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660131, new Object[] {
                userName, roleName
            }, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660132, new Object[] {
                userName, roleName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        String message = securityService.removeUserFromParentRole(userName, roleName);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660133, new Object[] {
                userName, roleName
            }, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660134, new Object[] {
                userName, roleName, message
            }, 6);
        return message;
    }

    public String addAcl(String realmName, String aclName, String userName)
        throws NoSuchRealmException, BadRealmException, IOException
    {
        return null;
    }

    public String removeAcl(String realmName, String aclName, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchAclException
    {
        return null;
    }

    public String addMemberIntoAcl(String realmName, String aclName, String userName, String userName1)
        throws NoSuchRealmException, BadRealmException, NoSuchAclException, NotOwnerException, IOException
    {
        return null;
    }

    public String setMemberPermissions(String realmName, String aclName, String userName, Vector vector, boolean flag, String userName1)
        throws NoSuchRealmException, BadRealmException, NoSuchAclException, NotOwnerException, IOException
    {
        return null;
    }

    public String removeMemberFromAcl(String realmName, String aclName, String userName, String userName1)
        throws NoSuchRealmException, BadRealmException, NoSuchAclException, NotOwnerException, IOException
    {
        return null;
    }

    public Enumeration getAcls(String realmName)
        throws NoSuchRealmException, BadRealmException
    {
        return null;
    }

    public Enumeration getAclNames(String realmName)
        throws NoSuchRealmException, BadRealmException
    {
        return null;
    }

    public Acl getAcl(String realmName, String aclName)
        throws NoSuchRealmException, BadRealmException, NoSuchAclException
    {
        return null;
    }

    public String addProtection(String realmName, String name, String aclName, String userName)
        throws NoSuchRealmException, BadRealmException, IOException
    {
        return null;
    }

    public String removeProtection(String realmName, String name, String userName)
        throws NoSuchRealmException, BadRealmException, IOException
    {
        return null;
    }

    public String editProtection(String realmName, String name, String aclName, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchAclException
    {
        return null;
    }

    public Enumeration getProtections(String realmName)
        throws NoSuchRealmException, BadRealmException
    {
        return null;
    }

    public String getCombinedAclName(String realmName, String aclName)
        throws NoSuchRealmException, BadRealmException
    {
        return null;
    }

    /**
     * adminUser names the account whose audit settings change, and userName is the caller checked
     * for rights. The four event flags are read from the stored user and written back unchanged,
     * with needSet in the last position; updataEvent takes them as access success, access failure,
     * management success, management failure, then the no-audit flag.
     */
    public String setNoAudit(String realmName, String adminUser, boolean needSet, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660135, adminUser, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        SecurityService service = UserDataToolkit.getSecurityService(realmName);
        if(service == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        User user = service.getIntegrityUser(adminUser);
        // Write goes through the provider while the current flags came from the service view of
        // the same user.
        String message = UserDataToolkit.getSecurityProvider(realmName).updataEvent(adminUser, user.isAccessEventSuc(), user.isAccessEventFail(), user.isManagementEventSuc(), user.isManagementEventFail(), needSet);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660136, adminUser, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660137, new Object[] {
                adminUser, message
            }, 6);
        return message;
    }

    /**
     * Same read-modify-write as setNoAudit, but needSet replaces only the access-success flag.
     * Example: stored flags true, false, true, false with no-audit false and needSet false send
     * false, false, true, false, false.
     */
    public String setAuditFileAccessSuccess(String realmName, String adminUser, boolean needSet, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660138, adminUser, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        // Current values come from the SecurityService view of the user, the write goes through
        // the provider.
        SecurityService service = UserDataToolkit.getSecurityService(realmName);
        User user = service.getIntegrityUser(adminUser);
        String message = securityService.updataEvent(adminUser, needSet, user.isAccessEventFail(), user.isManagementEventSuc(), user.isManagementEventFail(), user.isNoAudit());
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660139, adminUser, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660140, new Object[] {
                adminUser, message
            }, 6);
        return message;
    }

    /**
     * Read-modify-write like setAuditFileAccessSuccess, with needSet replacing the access-failure
     * flag and the other four values taken from the stored user.
     */
    public String setAuditFileAccessFail(String realmName, String adminUser, boolean needSet, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660141, adminUser, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        SecurityService service = UserDataToolkit.getSecurityService(realmName);
        User user = service.getIntegrityUser(adminUser);
        // needSet sits in the third argument position, after the user name and the unchanged
        // access-success flag.
        String message = securityService.updataEvent(adminUser, user.isAccessEventSuc(), needSet, user.isManagementEventSuc(), user.isManagementEventFail(), user.isNoAudit());
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660142, adminUser, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660143, new Object[] {
                adminUser, message
            }, 6);
        return message;
    }

    /**
     * Read-modify-write that replaces only the management-success flag with needSet.
     */
    public String setAuditManageSuccess(String realmName, String adminUser, boolean needSet, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660144, adminUser, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        SecurityService service = UserDataToolkit.getSecurityService(realmName);
        User user = service.getIntegrityUser(adminUser);
        // needSet goes in the fourth position; the access flags before it and the
        // management-failure and no-audit flags after it are the stored values.
        String message = securityService.updataEvent(adminUser, user.isAccessEventSuc(), user.isAccessEventFail(), needSet, user.isManagementEventFail(), user.isNoAudit());
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660145, adminUser, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660146, new Object[] {
                adminUser, message
            }, 6);
        return message;
    }

    /**
     * Read-modify-write that replaces only the management-failure flag with needSet.
     */
    public String setAuditManageFail(String realmName, String adminUser, boolean needSet, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660147, adminUser, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        SecurityService service = UserDataToolkit.getSecurityService(realmName);
        User user = service.getIntegrityUser(adminUser);
        // needSet goes in the fifth position, just before the stored no-audit flag.
        String message = securityService.updataEvent(adminUser, user.isAccessEventSuc(), user.isAccessEventFail(), user.isManagementEventSuc(), needSet, user.isNoAudit());
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660148, adminUser, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660149, new Object[] {
                adminUser, message
            }, 6);
        return message;
    }

    /**
     * Unguarded read of the named user's no-audit flag, the value setNoAudit writes.
     */
    public boolean isNoAudit(String realmName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        User user = securityService.getIntegrityUser(adminUser);
        return user.isNoAudit();
    }

    /**
     * Unguarded read of the access-success flag written by setAuditFileAccessSuccess.
     */
    public boolean isAuditFileAccessSuccess(String realmName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        User user = securityService.getIntegrityUser(adminUser);
        return user.isAccessEventSuc();
    }

    /**
     * Unguarded read of the access-failure flag; the user is fetched with getUser rather than
     * getIntegrityUser.
     */
    public boolean isAuditFileAccessFail(String realmName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        User user = securityService.getUser(adminUser);
        return user.isAccessEventFail();
    }

    /**
     * Unguarded read of the management-success flag.
     */
    public boolean isAuditManageSuccess(String realmName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        User user = securityService.getIntegrityUser(adminUser);
        return user.isManagementEventSuc();
    }

    /**
     * Unguarded read of the management-failure flag.
     */
    public boolean isAuditManageFail(String realmName, String adminUser)
        throws NoSuchRealmException, BadRealmException, NoSuchUserException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        User user = securityService.getIntegrityUser(adminUser);
        return user.isManagementEventFail();
    }

    /**
     * Creates roleName, then links it under parentRole. If creation succeeds but linking fails,
     * the returned message describes the link failure and no removal of the new role follows here;
     * an unknown parent becomes the English text built in the catch instead of an exception.
     */
    public String addRole(String realmName, String roleName, String description, String parentRole, String userName)
        throws NoSuchRealmException, RoleExistsException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660150, roleName, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        // The blank check comes after the admin check, so a non-admin always gets SVR_123 first;
        // addRealm orders these two checks the other way round.
        if(roleName == null || roleName.trim().equals(""))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660151, roleName, 6);
            return JSvrResource.getMessage("SVR_124");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        String message = securityService.addNewRole(roleName, description);
        if(message == null)
        {
            try
            {
                // The new role is passed as the sub-role and parentRole as the role it joins, the
                // same order addSubRoleToRole uses.
                message = securityService.addSubRoleToRole(roleName, parentRole);
            }
            catch(NoSuchRoleException e)
            {
                message = "The parent role: " + parentRole + " does not exist.";
            }
            // Creation and linking failures share one event code, so the log tells them apart only
            // by the message recorded with it.
            if(message == null)
                ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660153, roleName, 6);
            else
                ServiceLogger.logManageFailEvent(activeRealm, userName, 6660154, new Object[] {
                    roleName, message
                }, 6);
        } else
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660154, new Object[] {
                roleName, message
            }, 6);
        }
        return message;
    }

    /**
     * Same as the five-argument addRole without the parent link. A blank name is logged through
     * the text form of logManageFailEvent instead of an event code.
     */
    public String addRole(String realmName, String roleName, String description, String userName)
        throws NoSuchRealmException, RoleExistsException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660150, roleName, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        if(roleName == null || roleName.trim().equals(""))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, "add role " + roleName + ", role name cannot be blank");
            return JSvrResource.getMessage("SVR_124");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        String message = securityService.addNewRole(roleName, description);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660153, roleName, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660154, new Object[] {
                roleName, message
            }, 6);
        return message;
    }

    /**
     * Removes a role. InUseException from the provider is logged as an error and answered with
     * SVR_126 with no manage-fail event; other results follow the null-means-success rule, and
     * success also deletes the role's resource aliases.
     */
    public String removeRole(String realmName, String roleName, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchRoleException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660155, roleName, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        String message = null;
        try
        {
            message = securityService.removeRole(roleName);
        }
        catch(InUseException inUseException)
        {
            ServiceLogger.logError(inUseException);
            return JSvrResource.getMessage("SVR_126");
        }
        if(message == null)
        {
            // Runs only after a null result from the provider, passing the caller's name first and
            // the role second.
            UserDataToolkit.getResourceManager(realmName).getResourceAliasManager().deleteAllAliasesOfRole(userName, roleName);
            ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660156, roleName, 6);
        } else
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660157, new Object[] {
                roleName, message
            }, 6);
        }
        return message;
    }

    /**
     * Guarded silently: a non-admin gets null; otherwise the service's full role Vector is
     * returned as is.
     */
    public Vector getAllRoles(String realmName, String userName)
        throws NoSuchRealmException, BadRealmException
    {
        if(!isAdminUser(ServerEnv.getActiveRealm(), userName))
            return null;
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        else
            return securityService.getAllRoles();
    }

    /**
     * Wrapping form of getAllRoles; each Role becomes a JRoleImpl at the same index.
     */
    public JRole[] getAllJRoles(String realmName, String userName)
        throws NoSuchRealmException, BadRealmException
    {
        if(!isAdminUser(ServerEnv.getActiveRealm(), userName))
            return null;
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        Vector vector = securityService.getAllRoles();
        JRole ajrole[] = new JRole[vector.size()];
        for(int i = 0; i < vector.size(); i++)
        {
            Role role = (Role)vector.elementAt(i);
            ajrole[i] = new JRoleImpl(role);
        }

        return ajrole;
    }

    /**
     * Guarded silently and returns null to a non-admin; getPrivileges therefore leaves its role
     * slot null for such callers.
     */
    public Vector getAllRoleNames(String realmName, String userName)
        throws NoSuchRealmException, BadRealmException
    {
        if(!isAdminUser(ServerEnv.getActiveRealm(), userName))
            return null;
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        else
            return securityService.getAllRolesName();
    }

    /**
     * Guarded, silent lookup. The role privilege methods and the privileged-role methods reuse it,
     * so a NoSuchRoleException it lets through stops them before the provider is changed.
     */
    public Role getRole(String realmName, String roleName, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchRoleException
    {
        if(!isAdminUser(ServerEnv.getActiveRealm(), userName))
            return null;
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        return securityService.getRole(roleName);
    }

    /**
     * Returns null both for a non-admin caller and for a role the service returns as null;
     * otherwise the role is wrapped in a JRoleImpl.
     */
    public JRole getJRole(String realmName, String roleName, String userName)
        throws NoSuchRealmException, BadRealmException, NoSuchRoleException
    {
        if(!isAdminUser(ServerEnv.getActiveRealm(), userName))
            return null;
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        Role role = securityService.getRole(roleName);
        JRole jrole = null;
        if(role != null)
            jrole = new JRoleImpl(role);
        return jrole;
    }

    /**
     * Unguarded count taken from the provider's getRoleSubMembersCount; a realm without a provider
     * throws.
     */
    public int getRoleMemberCount(String realmName, String roleName)
        throws NoSuchRealmException, BadRealmException, NoSuchRoleException
    {
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        else
            return securityService.getRoleSubMembersCount(roleName);
    }

    /**
     * Guarded silently; returns the provider's sub-role Vector for roleName as is.
     */
    public Vector getSubRolesByRole(String realmName, String roleName, String userName)
        throws NoSuchRoleException, NoSuchRealmException, BadRealmException
    {
        if(!isAdminUser(ServerEnv.getActiveRealm(), userName))
            return null;
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        else
            return securityService.getSubRolesByRole(roleName);
    }

    /**
     * Wrapping form of getSubRolesByRole; each Role becomes a JRoleImpl at the same index.
     */
    public JRole[] getSubJRolesByJRole(String realmName, String roleName, String userName)
        throws NoSuchRoleException, NoSuchRealmException, BadRealmException
    {
        if(!isAdminUser(ServerEnv.getActiveRealm(), userName))
            return null;
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        Vector vector = securityService.getSubRolesByRole(roleName);
        JRole ajrole[] = new JRole[vector.size()];
        for(int i = 0; i < vector.size(); i++)
        {
            Role role = (Role)vector.elementAt(i);
            ajrole[i] = new JRoleImpl(role);
        }

        return ajrole;
    }

    /**
     * Guarded silently; returns the provider's Vector of users under roleName.
     */
    public Vector getSubUsersByRole(String realmName, String roleName, String userName)
        throws NoSuchRoleException, NoSuchRealmException, BadRealmException
    {
        if(!isAdminUser(ServerEnv.getActiveRealm(), userName))
            return null;
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        else
            return securityService.getSubUsersByRole(roleName);
    }

    /**
     * Wrapping form of getSubUsersByRole; each User becomes a JUserImpl at the same index.
     */
    public JUser[] getSubJUsersByJRole(String realmName, String roleName, String userName)
        throws NoSuchRoleException, NoSuchRealmException, BadRealmException
    {
        if(!isAdminUser(ServerEnv.getActiveRealm(), userName))
            return null;
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        Vector vector = securityService.getSubUsersByRole(roleName);
        JUser ajuser[] = new JUser[vector.size()];
        for(int i = 0; i < vector.size(); i++)
        {
            User user = (User)vector.elementAt(i);
            ajuser[i] = new JUserImpl(user);
        }

        return ajuser;
    }

    /**
     * Detaches roleName from parentRoleName; a realm without a provider throws without a failure
     * event, unlike the user-role removals above.
     */
    public String removeRoleFromParentRole(String realmName, String roleName, String parentRoleName, String adminUser)
        throws NoSuchRoleException, NoSuchRealmException, BadRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660158, new Object[] {
                roleName, parentRoleName
            }, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        // Child role first, parent second, the reverse of nothing: it matches the order
        // addSubRoleToRole uses to link them.
        String message = securityService.removeRoleFromParentRole(roleName, parentRoleName);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660159, new Object[] {
                roleName, parentRoleName
            }, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660160, new Object[] {
                roleName, parentRoleName, message
            }, 6);
        return message;
    }

    /**
     * Same provider call as removeUserFromRole and removeParentRolesFromUser, written under its
     * own event codes; a realm without a provider throws without an event.
     */
    public String removeUserFromParentRole(String realmName, String userName, String roleName, String adminUser)
        throws NoSuchRoleException, NoSuchUserException, NoSuchRealmException, BadRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660161, new Object[] {
                userName, roleName
            }, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        String message = securityService.removeUserFromParentRole(userName, roleName);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660162, new Object[] {
                userName, roleName
            }, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660163, new Object[] {
                userName, roleName, message
            }, 6);
        return message;
    }

    /**
     * Guarded silently; returns the raw Vector that getAllUserNamesByRole wraps in an Enumeration.
     */
    public Vector getSubUsersNameByRole(String realmName, String roleName, String userName)
        throws NoSuchRoleException, NoSuchRealmException, BadRealmException
    {
        if(!isAdminUser(ServerEnv.getActiveRealm(), userName))
            return null;
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        else
            return securityService.getSubUsersNameByRole(roleName);
    }

    /**
     * Adds a user under a role through addSubUserToRole, refusing non-admins with SVR_125, where
     * addUserIntoRole, which makes the same provider call, uses SVR_123.
     */
    public String addSubUserToRole(String realmName, String userName, String roleName, String adminUser)
        throws NoSuchRoleException, NoSuchUserException, NoSuchRealmException, BadRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660164, new Object[] {
                userName, roleName
            }, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        String message = securityService.addSubUserToRole(userName, roleName);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660165, new Object[] {
                userName, roleName
            }, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660166, new Object[] {
                userName, roleName, message
            }, 6);
        return message;
    }

    /**
     * Links subRoleName under roleName; the five-argument addRole calls the same provider method
     * directly without this method's admin check or events.
     */
    public String addSubRoleToRole(String realmName, String subRoleName, String roleName, String adminUser)
        throws NoSuchRoleException, NoSuchRealmException, BadRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, adminUser))
        {
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660167, new Object[] {
                subRoleName, roleName
            }, 6);
            return JSvrResource.getMessage("SVR_123");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        String message = securityService.addSubRoleToRole(subRoleName, roleName);
        if(message == null)
            ServiceLogger.logManageSuccessEvent(activeRealm, adminUser, 6660168, new Object[] {
                subRoleName, roleName
            }, 6);
        else
            ServiceLogger.logManageFailEvent(activeRealm, adminUser, 6660169, new Object[] {
                subRoleName, roleName, message
            }, 6);
        return message;
    }

    /**
     * Unguarded pass-through to the service's getReferUsers for userName; no admin check and no
     * events.
     */
    public Vector getReferUsers(String realmName, String userName)
        throws NoSuchUserException, NoSuchRealmException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        else
            return securityService.getReferUsers(userName);
    }

    /**
     * Unguarded pass-through to the service's getReferRoles for userName, the role-side
     * counterpart of getReferUsers.
     */
    public Vector getReferRoles(String realmName, String userName)
        throws NoSuchUserException, NoSuchRealmException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        else
            return securityService.getReferRoles(userName);
    }

    /**
     * Public form of the admin test, fixed to the active realm; it calls the service directly
     * instead of going through the private two-argument overload.
     */
    public boolean isAdminUser(String userName)
    {
        String activeRealm = ServerEnv.getActiveRealm();
        SecurityService securityService = UserDataToolkit.getSecurityService(activeRealm);
        return securityService.isAdminUser(userName);
    }

    /**
     * Active-realm, unguarded form: a null or empty name or a user the service does not know
     * returns silently; otherwise the user and the Vector are handed to the provider's
     * setPrincipalPrivileges.
     */
    public void setUserPrivileges(String userName, Vector vector)
    {
        if(userName == null || userName.length() == 0)
            return;
        String activeRealm = ServerEnv.getActiveRealm();
        SecurityService securityService = UserDataToolkit.getSecurityService(activeRealm);
        User user = null;
        try
        {
            user = securityService.getIntegrityUser(userName);
        }
        catch(NoSuchUserException _ex)
        {
            return;
        }
        SecurityProvider securityService1 = UserDataToolkit.getSecurityProvider(activeRealm);
        securityService1.setPrincipalPrivileges(user, vector);
    }

    /**
     * userName1 is the account whose privileges are set and userName the caller. getUser checks
     * admin rights again, logs its own success event, and lets NoSuchUserException out before the
     * provider is called.
     */
    public String setUserPrivileges(String realmName, String userName1, String userName, Vector vector)
        throws NoSuchUserException, NoSuchRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660170, userName1, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityService2 = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService2 == null)
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660171, new Object[] {
                userName1, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        else
        {
            // The success event follows the provider call, so an exception from
            // setPrincipalPrivileges leaves only getUser's event in the log.
            securityService2.setPrincipalPrivileges(getUser(realmName, userName1, userName), vector);
            ServiceLogger.logManageSuccessEvent(activeRealm, userName, 6660172, userName1, 6);
            return null;
        }
    }

    /**
     * Active-realm, unguarded form for roles; a blank name or an unknown role returns silently
     * without touching the provider.
     */
    public void setRolePrivileges(String roleName, Vector vector)
    {
        if(roleName == null || roleName.length() == 0)
            return;
        String activeRealm = ServerEnv.getActiveRealm();
        SecurityService securityService = UserDataToolkit.getSecurityService(activeRealm);
        Role role = null;
        try
        {
            // The provider is fetched inside the try, so the provider call is skipped whenever
            // getRole throws NoSuchRoleException.
            role = securityService.getRole(roleName);
            SecurityProvider securityService1 = UserDataToolkit.getSecurityProvider(activeRealm);
            securityService1.setPrincipalPrivileges(role, vector);
        }
        catch(NoSuchRoleException noSuchRoleException)
        {
            return;
        }
    }

    /**
     * Events here are logged against realmName, while most other guarded methods log against the
     * active realm.
     */
    public String setRolePrivileges(String realmName, String roleName, String userName, Vector vector)
        throws NoSuchRoleException, NoSuchRealmException, BadRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660173, roleName, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityService2 = UserDataToolkit.getSecurityProvider(realmName);
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService2 == null)
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660174, new Object[] {
                roleName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        else
        {
            // getRole on the service lets NoSuchRoleException propagate, which stops the update
            // before the provider is called.
            securityService2.setPrincipalPrivileges(securityService.getRole(roleName), vector);
            ServiceLogger.logManageSuccessEvent(realmName, userName, 6660175, roleName, 6);
            return null;
        }
    }

    /**
     * Resolves the group through getGroupByName, which re-checks admin rights and writes its own
     * success event before the provider is called.
     */
    public String setGroupPrivileges(String realmName, String groupName, String userName, Vector vector)
        throws NoSuchGroupException, NoSuchRealmException, BadRealmException
    {
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660176, groupName, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660177, new Object[] {
                groupName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        else
        {
            securityService.setPrincipalPrivileges(getGroupByName(realmName, groupName, userName), vector);
            ServiceLogger.logManageSuccessEvent(realmName, userName, 6660178, groupName, 6);
            return null;
        }
    }

    /**
     * Active-realm, unguarded read. A blank name or unknown user gives an empty Vector; otherwise
     * the result is whatever the provider returns.
     */
    public Vector getUserPrivileges(String userName)
    {
        Vector vector = new Vector();
        if(userName == null || userName.length() == 0)
            return vector;
        String activeRealm = ServerEnv.getActiveRealm();
        SecurityService securityService = UserDataToolkit.getSecurityService(activeRealm);
        User user = null;
        try
        {
            user = securityService.getIntegrityUser(userName);
        }
        catch(NoSuchUserException _ex)
        {
            return vector;
        }
        SecurityProvider securityService1 = UserDataToolkit.getSecurityProvider(activeRealm);
        vector = securityService1.getPrincipalPrivileges(user);
        return vector;
    }

    /**
     * A non-admin caller gets an empty Vector, not null, which getPrivileges then stores as an
     * empty entry.
     */
    public Vector getUserPrivileges(String realmName, String userName1, String userName)
        throws NoSuchUserException, NoSuchRealmException
    {
        Vector vector = new Vector();
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660179, userName1, 6);
            return vector;
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660180, new Object[] {
                userName1, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        // getUser both validates the name and supplies the User object; its NoSuchUserException
        // skips the provider call and the success event.
        vector = securityService.getPrincipalPrivileges(getUser(realmName, userName1, userName));
        ServiceLogger.logManageSuccessEvent(realmName, userName, 6660181, userName1, 6);
        return vector;
    }

    /**
     * Active-realm, unguarded read for roles; a blank name or unknown role yields the empty Vector
     * created at the start.
     */
    public Vector getRolePrivileges(String roleName)
    {
        Vector vector = new Vector();
        if(roleName == null || roleName.length() == 0)
            return vector;
        String activeRealm = ServerEnv.getActiveRealm();
        SecurityService securityService = UserDataToolkit.getSecurityService(activeRealm);
        Role role = null;
        try
        {
            role = securityService.getRole(roleName);
            SecurityProvider securityService1 = UserDataToolkit.getSecurityProvider(activeRealm);
            vector = securityService1.getPrincipalPrivileges(role);
        }
        catch(NoSuchRoleException noSuchRoleException)
        {
            return vector;
        }
        return vector;
    }

    /**
     * Non-admins get an empty Vector; otherwise the role is resolved through getRole, whose
     * exceptions propagate before the provider is asked.
     */
    public Vector getRolePrivileges(String realmName, String roleName, String userName)
        throws NoSuchRoleException, NoSuchRealmException, BadRealmException
    {
        Vector vector = new Vector();
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660182, roleName, 6);
            return vector;
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660183, new Object[] {
                roleName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        vector = securityService.getPrincipalPrivileges(getRole(realmName, roleName, userName));
        ServiceLogger.logManageSuccessEvent(realmName, userName, 6660184, roleName, 6);
        return vector;
    }

    /**
     * Non-admins get an empty Vector; the group is resolved through getGroupByName, which also
     * logs its own event.
     */
    public Vector getGroupPrivileges(String realmName, String groupName, String userName)
        throws NoSuchGroupException, NoSuchRealmException, BadRealmException
    {
        Vector vector = new Vector();
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660185, groupName, 6);
            return vector;
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660186, new Object[] {
                groupName, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        vector = securityService.getPrincipalPrivileges(getGroupByName(realmName, groupName, userName));
        ServiceLogger.logManageSuccessEvent(realmName, userName, 6660187, groupName, 6);
        return vector;
    }

    /**
     * Builds a three-slot snapshot for the realm: slot 0 maps user names, slot 1 role names and
     * slot 2 group names to their privilege Vectors, each read through the guarded getters with
     * userName as the caller. A slot stays null when its name listing is null, and for roles also
     * when it is empty. Any exception is logged and turns the whole result into null.
     */
    public Hashtable[] getPrivileges(String realmName, String userName)
        throws NoSuchGroupException, NoSuchRealmException, BadRealmException
    {
        try
        {
            Hashtable ahashtable[] = new Hashtable[3];
            ahashtable[0] = null;
            // User names come from the unguarded getAllUserNames, so a non-admin caller still gets
            // every name as a key, each mapped to the empty Vector getUserPrivileges returns to
            // non-admins.
            Enumeration enumeration = getAllUserNames(realmName);
            if(enumeration != null)
            {
                ahashtable[0] = new Hashtable();
                while(enumeration.hasMoreElements())
                {
                    String s = (String)enumeration.nextElement();
                    Vector vector2 = getUserPrivileges(realmName, s, userName);
                    // Hashtable.put throws NullPointerException for a null value, so a null
                    // privilege Vector from the provider ends the whole snapshot through the catch
                    // below.
                    if(s != null)
                        ahashtable[0].put(s, vector2);
                }
            }
            ahashtable[1] = null;
            // getAllRoleNames is guarded, so for a non-admin it returns null and slot 1 stays
            // null, unlike slot 0.
            Vector vector = getAllRoleNames(realmName, userName);
            if(vector != null && vector.size() > 0)
            {
                ahashtable[1] = new Hashtable();
                for(int i = 0; i < vector.size(); i++)
                {
                    String s1 = (String)vector.elementAt(i);
                    Vector vector3 = getRolePrivileges(realmName, s1, userName);
                    if(s1 != null)
                        ahashtable[1].put(s1, vector3);
                }

            }
            ahashtable[2] = null;
            // Group names are unguarded like user names; getGroupPrivileges hands non-admins an
            // empty Vector for each of them.
            Enumeration enumeration1 = getAllGroupNames(realmName);
            if(enumeration1 != null)
            {
                ahashtable[2] = new Hashtable();
                while(enumeration1.hasMoreElements())
                {
                    String s2 = (String)enumeration1.nextElement();
                    Vector vector4 = getGroupPrivileges(realmName, s2, userName);
                    if(s2 != null)
                        ahashtable[2].put(s2, vector4);
                }

            }
            return ahashtable;
        }
        catch(Exception e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    /**
     * Applies a snapshot in getPrivileges' layout: users, then roles, then groups, each through
     * the guarded realm setter with userName as the caller. A null array returns at once and a
     * null or empty slot is skipped. Refusal messages from the setters are discarded, and the
     * first exception is logged and ends the run, leaving entries already applied in place.
     */
    public void setPrivileges(String realmName, String userName, Hashtable ahashtable[])
        throws NoSuchUserException, NoSuchRealmException
    {
        if(ahashtable == null)
            return;
        try
        {
            // An array shorter than three slots raises an index exception on one of these reads,
            // which the catch below logs.
            Hashtable hashtable = ahashtable[0];
            if(hashtable != null && !hashtable.isEmpty())
            {
                // Within a slot, entries are applied in Hashtable key order, which is unspecified,
                // so no user, role or group can be relied on to go first.
                for(Enumeration enumeration = hashtable.keys(); enumeration.hasMoreElements();)
                {
                    String s = (String)enumeration.nextElement();
                    setUserPrivileges(realmName, s, userName, (Vector)hashtable.get(s));
                }

            }
            Hashtable hashtable1 = ahashtable[1];
            if(hashtable1 != null && !hashtable1.isEmpty())
            {
                for(Enumeration enumeration1 = hashtable1.keys(); enumeration1.hasMoreElements();)
                {
                    String s1 = (String)enumeration1.nextElement();
                    setRolePrivileges(realmName, s1, userName, (Vector)hashtable1.get(s1));
                }

            }
            Hashtable hashtable2 = ahashtable[2];
            if(hashtable2 != null && !hashtable2.isEmpty())
            {
                for(Enumeration enumeration2 = hashtable2.keys(); enumeration2.hasMoreElements();)
                {
                    String s2 = (String)enumeration2.nextElement();
                    setGroupPrivileges(realmName, s2, userName, (Vector)hashtable2.get(s2));
                }

            }
        }
        catch(Exception e)
        {
            ServiceLogger.logError(e);
        }
    }

    /**
     * Active-realm, unguarded read; kind code 1 is the value every user-side privileged-principal
     * method here passes, with 2 used for roles and 3 for groups.
     */
    public Vector getPrivilegedUsers(String adminUser)
    {
        String activeRealm = ServerEnv.getActiveRealm();
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(activeRealm);
        return securityService.getPrivilegedPrincipals((byte)1, adminUser);
    }

    /**
     * userName1 is the principal whose privileged users are listed and userName the caller; a
     * non-admin gets an empty Vector after a failure event.
     */
    public Vector getPrivilegedUsers(String realmName, String userName1, String userName)
        throws NoSuchRealmException
    {
        Vector vector = new Vector();
        String activeRealm = ServerEnv.getActiveRealm();
        byte b = 1;
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660188, userName1, 6);
            return vector;
        }
        SecurityProvider securityService1 = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService1 == null)
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660189, new Object[] {
                userName1, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        vector = securityService1.getPrivilegedPrincipals(b, userName1);
        ServiceLogger.logManageSuccessEvent(realmName, userName, 6660190, userName1, 6);
        return vector;
    }

    /**
     * Active-realm, unguarded read using kind code 2, as the other role-side methods do.
     */
    public Vector getPrivilegedRoles(String adminUser)
    {
        String activeRealm = ServerEnv.getActiveRealm();
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(activeRealm);
        return securityService.getPrivilegedPrincipals((byte)2, adminUser);
    }

    /**
     * Role-side counterpart of the guarded getPrivilegedUsers; non-admins get an empty Vector and
     * a realm without a provider throws after a failure event.
     */
    public Vector getPrivilegedRoles(String realmName, String userName1, String userName)
        throws NoSuchRealmException
    {
        Vector vector = new Vector();
        String activeRealm = ServerEnv.getActiveRealm();
        byte b = 2;
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660191, userName1, 6);
            return vector;
        }
        SecurityProvider securityService1 = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService1 == null)
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660192, new Object[] {
                userName1, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        vector = securityService1.getPrivilegedPrincipals(b, userName1);
        ServiceLogger.logManageSuccessEvent(realmName, userName, 6660193, userName1, 6);
        return vector;
    }

    /**
     * Group-side counterpart using kind code 3; there is no active-realm overload for groups.
     */
    public Vector getPrivilegedGroups(String realmName, String userName1, String userName)
        throws NoSuchRealmException
    {
        Vector vector = new Vector();
        String activeRealm = ServerEnv.getActiveRealm();
        byte b = 3;
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660194, userName1, 6);
            return vector;
        }
        SecurityProvider securityService1 = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService1 == null)
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660195, new Object[] {
                userName1, realmName
            }, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        vector = securityService1.getPrivilegedPrincipals(b, userName1);
        ServiceLogger.logManageSuccessEvent(realmName, userName, 6660196, userName1, 6);
        return vector;
    }

    /**
     * Validates before writing: each name must resolve through the service's getUser, and the
     * first unknown name makes the method return silently before anything is added. Example: for
     * [alice, ghost, bob] with ghost unknown, the loop stops at index 1 and addPrivilegedPrincipal
     * is never called.
     */
    public void addPrivilegedUsers(String adminUser, Vector vector)
    {
        byte b = 1;
        String activeRealm = ServerEnv.getActiveRealm();
        SecurityService securityService = UserDataToolkit.getSecurityService(activeRealm);
        int i = 0;
        // The do/while with an explicit break walks indices 0 to size-1 like a for loop; an empty
        // Vector goes straight to the add.
        do
        {
            if(i >= vector.size())
                break;
            String s = (String)vector.elementAt(i);
            try
            {
                securityService.getUser(s);
            }
            catch(NoSuchUserException _ex)
            {
                return;
            }
            i++;
        } while(true);
        SecurityProvider securityService1 = UserDataToolkit.getSecurityProvider(activeRealm);
        securityService1.addPrivilegedPrincipal(adminUser, vector, b);
    }

    /**
     * userName1 receives the privileged users and userName is the caller. Each name is validated
     * through getUser, which logs a success event per name and throws NoSuchUserException on the
     * first unknown one, so nothing is added unless every name resolves.
     */
    public String addPrivilegedUsers(String realmName, String userName1, String userName, Vector vector)
        throws NoSuchUserException, NoSuchRealmException
    {
        byte b = 1;
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660197, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityService1 = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService1 == null)
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660198, realmName, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        for(int i = 0; i < vector.size(); i++)
            getUser(realmName, (String)vector.elementAt(i), userName);

        securityService1.addPrivilegedPrincipal(userName1, vector, b);
        ServiceLogger.logManageSuccessEvent(realmName, userName, 6660199, 6);
        return null;
    }

    /**
     * Role-side form of the unguarded addPrivilegedUsers: the first unknown role name returns
     * silently and nothing is added.
     */
    public void addPrivilegedRoles(String adminUser, Vector vector)
    {
        byte b = 2;
        String activeRealm = ServerEnv.getActiveRealm();
        SecurityService securityService = UserDataToolkit.getSecurityService(activeRealm);
        int i = 0;
        do
        {
            if(i >= vector.size())
                break;
            String s = (String)vector.elementAt(i);
            try
            {
                securityService.getRole(s);
            }
            catch(NoSuchRoleException _ex)
            {
                return;
            }
            i++;
        } while(true);
        SecurityProvider securityService1 = UserDataToolkit.getSecurityProvider(activeRealm);
        securityService1.addPrivilegedPrincipal(adminUser, vector, b);
    }

    /**
     * Names are validated through getRole, so the first unknown role throws before
     * addPrivilegedPrincipal runs; roleName is the principal that receives the list.
     */
    public String addPrivilegedRoles(String realmName, String roleName, String userName, Vector vector)
        throws NoSuchRoleException, NoSuchRealmException, BadRealmException
    {
        byte b = 2;
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660200, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityService1 = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService1 == null)
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660201, realmName, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        for(int i = 0; i < vector.size(); i++)
            getRole(realmName, (String)vector.elementAt(i), userName);

        securityService1.addPrivilegedPrincipal(roleName, vector, b);
        ServiceLogger.logManageSuccessEvent(realmName, userName, 6660202, 6);
        return null;
    }

    /**
     * Names are validated through getGroupByName, which logs per name and throws on the first
     * unknown group before anything is added; the refusal event here is logged against the active
     * realm.
     */
    public String addPrivilegedGroups(String realmName, String groupName, String userName, Vector vector)
        throws NoSuchGroupException, NoSuchRealmException, BadRealmException
    {
        byte b = 3;
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(activeRealm, userName, 6660203, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660204, realmName, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        for(int i = 0; i < vector.size(); i++)
            getGroupByName(realmName, (String)vector.elementAt(i), userName);

        securityService.addPrivilegedPrincipal(groupName, vector, b);
        ServiceLogger.logManageSuccessEvent(realmName, userName, 6660205, 6);
        return null;
    }

    /**
     * Unlike addPrivilegedUsers, an unknown name is reported: the result is SVR_127 + name +
     * SVR_128 and nothing is removed. With all names valid, the provider's own result is returned.
     */
    public String removePrivilegedUsers(String adminUser, Vector vector)
    {
        byte b = 1;
        String activeRealm = ServerEnv.getActiveRealm();
        SecurityService securityService = UserDataToolkit.getSecurityService(activeRealm);
        int i = 0;
        do
        {
            if(i >= vector.size())
                break;
            String s = (String)vector.elementAt(i);
            try
            {
                securityService.getUser(s);
            }
            catch(NoSuchUserException _ex)
            {
                return JSvrResource.getMessage("SVR_127") + s + JSvrResource.getMessage("SVR_128");
            }
            i++;
        } while(true);
        SecurityProvider securityService1 = UserDataToolkit.getSecurityProvider(activeRealm);
        return securityService1.removePrivilegedPrincipals(adminUser, vector, b);
    }

    /**
     * Validates every name through getUser before the provider call; the success event is logged
     * whatever text the provider returns.
     */
    public String removePrivilegedUsers(String realmName, String userName1, String userName, Vector vector)
        throws NoSuchUserException, NoSuchRealmException
    {
        byte b = 1;
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660206, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityService1 = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService1 == null)
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660207, realmName, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        for(int i = 0; i < vector.size(); i++)
            getUser(realmName, (String)vector.elementAt(i), userName);

        // The provider's text is the result even though the event just below records success
        // unconditionally.
        String message = securityService1.removePrivilegedPrincipals(userName1, vector, b);
        ServiceLogger.logManageSuccessEvent(realmName, userName, 6660208, 6);
        return message;
    }

    /**
     * Role-side form of the unguarded removePrivilegedUsers; an unknown role gives SVR_129 + name
     * + SVR_128 and nothing is removed.
     */
    public String removePrivilegedRoles(String adminUser, Vector vector)
    {
        byte b = 2;
        String activeRealm = ServerEnv.getActiveRealm();
        SecurityService securityService = UserDataToolkit.getSecurityService(activeRealm);
        int i = 0;
        do
        {
            if(i >= vector.size())
                break;
            String s = (String)vector.elementAt(i);
            try
            {
                securityService.getRole(s);
            }
            catch(NoSuchRoleException _ex)
            {
                return JSvrResource.getMessage("SVR_129") + s + JSvrResource.getMessage("SVR_128");
            }
            i++;
        } while(true);
        SecurityProvider securityService1 = UserDataToolkit.getSecurityProvider(activeRealm);
        return securityService1.removePrivilegedPrincipals(adminUser, vector, b);
    }

    /**
     * Validates each role through getRole, then returns the provider's result after logging
     * success.
     */
    public String removePrivilegedRoles(String realmName, String roleName, String userName, Vector vector)
        throws NoSuchRoleException, NoSuchRealmException, BadRealmException
    {
        byte b = 2;
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660209, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityService1 = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService1 == null)
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660210, realmName, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        for(int i = 0; i < vector.size(); i++)
            getRole(realmName, (String)vector.elementAt(i), userName);

        String message = securityService1.removePrivilegedPrincipals(roleName, vector, b);
        ServiceLogger.logManageSuccessEvent(realmName, userName, 6660211, 6);
        return message;
    }

    /**
     * Validates each group through getGroupByName, then returns the provider's result after
     * logging success.
     */
    public String removePrivilegedGroups(String realmName, String groupName, String userName, Vector vector)
        throws NoSuchGroupException, NoSuchRealmException, BadRealmException
    {
        byte b = 3;
        String activeRealm = ServerEnv.getActiveRealm();
        if(!isAdminUser(activeRealm, userName))
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660212, 6);
            return JSvrResource.getMessage("SVR_125");
        }
        SecurityProvider securityService = UserDataToolkit.getSecurityProvider(realmName);
        if(securityService == null)
        {
            ServiceLogger.logManageFailEvent(realmName, userName, 6660213, realmName, 6);
            throw new NoSuchRealmException(630091, new Object[] {
                realmName
            }, null);
        }
        for(int i = 0; i < vector.size(); i++)
            getGroupByName(realmName, (String)vector.elementAt(i), userName);

        String message = securityService.removePrivilegedPrincipals(groupName, vector, b);
        ServiceLogger.logManageSuccessEvent(realmName, userName, 6660214, 6);
        return message;
    }

    /**
     * Unguarded; returns false for a realm without a service rather than throwing the
     * NoSuchRealmException its signature declares, otherwise the service's answer for the given
     * type.
     */
    public boolean isEditing(String realmName, int type)
        throws NoSuchRealmException
    {
        SecurityService securityService = UserDataToolkit.getSecurityService(realmName);
        if(securityService == null)
            return false;
        return securityService.isEditing(type);
    }
}
