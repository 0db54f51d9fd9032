/*
 * Builds a fixed, serializable snapshot of a security Group. The constructor reads the name,
 * description, type and four name lists once, turning each Vector into a String array. Every
 * getter then returns the stored field.
 */
package jet.server.jrc.security.admin;

import java.io.Serializable;

import jet.server.api.admin.security.JGroup;
import jet.server.intf.security.Group;

public class JGroupImpl implements JGroup, Serializable
{
    private String groupName;
    private String description;
    private int type;
    private String[] parentGroupNames;
    private String[] subGroupNames;
    private String[] roleNames;
    private String[] userNames;

    /**
     * Each Vector the Group returns must be non-null and hold only Strings; otherwise size()
     * throws NullPointerException or copyInto throws ArrayStoreException. An empty Vector yields a
     * zero-length array.
     */
    public JGroupImpl(Group _group)
    {
        groupName = _group.getName();
        description = _group.getDescription();
        type = _group.getType();

        java.util.Vector vec = null;

        vec = _group.getParentGroupNames();
        parentGroupNames = new String[vec.size()];
        vec.copyInto(parentGroupNames);

        vec = _group.getSubGroupNames();
        subGroupNames = new String[vec.size()];
        vec.copyInto(subGroupNames);

        vec = _group.getRoleNames();
        roleNames = new String[vec.size()];
        vec.copyInto(roleNames);

        vec = _group.getUserNames();
        userNames = new String[vec.size()];
        vec.copyInto(userNames);
    }

    public String getDescription()
    {
        return description;
    }

    public int getType()
    {
        return type;
    }

    /**
     * Returns the stored array itself, so if the caller writes into it, this snapshot changes.
     */
    public String[] getParentGroupNames()
    {
        return parentGroupNames;
    }

    public String[] getSubGroupNames()
    {
        return subGroupNames;
    }

    public String[] getRoleNames()
    {
        return roleNames;
    }

    public String[] getUserNames()
    {
        return userNames;
    }

    public String getName()
    {
        return groupName;
    }
}
