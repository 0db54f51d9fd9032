/*
 * Rebuilds the server's users, roles and groups as JRUser, JRRole and JRGroup principals, reading
 * them from the security data fetched once in the constructor. The public getters convert every
 * entry or a single named one, while getPrincipalNames returns plain names only. Conversion walks
 * the hierarchy by name. A user gets its roles and groups as parents, a group gets its parent
 * groups and roles, and a role gets its parent roles. Each of these is looked up again in the same
 * security data and converted recursively. The three loading hooks do nothing.
 */
package jet.server.jrc.security.cube;

import com.jinfonet.security.control.JRGroup;
import com.jinfonet.security.control.JRRole;
import com.jinfonet.security.control.JRUser;
import com.jinfonet.security.loader.ServerPrincipalLoader;

import java.security.Principal;
import java.util.Properties;
import java.util.Vector;

import jet.cs.jacl.BaseGroup;
import jet.cs.jacl.BaseRole;
import jet.cs.jacl.BaseUser;
import jet.server.intf.security.ExSecurityData;
import jet.server.intf.security.Group;
import jet.server.intf.security.Role;
import jet.server.intf.security.User;
import jet.server.jrc.security.UserDataToolkit;

public class ServerPrincipalLoaderImpl implements ServerPrincipalLoader {

	/**
	 * Source of every lookup and name list below; taken from UserDataToolkit once, when the loader
	 * is built.
	 */
	ExSecurityData securityData = null;
	public ServerPrincipalLoaderImpl() {
		securityData = UserDataToolkit.getSecurityData();
	}

	/**
	 * Returns one JRUser per user, in the order getAllUsers gives them, each with its role and
	 * group parents already attached.
	 */
	public Vector getUsers() {
		User[] users = securityData.getAllUsers();
		Vector result = new Vector();
		for(int i = 0;i < users.length; i++) {
			result.add(convertUser(users[i]));
		}
		return result;
	}

	public Vector getRoles() {
		Role[] jRoles = securityData.getAllRoles();
		Vector result = new Vector();
		for(int i = 0; i < jRoles.length; i++) {
			result.add(convertRole(jRoles[i]));
		}
		return result;
	}

	public Vector getGroups() {
		Group[] jGroups = securityData.getAllGroups();
		Vector result = new Vector();
		for(int i = 0; i < jGroups.length; i++) {
			result.add(convertGroup(jGroups[i]));
		}
		return result;
	}

	/**
	 * Slot 0 holds user names, slot 1 role names and slot 2 group names. This is not the type code
	 * order used by getPrincipal, where 0 means role and 2 means user.
	 */
	public Vector[] getPrincipalNames() {
		Vector[] result = new Vector[3];
		result[0] = new Vector();
		User[] users = securityData.getAllUsers();
		result[0] = new Vector();
		for(int i = 0;i < users.length; i++) {
			User user = users[i];
			result[0].add(user.getName());
		}
		Role[] jRoles = securityData.getAllRoles();
		result[1] = new Vector();
		for(int i = 0; i < jRoles.length; i++) {
			Role jRole = jRoles[i];
			result[1].add(jRole.getName());
		}
		Group[] jGroups = securityData.getAllGroups();
		result[2] = new Vector();
		for(int i = 0; i < jGroups.length; i++) {
			Group jGroup = jGroups[i];
			result[2].add(jGroup.getName());
		}
		return result;
	}

	/**
	 * If the lookup yields null, the converter returns null, which is the same result as any type
	 * code other than 0, 1 or 2.
	 */
	public Principal getPrincipal(String name, int type) {
		// type: 0 = role, 1 = group, 2 = user
		switch(type) {
		case 0:
			return convertRole(securityData.getRole(name));
		case 1:
			return convertGroup(securityData.getGroup(name));
		case 2:
			return convertUser(securityData.getUser(name));
		default:
			return null;
		}
	}

	/**
	 * Returns null for null input. Parent role names are handled first, then group names; a name
	 * that resolves to no role or group is skipped rather than added as a null parent.
	 */
	private JRUser convertUser(BaseUser user) {
		JRUser jrUser = null;
		if(user != null) {
			String name = user.getName();
			jrUser = new JRUser(name, "Server User");
			Vector parents = user.getParentRoleNames();
			for(int i = 0;i < parents.size(); i++) {
				String roleName = (String)parents.elementAt(i);
				JRRole role = convertRole(securityData.getRole(roleName));
				if(role != null)
					jrUser.addParent(role);
			}
			Vector groups = user.getGroupNames();
			for(int i = 0;i < groups.size(); i++) {
				String groupName = (String)groups.elementAt(i);
				JRGroup group = convertGroup(securityData.getGroup(groupName));
				if(group != null)
					jrUser.addParent(group);
			}
		} else {
			return jrUser;
		}
		return jrUser;
	}

	/**
	 * Recurses up the parent role chain, so each parent JRRole arrives with its own parents
	 * already attached; a role with no parent names ends the recursion.
	 */
	private JRRole convertRole(BaseRole jRole) {
		JRRole jrRole = null;
		if(jRole != null) {
			String name = jRole.getName();
			jrRole = new JRRole(name, "Server Role");
			Vector parentRoleNames = jRole.getParentRoleNames();
			for(int i = 0; i < parentRoleNames.size(); i++) {
				String parentRoleName = (String)parentRoleNames.elementAt(i);
				JRRole parentRole = convertRole(securityData.getRole(parentRoleName));
				if(parentRole != null)
					jrRole.addParent(parentRole);
			}
		} else {
			return jrRole;
		}
		return jrRole;
	}

	/**
	 * Parent groups and member roles both go in through addParent, groups first; names that
	 * resolve to nothing are skipped.
	 */
	private JRGroup convertGroup(BaseGroup jGroup) {
		JRGroup jrGroup = null;
		if(jGroup != null) {
			String name = jGroup.getName();
			jrGroup = new JRGroup(name, "Server Group");
			Vector parentGroupNames = jGroup.getParentGroupNames();
			for(int i = 0; i < parentGroupNames.size(); i++) {
				String parentGroupName = (String)parentGroupNames.elementAt(i);
				JRGroup parentGroup = convertGroup(securityData.getGroup(parentGroupName));
				if(parentGroup != null)
					jrGroup.addParent(parentGroup);
			}
			Vector roleNames = jGroup.getRoleNames();
			for(int i = 0; i < roleNames.size(); i++) {
				String roleName = (String)roleNames.elementAt(i);
				JRRole role = convertRole(securityData.getRole(roleName));
				if(role != null)
					jrGroup.addParent(role);
			}
		} else {
			return jrGroup;
		}
		return jrGroup;
	}

	/**
	 * Data is read on each call, so preLoad, confirmLoading and recoverPreloadedPrincipals need no
	 * work.
	 */
	public void preLoad(Properties props) throws Exception {

	}

	public void confirmLoading() {

	}

	public void recoverPreloadedPrincipals() {

	}
}
