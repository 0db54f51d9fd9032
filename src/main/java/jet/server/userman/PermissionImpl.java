/*
 * Names a permission. Two PermissionImpl objects are equal when their names match ignoring case,
 * and no other type equals one.
 */
package jet.server.userman;

import java.security.acl.Permission;

public class PermissionImpl
    implements Permission
{

    public PermissionImpl(String s)
    {
        name = s;
    }

    public boolean equals(Object obj)
    {
        if(obj instanceof PermissionImpl)
            return name.equalsIgnoreCase(((PermissionImpl)obj).getName());
        else
            return false;
    }

    public String getName()
    {
        return name;
    }

    public String toString()
    {
        return "PermissionImpl:" + hashCode() + " " + name;
    }

    protected String name;
}
