package jet.server.tools.migration;

import java.security.acl.Permission;
import java.util.Enumeration;
import java.util.Vector;

import jet.cs.jacl.JPermissionImpl;
import jet.cs.jacl.JPrivilege;
import jet.server.jrc.security.JSPermissionImpl;
import jet.server.jrc.security.PermissionUtil;
import jet.server.userman.PermissionImpl;

/**
 * Converts old permissions into the new set of 7 permissions and turns
 * the permissions into an int code which identifies a permission group.
 */
public class TurnToNewPermissions {
	
	/**
	 * Shared static result, replaced on every call; callers that keep a returned vector should not
	 * expect it to stay the latest one.
	 */
	static Vector newPermissions = new Vector();
	
	/**
	 * check all possible permission name
	 * @param oldPer un-null old permission
	 * @return null or a new permission
	 */
	public static JPermissionImpl checkOldPermissions(PermissionImpl oldPer)
	{

		// Matching ignores case; a name not listed below maps to null and is dropped by the
		// caller.
		if(oldPer.getName().equalsIgnoreCase("Visible"))
			return JPermissionImpl.VISIBLE;
			
		if (oldPer.getName().equalsIgnoreCase("Browse") ||
			oldPer.getName().equalsIgnoreCase("View Version") ||
			oldPer.getName().equalsIgnoreCase("Open Report") ||
			oldPer.getName().equalsIgnoreCase("Open Catalog"))
			return JSPermissionImpl.READ;
			
		if (oldPer.getName().equalsIgnoreCase("View Result") ||
			oldPer.getName().equalsIgnoreCase("Run Report"))
			return JSPermissionImpl.EXECUTE;
		
		if (oldPer.getName().equalsIgnoreCase("POST Schedule") ||
			oldPer.getName().equalsIgnoreCase("Stop Schedule") ||
			oldPer.getName().equalsIgnoreCase("Delete Schedule") ||
			oldPer.getName().equalsIgnoreCase("Enable Schedule") ||
			oldPer.getName().equalsIgnoreCase("Disable Schedule") ||
			oldPer.getName().equalsIgnoreCase("Import Schedule From Script File") ||
			oldPer.getName().equalsIgnoreCase("Export Schedule To Script File"))
				return JSPermissionImpl.SCHEDULE;

		if (oldPer.getName().equalsIgnoreCase("Delete Version") ||
			oldPer.getName().equalsIgnoreCase("Delete Catalog") ||
			oldPer.getName().equalsIgnoreCase("Delete Report"))
				return JSPermissionImpl.DELETE;
			
			
		if (oldPer.getName().equalsIgnoreCase("POST Catalog and Report") ||
			oldPer.getName().equalsIgnoreCase("POST Fonts") ||
			oldPer.getName().equalsIgnoreCase("Create Report") ||
			oldPer.getName().equalsIgnoreCase("Modify Report") ||
			oldPer.getName().equalsIgnoreCase("Modify Catalog") ||
			oldPer.getName().equalsIgnoreCase("Set Version Amount"))	
				return JSPermissionImpl.WRITE;
		
		
		return null;

	}

	/**
	 * turn all possible permission name into PermissionImpl
	 * @param enumPer the source permission enumeration
	 * @param isV500orLater if false, "Browse" also grants the visible permission
	 * @return the new format permission vector, or null if enumPer is null
	 */
	public static Vector toNewPermissions(Enumeration enumPer, boolean isV500orLater)	
	{
		// Reset before the null check, so a null input also clears the shared vector.
		newPermissions = new Vector();
		
		if(enumPer == null)
			return null;
				
		while(enumPer.hasMoreElements())
		{
			PermissionImpl permission = (PermissionImpl)(enumPer.nextElement());
			JPermissionImpl jsPermission = null;
			
			if(isV500orLater)
				jsPermission = TurnToNewPermissions.checkOldPermissions(permission);
			else{
				// With the older rules, "Browse" grants both VISIBLE and READ; with the newer
				// rules it grants only READ.
				if(permission.getName().equalsIgnoreCase("Browse"))
					newPermissions.add(JSPermissionImpl.VISIBLE);
				jsPermission = TurnToNewPermissions.checkOldPermissions(permission);
				}				 

			 // Keeps each new permission at most once, so several old names that map to the same
			 // permission add it only once.
			 if (jsPermission != null && !newPermissions.contains(jsPermission))	 
			 	 newPermissions.add(jsPermission);
		}

		return newPermissions;
	}
	
	/**
	 * Combines the given permissions into a single privilege code.
	 */
	public static int turnPermissionsToCode(Vector permissions)
	{
		// An empty vector gives code 0, that is, no privileges.
		int code = 0;
		Enumeration enumPer = permissions.elements();
		while (enumPer.hasMoreElements()) {
			Permission permi = (Permission) enumPer.nextElement();
			JPrivilege privilege = toPrivilege(permi);
			// Each privilege is folded into the running code; for example VISIBLE and READ
			// together give one code covering both.
			code =
				PermissionUtil.addPermissionToCode(
					code,
					privilege);

		}
		return code;
	}
	
	/**
	 * GRANT is mapped although checkOldPermissions never produces it; any unknown permission maps
	 * to null.
	 */
	private static JPrivilege toPrivilege(Permission perm) {
		if(perm.equals(JSPermissionImpl.VISIBLE))
			return JPrivilege.VISIBLE;
		if(perm.equals(JSPermissionImpl.READ))
			return JPrivilege.READ;
		if(perm.equals(JSPermissionImpl.WRITE))
			return JPrivilege.WRITE;
		if(perm.equals(JSPermissionImpl.EXECUTE))
			return JPrivilege.EXECUTE;
		if(perm.equals(JSPermissionImpl.SCHEDULE))
			return JPrivilege.SCHEDULE;
		if(perm.equals(JSPermissionImpl.DELETE))
			return JPrivilege.DELETE;
		if(perm.equals(JSPermissionImpl.GRANT))
			return JPrivilege.GRANT;
		return null;
	}	

}
