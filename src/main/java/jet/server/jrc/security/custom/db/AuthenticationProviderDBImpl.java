/*
 * Authenticates users, decides administrator status and changes passwords for a realm kept in the
 * server's security database. Lookups use the per-realm cache from
 * UserDataToolkit.getSecurityCache. changePassword also needs the realm's SecurityDBBasic from
 * SecurityDBEnv to write the new password. Administrator status comes from collecting the user's
 * roles, their ancestor roles, and the roles of their groups and parent groups into one list.
 * Failures come back as false or as a localized message string, and changePassword returns null on
 * success.
 */
package jet.server.jrc.security.custom.db;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

import jet.JSvrResource;
import jet.cs.jacl.BaseGroup;
import jet.cs.jacl.BaseRole;
import jet.cs.jacl.BaseUser;
import jet.server.api.custom.security.AuthenticationProvider;
import jet.server.api.custom.security.SecurityListener;
import jet.server.db.security2.UserProfileTable;
import jet.server.db.security2.UserTable;
import jet.server.intf.security.User;
import jet.server.jrc.security.ExCachedSecurityDataImpl;
import jet.server.jrc.security.Realm;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.util.ServerUtil;

public class AuthenticationProviderDBImpl implements AuthenticationProvider{
	/**
	 * This is set by addSecurityListener, and no method here reads it.
	 */
	private SecurityListener	securityListener = null;
	/**
	 * The empty branches leave result false for a missing realm, cache, user name or user, a
	 * disabled account, or an expired password. Only an exact match with the stored password
	 * returns true.
	 */
	public boolean isValidUser(String realm, String userName, String password){
		boolean result = false;
		if (null == realm || realm.length() == 0)
			;
		else {
			ExCachedSecurityDataImpl extSecurityData = UserDataToolkit.getSecurityCache(realm);
			if (extSecurityData == null){ 
			} else if (null == userName || userName.length() == 0){
			} else {
				User integrityUser = extSecurityData.getIntegrityUser(userName);
				if (integrityUser == null) {
				} else if (integrityUser.isAccountDisable()) {
				} else if (isPasswordExpired(integrityUser)) {
				} else {
					String storePassword = integrityUser.getPassword();
					// A null password is compared as the empty string, so it succeeds only when
					// the stored password is exactly empty.
					if (password == null)
						password = "";
					if (password.equals(storePassword))
						result = true;
				}
			}
		}
		return result;
	}
    /**
     * Auth type 1 and the never-expire flag both skip expiry. Otherwise the password expires once
     * the current time passes the last modify time plus getExpireTime days.
     */
    private boolean isPasswordExpired(User user)
    {
            boolean isNeverExpired = user.isNeverExpire();
            long modifyMilli = user.getLastModifyTime().getTime();
            int expireDay = user.getExpireTime();
            if(user.getAuthType()==1)
                    return false;
            else if(isNeverExpired)
                    return false;
            else
            {
                    GregorianCalendar today = new GregorianCalendar();
                    today.setTimeInMillis(System.currentTimeMillis());
                    GregorianCalendar modifyCal = new GregorianCalendar();
                    modifyCal.setTimeInMillis(modifyMilli);
                    // For example, a password modified at noon on day 10 with expireDay 30 has a
                    // deadline of noon on day 40, so a login one millisecond later counts as
                    // expired. Calendar.add carries the days across month and year ends.
                    modifyCal.add(Calendar.DATE, expireDay);
                    return today.after(modifyCal);
            }
    }
	/**
	 * This needs a realm with a SecurityDBBasic entry and a non-empty user name. The role list
	 * itself comes from the cache, not from the database.
	 */
	public boolean isAdminUser(String realm, String userName) {
		boolean result = false;
		if (null == realm || realm.length() == 0)
			;
		else if (null == SecurityDBEnv.getSecurityDBBasic(realm)){
		}else{
			if (null == userName || userName.length() == 0){
			} else {
				Vector allExistsRoleNames = collectUserRoles(realm, userName);
				// Only the literal role name administrators grants admin status. It counts whether
				// assigned directly, inherited through a parent role, or reached through a group.
				if(allExistsRoleNames!=null && allExistsRoleNames.contains("administrators"))
					result=true;
			}
		}		
		return result;
	}
	/**
	 * Returns an empty vector, never null, when the cache or user is missing. The list can hold
	 * the same role more than once when several paths reach it, which contains ignores.
	 */
	private Vector collectUserRoles(String dbName, String userName)
	{
		Vector roleNames = new Vector();
		ExCachedSecurityDataImpl extSecurityData = UserDataToolkit.getSecurityCache(dbName);
		if(extSecurityData == null)
			return roleNames;
		BaseUser user = extSecurityData.getUser(userName);
		if(user == null)
			return roleNames;
		Vector paRoles = user.getParentRoleNames();
		for (Enumeration en = paRoles.elements(); en.hasMoreElements(); )
		{
			String s = (String)en.nextElement();
			roleNames.add(s);
			// Each direct role is followed up through all its parents before the next direct role
			// is read.
			getAllRoleNames(dbName, s, roleNames);
		}
		Vector groupNames = user.getGroupNames();
		for(int i = 0; i < groupNames.size(); i++)
			collectGroupRoles(dbName, (String)groupNames.elementAt(i), roleNames);
		return roleNames;
	}
	/**
	 * Adds the group's roles with their ancestor roles, then recurses into each parent group, so
	 * roles are inherited along the whole group chain.
	 */
	private void collectGroupRoles(String dbName, String groupName, Vector roleNames)
	{
		ExCachedSecurityDataImpl extSecurityData = UserDataToolkit.getSecurityCache(dbName);
		if(extSecurityData == null)
			return;
		BaseGroup group = extSecurityData.getGroup(groupName);
		Vector paRoles = group.getRoleNames();
		for (Enumeration en = paRoles.elements(); en.hasMoreElements(); )
		{
			String s = (String)en.nextElement();
			roleNames.add(s);
			getAllRoleNames(dbName, s, roleNames);
		}
		Vector paGroups = group.getParentGroupNames();
		for(int i = 0; i < paGroups.size(); i++)
			collectGroupRoles(dbName, (String)paGroups.elementAt(i), roleNames);
	}
	/**
	 * Walks up the role hierarchy depth-first, appending every parent name. An unknown role name
	 * or a missing cache ends that branch silently.
	 */
	private void getAllRoleNames(String dbName, String roleName, Vector allExistsRoleNames)
	{
		ExCachedSecurityDataImpl extSecurityData = UserDataToolkit.getSecurityCache(dbName);
		if(extSecurityData == null)
			return;
		BaseRole role = extSecurityData.getRole(roleName);		
		if(role == null)
			return;
		Vector paRoles;
		paRoles = role.getParentRoleNames();
		for (Enumeration en = paRoles.elements(); en.hasMoreElements();) {
			String name = (String) en.nextElement();
			allExistsRoleNames.add(name);
			getAllRoleNames(dbName, name, allExistsRoleNames);
		}
	}
	/**
	 * Checks run in this order: realm, database, cache, both user names, existence of the target
	 * and the operator, the new-password policy, then rights. The first failure returns its
	 * message, and null means the database update succeeded.
	 */
	public String changePassword(String realm, String userName,
			String userNameForChangePwd, String oldPsw, String newPsw){
		if (null == realm || realm.length() == 0)
			return JSvrResource.getMessage("SECURITY_M_05001");
		SecurityDBBasic db = SecurityDBEnv.getSecurityDBBasic(realm);
		if (null == db)
			return JSvrResource.getMessage("SECURITY_M_05002", realm);
		ExCachedSecurityDataImpl extSecurityData = UserDataToolkit.getSecurityCache(realm);
		if (extSecurityData == null) {
			return JSvrResource.getMessage("SECURITY_M_05002", realm);
		} else if (null == userName || userName.length() == 0) {
			return JSvrResource.getMessage("SECURITY_M_00006");
		} else if (null == userNameForChangePwd || userNameForChangePwd.length() == 0) {
			return JSvrResource.getMessage("SECURITY_M_00006");
		} else {
			UserTable userTable = db.getUserTable();
			User user = extSecurityData.getIntegrityUser(userNameForChangePwd);
			if(user == null) {
				return JSvrResource.getMessage("SVR_93", userNameForChangePwd);
			}
			User opUser = extSecurityData.getIntegrityUser(userName);
			if(opUser == null) {
				return JSvrResource.getMessage("SVR_93", userName);
			}
			String realOldPsw = user.getPassword();
			String realOpPsw = opUser.getPassword();
			// Null passwords are normalized to empty strings so the equals checks below cannot
			// throw.
			if (oldPsw == null)
				oldPsw = "";
			if (newPsw == null)
				newPsw = "";
			if (realOldPsw == null)
				realOldPsw = "";
			if (realOpPsw == null)
				realOpPsw = "";
			String errMsg = null;
			// The policy applies only when the target user disallows empty passwords. A blank or
			// whitespace-only new password is rejected. Otherwise its untrimmed length must reach
			// getMinPSLength: a minimum of 6 rejects abc12, which has length 5.
			if (!user.isEnableNullPS())
			{
				if(newPsw.trim().length() == 0)
					errMsg = JSvrResource.getMessage("SVR_27");
				else
				{
					int minLength = user.getMinPSLength();
					if(newPsw.length() < minLength)
						errMsg = JSvrResource.getMessage("SVR_32", minLength + "");
				}
			}
			if(errMsg != null){
				return errMsg;
			}
			UserProfileTable profTable = db.getUserProfileTable();
			boolean isAdmin = false;
			// Administrator right is looked up only when changing someone else's password. It uses
			// the profile table's getParentRolesName, not the cache walk that isAdminUser uses.
			if(!userName.equals(userNameForChangePwd))
			{//Not self
				Vector roles = profTable.getParentRolesName(userName);
				if(roles != null && roles.contains("administrators"))
					isAdmin = true;
			}
			// For example, alice without the administrators role is refused when changing bob's
			// password. Alice changing her own with a wrong old password gets the same message. An
			// administrator changing bob's password gives no old password at all.
			if(!isAdmin)//No administrator right, you can only change your own password except 'guest' specially
				if(userName.equals("guest"))
					return JSvrResource.getMessage("SECURITY_ERR_26_GUEST_NO_POWER_CHANGE_PS");
				else if(!userName.equals(userNameForChangePwd))
					return JSvrResource.getMessage("SECURITY_ERR_27_USER_NO_POWER_CHANGE_PS");
				else if(!oldPsw.equals(realOldPsw))
					return JSvrResource.getMessage("SECURITY_ERR_27_USER_NO_POWER_CHANGE_PS");
			String result;
			String newPswValue;
			// An empty new password, reachable only when the user allows empty passwords, is
			// stored as the encoding of a fixed placeholder string rather than as an empty value.
			if(newPsw != null && newPsw.length() != 0)
				newPswValue = ServerUtil.encode(newPsw);
			else
				newPswValue = ServerUtil.encode("NullPassword.jinfonet");
			// The update writes to the database user table. This method does not modify the cached
			// user object.
			if(userTable.updatePassword(userNameForChangePwd, newPswValue)){
				result = null;
			}
			else 
				return JSvrResource.getMessage("SECURITY_ERR_42_USER_CHANGE_PS_DB_FAILED");
			return result;
		}
	}
	public Iterator getRealmNames() {
		return Realm.getRealmNames();
	}
	@Override
	public void addSecurityListener(SecurityListener listener) {
		// Only the latest listener is kept, so a second call replaces the first.
		this.securityListener = listener;
	}
	public boolean isEnableEdit() {  return true;  }
}
