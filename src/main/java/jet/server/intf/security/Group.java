package jet.server.intf.security;

import java.security.Principal;
import java.util.Vector;

import jet.cs.jacl.BaseGroup;

/**
 * A group of a realm: its users, its sub and parent groups and the roles it is a member of, all
 * by name.
 */
public interface Group extends Principal, BaseGroup {
    /**
     * Users, roles and sub and parent groups are all held by name, so a rename must be applied to
     * these lists as well.
     */
    public String getDescription();
    public void setDescription(String description);
    public int getType();
    public void setType(int type);

    /** @return the number of members of the group */
    public int getMembersCount();

    /** @return the names (String) of the group's users */
    public Vector getUserNames();
    /**
     * True if userName is among getUserNames.
     */
    public boolean isHaveUser(String userName);
    public void addUser(String userName);
    public void removeUser(String userName);

    /** @return the names (String) of the roles the group is a member of */
    public Vector getRoleNames();
    /**
     * The role methods act on names in getRoleNames.
     */
    public boolean isHaveRole(String roleName);
    public void addRole(String roleName);
    public void removeRole(String roleName);

    /** @return the names (String) of the group's sub groups */
    public Vector getSubGroupNames();
    /**
     * Sub and parent groups are two separate lists, each with its own add and remove methods.
     */
    public boolean isHaveSubGroup(String groupName);
    public void addSubGroup(String groupName);
    public void removeSubGroup(String groupName);

    /** @return the names (String) of the groups this group is in */
    public Vector getParentGroupNames();
    /**
     * The parent group methods act on names in getParentGroupNames.
     */
    public boolean isHaveParentGroup(String groupName);
    public void addParentGroup(String groupName);
    public void removeParentGroup(String groupName);

    /** @return a value that changes whenever the group's users change */
    public int getUsersFlag();

    /** @return a value that changes whenever the group's sub groups change */
    public int getSubGroupsFlag();
}
