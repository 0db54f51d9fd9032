/* Stand-in for the maker's cube (business view) authorization manager (not in this tree): keeps no grants of its catalog, so reloading them reads nothing. */
package com.jinfonet.security.api;

public class CubeAuthorizeManager implements AuthorizeManager
{
	protected final String catalogName;

	public CubeAuthorizeManager(String catalogName)
	{
		this.catalogName = catalogName;
	}

	/** Reads the catalog's grants again; the stand-in keeps none. */
	public void reload()
	{
	}
}
