/* Stand-in for the maker's cube (business view) authorization manager (not in this tree): minimal placeholder, completed by its owner part. */
package com.jinfonet.security.api;

public class CubeAuthorizeManager implements AuthorizeManager
{
	protected final String catalogName;

	public CubeAuthorizeManager(String catalogName)
	{
		this.catalogName = catalogName;
	}
}
