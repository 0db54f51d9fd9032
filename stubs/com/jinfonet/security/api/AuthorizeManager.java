/* Stand-in for the maker's authorization manager (not in this tree): minimal placeholder, completed by its owner part. */
package com.jinfonet.security.api;

import java.security.acl.Permission;

public interface AuthorizeManager
{

    public Object checkPermission(String s, String s1, Permission permission);
}
