/*
 * Builds a fixed, serializable snapshot of a security Role. The constructor copies its name,
 * description, built-in flag, type and four name lists, and each getter hands back the stored
 * value.
 */
package jet.server.jrc.security.admin;

import java.io.Serializable;

import jet.server.api.admin.security.JRole;
import jet.server.intf.security.Role;

public class JRoleImpl implements JRole, Serializable
{
    private String roleName;
    private String description;
    private boolean isBuildin;
    private int type;
    private String[] parentRoleNames;
    private String[] subRoleNames;
    private String[] groupNames;
    private String[] userNames;

    /**
     * Every Vector read here must be non-null and contain only Strings, or size() and copyInto
     * throw. Later changes to the Role do not reach this object.
     */
    public JRoleImpl(Role _role)
    {
        roleName = _role.getName();
        description = _role.getDescription();
        isBuildin = _role.isBuiltin();
        type = _role.getType();

        java.util.Vector vec = null;

        vec = _role.getParentRoleNames();
        parentRoleNames = new String[vec.size()];
        vec.copyInto(parentRoleNames);

        vec = _role.getSubRoleNames();
        subRoleNames = new String[vec.size()];
        vec.copyInto(subRoleNames);

        vec = _role.getGroupNames();
        groupNames = new String[vec.size()];
        vec.copyInto(groupNames);

        // The user list comes from getSubUserNames, and getUserNames returns exactly this array.
        vec = _role.getSubUserNames();
        userNames = new String[vec.size()];
        vec.copyInto(userNames);
    }
    public boolean isBuiltin()
    {
        return isBuildin;
    }
    public String getDescription()
    {
        return description;
    }
    public int getType()
    {
        return type;
    }
    public String[] getParentRoleNames()
    {
        return parentRoleNames;
    }
    public String[] getSubRoleNames()
    {
        return subRoleNames;
    }
    public String[] getGroupNames()
    {
        return groupNames;
    }
    public String[] getUserNames()
    {
        return userNames;
    }
    public String getName()
    {
        return roleName;
    }
}
