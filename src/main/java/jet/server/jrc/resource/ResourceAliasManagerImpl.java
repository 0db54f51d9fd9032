/*
 * Caches, for each logged-in user, the resource aliases that apply to that user, and keeps that
 * cache in step with the alias table. loadUserAliasToMem builds the cache for one user. It merges
 * the user's own aliases with those of the user's roles and groups, walking both hierarchies
 * through the security service, into a map keyed by upper-cased alias path. Lookups such as
 * getAlias, getParentAlias and getSubAliases read only this cache. The set, delete and
 * path-upgrade methods write the alias table first and then patch the cached maps of the affected
 * users. Most public methods check the submitter's admin status or identity and return null, false
 * or a message rather than throwing.
 */
package jet.server.jrc.resource;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.server.api.UserSession;
import jet.server.api.admin.ResourceAlias;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.http.HttpUtil;
import jet.server.db.resource.AliasTable;
import jet.server.intf.resource.Node;
import jet.server.intf.security.Group;
import jet.server.intf.security.SecurityService;
import jet.server.jrc.JRDataService;
import jet.server.log.ServiceLogger;
import jet.server.util.ui.AliasNode;
import jet.server.util.ui.AliasTree;

// Principal types used with the alias table: 0 = user, 1 = role, 2 = group.
public class ResourceAliasManagerImpl
{
	private	SecurityService	securityService = null;
	/**
	 * Persistent alias records. Every write in this class goes here before the in-memory maps are
	 * patched, and the get, has and tree methods read from here rather than from the cache.
	 */
	private	AliasTable			aliasTable = null;
	
	/**
	 * Outer keys are user names exactly as given, so they match case-sensitively. Inner keys are
	 * upper-cased alias paths, which makes every path lookup below case-insensitive.
	 */
	private Hashtable		userAliases = null;	//store all login users' aliases.(Hashtable:userName-,Hashtable:aliasPath-alias[alias=principalName+(byte)principalType+aliasPath+parentPath+resourcePath+isHidden])
	
	public	ResourceAliasManagerImpl (JRDataService dataService, SecurityService securityService)
	{
        this.securityService = securityService; 
		aliasTable = dataService.getAliasTable();
		userAliases = new Hashtable(400);
	}

	/**
	 * Hands out the live cache itself, so a caller's changes to the returned table change what
	 * every lookup in this class sees.
	 */
	public	Hashtable	allLoginUserAliases()
	{
		return	userAliases;
	}

	/**
	 * Rebuilds the user's merged map from scratch and then replaces any cached one with it.
	 * Precedence comes from insertion order: the user's own aliases are put unconditionally, and
	 * the collect helpers then add only paths not yet present. So a user alias beats a role alias
	 * at the same path, and a role alias (with its role ancestors) beats a group alias. If nothing
	 * is found from any source, userAliases is left unchanged for this user.
	 */
	public	void	loadUserAliasToMem(String userName)
	{
		Hashtable	aliasHash = new Hashtable();
		
		//find alias of current user
		String	userName_ = userName;
		Vector  userV = aliasTable.getAliasesByPrincipal(userName_, (byte) 0);
		if (userV != null)
		{
			for (int i=0; i<userV.size(); i++)
			{
				ResourceAlias	tempAlias = (ResourceAlias)userV.elementAt(i);
				// Upper-casing the key lets "/Reports" and "/REPORTS" address the same entry; a
				// later user alias that differs only in case overwrites an earlier one.
				aliasHash.put(tempAlias.aliasPath().toUpperCase(), tempAlias);
			}
		}
		//find alias of role/group belonged to the curUser
		try 
		{
			//find alias of role belonged to the curUser
			Vector	roleV = securityService.getRolesNameByUser(userName_);
			if (roleV != null)
			{
				for (int i=0; i<roleV.size(); i++)
				{
					// The helper fills and returns the same table, so the reassignment keeps the
					// same reference. Roles are handled in the order the security service lists
					// them, and the first role to claim a path keeps it.
					aliasHash = collectRoleAliases (aliasHash, (String)roleV.elementAt(i));
				}
			}
			//find alias of group belonged to the curUser
			Vector	groupV = securityService.getGroupsNameByUser(userName_);
			if (groupV != null)
			{
				for (int i=0; i<groupV.size(); i++)
				{
					aliasHash = collectGroupAliases(aliasHash, (String)groupV.elementAt(i));
				}
			}
		}
		catch (NoSuchUserException nue)
		{
			// For an unknown user the error is logged, and whatever was collected before the throw
			// is still cached below; if the role lookup throws, groups are skipped.
			ServiceLogger.logError(nue);
		}
		
		// Only a non-empty map is stored, so getValidAliasesOfUser returns null for a user with no
		// aliases from any source.
		if (aliasHash != null && aliasHash.size() != 0)
		{
			userAliases.put(userName, aliasHash);
		}
	}
	
	/**
	 * Adds roleName's aliases for paths not yet taken, then recurses depth-first into each parent
	 * role, so a role's own alias wins over an ancestor's. For role R with parents P1 and P2, the
	 * order is R, then P1 and P1's ancestors, then P2. The table is read before the role is looked
	 * up, so a name unknown to the security service still contributes its table aliases but no
	 * ancestors.
	 */
	private	Hashtable	collectRoleAliases (Hashtable aliasHash, String roleName)
	{
		//find alias of the current role(roleName)
		Vector  rolesV = aliasTable.getAliasesByPrincipal(roleName, (byte) 1);
		if (rolesV != null)
		{
			for (int i=0; i<rolesV.size(); i++)
			{
				ResourceAlias	tempAlias = (ResourceAlias)rolesV.elementAt(i);
				// Put-if-absent stops aliases of more distant principals, added later, from
				// overwriting those of closer ones added earlier.
				if (aliasHash.get(tempAlias.aliasPath().toUpperCase()) == null)
				{
					aliasHash.put(tempAlias.aliasPath().toUpperCase(), tempAlias);
				}
			}
		}
		//find parent-role(s) of the current role(roleName)
		try 
		{
			Vector	parentRoleNameV = securityService.getRole(roleName).getParentRoleNames();
			
			//recursively collect aliases of parent-role(s) of current role
			if (parentRoleNameV != null && parentRoleNameV.size() >0)
			{
				for (int i=0; i<parentRoleNameV.size(); i++)
				{
					aliasHash = collectRoleAliases(aliasHash, (String)parentRoleNameV.elementAt(i));
				}
			}
		}
		catch (NoSuchRoleException nge)
		{
			//the role(roleName) does not exist.
		}
		
		return	aliasHash;
	}
	
	/**
	 * Adds the group's own aliases first, then those of each role assigned to the group (with that
	 * role's ancestors, via collectRoleAliases), then recurses into parent groups. For group G
	 * holding role R, with parent group H, the order is G, R, R's ancestors, H, then H's roles and
	 * parents. As with roles, an unknown group keeps its table aliases but contributes no roles or
	 * parents.
	 */
	private	Hashtable	collectGroupAliases (Hashtable aliasHash, String groupName)
	{
		//find alias of the current group(groupName)
		Vector groupsV = aliasTable.getAliasesByPrincipal(groupName, (byte) 2);	
		if (groupsV != null)
		{
			for (int i=0; i<groupsV.size(); i++)
			{
				ResourceAlias	tempAlias = (ResourceAlias)groupsV.elementAt(i);
				if (aliasHash.get(tempAlias.aliasPath().toUpperCase()) == null)
				{
					aliasHash.put(tempAlias.aliasPath().toUpperCase(), tempAlias);
				}
			}
		}
		//find alias of role belonged to the current group(groupName)
		try 
		{
			Group	group = securityService.getGroup(groupName);
			Vector	roleNameV = group.getRoleNames();
			if (roleNameV != null && roleNameV.size() >0)
			{
				for (int i=0; i<roleNameV.size(); i++)
				{
					aliasHash = collectRoleAliases(aliasHash, (String)roleNameV.elementAt(i));
				}
			}
			//find parent-group(s) of the current group(groupName)
			Vector	parentGroupNames = group.getParentGroupNames();
			//recursively collect aliases of parent-group(s) of current group
			if (parentGroupNames != null && parentGroupNames.size() >0)
			{
				for (int i=0; i<parentGroupNames.size(); i++)
				{
					aliasHash = collectGroupAliases(aliasHash, (String)parentGroupNames.elementAt(i));
				}
			}
		}
		catch (NoSuchGroupException nge)
		{
			//the group(groupName) does not exist.
		}
		
		return	aliasHash;
	}
	
	/**
	 * Returns the live merged map for the user, or null if the user was never loaded, was removed,
	 * or had no aliases.
	 */
	public	Hashtable	getValidAliasesOfUser(String userName)
	{
		return	(Hashtable)userAliases.get(userName);
	}
	
	public	void	removeUserAliasFromMem(String userName)
	{
		if (userAliases.get(userName) != null)
		{
			userAliases.remove(userName);
		}
	}

	/**
	 * True only when path itself is a cached alias for the user, compared case-insensitively, so
	 * "/Sales/Q1" matches a key "/SALES/Q1". Null arguments and paths beginning with
	 * "/USERFOLDERPATH" (a case-sensitive prefix test) always give false.
	 */
	public	boolean	isAliasNode(String path, String userName)
	{
		if (path == null || userName == null || path.startsWith("/USERFOLDERPATH"))
		{
			return	false;
		}
		
		boolean		isAlias = false;
		Hashtable	aliasHash = (Hashtable)userAliases.get(userName);
		if (aliasHash != null && aliasHash.size() != 0 && aliasHash.containsKey(path.toUpperCase()))
		{
			isAlias = true;
		}
		
		return	isAlias;
	}
	
	/**
	 * True when some proper ancestor of path is an alias; path itself is not tested. A cached root
	 * alias "/" makes every other path a sub-node. Otherwise the loop strips one trailing segment
	 * at a time: "/a/b/c" tests "/A/B", then "/A", and stops once the only slash left is at index
	 * 0. So a one-level path like "/a" yields false.
	 */
	public	boolean	isAliasSubNode(String path, String userName)
	{
		if (path == null || userName == null || path.startsWith("/USERFOLDERPATH"))
		{
			return	false;
		}
		
		boolean		isAlias = false;
		String		tempStr = path;
		
		Hashtable	aliasHash = (Hashtable)userAliases.get(userName);
		if (aliasHash == null || aliasHash.size() == 0)
		{
			return	false;
		}
		if (aliasHash.containsKey("/"))
		{
			return	true;
		}
		
		while (tempStr.lastIndexOf("/")>0)
		{
			tempStr = tempStr.substring(0, tempStr.lastIndexOf("/"));
			isAlias = aliasHash.containsKey(tempStr.toUpperCase());
			
			if (isAlias)
			{
				break;
			}
		}
		
		return	isAlias;
	}

	/**
	 * Finds the alias at path or, failing that, at the nearest ancestor, by recursing with the
	 * last segment cut off. Recursion stops when the remaining slash is at index 0, so "/a/b"
	 * tries "/A/B", then "/A", and returns null without consulting a "/" entry. path must be
	 * non-null whenever the user has a non-empty map.
	 */
	public	ResourceAlias	getAlias(String path, String userName)
	{
		ResourceAlias		res = null;
		Hashtable	aliasHash = (Hashtable)userAliases.get(userName);
		
		if (aliasHash != null && aliasHash.size() != 0)
		{
			if (aliasHash.containsKey(path.toUpperCase()))
			{
				res =	(ResourceAlias)aliasHash.get(path.toUpperCase());
			}
			else
			{
				if (path.lastIndexOf("/")>0)
				{
					String	tempPath = path.substring(0, path.lastIndexOf("/")).toUpperCase();
					res = getAlias(tempPath, userName);
				}
			}
		}
		
		return	res;
	}
	
	/**
	 * Like getAlias, but starts strictly above path and falls back to a root alias "/".
	 * isAliasSubNode runs first, which guarantees the map exists before it is used. With keys "/A"
	 * and "/", "/a/b/c" tests "/A/B" and then finds "/A"; with only "/", the loop finds nothing
	 * and the root entry is returned.
	 */
	public	ResourceAlias	getParentAlias(String path, String userName)
	{
		if (path == null)
		{
			return	null;
		}
		
		ResourceAlias		res = null;
		boolean				isAlias = false;
		String				tempPath = path.toUpperCase();
		
		isAlias = isAliasSubNode(tempPath, userName);
		if (isAlias)
		{
			Hashtable	aliasHash = (Hashtable)userAliases.get(userName);
			
			while (tempPath.lastIndexOf("/")>0)
			{
				tempPath = tempPath.substring(0, tempPath.lastIndexOf("/"));
				if (aliasHash.containsKey(tempPath.toUpperCase()))
				{
					res = (ResourceAlias)aliasHash.get(tempPath.toUpperCase());
					break;
				}
			}
			if (res == null && aliasHash.containsKey("/"))
			{
				res = (ResourceAlias)aliasHash.get("/");
			}
		}
		
		return	res;
	}
	
	/**
	 * Reads the user's own aliases straight from the table, not from the merged cache, so role and
	 * group aliases are not included. Allowed for an admin or for the user themself, with names
	 * compared case-insensitively; otherwise, and for an unknown user, the result is null.
	 */
	public	Vector	getAliasesOfUser(String submitter, String userName)
	{
		Vector	aliasV = null;
		
		try
		{
			if (securityService.getUser(userName) != null)
			{
				if (securityService.isAdminUser(submitter) == true || submitter.equalsIgnoreCase(userName))
				{
					aliasV = aliasTable.getAliasesByPrincipal(userName, (byte) 0);
				}
			}
		}
		catch (NoSuchUserException nue)
		{
			ServiceLogger.logError(nue.getMessage(), 3);
		}
		
		return	aliasV;
	}
	
	/**
	 * Admin-only table read of a role's own aliases; null if the role is unknown or the submitter
	 * is not an admin. getAliasesOfGroup follows the same rules for groups.
	 */
	public	Vector	getAliasesOfRole(String submitter, String roleName)
	{
		Vector	aliasV = null;
		
		try
		{
			if (securityService.getRole(roleName) != null)
			{
				if (securityService.isAdminUser(submitter) == true)
				{
					aliasV = aliasTable.getAliasesByPrincipal(roleName, (byte) 1);
				}
			}
		}
		catch (NoSuchRoleException nre)
		{
			ServiceLogger.logError(nre.getMessage(), 3);
		}
		
		return	aliasV;
	}
	
	public	Vector	getAliasesOfGroup(String submitter, String groupName)
	{
		Vector	aliasV = null;
		
		try
		{
			Group	group = securityService.getGroup(groupName);
			if (group != null)
			{				
				if (securityService.isAdminUser(submitter) == true)
				{
					aliasV = aliasTable.getAliasesByPrincipal(groupName, (byte) 2);
				}
			}
		}
		catch (NoSuchGroupException nge)
		{
			ServiceLogger.logError(nge.getMessage(), 3);
		}
		
		return	aliasV;
	}
	
	/**
	 * An admin or the user themself may delete. The cache is touched only if the table reports
	 * success, and only this user's map, since a user alias is put in no other map. The entry is
	 * removed by path alone, whatever principal it came from.
	 */
	public	void	deleteAliasOfUser(String submitter, String userName, String aliasPath)
	{
		if (securityService.isAdminUser(submitter) == false && submitter.equalsIgnoreCase(userName) == false)
		{
			return;
		}
		boolean	lowerLayer = aliasTable.deleteRecord(userName, (byte) 0, aliasPath);
		if (lowerLayer)
		{
			Hashtable	aliasHash = (Hashtable)userAliases.get(userName);
			if (aliasHash != null && aliasHash.get(aliasPath.toUpperCase()) != null)
			{
				aliasHash.remove(aliasPath.toUpperCase());
			}
		}
		return;
	}
	
	public	void	deleteAllAliasesOfUser(String submitter, String userName)
	{
		if (securityService.isAdminUser(submitter) == false && submitter.equalsIgnoreCase(userName) == false)
		{
			return;
		}
		// Passes a null alias path to the table; cached maps are not changed by this method.
		aliasTable.deleteRecord(userName, (byte) 0, null);
	}
	
	/**
	 * After a successful table delete, every cached user map is checked. The entry at aliasPath is
	 * removed only if it still belongs to this role (type 1, name compared case-insensitively). A
	 * user, group or other-role alias at the same path is left alone, and no lower-precedence
	 * alias is put back in place of a removed one.
	 */
	public	void	deleteAliasOfRole(String submitter, String roleName, String aliasPath)
	{
		if (securityService.isAdminUser(submitter) == false)
		{
			return;
		}
		
		boolean	lowerLayer = aliasTable.deleteRecord(roleName, (byte) 1, aliasPath);
		if (lowerLayer)
		{
			Enumeration userNames = userAliases.keys();
			while (userNames.hasMoreElements())
			{
				String userName = (String) userNames.nextElement();
				Hashtable	aliasHash = (Hashtable)userAliases.get(userName);
				if (aliasHash == null)
				{
					continue;
				}
				ResourceAlias	alias = (ResourceAlias)aliasHash.get(aliasPath.toUpperCase());
				if (alias != null && alias.principalType() == 1 && alias.principalName().equalsIgnoreCase(roleName))
				{
					aliasHash.remove(aliasPath.toUpperCase());
				}
			}
		}
		return;
	}
	
	/**
	 * The role's aliases are read before they are deleted, so their paths are known when the
	 * caches are purged. With none in the table, nothing is deleted. Each cached map then loses
	 * every listed path whose entry still belongs to this role.
	 */
	public	void	deleteAllAliasesOfRole(String submitter, String roleName)
	{
		if (securityService.isAdminUser(submitter) == false)
		{
			return;
		}
		Vector	aliasV = aliasTable.getAliasesByPrincipal(roleName, (byte) 1);
		if (aliasV == null || (aliasV != null && aliasV.size() == 0))
		{
			return;
		}
		
		boolean	lowerLayer = aliasTable.deleteRecord(roleName, (byte) 1, null);
		if (lowerLayer)
		{
			Enumeration userNames = userAliases.keys();
			while (userNames.hasMoreElements())
			{
				String userName = (String) userNames.nextElement();
				Hashtable	aliasHash = (Hashtable)userAliases.get(userName);
				if (aliasHash == null)
				{
					continue;
				}
				for (int j=0; j<aliasV.size(); j++)
				{
					// The cast requires getAliasesByPrincipal to return ResourceAliasImpl objects;
					// any other ResourceAlias would throw ClassCastException here.
					String ap = ((ResourceAliasImpl)aliasV.elementAt(j)).aliasPath();
					ResourceAlias	alias = (ResourceAlias)aliasHash.get(ap.toUpperCase());
					if (alias != null && alias.principalType() == 1 &&  alias.principalName().equalsIgnoreCase(roleName))
					{
						aliasHash.remove(ap.toUpperCase());
					}
				}
			}
		}
		return;
	}

	/**
	 * Group counterpart of deleteAliasOfRole: admin-only, and a cached entry is dropped only when
	 * its principal is this group (type 2).
	 */
	public	void	deleteAliasOfGroup(String submitter, String groupName, String aliasPath)
	{
		if (securityService.isAdminUser(submitter) == false)
		{
			return;
		}
		boolean	lowerLayer = aliasTable.deleteRecord(groupName, (byte) 2, aliasPath);
		if (lowerLayer)
		{
			Enumeration userNames = userAliases.keys();
			while (userNames.hasMoreElements())
			{
				String userName = (String) userNames.nextElement();
				Hashtable	aliasHash = (Hashtable)userAliases.get(userName);
				if (aliasHash == null)
				{
					continue;
				}
				ResourceAlias	alias = (ResourceAlias)aliasHash.get(aliasPath.toUpperCase());
				if (alias != null && alias.principalType() == 2 && alias.principalName().equalsIgnoreCase(groupName))
				{
					aliasHash.remove(aliasPath.toUpperCase());
				}
			}
		}
		return;
	}
	
	/**
	 * Group counterpart of deleteAllAliasesOfRole, using type 2 both for the table read and for
	 * matching cached entries.
	 */
	public	void	deleteAllAliasesOfGroup(String submitter, String groupName)
	{
		if (securityService.isAdminUser(submitter) == false)
		{
			return;
		}
		Vector	aliasV = aliasTable.getAliasesByPrincipal(groupName, (byte) 2);
		if (aliasV == null || (aliasV != null && aliasV.size() == 0))
		{
			return;
		}
		
		boolean	lowerLayer = aliasTable.deleteRecord(groupName, (byte) 2, null);
		if (lowerLayer)
		{
			Enumeration userNames = userAliases.keys();
			while (userNames.hasMoreElements())
			{
				String userName = (String) userNames.nextElement();
				Hashtable	aliasHash = (Hashtable)userAliases.get(userName);
				if (aliasHash == null)
				{
					continue;
				}
				for (int j=0; j<aliasV.size(); j++)
				{
					String ap = ((ResourceAliasImpl)aliasV.elementAt(j)).aliasPath();
					ResourceAlias	alias = (ResourceAlias)aliasHash.get(ap.toUpperCase());
					if (alias != null && alias.principalType() == 2 &&  alias.principalName().equalsIgnoreCase(groupName))
					{
						aliasHash.remove(ap.toUpperCase());
					}
				}
			}
		}
		return;
	}

	/**
	 * Creates or updates one of the user's own aliases and returns null on success, or a message
	 * otherwise. Checks run in order: the user must exist, then the submitter must be an admin, so
	 * users cannot set their own. The parent path is derived from aliasPath. Unless it is the
	 * root, the parent must already be an alias of this same user in the table, so a nested alias
	 * needs its parent created first.
	 */
	public	String	setAliasForUser(String submitter, String userName, String aliasPath, String resourcePath, boolean hidden)
	{
		String	returnStr = null;
		
		boolean	isUserExist = true;
		
		try
		{
			if (securityService.getUser(userName) == null)
			{
				isUserExist = false;
			}
		}
		catch (NoSuchUserException nue)
		{
			isUserExist = false;
		}
		if (isUserExist == false)
		{
			return	"Setting alias for user '"+userName+"' failed: the user '"+userName+"' does not exist!";
		}
		
		if (securityService.isAdminUser(submitter) == false)
		{
			return	"Setting alias for user '"+userName+"' failed: the submitter '"+submitter+"' is not an admin user!";
		}
		
		String	parentPath = "";
		// Parent derivation: "/" gets "", "/Sales" gets "/" because its slash is at index 0, and
		// "/Sales/Q1" gets "/Sales".
		if (!aliasPath.equalsIgnoreCase("/"))
		{
			int		index = aliasPath.lastIndexOf("/");
			
			if (index == 0)
			{
				parentPath = "/";
			}
			else if (index > 0)
			{
				parentPath = aliasPath.substring(0,index);
			}
			
			if (!parentPath.equalsIgnoreCase("/"))
			{
				ResourceAlias	parentRes = aliasTable.getRecord(userName, (byte) 0, parentPath);
				
				if (parentRes == null)
				{
					return	"Setting alias '"+aliasPath+"' for user '"+userName+"' failed. The parent path '"+parentPath+"' does not exist!";
				}
			}
		}
		
		boolean		res = false;
		
		//if alias exists, update it; else add new alias
		ResourceAlias	aliasRes = aliasTable.getRecord(userName, (byte) 0, aliasPath);
		// An existing record for the same principal and path is updated; otherwise a new one is
		// added.
		if (aliasRes == null)
		{
			res = aliasTable.addRecord(userName, (byte) 0, aliasPath, parentPath, resourcePath, hidden);
		}
		else
		{
			res = aliasTable.updateRecord(userName, (byte) 0, aliasPath, parentPath, resourcePath, hidden);
		}
		if (res == false)
		{
			return	"Setting alias '"+aliasPath+"' for user '"+userName+"' error!";
		}
		
		// The cache is patched only for a logged-in user. putAlias creates the map if the user had
		// none; otherwise it replaces the entry at that path, even one that came from a role or
		// group.
		Vector	loginUserV = loggedInUsers();
		if (res == true && loginUserV.contains(userName))
		{
			//synchronize alias update in memory
			putAlias (userName, aliasPath, userName, (byte) 0, parentPath, resourcePath, hidden);
		}
		
		return	returnStr;
	}
	
	/**
	 * Same validation and parent rules as setAliasForUser, applied to role records. On success the
	 * alias is pushed into the cache of each logged-in user who holds the role directly or through
	 * a sub-role. It replaces whatever entry those users had at that path, including their own
	 * user aliases.
	 */
	public	String	setAliasForRole(String submitter, String roleName, String aliasPath, String resourcePath, boolean hidden)
	{
		String	returnStr = null;
		
		boolean	isRoleExist = true;
		
		try
		{
			if (securityService.getRole(roleName) == null)
			{
				isRoleExist = false;
			}
		}
		catch (NoSuchRoleException nre)
		{
			isRoleExist = false;
		}
		if (isRoleExist == false)
		{
			return	"Setting alias for role '"+roleName+"' failed: the role '"+roleName+"' does not exist!";
		}
		
		if (securityService.isAdminUser(submitter) == false)
		{
			return	"Setting alias for role '"+roleName+"' failed: the submitter '"+submitter+"' is not an admin user!";
		}

		String	parentPath = "";
		if (!aliasPath.equalsIgnoreCase("/"))
		{
			int		index = aliasPath.lastIndexOf("/");
			
			if (index == 0)
			{
				parentPath = "/";
			}
			else if (index > 0)
			{
				parentPath = aliasPath.substring(0,index);
			}
			
			if (!parentPath.equalsIgnoreCase("/"))
			{
				ResourceAlias	parentRes = aliasTable.getRecord(roleName, (byte) 1, parentPath);
				if (parentRes == null)
				{
					return	"Setting alias '"+aliasPath+"' for role '"+roleName+"' failed. The parent path '"+parentPath+"' does not exist!";
				}
			}
		}
		
		boolean		res = false;
		
		//if alias exists, update it; else add new alias
		ResourceAlias	aliasRes = aliasTable.getRecord(roleName, (byte) 1, aliasPath);
		if (aliasRes == null)
		{
			res = aliasTable.addRecord(roleName, (byte) 1, aliasPath, parentPath, resourcePath, hidden);
		}
		else
		{
			res = aliasTable.updateRecord(roleName, (byte) 1, aliasPath, parentPath, resourcePath, hidden);
		}
		
		if (res == true)
		{
			Enumeration loginUsers = loggedInUsers().elements();
			//collect users that belongs to the current role(roleName)
			Vector	curRoleUsers = new Vector();
			// Gathers the members of roleName and of all its sub-roles, without duplicates; an
			// unknown role adds nothing further.
			curRoleUsers = collectRoleUsers(curRoleUsers, roleName);
			while (loginUsers.hasMoreElements())
			{
				String userName = (String) loginUsers.nextElement();
				if (curRoleUsers != null && curRoleUsers.contains(userName))
				{
					putAlias (userName, aliasPath, roleName, (byte) 1, parentPath, resourcePath, hidden);
				}
			}
		}
		else
		{
			return	"Setting alias '"+aliasPath+"' for role '"+roleName+"' error!";
		}
		
		return	returnStr;
	}

	/**
	 * Group version of setAliasForRole: validation, parent check and upsert use type 2, and the
	 * cache update reaches logged-in members of the group and of its sub-groups.
	 */
	public	String	setAliasForGroup(String submitter, String groupName, String aliasPath, String resourcePath, boolean hidden)
	{
		String	returnStr = null;
		
		boolean	isGroupExist = true;
		
		try
		{
			Group	group = securityService.getGroup(groupName);
			if (group == null)
			{
				isGroupExist = false;
			}
		}
		catch (NoSuchGroupException nge)
		{
			isGroupExist = false;
		}
		if (isGroupExist == false)
		{
			return	"Setting alias for group '"+groupName+"' failed: the group '"+groupName+"' does not exist!";
		}
		
		if (securityService.isAdminUser(submitter) == false)
		{
			return	"Setting alias for group '"+groupName+"' failed: the submitter '"+submitter+"' is not an admin user!";
		}
		
		String	parentPath = "";
		if (!aliasPath.equalsIgnoreCase("/"))
		{
			int		index = aliasPath.lastIndexOf("/");
			
			if (index == 0)
			{
				parentPath = "/";
			}
			else if (index > 0)
			{
				parentPath = aliasPath.substring(0,index);
			}
			
			if (!parentPath.equalsIgnoreCase("/"))
			{
				ResourceAlias	parentRes = aliasTable.getRecord(groupName, (byte) 2, parentPath);
				if (parentRes == null)
				{
					return	"Setting alias '"+aliasPath+"' for group '"+groupName+"' failed. The parent path '"+parentPath+"' does not exist!";
				}
			}
		}
		
		boolean		res = false;
		
		//if alias exists, update it; else add new alias
		ResourceAlias	aliasRes = aliasTable.getRecord(groupName, (byte) 2, aliasPath);
		if (aliasRes == null)
		{
			res = aliasTable.addRecord(groupName, (byte) 2, aliasPath, parentPath, resourcePath, hidden);
		}
		else
		{
			res = aliasTable.updateRecord(groupName, (byte) 2, aliasPath, parentPath, resourcePath, hidden);
		}
		
		if (res == true)
		{
			Enumeration loginUsers = loggedInUsers().elements();
			//collect users that belongs to the current group(groupName)
			Vector	curGroupUsers = new Vector();
			curGroupUsers = collectGroupUsers(curGroupUsers, groupName);
			while (loginUsers.hasMoreElements())
			{
				String userName = (String) loginUsers.nextElement();
				if (curGroupUsers != null && curGroupUsers.contains(userName))
				{
					putAlias (userName, aliasPath, groupName, (byte) 2, parentPath, resourcePath, hidden);
				}
			}
		}
		else
		{
			return	"Setting alias '"+aliasPath+"' for group '"+groupName+"' error!";
		}
		
		return	returnStr;
	}
	
	/**
	 * Adds to userV the members of groupName, then recurses into each sub-group, so members of
	 * nested groups are included. The contains check keeps each name once, at the cost of a linear
	 * scan per name. An unknown group ends that branch but keeps the names already gathered.
	 */
	private	Vector	collectGroupUsers (Vector userV, String groupName)
	{
		//collect users under current group(groupName)
		try
		{
			Vector	usersV_inCurGroup = securityService.getUsersNameByGroup(groupName);
			if (usersV_inCurGroup != null)
			{
				if (usersV_inCurGroup.size() > 0)
				{
					for (int j=0; j<usersV_inCurGroup.size(); j++)
					{
						String	user_inCurGroup = (String)usersV_inCurGroup.elementAt(j);
						if (!userV.contains(user_inCurGroup))
						{
							userV.add(user_inCurGroup);
						}
					}
				}
			}
			
			Vector	childGroupV = securityService.getGroup(groupName).getSubGroupNames();
			if (childGroupV != null)
			{
				if (childGroupV.size() > 0)
				{
					for (int k=0; k<childGroupV.size(); k++)
					{
						userV = collectGroupUsers(userV, (String)childGroupV.elementAt(k));
					}
				}
			}
		}
		catch (NoSuchGroupException nge)
		{
			//unknown group: keep the users collected so far
		}

		return	userV;
	}
	
	/**
	 * Role counterpart of collectGroupUsers. It walks getSubRoleNames downward from roleName, the
	 * opposite direction to collectRoleAliases, which climbs to parent roles.
	 */
	private	Vector	collectRoleUsers (Vector userV, String roleName)
	{
		//collect users under current role(roleName)
		try
		{
			Vector	usersV_inCurRole = securityService.getUsersNameByRole(roleName);
			if (usersV_inCurRole != null)
			{
				if (usersV_inCurRole.size() > 0)
				{
					for (int j=0; j<usersV_inCurRole.size(); j++)
					{
						String	user_inCurRole = (String)usersV_inCurRole.elementAt(j);
						if (!userV.contains(user_inCurRole))
						{
							userV.add(user_inCurRole);
						}
					}
				}
			}
			
			Vector	childRoleV = securityService.getRole(roleName).getSubRoleNames();
			if (childRoleV != null)
			{
				if (childRoleV.size() > 0)
				{
					for (int k=0; k<childRoleV.size(); k++)
					{
						userV = collectRoleUsers(userV, (String)childRoleV.elementAt(k));
					}
				}
			}
		}
		catch (NoSuchRoleException nre)
		{
			//unknown role: keep the users collected so far
		}

		return	userV;
	}
	
	/**
	 * Stores a new ResourceAliasImpl built from the arguments at the upper-cased path in
	 * belongedUser's map. The map is created and registered when the user had none. Any existing
	 * entry at that path is replaced, whatever its principal.
	 */
	private	void	putAlias (String belongedUser, String aliasPath, String principalName, byte principalType, String parentPath, String resourcePath, boolean hidden)
	{
		Hashtable	aliasHash = (Hashtable)userAliases.get(belongedUser);
		if (aliasHash != null)
		{
			if (aliasHash.get(aliasPath.toUpperCase()) != null)
			{
				aliasHash.remove(aliasPath.toUpperCase());
			}
		}
		else
		{
			aliasHash = new Hashtable();
			userAliases.put(belongedUser, aliasHash);
		}
		
		ResourceAliasImpl	alias = new ResourceAliasImpl(principalName, principalType, aliasPath, parentPath, resourcePath, hidden);
		aliasHash.put(aliasPath.toUpperCase(), alias);
	}
	
	/**
	 * True only if the submitter may see the user's aliases (an admin or the user themself) and
	 * the table counts at least one. For an unknown user the exception is logged and the result is
	 * false.
	 */
	public	boolean	hasAliasOfUser(String submitter, String userName)
	{
		int	aliasLength = 0;
		try
		{
			if (securityService.getUser(userName) != null)
			{
				if (securityService.isAdminUser(submitter) == true || submitter.equalsIgnoreCase(userName))
				{
					aliasLength = aliasTable.getAliasCount(userName, (byte) 0);
				}
			}
		}
		catch (NoSuchUserException nue)
		{
			ServiceLogger.logError(nue.getMessage(), 3);
		}
		
		if (aliasLength > 0)
		{
			return	true;
		}
		
		return	false;
	}
	
	/**
	 * Admin-only; false for an unknown role or a non-admin submitter, even if the role has
	 * aliases. hasAliasOfGroup applies the same rule to groups.
	 */
	public	boolean	hasAliasOfRole(String submitter, String roleName)
	{
		int	aliasLength = 0;
		try
		{
			if (securityService.getRole(roleName) != null)
			{
				if (securityService.isAdminUser(submitter) == true)
				{
					aliasLength = aliasTable.getAliasCount(roleName, (byte) 1);
				}
			}
		}
		catch (NoSuchRoleException nre)
		{
			ServiceLogger.logError(nre.getMessage(), 3);
		}
		
		if (aliasLength > 0)
		{
			return	true;
		}
		
		return	false;
	}
	
	public	boolean	hasAliasOfGroup(String submitter, String groupName)
	{
		int	aliasLength = 0;
		try
		{
			Group	group = securityService.getGroup(groupName);
			if (group != null)
			{
				if (securityService.isAdminUser(submitter) == true)
				{
					aliasLength = aliasTable.getAliasCount(groupName, (byte) 2);
				}
			}
		}
		catch (NoSuchGroupException nge)
		{
			ServiceLogger.logError(nge.getMessage(), 3);
		}
		
		if (aliasLength > 0)
		{
			return	true;
		}
		
		return	false;
	}
	
	/**
	 * The three allAssigned methods return the table's lists to admins and null to anyone else.
	 */
	public	Vector	allAssignedUsers(String submitter)
	{
		if (securityService.isAdminUser(submitter) == false)
		{
			return	null;
		}
		
		return	aliasTable.getAssignedAliasUsers();
	}
	
	public	Vector	allAssignedRoles(String submitter)
	{
		if (securityService.isAdminUser(submitter) == false)
		{
			return	null;
		}
		
		return	aliasTable.getAssignedAliasRoles();
	}
	
	public	Vector	allAssignedGroups(String submitter)
	{
		if (securityService.isAdminUser(submitter) == false)
		{
			return	null;
		}
		
		return	aliasTable.getAssignedAliasGroups();
	}
	
	/**
	 * An admin or the user themself may call this; anyone else gets false without the table being
	 * touched.
	 */
	public	boolean	hiddenSubaliasUser(String submitter, String userName, String aliasPath)
	{
		if (securityService.isAdminUser(submitter) == false && submitter.equalsIgnoreCase(userName) == false)
		{
			return	false;
		}
		
		return	aliasTable.hiddenSubalias(userName, (byte) 0, aliasPath);
	}
	
	/**
	 * Besides admins, any submitter whose role names, as returned by the security service, include
	 * roleName may call this.
	 */
	public	boolean	hiddenSubaliasRole(String submitter, String roleName, String aliasPath)
	{
		if (securityService.isAdminUser(submitter) == false && isPrincipalOfUser(submitter, roleName, (byte) 1) == false)
		{
			return	false;
		}
		
		return	aliasTable.hiddenSubalias(roleName, (byte) 1, aliasPath);
	}
	
	/**
	 * Type 1 checks role names, and any other type checks group names. Membership is an exact,
	 * case-sensitive contains on the names the security service returns; an unknown user counts as
	 * not a member.
	 */
	private	boolean	isPrincipalOfUser(String userName, String principalName, byte principalType)
	{
		try
		{
			Vector	names = principalType == 1 ? securityService.getRolesNameByUser(userName) : securityService.getGroupsNameByUser(userName);
			return	names != null && names.contains(principalName);
		}
		catch (NoSuchUserException nue)
		{
			return	false;
		}
	}
	
	public	boolean	hiddenSubaliasGroup(String submitter, String groupName, String aliasPath)
	{
		if (securityService.isAdminUser(submitter) == false && isPrincipalOfUser(submitter, groupName, (byte) 2) == false)
		{
			return	false;
		}
		
		return	aliasTable.hiddenSubalias(groupName, (byte) 2, aliasPath);
	}
	
	/**
	 * Applies the same permission check as the other user operations, then reads the table; the
	 * method returns null in either case.
	 */
	public	String	refreshAliasOfUser(String submitter, String userName)
	{
		String	returnStr = null;
		
		if (securityService.isAdminUser(submitter) == false && submitter.equalsIgnoreCase(userName) == false)
		{
			return	returnStr;
		}
		
		aliasTable.getAliasesByPrincipal(userName, (byte) 0);
		
		return	returnStr;
	}
	
	public	String	refreshAliasOfRole(String submitter, String roleName)
	{
		String	returnStr = null;
		
		if (securityService.isAdminUser(submitter) == false && isPrincipalOfUser(submitter, roleName, (byte) 1) == false)
		{
			return	returnStr;
		}
		
		aliasTable.getAliasesByPrincipal(roleName, (byte) 1);
		
		return	returnStr;
	}
	
	public	String	refreshAliasOfGroup(String submitter, String groupName)
	{
		String	returnStr = null;
		
		if (securityService.isAdminUser(submitter) == false && isPrincipalOfUser(submitter, groupName, (byte) 2) == false)
		{
			return	returnStr;
		}
		
		aliasTable.getAliasesByPrincipal(groupName, (byte) 2);
		
		return	returnStr;
	}
	
	/**
	 * Lists the cached aliases whose parent is exactly parentAlias, with the parent compared
	 * case-insensitively: for "/a", "/A/x" is included but "/A/x/y" is not. Top-level aliases such
	 * as "/x" have their slash at index 0 and are listed only when parentAlias is exactly "/",
	 * which leaves out the root alias itself. Returns null when the user has no cached map, and an
	 * empty vector when nothing matches.
	 */
	public	Vector	getSubAliases(String parentAlias, String userName)
	{
		Vector	subAliases = null;
		
		Hashtable	aliasHash = (Hashtable)userAliases.get(userName);
		if (aliasHash != null && aliasHash.size() >0)
		{
			Enumeration			aliasPathE = aliasHash.keys();
			subAliases = new Vector();
			while (aliasPathE.hasMoreElements())
			{
				String			path = (String)aliasPathE.nextElement();
				ResourceAlias	alias = (ResourceAlias)aliasHash.get(path);
				String			aliasPath = alias.aliasPath();
				if (aliasPath.lastIndexOf("/")>0)
				{
					if (parentAlias.equalsIgnoreCase(aliasPath.substring(0, aliasPath.lastIndexOf("/"))))
					{
						subAliases.add(alias);
					}
				}
				else if (parentAlias.equals("/"))
				{
					if (!alias.aliasPath().equalsIgnoreCase("/"))
					{
						subAliases.add(alias);
					}
				}
			}
		}
		
		return	subAliases;
	}
	
	public	String	getAliasName(ResourceAlias alias)
	{
		String	aliasName = "";
		
		String	ap = alias.aliasPath();
		if (ap.equalsIgnoreCase("/"))
		{
			ap = ap.substring(ap.lastIndexOf("/"));
		}
		
		return	ap;
	}
	
	/**
	 * Joins two paths with one slash between them. ("/", "x") gives "/x"; ("/a/", "/b") drops the
	 * trailing slash to give "/a/b"; ("/a", "b") adds the slash to give "/a/b". At most one
	 * trailing slash is trimmed from parentPath.
	 */
	public	static String	contentPath(String parentPath, String aliasPath)
	{
		String	contentPath = parentPath;
		String	path = aliasPath;
		
		if (contentPath.equalsIgnoreCase("/"))
		{
			contentPath = "";
		}
		else if (contentPath.endsWith("/"))
		{
			contentPath = contentPath.substring(0, contentPath.length()-1);
		}
		
		if (!path.startsWith("/"))
		{
			path = "/"+ path;
		}
		
		contentPath = contentPath + path;
		return	contentPath;
	}
	
	/**
	 * Builds a display tree of one principal's aliases straight from the table; on failed
	 * permission it returns null. Roles and groups need an admin submitter, while a user needs an
	 * admin or the user themself. nodes maps upper-cased resource paths to Node objects and
	 * supplies each node's type. A "/" record for the principal becomes the root, with its
	 * resource's type; otherwise a root of type 1 is built so that children can still be attached.
	 */
	public	AliasTree	 getAliasTreeByPrincipal(String principalName, byte principalType, Hashtable nodes, String submitter)
	{
		String		treeRoot = "";
		ResourceAlias	alias = null;
		AliasTree		aliasTree = null;
		String		treeName = "";
		
		boolean	permitted = true;
		if (principalType == 1)
		{
			try
			{
				if (securityService.getRole(principalName) == null || securityService.isAdminUser(submitter) == false)
				{
					permitted = false;
				}
			}
			catch (NoSuchRoleException nre)
			{
				ServiceLogger.logError(nre.getMessage(), 3);
				permitted = false;
			}
			treeName = "alias_role_" + principalName;
		}
		else if (principalType == 2)
		{
			try
			{
				Group	group = securityService.getGroup(principalName);
				if (group == null || securityService.isAdminUser(submitter) == false)
				{
					permitted = false;
				}
			}
			catch (NoSuchGroupException nge)
			{
				ServiceLogger.logError(nge.getMessage(), 3);
				permitted = false;
			}
			treeName = "alias_group_" + principalName;
		}
		else if (principalType == 0)
		{
			try
			{
				if (securityService.getUser(principalName) == null || (securityService.isAdminUser(submitter) == false && submitter.equalsIgnoreCase(principalName) == false))
				{
					permitted = false;
				}
			}
			catch (NoSuchUserException nue)
			{
				ServiceLogger.logError(nue.getMessage(), 3);
				permitted = false;
			}
			treeName = "alias_user_" + principalName;
		}
		
		if (permitted == false)
		{
			return	null;
		}
		
		
		alias = aliasTable.getRecord(principalName, principalType, "/");
		//find root node of current expanding tree
		if (alias != null)
		{
			// The root's resource path must be a key of nodes, since its type is read directly
			// from the result.
			Node node = (Node)nodes.get(alias.resourcePath().toUpperCase());
			byte type = node.getNodeType();
			aliasTree = new AliasTree(treeName, treeName, alias.aliasPath(), alias.aliasPath(), alias.resourcePath(), String.valueOf(type), String.valueOf(alias.hidden()));
		}
		else
		{
			// This placeholder alias is never stored; it only carries the "/" path that
			// appendChildren uses to fetch the top-level children.
			alias = new ResourceAliasImpl(principalName, principalType, "/", "", "", false);
			aliasTree = new AliasTree(treeName, treeName, "/", "/", "", String.valueOf(1), "");
		}
		
		appendChildren (alias, aliasTree.getRoot(), principalName, principalType, nodes);
		return	aliasTree;
	}

	/**
	 * Adds each table child of pAlias under pNode and recurses into children of type 1, so the
	 * tree follows alias parent paths downward. A child keeps the default type 1, and is expanded
	 * like a container, if its resource path is empty or its resource is missing from nodes. In
	 * the second case the lookup failure is caught and logged.
	 */
	private	void	appendChildren (ResourceAlias pAlias, AliasNode pNode, String principalName, byte principalType, Hashtable nodes)
	{
		String	pAliasPath = pAlias.aliasPath();
		Vector	aliasesV = aliasTable.getAliasOfPrincipalByParent(principalName, principalType, pAliasPath);
		if (aliasesV != null)
		{
			for (int i=0; i<aliasesV.size();i++)
			{
				ResourceAlias	tempAlias = (ResourceAlias)aliasesV.elementAt(i);
				String	tempRP = tempAlias.resourcePath();
				byte	tempRT = 1;
				if (tempRP != null && tempRP.length() >0)
				{
					try
					{
						Node	node = (Node)nodes.get(tempRP.toUpperCase());
						tempRT = node.getNodeType();
					}
					catch (Exception e)
					{
						ServiceLogger.logError(e.getMessage(), 3);
					}
				}
				byte	type = tempRT;
				
				//add sub-node to TREE
				String	[] path = CSUtil.getLogicalFolderAndName(tempAlias.aliasPath());
				// path[1], as returned by CSUtil.getLogicalFolderAndName, is passed to addChild
				// alongside the full alias path.
				String	iconName = path[1];
				AliasNode aliasNode = pNode.addChild(tempAlias.aliasPath(), iconName, tempAlias.resourcePath(), String.valueOf(type), String.valueOf(tempAlias.hidden()));
				
				//sub-content
				if(tempRT== 1)
				{
					appendChildren(tempAlias, aliasNode, principalName, principalType, nodes);
				}
			}
		}
	}

	/**
	 * After a resource moves from oldAbsPath to newAbsPath, updates the table and then every
	 * cached alias of every user whose resource path begins with the upper-cased old path. The new
	 * resource path is the upper-cased new path plus the unchanged remainder: old "/A", new "/B"
	 * and "/A/R1" give "/B/R1". Each entry is removed and put back under the same key, so map keys
	 * stay as they were.
	 */
	public	synchronized	void	upgradeAbsolutePathForAlias(String oldAbsPath, String newAbsPath)
	{
		String oldAbsPathUpperCase = oldAbsPath.toUpperCase();
		String newAbsPathUpperCase = newAbsPath.toUpperCase();
		
		aliasTable.updateResource (oldAbsPath, newAbsPath);
		
		Enumeration	userNamesV = userAliases.keys();
		while (userNamesV.hasMoreElements())
		{
			String		userName = (String)userNamesV.nextElement();
			Hashtable	aliases = (Hashtable)userAliases.get(userName);
			Enumeration apE = aliases.keys();
			while (apE.hasMoreElements())
			{
				String apPathUpperCase = (String)apE.nextElement();
				ResourceAlias	alias = (ResourceAlias)aliases.get(apPathUpperCase);
				String	resPath = alias.resourcePath();
				if (resPath.startsWith(oldAbsPathUpperCase))
				{
					//upgrade resource path
					if (resPath.equalsIgnoreCase(oldAbsPathUpperCase))
					{
						aliases.remove(apPathUpperCase);
						((ResourceAliasImpl)alias).setResourcePath(newAbsPathUpperCase);
						aliases.put(apPathUpperCase, alias);
					}
					else
					{
						aliases.remove(apPathUpperCase);
						((ResourceAliasImpl)alias).setResourcePath(newAbsPathUpperCase + resPath.substring(oldAbsPathUpperCase.length()));
						aliases.put(apPathUpperCase, alias);
					}
				}
			}
		}
		
		return;
	}
	
	/**
	 * Moves one user's cached aliases whose path starts with oldPath to sit under newPath, in the
	 * table and in the cache. Each match is deleted under its old path, added under the new one
	 * with a recomputed parent, and re-keyed in the map. With old "/A" and new "/B", "/A/X"
	 * becomes "/B/X" with parent "/B". A non-admin who reaches a role or group alias gets
	 * NoPrivilegeException, and aliases moved before that stay moved. user must have a cached map.
	 */
	public	synchronized	void	upgradeAliasPath(String oldPath, String newPath, String user) throws NoPrivilegeException
	{
		Hashtable	userAliaseH = (Hashtable)userAliases.get(user);
		
		Enumeration	aliasKeyE = userAliaseH.keys();
		while (aliasKeyE.hasMoreElements())
		{
			String		aliasKey = (String)aliasKeyE.nextElement();
			
			ResourceAlias	alias = (ResourceAlias)userAliaseH.get(aliasKey);
			String			aliasPath = alias.aliasPath();
			if (aliasPath.startsWith(oldPath))
			{
				String	newAP = "";
				if (aliasPath.equalsIgnoreCase(oldPath))
				{
					newAP = newPath;
				}
				else
				{
					newAP = newPath + aliasPath.substring(oldPath.length());
				}
				
				//upgrade alias path
				if (alias.principalType() != 0 && securityService.isAdminUser(user) == false)
				{
					throw	new NoPrivilegeException(630013, new String[] {user, oldPath}, null);
				}
				aliasTable.deleteRecord(alias.principalName(), (byte) alias.principalType(), alias.aliasPath());
				
				String	pAliasPath = "";
				// Same parent rule as the set methods: "/" has parent "", a last slash at index 0
				// gives "/", and otherwise the parent is everything before the last slash.
				if (!newAP.equalsIgnoreCase("/"))
				{
					int		index = newAP.lastIndexOf("/");
					
					if (index == 0)
					{
						pAliasPath = "/";
					}
					else
					{
						pAliasPath = newAP.substring(0,index);
					}
				}
				aliasTable.addRecord(alias.principalName(), (byte) alias.principalType(), newAP, pAliasPath, alias.resourcePath(), alias.hidden());
				
				((ResourceAliasImpl)alias).setAliasPath(newAP);
				userAliaseH.remove(aliasKey);
				userAliaseH.put(newAP.toUpperCase(), alias);
			}
		}
	}
	
	/**
	 * Collects the distinct user IDs of all current sessions, so a user with several sessions
	 * appears once; the set methods use this list to decide whose cache to patch.
	 */
	private	Vector	loggedInUsers()
	{
		Vector	vector = new Vector();
		Enumeration		userSessions = HttpUtil.getHttpRptServer().getUserSessionManager().getAllUserSessions();
		while (userSessions.hasMoreElements())
		{
			UserSession	us = (UserSession)userSessions.nextElement();
			if (!vector.contains(us.getUserID()))
			{
				vector.add(us.getUserID());
			}
		}
		
		return	vector;
	}
	
}
