/* Stand-in for the maker's business view security principal loader (not in this tree): where the cube security reads the server's users, roles and groups. */
package com.jinfonet.security.loader;

import java.security.Principal;
import java.util.Properties;
import java.util.Vector;

public interface ServerPrincipalLoader
{
	/** @return the users (JRUser) */
	public Vector getUsers();

	/** @return the roles (JRRole) */
	public Vector getRoles();

	/** @return the groups (JRGroup) */
	public Vector getGroups();

	/** @return the names of the users [0], roles [1] and groups [2] */
	public Vector[] getPrincipalNames();

	/** @param type 0 a role, 1 a group, 2 a user */
	public Principal getPrincipal(String name, int type);

	public void preLoad(Properties props) throws Exception;

	public void confirmLoading();

	public void recoverPreloadedPrincipals();
}
