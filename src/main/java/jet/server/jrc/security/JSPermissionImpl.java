package jet.server.jrc.security;

import java.security.acl.Permission;
import java.util.Vector;

import jet.cs.jacl.JPermission;
import jet.cs.jacl.JPermissionImpl;
import jet.cs.jacl.JPrivilege;
import jet.server.tools.migration.TurnToNewPermissions;
import jet.server.userman.Permissions;

/**
 * The permissions of the server's commands: the same permission objects as JPermissionImpl, and
 * the translation between a command (or a privilege, or a permission name) and the permissions it
 * needs.
 */
public class JSPermissionImpl {
	public static final JPermissionImpl VISIBLE = JPermissionImpl.VISIBLE;
	public static final JPermissionImpl READ = JPermissionImpl.READ;
	public static final JPermissionImpl WRITE = JPermissionImpl.WRITE;
	public static final JPermissionImpl EXECUTE = JPermissionImpl.EXECUTE;
	public static final JPermissionImpl SCHEDULE = JPermissionImpl.SCHEDULE;
	public static final JPermissionImpl DELETE = JPermissionImpl.DELETE;
	public static final JPermissionImpl GRANT = JPermissionImpl.GRANT;
	public static final JPermissionImpl CREATE_ANALYSIS_REPORT = JPermissionImpl.CREATE_ANALYSIS_REPORT;
	public static final JPermissionImpl DEPLOY_REPORT = JPermissionImpl.DEPLOY_REPORT;
	public static final JPermissionImpl ACCESS_ADVANCED_PROPERTIES = JPermissionImpl.ACCESS_ADVANCED_PROPERTIES;

	/**
	 * parseCmds matches names in this order.
	 */
	private static final JPermissionImpl[] ALL = { VISIBLE, READ, WRITE, EXECUTE, SCHEDULE, DELETE, GRANT,
			CREATE_ANALYSIS_REPORT, DEPLOY_REPORT, ACCESS_ADVANCED_PROPERTIES };

	/**
	 * @return the command that stands for the permission: its name, which parseCmds reads back
	 */
	public static String getCmd(Permission permission) {
		// The permission must be a JPermission, or the cast throws ClassCastException.
		return ((JPermission) permission).getName();
	}

	/**
	 * The permissions a command needs. The command is a permission name ("read"), a privilege
	 * ("jrs.privilege_publish_report") or a server command ("jrs.run_vw", "node_visible"), whose
	 * permissions are those of the old permission set turned into the new one.
	 * @return the permissions (JPermission), none for null or an unknown command
	 */
	public static Vector parseCmds(String command) {
		Vector perms = new Vector();
		if (command == null) {
			return perms;
		}
		for (int i = 0; i < ALL.length; i++) {
			// Permission names match ignoring case, and only the first match is returned.
			if (ALL[i].getName().equalsIgnoreCase(command)) {
				perms.add(ALL[i]);
				return perms;
			}
		}
		// Privilege names match the permission names exactly, with case. A known privilege with no
		// matching permission gives an empty result, and the old command set is not tried.
		JPrivilege privilege = PermissionUtil.turnStringToPrivilege(command);
		if (privilege != null) {
			for (int i = 0; i < ALL.length; i++) {
				if (ALL[i].getName().equals(privilege.getName())) {
					perms.add(ALL[i]);
				}
			}
			return perms;
		}
		// Each old permission is turned into the new set. Unmapped ones are dropped, and a new
		// permission that several old ones map to is added only once.
		Vector oldNames = Permissions.parseCmds(command);
		for (int i = 0; oldNames != null && i < oldNames.size(); i++) {
			JPermissionImpl perm = TurnToNewPermissions.checkOldPermissions(Permissions.getPermission((String) oldNames.elementAt(i)));
			if (perm != null && !perms.contains(perm)) {
				perms.add(perm);
			}
		}
		return perms;
	}
}
