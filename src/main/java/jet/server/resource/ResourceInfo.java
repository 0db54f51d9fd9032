package jet.server.resource;

import jet.cs.ExProperties;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.ResourceInfoException;

/**
 * Where a realm's resource tree and its users' alias tables are kept: the resource manager loads
 * and saves them through this.
 */
public interface ResourceInfo {
	/** @return the names of the realm's users */
	public String[] getAllUsers(String realm);

	/** @return the name of the realm's default user, whose aliases the others start from */
	public String getDefaultUserName(String realm);

	/** @return the user's alias table: alias full name to resource full name */
	public ExProperties getAliasTable(String realm, String user) throws NoSuchUserException;

	/** @return the settings of the user's aliases (hidden ...) */
	public ExProperties getAliasPropValue(String realm, String user) throws NoSuchUserException;

	public ExProperties getDefaultAliasTab(String realm);

	public ExProperties getDefaultAliasPropValue(String realm);

	/** @return the resource tree: resource full name to real path */
	public ExProperties getResource(String realm);

	/** @return the settings of the resource nodes (description, reachability ...) */
	public ExProperties getRscProperties(String realm);

	/**
	 * Stores the user's alias table and its settings together, the pair getAliasTable and
	 * getAliasPropValue return.
	 */
	public void saveAlias(ExProperties aliasTable, ExProperties aliasPropValue, String realm, String user)
			throws ResourceInfoException;

	/**
	 * Stores the resource tree and its node settings, the pair getResource and getRscProperties
	 * return; here realm comes first.
	 */
	public void saveResource(String realm, ExProperties resources, ExProperties rscProperties)
			throws ResourceInfoException;
}
