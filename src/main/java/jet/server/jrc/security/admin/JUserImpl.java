/*
 * Builds a fixed, serializable snapshot of a security User for the admin API. The constructor
 * reads the identity fields, the password, expiry and audit settings, the authentication type, and
 * the role and group name lists. Each getter returns the stored value, and toString reports only
 * the user name.
 */
package jet.server.jrc.security.admin;

import java.io.Serializable;
import java.util.Date;

import jet.server.api.admin.security.JUser;
import jet.server.intf.security.User;

public class JUserImpl implements JUser, Serializable
{
    private String name;
    private String fullName;
    private String description;
    private String  email;
    private Date createTime;
    private boolean buildin;

    private boolean enableNullPS;
    private Date lastModifyTime;
    private boolean neverExpire;
    private int expireTime;
    private int minPSLength;
    private boolean accountDisable;
    private boolean accessEventSuc;
    private boolean accessEventFail;
    private boolean managementEventSuc;
    private boolean managementEventFail;
    private boolean noAudit;

    private int type;

    private String[] roleNames;
    private String[] groupNames;

    /**
     * All values are read once here, so later changes to the User are not seen. The two Vectors
     * below must be non-null and hold only Strings, or size() or copyInto throws.
     */
    public JUserImpl(User _user)
    {
        name = _user.getName();
        fullName = _user.getFullName();
        description = _user.getDescription();
        email = _user.getEmail();
        // Date values are kept as the same objects the User returns, not clones, and their getters
        // return them as they stand.
        createTime = _user.getCreateTime();
        buildin = _user.isBuildin();

        enableNullPS = _user.isEnableNullPS();
        lastModifyTime = _user.getLastModifyTime();
        neverExpire = _user.isNeverExpire();
        expireTime = _user.getExpireTime();
        minPSLength = _user.getMinPSLength();
        accountDisable = _user.isAccountDisable();
        accessEventSuc = _user.isAccessEventSuc();
        accessEventFail = _user.isAccessEventFail();
        managementEventSuc = _user.isManagementEventSuc();
        managementEventFail = _user.isManagementEventFail();
        noAudit = _user.isNoAudit();

        // The stored type is the User's authentication type, which getType exposes.
        type = _user.getAuthType();

        java.util.Vector vec = null;

        // Role names come from getParentRoleNames; getRoleNames returns this array, not a copy.
        vec = _user.getParentRoleNames();
        roleNames = new String[vec.size()];
        vec.copyInto(roleNames);

        vec = _user.getGroupNames();
        groupNames = new String[vec.size()];
        vec.copyInto(groupNames);
    }

    public int getType()
    {
        return type;
    }

    public String getEmail()
    {
        return email;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    public String getDescription()
    {
        return description;
    }

    public boolean isBuildin()
    {
        return buildin;
    }

    public boolean isEnableNullPS()
    {
        return enableNullPS;
    }

    public String getFullName()
    {
        return fullName;
    }

    public int getMinPSLength()
    {
        return minPSLength;
    }

    public int getExpireTime()
    {
        return expireTime;
    }

    public Date getLastModifyTime()
    {
        return lastModifyTime;
    }

    public boolean isNeverExpire()
    {
        return neverExpire;
    }

    public boolean isAccountDisable()
    {
        return accountDisable;
    }

    public boolean isAccessEventFail()
    {
        return accessEventFail;
    }

    public boolean isAccessEventSuc()
    {
        return accessEventSuc;
    }

    public boolean isManagementEventFail()
    {
        return managementEventFail;
    }

    public boolean isManagementEventSuc()
    {
        return managementEventSuc;
    }

    public boolean isNoAudit()
    {
        return noAudit;
    }

    public String[] getRoleNames()
    {
        return roleNames;
    }

    public String[] getGroupNames()
    {
        return groupNames;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Only the name is printed, so a user named admin gives JUser[admin]. A null name gives
     * JUser[null], since StringBuffer appends a null String as the text null.
     */
    public String toString()
    {
        StringBuffer sBuffer = new StringBuffer();

        sBuffer.append("JUser[").append(name).append("]");

        return sBuffer.toString();
    }
}
