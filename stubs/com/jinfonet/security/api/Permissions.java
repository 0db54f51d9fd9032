/* Stand-in for the maker's permissions (not in this tree): TODO. */
package com.jinfonet.security.api;

public class Permissions
{

    public static final int P_VISIBLE = 0;


}
