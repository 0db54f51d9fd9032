/*
 * Manages ACL permissions and principal privileges for one realm. It writes through user, role and
 * group provider objects, then asks a security listener to refresh the cached security data. ACL
 * lookups read only the cache object and throw NoSuchAclException when the ACL is absent.
 * Permission writes (addAcl, removeAcl, remove) push per-principal permission strings to the
 * permission providers. Privilege writes rebuild each principal's privilege name list through
 * PermissionUtil codes before handing it to the privilege providers. Six editing flags gate the
 * provider paths, and the ACL methods are synchronized on the instance while getExtendAcl and the
 * privilege methods are not.
 */
package jet.server.jrc.security;

import java.security.Principal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.JSvrResource;
import jet.cs.jacl.BaseRole;
import jet.cs.jacl.BaseUser;
import jet.cs.jacl.JAcl;
import jet.cs.jacl.JAclEntry;
import jet.cs.jacl.JPrivilege;
import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.SecurityListener;
import jet.server.api.custom.security.group.GroupPermissionProvider;
import jet.server.api.custom.security.group.GroupPrivilegeProvider;
import jet.server.api.custom.security.role.RolePermissionProvider;
import jet.server.api.custom.security.role.RolePrivilegeProvider;
import jet.server.api.custom.security.user.UserPermissionProvider;
import jet.server.api.custom.security.user.UserPrivilegeProvider;
import jet.server.api.exception.NoSuchAclException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.intf.security.SecurityWebUIController;
import jet.server.jrc.security.cache.CachedSecurityDataImpl;
import jet.server.jrc.security.custom.SecurityListenerSynImpl;
import jet.server.log.ServiceLogger;

/**
 * Each instance is bound to one cache object and the realm, providers and listener read from it
 * when it is constructed.
 */
public class AclDataManager {
    /**
     * Supplies ACL objects and principal existence checks for addAcl, and is the source of the
     * realm name and providers read in the constructors.
     */
    private CachedSecurityDataImpl cachedSecurityData;
    /**
     * Captured once from the cache; every provider call and listener refresh in this class passes
     * this value, so a later change of realm in the cache is not seen here.
     */
    private String realmName;
    /**
     * Refreshes the cache after writes. updatePermissons takes realm, path and id;
     * updatePrivileges takes realm, principal name and a kind code, 1 for users, 2 for roles and 3
     * for groups, as passed below.
     */
    private SecurityListener securityListener;

    /**
     * Read from the cache in both constructors and protected, so subclasses and package classes
     * can reach them; methods read the fields at call time, so a replaced provider takes effect on
     * the next call.
     */
    protected UserPermissionProvider userPermissionProvider;
    protected UserPrivilegeProvider userPrivilegeProvider;
    protected GroupPermissionProvider groupPermissionProvider;
    protected GroupPrivilegeProvider groupPrivilegeProvider;
    protected RolePermissionProvider rolePermissionProvider;
    protected RolePrivilegeProvider rolePrivilegeProvider;

    /**
     * All six default to true, which the single-argument constructor leaves as is; only the
     * two-argument constructor overwrites them from the controller. A false flag makes the
     * matching provider path be skipped without any error being reported.
     */
    boolean userPermissionEditing = true;
    boolean rolePermissionEditing = true;
    boolean groupPermissionEditing = true;
    boolean userPrivilegeEditing = true;
    boolean rolePrivilegeEditing = true;
    boolean groupPrivilegeEditing = true;

    /**
     * Each editing flag is asked of the controller by its own code, in the same order as the
     * fields: user, role and group permission, then user, role and group privilege. The providers
     * and listener are then wired exactly as in the other constructor.
     */
    public AclDataManager(ExCachedSecurityDataImpl cachedSecurityData, SecurityWebUIController securityWebUIController) {
        this.cachedSecurityData = cachedSecurityData;
        realmName = cachedSecurityData.getRealmName();
        userPermissionEditing = securityWebUIController.isEditing(11);
        rolePermissionEditing = securityWebUIController.isEditing(12);
        groupPermissionEditing = securityWebUIController.isEditing(13);
        userPrivilegeEditing = securityWebUIController.isEditing(14);
        rolePrivilegeEditing = securityWebUIController.isEditing(15);
        groupPrivilegeEditing = securityWebUIController.isEditing(16);

        userPermissionProvider = cachedSecurityData.getUserPermissionProvider();
        userPrivilegeProvider = cachedSecurityData.getUserPrivilegeProvider();
        groupPermissionProvider = cachedSecurityData.getGroupPermissionProvider();
        groupPrivilegeProvider = cachedSecurityData.getGroupPrivilegeProvider();
        rolePermissionProvider = cachedSecurityData.getRolePermissionProvider();
        rolePrivilegeProvider = cachedSecurityData.getRolePrivilegeProvider();
        // Built last, over the same cache object that supplied the providers, so the refreshes it
        // performs target the data this instance reads ACLs from.
        securityListener = new SecurityListenerSynImpl(cachedSecurityData);
    }

    /**
     * Same wiring as the other constructor but without a controller, so every editing flag stays
     * true and every provider path is active.
     */
    public AclDataManager(ExCachedSecurityDataImpl cachedSecurityData) {
        this.cachedSecurityData = cachedSecurityData;
        realmName = cachedSecurityData.getRealmName();
        userPermissionProvider = cachedSecurityData.getUserPermissionProvider();
        userPrivilegeProvider = cachedSecurityData.getUserPrivilegeProvider();
        groupPermissionProvider = cachedSecurityData.getGroupPermissionProvider();
        groupPrivilegeProvider = cachedSecurityData.getGroupPrivilegeProvider();
        rolePermissionProvider = cachedSecurityData.getRolePermissionProvider();
        rolePrivilegeProvider = cachedSecurityData.getRolePrivilegeProvider();
        securityListener = new SecurityListenerSynImpl(cachedSecurityData);
    }

    /**
     * Get default acl
     *
     * @return JAcl
     */
    public synchronized JAcl getDefaultAcl() throws NoSuchAclException {
        // Fixed lookup key of path "/" with id -1; a missing entry throws the same 630007 code
        // that getExtendAcl uses.
        JAcl acl = cachedSecurityData.getAcl("/", -1);
        if (acl == null) {
            throw new NoSuchAclException(630007);
        }
        return acl;
    }

    /**
     * <p>
     * Get acl by security ACL path and acl Id
     * </p>
     *
     * @param aclPath
     * @param aclId
     * @return JAcl
     */
    public synchronized JAcl getAcl(String aclPath, int aclId) throws NoSuchAclException {
        // Reads only the cache object, not the permission providers, so it reflects whatever the
        // last listener refresh put there.
        JAcl acl = cachedSecurityData.getAcl(aclPath, aclId);
        if (acl == null) {
            // The message argument joins path and id, so path "/sales" with id 4 is reported as
            // "/sales[4]".
            throw new NoSuchAclException(630006, new String[]{aclPath + "[" + aclId + "]"}, null);
        }
        return acl;
    }

    /**
     * <p>
     * Set the principals' permissions for an acl by aclPath, aclId and principal permission tables
     * </p>
     *
     * @param realmName
     * @param aclPath
     * @param aclId
     * @param allHt     allHt[0] holds user permissions, allHt[1] role permissions, allHt[2] group permissions
     * @return void
     */
    public synchronized void addAcl(String realmName, String aclPath, int aclId, Hashtable[] allHt) throws AclExistException {
        // allHt must have at least three slots or indexing throws ArrayIndexOutOfBoundsException;
        // a null slot or a false editing flag skips that kind. Keys are principal names and values
        // are permission strings. Provider calls pass the realm captured at construction.
        if (allHt[0] != null && userPermissionEditing) { //user
            Enumeration enumeration = allHt[0].keys();
            while (enumeration.hasMoreElements()) {
                String principalName = (String) enumeration.nextElement();
                // Names the cache does not know as users are skipped, so no provider call is made
                // for them.
                if (cachedSecurityData.getUser(principalName) == null) {
                    continue;
                } else {
                    String userPermission = (String) allHt[0].get(principalName);
                    if (userPermission == null) {
                        continue;
                    } else {
                        try {
                            // A NoSuchUserException is swallowed without logging; any other
                            // JRCustomerException is logged. Either way the loop goes on, so one
                            // failing principal does not stop the rest.
                            userPermissionProvider.setUserPermissions(this.realmName, principalName, aclPath, aclId, userPermission);
                        } catch (NoSuchUserException e) {

                        } catch (JRCustomerException e) {
                            ServiceLogger.logError(e);
                        }
                    }
                }
            }
        }

        // Role table, handled like the user table, with existence checked through
        // cachedSecurityData.getRole and writes sent to the role permission provider.
        if (allHt[1] != null && rolePermissionEditing) { //role
            Enumeration enumeration = allHt[1].keys();
            while (enumeration.hasMoreElements()) {
                String principalName = (String) enumeration.nextElement();
                if (cachedSecurityData.getRole(principalName) == null) {
                    continue;
                } else {
                    String rolePermission = (String) allHt[1].get(principalName);
                    if (rolePermission == null) {
                        continue;
                    } else {
                        try {
                            rolePermissionProvider.setRolePermissions(this.realmName, principalName, aclPath, aclId, rolePermission);
                        } catch (NoSuchRoleException e) {
                        } catch (JRCustomerException e) {
                            ServiceLogger.logError(e);
                        }
                    }
                }
            }
        }

        // Group table, handled the same way. The cache refresh that follows runs once per call,
        // even when every slot was null or disabled.
        if (allHt[2] != null && groupPermissionEditing) { //group
            Enumeration enumeration = allHt[2].keys();
            while (enumeration.hasMoreElements()) {
                String principalName = (String) enumeration.nextElement();
                if (cachedSecurityData.getGroup(principalName) == null) {
                    continue;
                } else {
                    String groupPermission = (String) allHt[2].get(principalName);
                    if (groupPermission == null) {
                        continue;
                    } else {
                        try {
                            groupPermissionProvider.setGroupPermissions(this.realmName, principalName, aclPath, aclId, groupPermission);
                        } catch (NoSuchGroupException e) {

                        } catch (JRCustomerException e) {
                            ServiceLogger.logError(e);
                        }
                    }
                }
            }
        }
        //update cached security data
        securityListener.updatePermissons(this.realmName, aclPath,aclId);
    }

    /**
     * remove all principals' permisions for this acl
     *
     * @param aclPath
     * @param aclId
     * @return boolean
     */
    public synchronized boolean removeAcl(String aclPath, int aclId) {
        // Returns false only when the ACL is not in the cache. Past this check it returns true
        // even if provider reads or writes fail, because those failures are only logged.
        try {
            getAcl(aclPath, aclId);
        } catch (NoSuchAclException e) {
            return false;
        }
        // Reused for each kind and reset to null before each fetch, so a failed fetch cannot leave
        // the previous kind's table to be cleared a second time.
        Hashtable allDeletedHt = null;
        // Clearing works by fetching every user's permission for this path and id, then writing
        // null for each name found. Kinds run in the order user, group, role.
        if (userPermissionEditing) {
            allDeletedHt = null;
            try {
                // A fetch failure is logged and leaves the table null, so that kind is skipped
                // rather than aborting the whole removal.
                allDeletedHt = userPermissionProvider.getUserPermissions(this.realmName, aclPath, aclId);
            } catch (JRCustomerException e) {
                ServiceLogger.logError(e);
            }
            if (allDeletedHt != null) {
                Enumeration allDeletedHts = allDeletedHt.keys();
                while (allDeletedHts.hasMoreElements()) {
                    String principalName = (String) allDeletedHts.nextElement();
                    if (principalName != null) {
                        try {
                            // Null is the value written to clear a principal's permission for this
                            // path and id, the same value remove() passes.
                            userPermissionProvider.setUserPermissions(this.realmName, principalName, aclPath, aclId, null);
                        } catch (NoSuchUserException e) {

                        } catch (JRCustomerException e) {
                            ServiceLogger.logError(e);
                        }
                    }
                }
            }
        }

        if (groupPermissionEditing) {
            allDeletedHt = null;
            try {
                // Group permissions are cleared by the same fetch-then-write-null pattern, with
                // missing groups ignored silently.
                allDeletedHt = groupPermissionProvider.getGroupPermissions(this.realmName, aclPath, aclId);
            } catch (JRCustomerException e) {
                ServiceLogger.logError(e);
            }
            if (allDeletedHt != null) {
                Enumeration allDeletedHts = allDeletedHt.keys();
                while (allDeletedHts.hasMoreElements()) {
                    String principalName = (String) allDeletedHts.nextElement();
                    if (principalName != null) {
                        try {
                            groupPermissionProvider.setGroupPermissions(this.realmName, principalName, aclPath, aclId, null);
                        } catch (NoSuchGroupException e) {

                        } catch (JRCustomerException e) {
                            ServiceLogger.logError(e);
                        }
                    }
                }
            }
        }

        if (rolePermissionEditing) {
            allDeletedHt = null;
            try {
                // Role permissions are cleared last, by the same pattern; the single cache refresh
                // below covers all three kinds.
                allDeletedHt = rolePermissionProvider.getRolePermissions(this.realmName, aclPath, aclId);
            } catch (JRCustomerException e) {
                ServiceLogger.logError(e);
            }
            if (allDeletedHt != null) {
                Enumeration allDeletedHts = allDeletedHt.keys();
                while (allDeletedHts.hasMoreElements()) {
                    String principalName = (String) allDeletedHts.nextElement();
                    if (principalName != null) {
                        try {
                            rolePermissionProvider.setRolePermissions(this.realmName, principalName, aclPath, aclId, null);
                        } catch (NoSuchRoleException e) {

                        } catch (JRCustomerException e) {
                            ServiceLogger.logError(e);
                        }
                    }
                }
            }
        }

        //update cached security data
        securityListener.updatePermissons(this.realmName, aclPath,aclId);
        return true;
    }

    /**
     * Looks up the entry in the cached JAcl object only, never the providers. isPositive picks the
     * positive or the negative entry for the principal.
     */
    public synchronized JAclEntry getAclEntry(String aclPath, int aclId, Principal principal, boolean isPositive)
            throws NoSuchAclException, NoSuchAclEntryException {

        JAcl acl = getAcl(aclPath, aclId);

        if (acl == null) {
            throw new NoSuchAclException(630006, new String[]{aclPath + "[" + aclId + "]"}, null);
        }

        JAclEntry entry = acl.getJAclEntry(principal, isPositive);

        if (entry == null) {
            // A missing entry is reported with the principal's name as the message argument.
            throw new NoSuchAclEntryException(630080, new String[]{principal.getName()}, null);
        }

        return entry;
    }

    /**
     * Remove the acl entry by the principal from the acl.
     * Both for positive and  negative acl
     *
     * @param principal Principal that will be removed
     */
    public synchronized boolean remove(String aclPath, int aclId, Principal principal)
            throws NoSuchAclEntryException, NoSuchAclException {
        // Throws NoSuchAclException before touching any provider if the ACL is absent. The kind is
        // chosen by type: BaseUser goes to the user provider, BaseRole to the role provider,
        // anything else to the group provider, each only when its permission editing flag is on.
        JAcl acl = getAcl(aclPath, aclId);
        String principalName = principal.getName();
        // Starts true, so when no branch runs (for example a BaseUser with user editing off) the
        // entries are still dropped from the cached ACL and true is returned. A BaseUser with its
        // flag off never reaches the group branch, because that branch excludes users and roles.
        boolean isRemoved = true;
        if (principal instanceof BaseUser && userPermissionEditing) {
            try {
                userPermissionProvider.setUserPermissions(this.realmName, principalName, aclPath, aclId, null);
            } catch (NoSuchUserException e) {
                // Unlike addAcl and removeAcl, a missing principal here is logged and makes the
                // whole call fail.
                ServiceLogger.logError(e);
                isRemoved = false;
            } catch (JRCustomerException e) {
                ServiceLogger.logError(e);
                isRemoved = false;
            }
        } else if (principal instanceof BaseRole && rolePermissionEditing) {
            try {
                rolePermissionProvider.setRolePermissions(this.realmName, principalName, aclPath, aclId, null);
            } catch (NoSuchRoleException e) {
                ServiceLogger.logError(e);
                isRemoved = false;
            } catch (JRCustomerException e) {
                ServiceLogger.logError(e);
                isRemoved = false;
            }
        } else if (!(principal instanceof BaseUser) && !(principal instanceof BaseRole) && groupPermissionEditing) {
            try {
                groupPermissionProvider.setGroupPermissions(this.realmName, principalName, aclPath, aclId, null);
            } catch (NoSuchGroupException e) {
                ServiceLogger.logError(e);
                isRemoved = false;
            } catch (JRCustomerException e) {
                ServiceLogger.logError(e);
                isRemoved = false;
            }
        }

        // The provider write comes first. Only when it succeeds are both the positive and the
        // negative entries removed from the cached JAcl object and the cache refreshed, so a
        // failed write leaves the ACL object unchanged.
        if (isRemoved) {
            acl.removeJAclEntry(principal, true);
            acl.removeJAclEntry(principal, false);
            //update cached security data
            securityListener.updatePermissons(this.realmName, aclPath,aclId);
            return true;
        } else {
            // On the failure path the name is logged under code 3630073 and false is returned,
            // with nothing in the ACL changed.
            ServiceLogger.logError(3630073, principalName, 3);
        }
        return false;
    }

    /**
     * <p/>
     * Get extend ACL
     *
     * @return JAcl
     */
    public JAcl getExtendAcl() throws NoSuchAclException {
        // Not synchronized, unlike getDefaultAcl and getAcl; a missing ACL throws the same 630007
        // code as getDefaultAcl.
        JAcl acl = cachedSecurityData.getExtendAcl();
        if (acl == null) {
            throw new NoSuchAclException(630007);
        }
        return acl;
    }

    /**
     * Replaces the principal's whole privilege set with the privileges held by aclEntry. The list
     * is rebuilt through a privilege code, so the provider receives the names in the order that
     * code conversion yields. It returns null on success, or when no branch applies. Otherwise it
     * returns a localized error text naming the principal. Kind selection follows the same rule as
     * remove: only a principal that is neither a user nor a role goes to the group provider.
     */
    public String addExtendAclEntry(JAclEntry aclEntry) {
        String errMsg = null;
        Principal principal = aclEntry.getPrincipal();
        String principalName = principal.getName();
        // The entry's privileges make a round trip, first to a code and then back to names. The
        // list written is therefore whatever getPrivilegesFromPrivilegesCode yields for that code,
        // not the entry's own privilege objects.
        int principalPrivileges = PermissionUtil.turnPrivilegesToCode(aclEntry);
        String[] principalPrivilegesArr = PermissionUtil.getPrivilegesFromPrivilegesCode(principalPrivileges);
        if (principal instanceof BaseUser && userPrivilegeEditing) {
            try {
                userPrivilegeProvider.setUserPrivileges(this.realmName, principalName, principalPrivilegesArr);
                // The refresh runs only after a successful write; kind code 1 marks a user here,
                // as 2 and 3 mark role and group below.
                securityListener.updatePrivileges(this.realmName, principalName, 1);
            } catch (NoSuchUserException e) {
                ServiceLogger.logError(e);
                // A missing user and other provider errors map to different message keys, both
                // formatted with the principal name.
                errMsg = JSvrResource.getMessage("SVR_93", (Object) principalName);
            } catch (JRCustomerException e) {
                ServiceLogger.logError(e);
                errMsg = JSvrResource.getMessage("SECURITY_M_03001", (Object) principalName);
            }
        } else if (principal instanceof BaseRole && rolePrivilegeEditing) {
            try {
                rolePrivilegeProvider.setRolePrivileges(this.realmName, principalName, principalPrivilegesArr);
                securityListener.updatePrivileges(this.realmName, principalName, 2);
            } catch (NoSuchRoleException e) {
                ServiceLogger.logError(e);
                errMsg = JSvrResource.getMessage("SECURITY_ERR_13_ROLE_NOT_EXIST", (Object) principalName);
            } catch (JRCustomerException e) {
                ServiceLogger.logError(e);
                errMsg = JSvrResource.getMessage("SECURITY_M_03002", (Object) principalName);
            }
        } else if (!(principal instanceof BaseUser) && !(principal instanceof BaseRole) && groupPrivilegeEditing) {
            try {
                groupPrivilegeProvider.setGroupPrivileges(this.realmName, principalName, principalPrivilegesArr);
                securityListener.updatePrivileges(this.realmName, principalName, 3);
            } catch (NoSuchGroupException e) {
                ServiceLogger.logError(e);
                errMsg = JSvrResource.getMessage("SEUCRITY_ERR_63_GROUP_NOT_EXIST", (Object) principalName);
            } catch (JRCustomerException e) {
                ServiceLogger.logError(e);
                errMsg = JSvrResource.getMessage("SECURITY_M_03003", (Object) principalName);
            }
        }
        // Stays null unless one of the catch blocks set a message.
        return errMsg;
    }

    /**
     * Scans every user's stored privilege names, turns each list into a code and keeps the names
     * whose code passes checkPermissionCode for the given privilege. Not gated by
     * userPrivilegeEditing and not synchronized. A fetch error or a null or empty table gives an
     * empty Vector. Result order follows Hashtable key enumeration and is not defined.
     */
    public Vector getPrivilegedUsers(JPrivilege privilege) {
        Vector uGAry = new Vector();
        Hashtable alluPrivileges = null;
        try {
            alluPrivileges = userPrivilegeProvider.getUserPrivileges(this.realmName);
        } catch (JRCustomerException e) {
            ServiceLogger.logError(e);
            return uGAry;
        }
        if (alluPrivileges == null || alluPrivileges.size() == 0) {
            return uGAry;
        }
        Enumeration alluPrivilegeHt = alluPrivileges.keys();
        while (alluPrivilegeHt.hasMoreElements()) {
            String uName = (String) alluPrivilegeHt.nextElement();
            // Values are String arrays; a name whose array is null is skipped rather than tested.
            String[] uPrivilege = (String[]) alluPrivileges.get(uName);
            if (uPrivilege != null) {
                int uPrivilegesCode = PermissionUtil.getPrivilegesCodeFromPrivilegeNames(uPrivilege);
                if (PermissionUtil.checkPermissionCode(uPrivilegesCode, privilege)) {
                    uGAry.addElement(uName);
                }
            }
        }
        return uGAry;
    }

    /**
     * Role counterpart of getPrivilegedUsers, with the same filtering, the same empty-result rules
     * and no editing-flag check.
     */
    public Vector getPrivilegedRoles(JPrivilege privilege) {
        Vector rGAry = new Vector();
        Hashtable alrPrivileges = null;
        try {
            alrPrivileges = rolePrivilegeProvider.getRolePrivileges(this.realmName);
        } catch (JRCustomerException e) {
            ServiceLogger.logError(e);
            return rGAry;
        }
        if (alrPrivileges == null || alrPrivileges.size() == 0) {
            return rGAry;
        }
        Enumeration alluPrivilegeHt = alrPrivileges.keys();
        while (alluPrivilegeHt.hasMoreElements()) {
            String rName = (String) alluPrivilegeHt.nextElement();
            String[] rPrivilege = (String[]) alrPrivileges.get(rName);
            if (rPrivilege != null) {
                int rPrivilegesCode = PermissionUtil.getPrivilegesCodeFromPrivilegeNames(rPrivilege);
                if (PermissionUtil.checkPermissionCode(rPrivilegesCode, privilege)) {
                    rGAry.addElement(rName);
                }
            }
        }
        return rGAry;
    }

    /**
     * Group counterpart of getPrivilegedUsers, reading the group privilege provider with the same
     * rules.
     */
    public Vector getPrivilegedGroups(JPrivilege privilege) {
        Vector rGAry = new Vector();
        Hashtable algPrivileges = null;
        try {
            algPrivileges = groupPrivilegeProvider.getGroupPrivileges(this.realmName);
        } catch (JRCustomerException e) {
            ServiceLogger.logError(e);
            return rGAry;
        }
        if (algPrivileges == null || algPrivileges.size() == 0) {
            return rGAry;
        }
        Enumeration algPrivilegeHt = algPrivileges.keys();
        while (algPrivilegeHt.hasMoreElements()) {
            String rName = (String) algPrivilegeHt.nextElement();
            String[] gPrivilege = (String[]) algPrivileges.get(rName);
            if (gPrivilege != null) {
                int gPrivilegesCode = PermissionUtil.getPrivilegesCodeFromPrivilegeNames(gPrivilege);
                if (PermissionUtil.checkPermissionCode(gPrivilegesCode, privilege)) {
                    rGAry.addElement(rName);
                }
            }
        }
        return rGAry;
    }

    /**
     * The type codes 1, 2 and 3 select the user, role and group branches of
     * addPrivilegedPrincipals, and the same numbers reach updatePrivileges.
     */
    public void addPrivilegedUsers(JPrivilege privilege, Vector uNameAry) {
        addPrivilegedPrincipals(privilege, uNameAry, (byte) 1);
    }

    public void addPrivilegedRoles(JPrivilege privilege, Vector rNameAry) {
        addPrivilegedPrincipals(privilege, rNameAry, (byte) 2);
    }

    public void addPrivilegedGroups(JPrivilege privilege, Vector gNameAry) {
        addPrivilegedPrincipals(privilege, gNameAry, (byte) 3);
    }

    /**
     * Adds one privilege to each named principal while keeping the privileges it already has. The
     * provider table is fetched once, and a fetch error returns with nothing changed. Any type
     * other than 1, 2 or 3, or a false editing flag, makes the call do nothing; write errors are
     * logged and never reported to the caller.
     */
    private void addPrivilegedPrincipals(JPrivilege privilege, Vector principalNameAry, byte type) {
        Hashtable alluPrivileges = null;
        switch (type) {
            case 1:// user
                if (userPrivilegeEditing) {
                    try {
                        alluPrivileges = userPrivilegeProvider.getUserPrivileges(this.realmName);
                    } catch (JRCustomerException e) {
                        ServiceLogger.logError(e);
                        return;
                    }
                    // Merge path: for a name found in the table, its names become a code, the
                    // privilege is added and the code turns back into names. A name absent from
                    // the table gets a list built from the privilege alone. For example, a user
                    // holding x gets x plus the new privilege, while an unlisted user gets only
                    // the new privilege.
                    if (alluPrivileges != null) {
                        // A name repeated in the Vector is computed again from the same fetched
                        // table, so it is written twice with the same list.
                        for (Enumeration enumeration = principalNameAry.elements(); enumeration.hasMoreElements(); ) {
                            String principalName = (String) enumeration.nextElement();
                            String[] principalPrivileges = (String[]) alluPrivileges.get(principalName);
                            int principalPrivilegesCode = 0;
                            String[] newPrincipalPrivileges;
                            if (principalPrivileges != null) {
                                principalPrivilegesCode = PermissionUtil.getPrivilegesCodeFromPrivilegeNames(principalPrivileges);
                                principalPrivilegesCode = PermissionUtil.addPrivilegeToCode(principalPrivilegesCode, privilege);
                            } else {
                                principalPrivilegesCode = PermissionUtil.addPrivilegeToCode(0, privilege);
                            }
                            newPrincipalPrivileges = PermissionUtil.getPrivilegesFromPrivilegesCode(principalPrivilegesCode);
                            try {
                                // Each principal is written and refreshed on its own. A failure is
                                // logged and the loop moves on, so earlier writes stay in place.
                                userPrivilegeProvider.setUserPrivileges(this.realmName, principalName, newPrincipalPrivileges);
                                securityListener.updatePrivileges(this.realmName, principalName, 1);
                            } catch (NoSuchUserException e) {
                                ServiceLogger.logError(e);
                            } catch (JRCustomerException e) {
                                ServiceLogger.logError(e);
                            }
                        }
                    } else {// create
                        // With no table at all, every name is written with a list built from the
                        // privilege alone, as in the absent-name case above.
                        for (Enumeration enumeration = principalNameAry.elements(); enumeration.hasMoreElements(); ) {
                            String principalName = (String) enumeration.nextElement();
                            String[] newPrincipalPrivileges = PermissionUtil.getPrivilegesFromPrivilegesCode(PermissionUtil.addPrivilegeToCode(0, privilege));
                            try {
                                userPrivilegeProvider.setUserPrivileges(this.realmName, principalName, newPrincipalPrivileges);
                                securityListener.updatePrivileges(this.realmName, principalName, 1);
                            } catch (NoSuchUserException e) {
                                ServiceLogger.logError(e);
                            } catch (JRCustomerException e) {
                                ServiceLogger.logError(e);
                            }
                        }
                    }
                }
                break;
            case 2:// role
                // The role branch mirrors the user branch, writing through the role provider and
                // refreshing with kind code 2.
                if (rolePrivilegeEditing) {
                    try {
                        alluPrivileges = rolePrivilegeProvider.getRolePrivileges(this.realmName);
                    } catch (JRCustomerException e) {
                        ServiceLogger.logError(e);
                        return;
                    }
                    if (alluPrivileges != null) {
                        for (Enumeration enumeration = principalNameAry.elements(); enumeration.hasMoreElements(); ) {
                            String principalName = (String) enumeration.nextElement();
                            String[] rolePrivileges = (String[]) alluPrivileges.get(principalName);
                            int roleNewPrivilegesCode = 0;
                            String[] newRolePrivileges;
                            if (rolePrivileges != null) {
                                roleNewPrivilegesCode = PermissionUtil.getPrivilegesCodeFromPrivilegeNames(rolePrivileges);
                                roleNewPrivilegesCode = PermissionUtil.addPrivilegeToCode(roleNewPrivilegesCode, privilege);
                            } else {
                                roleNewPrivilegesCode = PermissionUtil.addPrivilegeToCode(0, privilege);
                            }
                            newRolePrivileges = PermissionUtil.getPrivilegesFromPrivilegesCode(roleNewPrivilegesCode);
                            try {
                                rolePrivilegeProvider.setRolePrivileges(this.realmName, principalName, newRolePrivileges);
                                securityListener.updatePrivileges(this.realmName, principalName, 2);
                            } catch (NoSuchRoleException e) {
                                ServiceLogger.logError(e);
                            } catch (JRCustomerException e) {
                                ServiceLogger.logError(e);
                            }
                        }
                    } else {// create
                        for (Enumeration enumeration = principalNameAry.elements(); enumeration.hasMoreElements(); ) {
                            String principalName = (String) enumeration.nextElement();
                            String[] newRolePrivileges = PermissionUtil.getPrivilegesFromPrivilegesCode(PermissionUtil.addPrivilegeToCode(0, privilege));
                            try {
                                rolePrivilegeProvider.setRolePrivileges(this.realmName, principalName, newRolePrivileges);
                                securityListener.updatePrivileges(this.realmName, principalName, 2);
                            } catch (NoSuchRoleException e) {
                                ServiceLogger.logError(e);
                            } catch (JRCustomerException e) {
                                ServiceLogger.logError(e);
                            }
                        }
                    }
                }
                break;
            case 3:// group
                // The group branch mirrors the user branch, writing through the group provider and
                // refreshing with kind code 3.
                if (groupPrivilegeEditing) {
                    try {
                        alluPrivileges = groupPrivilegeProvider.getGroupPrivileges(this.realmName);
                    } catch (JRCustomerException e) {
                        ServiceLogger.logError(e);
                        return;
                    }
                    if (alluPrivileges != null) {
                        for (Enumeration enumeration = principalNameAry.elements(); enumeration.hasMoreElements(); ) {
                            String principalName = (String) enumeration.nextElement();
                            String[] groupPrivileges = (String[]) alluPrivileges.get(principalName);
                            int groupNewPrivilegesCode = 0;
                            String[] newGroupPrivileges;
                            if (groupPrivileges != null) {
                                groupNewPrivilegesCode = PermissionUtil.getPrivilegesCodeFromPrivilegeNames(groupPrivileges);
                                groupNewPrivilegesCode = PermissionUtil.addPrivilegeToCode(groupNewPrivilegesCode, privilege);
                            } else {
                                groupNewPrivilegesCode = PermissionUtil.addPrivilegeToCode(0, privilege);
                            }
                            newGroupPrivileges = PermissionUtil.getPrivilegesFromPrivilegesCode(groupNewPrivilegesCode);
                            try {
                                groupPrivilegeProvider.setGroupPrivileges(this.realmName, principalName, newGroupPrivileges);
                                securityListener.updatePrivileges(this.realmName, principalName, 3);
                            } catch (NoSuchGroupException e) {
                                ServiceLogger.logError(e);
                            } catch (JRCustomerException e) {
                                ServiceLogger.logError(e);
                            }
                        }
                    } else {// create
                        for (Enumeration enumeration = principalNameAry.elements(); enumeration.hasMoreElements(); ) {
                            String principalName = (String) enumeration.nextElement();
                            String[] newRolePrivileges = PermissionUtil.getPrivilegesFromPrivilegesCode(PermissionUtil.addPrivilegeToCode(0, privilege));
                            try {
                                groupPrivilegeProvider.setGroupPrivileges(this.realmName, principalName, newRolePrivileges);
                                securityListener.updatePrivileges(this.realmName, principalName, 3);
                            } catch (NoSuchGroupException e) {
                                ServiceLogger.logError(e);
                            } catch (JRCustomerException e) {
                                ServiceLogger.logError(e);
                            }
                        }
                    }
                }
                break;
        }
    }

    public String removePrivilegedUsers(JPrivilege privilege, Vector uNameAry) {
        return removePrivilegedPrincipals(privilege, uNameAry, (byte) 1);
    }

    public String removePrivilegedRoles(JPrivilege privilege, Vector rNameAry) {
        return removePrivilegedPrincipals(privilege, rNameAry, (byte) 2);
    }

    public String removePrivilegedGroups(JPrivilege privilege, Vector gNameAry) {
        return removePrivilegedPrincipals(privilege, gNameAry, (byte) 3);
    }

    /**
     * Removes one privilege name from each listed principal. Returns null when all writes succeed,
     * when the type is unknown or when the editing flag is off; a fetch error returns a localized
     * message at once. Otherwise the failed names are collected: failures for a and b give "Remote
     * [a, b, ] error!", keeping the trailing separator.
     */
    public String removePrivilegedPrincipals(JPrivilege privilege, Vector principalNameAry, byte type) {
        Hashtable alrPrivileges = null;
        String message = null;
        // Collects the names whose write failed, each followed by ", ".
        StringBuffer removedStrBuf = new StringBuffer();
        Enumeration principalNamesEnumeration = principalNameAry.elements();

        switch (type) {
            case 1: //user
                if (userPrivilegeEditing) {
                    try {
                        alrPrivileges = userPrivilegeProvider.getUserPrivileges(this.realmName);
                    } catch (JRCustomerException e) {
                        ServiceLogger.logError(e);
                        return JSvrResource.getMessage("SECYRITY_M_03012");
                    }

                    while (principalNamesEnumeration.hasMoreElements()) {
                        String principalsName = (String) principalNamesEnumeration.nextElement();
                        // Starts as an empty array, so when the fetched table is null every name
                        // is written with an empty list instead of being skipped.
                        String[] principalPrivileges = new String[0];
                        if (alrPrivileges != null) {
                            principalPrivileges = (String[]) alrPrivileges.get(principalsName);
                        }
                        Vector principalPrivilegesVector = new Vector();
                        String[] newPrincipalPrivileges = null;
                        // Removal compares names as strings against turnPrivilegeToString, so
                        // every matching occurrence is dropped and the rest keep their order; for
                        // example [x, y, x] minus x gives [y].
                        String removedPrivilegeName = PermissionUtil.turnPrivilegeToString(privilege);
                        // A null here means the principal has no entry in the fetched table, so
                        // it holds no privilege to remove and is skipped.
                        if (principalPrivileges == null) {
                            continue;
                        }
                        int len = principalPrivileges.length;
                        for (int i = 0; i < len; i++) {
                            String privilegeName = principalPrivileges[i];
                            if (!privilegeName.equals(removedPrivilegeName)) {
                                principalPrivilegesVector.add(privilegeName);
                            }
                        }
                        newPrincipalPrivileges = (String[]) principalPrivilegesVector.
                                toArray(new String[principalPrivilegesVector.size()]);
                        try {
                            // Written even when nothing matched, so a principal lacking the
                            // privilege is rewritten with its same list and refreshed.
                            userPrivilegeProvider.setUserPrivileges(this.realmName, principalsName, newPrincipalPrivileges);
                            securityListener.updatePrivileges(this.realmName, principalsName, 1);
                        } catch (NoSuchUserException e) {
                            ServiceLogger.logError(e);
                            // Failed names feed the final message, and the loop continues with the
                            // next name.
                            removedStrBuf.append(principalsName).append(", ");
                        } catch (JRCustomerException e) {
                            ServiceLogger.logError(e);
                            removedStrBuf.append(principalsName).append(", ");
                        }
                    }
                }

                break;
            case 2: //role
                // The role branch follows the user branch step for step, using the role provider
                // and kind code 2.
                if (rolePrivilegeEditing) {
                    try {
                        alrPrivileges = rolePrivilegeProvider.getRolePrivileges(this.realmName);
                    } catch (JRCustomerException e) {
                        ServiceLogger.logError(e);
                        return JSvrResource.getMessage("SECYRITY_M_03012");
                    }

                    while (principalNamesEnumeration.hasMoreElements()) {
                        String principalsName = (String) principalNamesEnumeration.nextElement();
                        String[] principalPrivileges = new String[0];
                        if (alrPrivileges != null) {
                            principalPrivileges = (String[]) alrPrivileges.get(principalsName);
                        }
                        Vector principalPrivilegesVector = new Vector();
                        String[] newPrincipalPrivileges = null;
                        String removedPrivilegeName = PermissionUtil.turnPrivilegeToString(privilege);
                        if (principalPrivileges == null) {
                            continue;
                        }
                        int len = principalPrivileges.length;
                        for (int i = 0; i < len; i++) {
                            String privilegeName = principalPrivileges[i];
                            if (!privilegeName.equals(removedPrivilegeName)) {
                                principalPrivilegesVector.add(privilegeName);
                            }
                        }
                        newPrincipalPrivileges = (String[]) principalPrivilegesVector.
                                toArray(new String[principalPrivilegesVector.size()]);
                        try {
                            rolePrivilegeProvider.setRolePrivileges(this.realmName, principalsName, newPrincipalPrivileges);
                            securityListener.updatePrivileges(this.realmName, principalsName, 2);
                        } catch (NoSuchRoleException e) {
                            ServiceLogger.logError(e);
                            removedStrBuf.append(principalsName).append(", ");
                        } catch (JRCustomerException e) {
                            ServiceLogger.logError(e);
                            removedStrBuf.append(principalsName).append(", ");
                        }
                    }
                }

                break;
            case 3: //group
                // The group branch follows the user branch step for step, using the group provider
                // and kind code 3.
                if (groupPrivilegeEditing) {
                    try {
                        alrPrivileges = groupPrivilegeProvider.getGroupPrivileges(this.realmName);
                    } catch (JRCustomerException e) {
                        ServiceLogger.logError(e);
                        return JSvrResource.getMessage("SECYRITY_M_03012");
                    }

                    while (principalNamesEnumeration.hasMoreElements()) {
                        String principalsName = (String) principalNamesEnumeration.nextElement();
                        String[] principalPrivileges = new String[0];
                        if (alrPrivileges != null) {
                            principalPrivileges = (String[]) alrPrivileges.get(principalsName);
                        }
                        Vector principalPrivilegesVector = new Vector();
                        String[] newPrincipalPrivileges = null;
                        String removedPrivilegeName = PermissionUtil.turnPrivilegeToString(privilege);
                        if (principalPrivileges == null) {
                            continue;
                        }
                        int len = principalPrivileges.length;
                        for (int i = 0; i < len; i++) {
                            String privilegeName = principalPrivileges[i];
                            if (!privilegeName.equals(removedPrivilegeName)) {
                                principalPrivilegesVector.add(privilegeName);
                            }
                        }
                        newPrincipalPrivileges = (String[]) principalPrivilegesVector.
                                toArray(new String[principalPrivilegesVector.size()]);
                        try {
                            groupPrivilegeProvider.setGroupPrivileges(this.realmName, principalsName, newPrincipalPrivileges);
                            securityListener.updatePrivileges(this.realmName, principalsName, 3);
                        } catch (NoSuchGroupException e) {
                            ServiceLogger.logError(e);
                            removedStrBuf.append(principalsName).append(", ");
                        } catch (JRCustomerException e) {
                            ServiceLogger.logError(e);
                            removedStrBuf.append(principalsName).append(", ");
                        }
                    }
                }

                break;
        }
        // Only failed writes produce a message; skipped names and names rewritten unchanged do
        // not.
        if (removedStrBuf.length() != 0) {
            message = new StringBuffer().append("Remote [").append(removedStrBuf.toString()).append(
                    "] error!").toString();
        }
        return message;
    }

}
