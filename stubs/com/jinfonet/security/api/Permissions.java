/* Stand-in for the maker's business view permissions (not in this tree): the permissions a user can have on a business view node. */
package com.jinfonet.security.api;

import java.io.Serializable;
import java.security.acl.Permission;

public class Permissions implements Permission, Serializable
{
    private static final long serialVersionUID = 1L;

    /** The node may be seen. */
    public static final Permission P_VISIBLE = new Permissions("visible");

    private final String name;

    private Permissions(String name)
    {
        this.name = name;
    }

    public boolean equals(Object other)
    {
        return other instanceof Permissions && ((Permissions)other).name.equals(name);
    }

    public int hashCode()
    {
        return name.hashCode();
    }

    public String toString()
    {
        return name;
    }
}
