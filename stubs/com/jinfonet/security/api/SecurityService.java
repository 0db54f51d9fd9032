/* Stand-in for the maker's cube security service (not in this tree): keeps the security switches and one authorization manager per catalog. */
package com.jinfonet.security.api;

import java.util.Hashtable;

public class SecurityService
{
	private static SecurityService instance = null;

	private boolean roleBased = false;
	private boolean needSecurity = true;
	/** Catalog name to its CubeAuthorizeManager. */
	private Hashtable cubeManagers = new Hashtable();

	private SecurityService()
	{
	}

	public static synchronized SecurityService getInstance()
	{
		if (instance == null)
			instance = new SecurityService();
		return instance;
	}

	public void setRoleBased(boolean roleBased)
	{
		this.roleBased = roleBased;
	}

	public boolean isRoleBased()
	{
		return roleBased;
	}

	public void setNeedSecurity(boolean needSecurity)
	{
		this.needSecurity = needSecurity;
	}

	public boolean isNeedSecurity()
	{
		return needSecurity;
	}

	/** The authorization manager of a catalog, made on the first request for that catalog. */
	public synchronized AuthorizeManager getCubeAuthorizeManager(String catalogName)
	{
		AuthorizeManager m = (AuthorizeManager) cubeManagers.get(catalogName);
		if (m == null) {
			m = new CubeAuthorizeManager(catalogName);
			cubeManagers.put(catalogName, m);
		}
		return m;
	}
}
