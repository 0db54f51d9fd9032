package jet.server.intf.security;

import java.security.Principal;
import java.util.Vector;

import jet.cs.jacl.BaseRole;

/**
 * A role of a realm: its users, groups, sub roles and parent roles, all by name.
 */
public interface Role extends Principal, BaseRole {
    /**
     * getName comes from Principal. The user, group and role lists below hold names, so they refer
     * to a role by this name.
     */
    public void setName(String name);
    public String getDescription();
    public void setDescription(String description);
    public int getType();
    public void setType(int type);
    public boolean isBuiltin();
    /**
     * The setter is spelled setBuildin and the getter isBuiltin. Callers must use both names as
     * they stand.
     */
    public void setBuildin(boolean buildin);

    /** @return the names (String) of the role's users */
    public Vector getSubUserNames();
    public boolean isHaveSubUser(String userName);
    public void addSubUser(String userName);
    public void removeSubUser(String userName);

    /** @return the names (String) of the role's groups */
    public Vector getGroupNames();
    public boolean isHaveGroup(String groupName);
    public void addGroup(String groupName);
    public void removeGroup(String groupName);

    /** @return the names (String) of the role's sub roles */
    public Vector getSubRoleNames();
    public boolean isHaveSubRole(String roleName);
    public void addSubRole(String roleName);
    public void removeSubRole(String roleName);

    /** @return the names (String) of the roles this role is in */
    public Vector getParentRoleNames();
    public boolean isHaveParentRole(String roleName);
    public void addParentRole(String roleName);
    public void removeParentRole(String roleName);

    /** @return a value that changes whenever the role's users change */
    public int getSubUsersFlag();

    /** @return a value that changes whenever the role's sub roles change */
    public int getSubRolesFlag();
}
