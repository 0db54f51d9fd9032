package jet.server.jrc.admin;

import java.util.Vector;

import jet.server.api.admin.ResourceAliasManager;
import jet.server.api.exception.UnknownResource;
import jet.server.intf.resource.Folder;
import jet.server.intf.resource.Node;
import jet.server.jrc.resource.ResourceAliasManagerImpl;
import jet.server.jrc.resource.ResourceTreeManagerImpl;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.log.ServiceLogger;

/**
 * The resource aliases of a realm as the admin API handles them: each call goes to the realm's
 * alias manager, on behalf of the submitting user (the second argument of the queries, the
 * "User" of the setters).
 */
public class JRResourceAliasManager implements ResourceAliasManager {
	/**
	 * The manager is looked up on every call rather than held, so one instance serves every realm.
	 */
	private ResourceAliasManagerImpl aliases(String realm) {
		return UserDataToolkit.getResourceManager(realm).getResourceAliasManager();
	}

	public String setAliasForUser(String realm, String resPath, String userNameToShare, String aliasName, String User,
			boolean showSubNodes) {
		// The alias manager takes whether sub nodes are hidden, hence the negation. Its arguments
		// also come in another order: the submitting user first and the path last.
		return aliases(realm).setAliasForUser(User, userNameToShare, aliasName, resPath, !showSubNodes);
	}

	public String setAliasForRole(String realm, String resPath, String userGroupToShare, String aliasName, String User,
			boolean showSubNodes) {
		// Same reordering and negation as for a user.
		return aliases(realm).setAliasForRole(User, userGroupToShare, aliasName, resPath, !showSubNodes);
	}

	public String setAliasForGroup(String realm, String resPath, String groupToShare, String aliasName, String User,
			boolean showSubNodes) {
		// Same reordering and negation as for a user.
		return aliases(realm).setAliasForGroup(User, groupToShare, aliasName, resPath, !showSubNodes);
	}

	public boolean hasAliasOfUser(String realm, String User, String aliasName) {
		// The queries pass their arguments on in the order they get them.
		return aliases(realm).hasAliasOfUser(User, aliasName);
	}

	public boolean hasAliasOfRole(String realm, String Role, String aliasName) {
		return aliases(realm).hasAliasOfRole(Role, aliasName);
	}

	public boolean hasAliasOfGroup(String realm, String Group, String aliasName) {
		return aliases(realm).hasAliasOfGroup(Group, aliasName);
	}

	public Vector allAssignedUsers(String realm, String User) {
		return aliases(realm).allAssignedUsers(User);
	}

	public Vector allAssignedRoles(String Realm, String Role) {
		return aliases(Realm).allAssignedRoles(Role);
	}

	public Vector allAssignedGroups(String Realm, String Group) {
		return aliases(Realm).allAssignedGroups(Group);
	}

	public Vector getAliasesOfUser(String realm, String User, String UserName) {
		return aliases(realm).getAliasesOfUser(User, UserName);
	}

	public Vector getAliasesOfRole(String realm, String UserGroup, String UserGroupName) {
		return aliases(realm).getAliasesOfRole(UserGroup, UserGroupName);
	}

	public Vector getAliasesOfGroup(String realm, String Group, String GroupName) {
		return aliases(realm).getAliasesOfGroup(Group, GroupName);
	}

	public boolean hiddenSubaliasUser(String realm, String User, String UserName, String aliasName) {
		return aliases(realm).hiddenSubaliasUser(User, UserName, aliasName);
	}

	public boolean hiddenSubaliasRole(String realm, String UserGroup, String UserGroupName, String aliasName) {
		return aliases(realm).hiddenSubaliasRole(UserGroup, UserGroupName, aliasName);
	}

	public boolean hiddenSubaliasGroup(String realm, String Group, String GroupName, String aliasName) {
		return aliases(realm).hiddenSubaliasGroup(Group, GroupName, aliasName);
	}

	public void deleteAliasOfUser(String realm, String User, String UserName, String aliasName) {
		aliases(realm).deleteAliasOfUser(User, UserName, aliasName);
	}

	public void deleteAliasOfRole(String realm, String UserGroup, String UserGroupName, String aliasName) {
		aliases(realm).deleteAliasOfRole(UserGroup, UserGroupName, aliasName);
	}

	public void deleteAliasOfGroup(String realm, String Group, String GroupName, String aliasName) {
		aliases(realm).deleteAliasOfGroup(Group, GroupName, aliasName);
	}

	public String refreshAliasOfUser(String realm, String User, String UserName) {
		return aliases(realm).refreshAliasOfUser(User, UserName);
	}

	public String refreshAliasOfRole(String realm, String UserGroup, String UserGroupName) {
		return aliases(realm).refreshAliasOfRole(UserGroup, UserGroupName);
	}

	public String refreshAliasOfGroup(String realm, String Group, String GroupName) {
		return aliases(realm).refreshAliasOfGroup(Group, GroupName);
	}

	/**
	 * @return the paths of the folders and resources below resPath in the realm's resource tree,
	 *         one a line; an empty text if there is no node at resPath
	 */
	public String getAllResource(String realm, String resPath) {
		StringBuffer paths = new StringBuffer();
		try {
			ResourceTreeManagerImpl tree = UserDataToolkit.getResourceManager(realm);
			// The node at resPath itself is not listed, only what lies below it.
			collect(tree.getNodeByPath(resPath), paths);
		} catch (UnknownResource e) {
			// An unknown path is logged, and the result is an empty text.
			ServiceLogger.logError(e, 5);
		}
		return paths.toString();
	}

	private void collect(Node node, StringBuffer paths) {
		// Only folders (type 1) are walked, so a node that is not a folder adds no lines.
		if (node.getNodeType() != 1)
			return;
		Vector children = ((Folder) node).getChildren();
		for (int i = 0; i < children.size(); i++) {
			Node child = (Node) children.elementAt(i);
			// Depth first, each parent before its children. For /a, with a child /a/b that holds
			// /a/b/c, the text is "/a/b\n/a/b/c\n".
			paths.append(child.getAbsolutePath()).append('\n');
			collect(child, paths);
		}
	}
}
