package jet.server.api.admin.security;

import java.util.Date;

/**
 * A snapshot of a realm's user as the security admin service hands it out.
 */
public interface JUser {
    public String getName();
    public String getFullName();
    public String getDescription();
    public String getEmail();
    public int getType();
    /**
     * Whether the user is one the server defines itself.
     */
    public boolean isBuildin();
    public Date getCreateTime();
    public Date getLastModifyTime();
    public boolean isEnableNullPS();
    public boolean isNeverExpire();
    public int getExpireTime();
    public int getMinPSLength();
    public boolean isAccountDisable();
    /**
     * Audit switches for access and management events, split by success and failure. isNoAudit
     * turns all of them off.
     */
    public boolean isAccessEventSuc();
    public boolean isAccessEventFail();
    public boolean isManagementEventSuc();
    public boolean isManagementEventFail();
    public boolean isNoAudit();
    /**
     * The roles and groups the user belongs to, by name.
     */
    public String[] getRoleNames();
    public String[] getGroupNames();
}
