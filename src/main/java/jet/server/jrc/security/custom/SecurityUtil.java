package jet.server.jrc.security.custom;

import jet.JSvrResource;
import jet.cs.jacl.JPrivilege;
import jet.server.jrc.security.PermissionUtil;

/**
 * utility functions.
 */
public class SecurityUtil {

	/**
	 * create a acl name.
	 *
	 * @param resourcePath the resource path.
	 * @param version the version number. A negative version is written as -1.
	 * @return the acl name.
	 */
	public static String createAclName(String resourcePath,int version){
		// Every negative version collapses to -1, e.g. ("r", 3) gives "JAcl[r@3]" and ("r", -5)
		// gives "JAcl[r@-1]".
		if (version<0)
			version = -1;
		return "JAcl["+resourcePath+"@"+version+"]";
	}


	/**
	 * Convert permission code to string in specified order.It return a 7 length binary string.
	 *  Then you can easy understand the permission code.
	 * The 7 length binary string has 6 direct privilege bits (visible,read,write,execute,
	 * schedule,delete) and 1 grant privilege bit. Its order is
	 * visible ,read, write, execute, schedule, delete, grant.
	 *
	 * @param code the permission code.
	 * @return a 7 length binary string.
	 */
	public static String getStringFromPermissionCode(int code){
		StringBuffer result = new StringBuffer();

		// getPermissionCodeFromString maps index i to bit 1<<i. The two methods round-trip only if
		// VISIBLE through GRANT are bits 0 to 6 in this order.
		if (PermissionUtil.checkPermissionCode(code,JPrivilege.VISIBLE))
			result.append("1");
		else
			result.append("0");
		if (PermissionUtil.checkPermissionCode(code,JPrivilege.READ))
			result.append("1");
		else
			result.append("0");
		if (PermissionUtil.checkPermissionCode(code,JPrivilege.WRITE))
			result.append("1");
		else
			result.append("0");
		if (PermissionUtil.checkPermissionCode(code,JPrivilege.EXECUTE))
			result.append("1");
		else
			result.append("0");
		if (PermissionUtil.checkPermissionCode(code,JPrivilege.SCHEDULE))
			result.append("1");
		else
			result.append("0");
		if (PermissionUtil.checkPermissionCode(code,JPrivilege.DELETE))
			result.append("1");
		else
			result.append("0");
		if (PermissionUtil.checkPermissionCode(code,JPrivilege.GRANT))
			result.append("1");
		else
			result.append("0");
		return result.toString();
	}


	/**
	 * convert the 7 length string to the permission code.
	 * Each '1' at index i sets bit i; any other character is ignored.
	 *
	 * @param permission The 7 length string
	 * @return the permission code
	 * @throws NumberFormatException
	 * @see #getStringFromPermissionCode(int)
	 */
	public static int getPermissionCodeFromString(String permission) throws NumberFormatException{
		// Exactly 7 characters are required; e.g. "1010000" sets bits 0 and 2 and gives 5.
		if (permission.length() != 7)
			throw new NumberFormatException(JSvrResource.getMessage("SECURITY_M_03015"));

		int result = 0;
		char[] chars = permission.toCharArray();
		for (int i=0;i<chars.length;i++){
			char c = chars[i];
			switch(c){
			case '1':
				result = result | bit(i);
				break;
			default:
				break;
			}
		}
		return result;
	}

	private static int bit(int n){
		// Masking keeps the shift in 0..31, though here n is only 0..6.
		return 1<<( n&0x1f);
	}


	public static String getStringFromPrivilegeCode(int code){
		// No leading zeros are written: 2 gives "10", and 0 gives "0".
		return Integer.toBinaryString(code);
	}

	/**
	 * convert a binary string of at most 3 characters to the privilege code.
	 * The method is pair to getStringFromPrivilegeCode().
	 *
	 * @param privilege
	 *         the binary string, at most 3 characters long
	 * @return the privilege code
	 * @throws NumberFormatException
	 * @see #getStringFromPrivilegeCode(int)
	 */
	public static int getPrivilegeCodeFromString(String privilege) throws NumberFormatException{
		if (privilege.length()>3)
			throw new NumberFormatException(JSvrResource.getMessage("SECURITY_M_03009"));
		// Without a sign, at most 3 digits gives 0 to 7, e.g. "101" gives 5. An empty or
		// non-binary string makes parseInt throw NumberFormatException.
		return Integer.parseInt(privilege,2);
	}
}
