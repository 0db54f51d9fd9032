/* Stand-in for the maker's authorization manager (not in this tree): answers whether a user has a permission on a business view resource. */
package com.jinfonet.security.api;

import java.security.acl.Permission;

import com.jinfonet.security.api.exception.InvalidResource;

public interface AuthorizeManager
{
    /**
     * Whether the user has the permission on the resource (a business view node's qualified
     * name). A manager that keeps no grants knows no resource.
     * @exception InvalidResource when the manager does not know the resource
     */
    public default boolean checkPermission(String user, String resource, Permission permission) throws InvalidResource
    {
        throw new InvalidResource("No permissions are kept for " + resource + '.');
    }
}
