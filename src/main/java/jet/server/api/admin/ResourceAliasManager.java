/*
 * Declares alias management for resources in a realm, with three parallel methods per operation,
 * one each for users, roles and groups. The operation families (set, check, list assigned, list
 * aliases, hide sub-aliases, delete, refresh) repeat the same parameter shape across the three
 * kinds, so a change to one kind usually needs matching changes to the other two.
 */
package jet.server.api.admin;

import java.util.Vector;

public interface ResourceAliasManager {

	/**
	 * Creation takes the resource path, the target to share with, the alias name, a user argument
	 * and whether sub-nodes are shown.
	 */
	public String setAliasForUser(String realm,String resPath,String userNameToShare,String aliasName,String User,boolean showSubNodes);
	public String setAliasForRole(String realm,String resPath,String userGroupToShare,String aliasName,String User,boolean showSubNodes);
	public String setAliasForGroup(String realm,String resPath,String groupToShare,String aliasName,String User,boolean showSubNodes);

	public boolean hasAliasOfUser(String realm,String User,String aliasName);
	public boolean hasAliasOfRole(String realm,String Role,String aliasName);
	public boolean hasAliasOfGroup(String realm,String Group,String aliasName);
	
	public Vector allAssignedUsers(String realm,String User);
	/**
	 * Capitalized parameter names such as Realm are only names and do not change the call.
	 */
	public Vector allAssignedRoles(String Realm,String Role);
	public Vector allAssignedGroups(String Realm,String Group);
	
	public Vector getAliasesOfUser(String realm,String User,String UserName);
	public Vector getAliasesOfRole(String realm,String UserGroup,String UserGroupName);
	public Vector getAliasesOfGroup(String realm,String Group,String GroupName);
	
	public boolean hiddenSubaliasUser(String realm,String User,String UserName,String aliasName);
	public boolean hiddenSubaliasRole(String realm,String UserGroup,String UserGroupName,String aliasName);
	public boolean hiddenSubaliasGroup(String realm,String Group,String GroupName,String aliasName);
	
	public void deleteAliasOfUser(String realm,String User,String UserName,String aliasName);
	public void deleteAliasOfRole(String realm,String UserGroup,String UserGroupName,String aliasName);
	public void deleteAliasOfGroup(String realm,String Group,String GroupName,String aliasName);
	
	public String refreshAliasOfUser(String realm,String User,String UserName);
	public String refreshAliasOfRole(String realm,String UserGroup,String UserGroupName);
	public String refreshAliasOfGroup(String realm,String Group,String GroupName);
	
    /**
     * Takes just a realm and a resource path, with no user, role or group argument.
     */
    public String getAllResource(String realm,String resPath);
}
