package jet.server.intf.security;

import java.security.Principal;
import java.util.Date;
import java.util.Vector;

import jet.cs.jacl.BaseUser;

/**
 * A user of a realm: the account data, the password rules and audit flags, and the names of the
 * roles and groups the user belongs to.
 */
public interface User extends Principal, BaseUser {
    public void setName(String name);

    public String getFullName();
    public void setFullName(String fullName);
    public String getDescription();
    public void setDescription(String description);
    public String getEmail();
    public void setEmail(String email);
    public String getPassword();
    public void setPassword(String password);
    public Date getCreateTime();
    public void setCreateTime(Date createTime);
    public Date getLastModifyTime();
    public void setLastModifyTime(Date lastModifyTime);
    /**
     * Spelled isBuildin here but isBuiltin on Role.
     */
    public boolean isBuildin();
    public void setBuildin(boolean buildin);

    /** @return true for the server's own internal user */
    public boolean isSystemUser();

    /**
     * Password rules: whether an empty password is allowed and the least length. Both are set
     * through addNewUser and updateAttributes.
     */
    public boolean isEnableNullPS();
    public void setEnableNullPS(boolean enableNullPS);
    public int getMinPSLength();
    public void setMinPSLength(int minPSLength);
    /**
     * Kept apart from expireTime, so reading expireTime alone does not tell whether it applies.
     */
    public boolean isNeverExpire();
    public void setNeverExpire(boolean neverExpire);
    public int getExpireTime();
    public void setExpireTime(int expireTime);
    public boolean isAccountDisable();
    public void setAccountDisable(boolean accountDisable);

    /**
     * These four flags match updataEvent's arguments and getAuditState's event type (0 access, 1
     * management) and its success flag.
     */
    public boolean isAccessEventSuc();
    public void setAccessEventSuc(boolean accessEventSuc);
    public boolean isAccessEventFail();
    public void setAccessEventFail(boolean accessEventFail);
    public boolean isManagementEventSuc();
    public void setManagementEventSuc(boolean managementEventSuc);
    public boolean isManagementEventFail();
    public void setManagementEventFail(boolean managementEventFail);
    /**
     * Set by updataEvent and addNewUser through their isNoAudit argument.
     */
    public boolean isNoAudit();
    public void setNoAudit(boolean noAudit);

    /** @return how the user is authenticated */
    public int getAuthType();
    public void setAuthType(int authType);

    /** @return the kind of LDAP user, if the user comes from LDAP */
    public int getLdapType();
    public void setLdapType(int ldapType);

    /** @return the names (String) of the roles the user is a direct member of */
    public Vector getParentRoleNames();
    public boolean isHaveParentRole(String roleName);
    public void addParentRole(String roleName);
    public void removeParentRole(String roleName);

    /** @return the names (String) of the groups the user belongs to */
    public Vector getGroupNames();
    public boolean isHaveGroup(String groupName);
    public void addGroup(String groupName);
    public void removeGroup(String groupName);
}
