/* Stand-in for the maker's authorization manager (not in this tree): minimal placeholder, completed by its owner part. */
package com.jinfonet.security.api;

public interface AuthorizeManager
{
}
