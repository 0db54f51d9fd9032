package jet.server.jrc.security;

import java.util.Enumeration;
import java.util.Vector;

import jet.cs.jacl.JAclEntry;
import jet.cs.jacl.JPermission;
import jet.cs.jacl.JPrivilege;

public class PermissionUtil
{
	
	/**
	 * If a privilege exists in the code, add the corresponding permission to
	 * the input acl entry
	 * 
	 * @param entry
	 * @param code
	 */
	public static JAclEntry addPermissionToAclEntry(JAclEntry entry, int code)
	{
		// Each check tests one bit. Example: a code of 0b101 grants the privileges whose
		// permission codes are 0 and 2.
		if (checkPermissionCode(code, JPrivilege.VISIBLE))
			entry.addPermission(JSPermissionImpl.VISIBLE);

		if (checkPermissionCode(code, JPrivilege.READ))
			entry.addPermission(JSPermissionImpl.READ);

		if (checkPermissionCode(code, JPrivilege.WRITE))
			entry.addPermission(JSPermissionImpl.WRITE);

		if (checkPermissionCode(code, JPrivilege.EXECUTE))
			entry.addPermission(JSPermissionImpl.EXECUTE);

		if (checkPermissionCode(code, JPrivilege.SCHEDULE))
			entry.addPermission(JSPermissionImpl.SCHEDULE);

		if (checkPermissionCode(code, JPrivilege.DELETE))
			entry.addPermission(JSPermissionImpl.DELETE);

		if (checkPermissionCode(code, JPrivilege.GRANT))
			entry.addPermission(JSPermissionImpl.GRANT);

		return entry;
	}
	
	/**
	 * Turns the permission vector into code
	 * 
	 * @param perms
	 */
	public static int truePermisisonVectorToCode(Vector perms)
	{
		int code = 0;
		
		for(int i=0;i<perms.size();i++)
		{
			// toPrivilege returns null for an unrecognised permission, and addPermissionToCode
			// then throws on it.
			code = addPermissionToCode(code, toPrivilege((JPermission) perms.elementAt(i)));
		}
		
		return code;
	}
	
	/**
	 * Add a privilege to a JAclEntry object
	 * 
	 * @param entry
	 * @param code
	 */
	public static JAclEntry addPrivilegeToAclEntry(JAclEntry entry, int code)
	{
		if (checkPermissionCode(code, JPrivilege.CREATE_ANALYSIS_REPORT))
			entry.addPermission(JSPermissionImpl.CREATE_ANALYSIS_REPORT);

		if (checkPermissionCode(code, JPrivilege.DEPLOY_REPORT))
			entry.addPermission(JSPermissionImpl.DEPLOY_REPORT);

		if (checkPermissionCode(code, JPrivilege.ACCESS_ADVANCED_PROPERTIES))
			entry.addPermission(JSPermissionImpl.ACCESS_ADVANCED_PROPERTIES);

		return entry;
	}
	
	/**
	 * Check if the permission code contains the bit of the given privilege
	 * 
	 * @param permissionCode
	 * @param priv
	 */
	public static boolean checkPermissionCode(int permissionCode, JPrivilege priv)
	{
		// Non-zero means the privilege's bit is set. All other bits of permissionCode are ignored.
		return (permissionCode & bit(priv.getPermissionCode())) != 0;
	}
	
	/**
	 * Left shift 1 by the shift amount
	 * 
	 * @param shiftAmount
	 */
	private static int bit(int shiftAmount)
	{
		// Only the low five bits of shiftAmount are used, so 32 maps to bit 0 and 33 to bit 1.
		// Codes that differ by 32 share a bit.
		return 1 << (shiftAmount & 31);
	}
	
	/**
	 * Turn permission into code
	 */
	public static int turnPermissionsToCode(JAclEntry entry)
	{
		int code = 0;
		
		Enumeration e = entry.permissions();
		
		while(e.hasMoreElements())
		{
			// Both this method and turnPrivilegesToCode set a bit for every permission toPrivilege
			// recognises, plain permissions and privileges alike.
			code = addPermissionToCode(code, toPrivilege((JPermission) e.nextElement()));
		}
		
		return code;
	}
	
	/**
	 * Turns the acl entry into privileges code
	 */
	public static int turnPrivilegesToCode(JAclEntry entry)
	{
		int code = 0;
		
		Enumeration e = entry.permissions();
		
		while(e.hasMoreElements())
		{
			code = addPermissionToCode(code, toPrivilege((JPermission) e.nextElement()));
		}
		
		return code;
	}

	/**
	 * Cast a permission instance into privilege
	 * 
	 * @param perm
	 */
	public static JPrivilege toPrivilege(JPermission perm)
	{
		if (perm.equals(JSPermissionImpl.VISIBLE))
			return JPrivilege.VISIBLE;

		if (perm.equals(JSPermissionImpl.READ))
			return JPrivilege.READ;

		if (perm.equals(JSPermissionImpl.WRITE))
			return JPrivilege.WRITE;

		if (perm.equals(JSPermissionImpl.EXECUTE))
			return JPrivilege.EXECUTE;

		if (perm.equals(JSPermissionImpl.SCHEDULE))
			return JPrivilege.SCHEDULE;

		if (perm.equals(JSPermissionImpl.DELETE))
			return JPrivilege.DELETE;

		if (perm.equals(JSPermissionImpl.GRANT))
			return JPrivilege.GRANT;
		
		
		// Privilege starts from here

		if (perm.equals(JSPermissionImpl.CREATE_ANALYSIS_REPORT))
			return JPrivilege.CREATE_ANALYSIS_REPORT;

		if (perm.equals(JSPermissionImpl.DEPLOY_REPORT))
			return JPrivilege.DEPLOY_REPORT;

		if (perm.equals(JSPermissionImpl.ACCESS_ADVANCED_PROPERTIES))
			return JPrivilege.ACCESS_ADVANCED_PROPERTIES;

		// Unrecognised permissions map to null, and callers that pass the result to the bit
		// helpers throw on it.
		return null;
	}
	
	/**
	 * Add a particular permission to the code
	 * 
	 * @param code
	 * @param priv
	 */
	public static int addPermissionToCode(int code, JPrivilege priv)
	{
		return code | bit(priv.getPermissionCode());
	}
	
	/**
	 * Add a particular privilege to the code
	 * 
	 * @param code
	 * @param priv
	 */
	public static int addPrivilegeToCode(int code, JPrivilege priv)
	{
		return code | bit(priv.getPermissionCode());
	}
	
	/**
	 * Remove a particular permission from the code
	 * 
	 * @param code
	 * @param priv
	 */
	public static int removePermissionFromCode(int code, JPrivilege priv)
	{
		// Clears only this privilege's bit. Removing a bit that is not set leaves the code
		// unchanged.
		return code & (~bit(priv.getPermissionCode()));
	}
	
	/**
	 * Turn a priviege string into JPrivilege. Return null if privilege not found
	 * or privilege is undefined.
	 * 
	 * @param str
	 */
	public static JPrivilege turnStringToPrivilege(String str)
	{
		JPrivilege priv = null;
		
		// Names are matched ignoring case. Both the publish and deploy names map to DEPLOY_REPORT.
		if(str.equalsIgnoreCase("jrs.privilege_create_analysis_report"))
			priv = JPrivilege.CREATE_ANALYSIS_REPORT;
		else if(str.equalsIgnoreCase("jrs.privilege_publish_report"))
			priv = JPrivilege.DEPLOY_REPORT;
		else if(str.equalsIgnoreCase("jrs.privilege_access_advanced_properties"))
			priv = JPrivilege.ACCESS_ADVANCED_PROPERTIES;
		else if(str.equalsIgnoreCase("jrs.privilege_deploy_report"))
			priv = JPrivilege.DEPLOY_REPORT;
		
		return priv;
	}
	
	/**
	 * Turn privilege into string if the permission exists
	 * 
	 * @param priv
	 */
	public static String turnPrivilegeToString(JPrivilege priv)
	{
		String priName = priv.getName();
		String privilegeName = null;
		
		if(priName.equals(JPrivilege.CREATE_ANALYSIS_REPORT.getName()))
			privilegeName = "jrs.privilege_create_analysis_report";
		// DEPLOY_REPORT always turns back into the publish name, never the deploy name.
		if(priName.equals(JPrivilege.DEPLOY_REPORT.getName()))
			privilegeName = "jrs.privilege_publish_report";
		if(priName.equals(JPrivilege.ACCESS_ADVANCED_PROPERTIES.getName()))
			privilegeName = "jrs.privilege_access_advanced_properties";
		
		return privilegeName;
	}
	
	/**
	 * Get privilege names from privilege code
	 * 
	 * @param code
	 */
	public static String [] getPrivilegesFromPrivilegesCode(int code)
	{
		Vector codes = new Vector();
		
		if(checkPermissionCode(code, JPrivilege.CREATE_ANALYSIS_REPORT))
			codes.add("jrs.privilege_create_analysis_report");
		
		if(checkPermissionCode(code, JPrivilege.DEPLOY_REPORT))
		{
			// Both names are emitted for the one DEPLOY_REPORT bit, so callers matching either
			// name find it.
			codes.add("jrs.privilege_publish_report");
			codes.add("jrs.privilege_deploy_report");
		}
		
		if(checkPermissionCode(code, JPrivilege.ACCESS_ADVANCED_PROPERTIES))
		{
			codes.add("jrs.privilege_access_advanced_properties");
		}
		
		return (String []) codes.toArray(new String [codes.size()]);
	}
	
	/**
	 * Get a privilege code from an array of privileges
	 * 
	 * @param privs
	 */
	public static int getPrivilegesCodeFromPrivilegeNames(String [] privs)
	{
		int code = 0;
		
		for(int i=0; i<privs.length;i++)
		{
			// Unknown names are skipped rather than rejected. Duplicate names set the same bit
			// once.
			JPrivilege priv = turnStringToPrivilege(privs[i]);
			
			if(priv != null)
				code = addPrivilegeToCode(code, priv);
		}
		
		return code;
	}
}
