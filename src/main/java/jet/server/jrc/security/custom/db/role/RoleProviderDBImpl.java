package jet.server.jrc.security.custom.db.role;

import java.util.Iterator;
import java.util.Properties;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.role.RoleProvider;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.RoleExistsException;
import jet.server.db.security2.RoleProfileTable;
import jet.server.db.security2.RoleRecord;
import jet.server.db.security2.RoleTable;
import jet.server.jrc.security.custom.db.SecurityDBBasic;
import jet.server.jrc.security.custom.db.SecurityDBEnv;
import jet.server.log.ServiceLogger;

/**
 * The roles of a realm in its role table, their sub roles in the role profile table. As
 * GroupProviderDBImpl does for groups, getRoleProperties gives the type as "true" (type 1, a role
 * imported from LDAP) or "false", while addRole reads it as a number.
 */
public class RoleProviderDBImpl implements RoleProvider {
	public static final String TAG_ROLE_DB_TYPE = "role_db_type";
	public static final String TAG_ROLE_DB_BUILDIN = "role_db_buildin";

	/**
	 * Every public method goes through here first, so an empty realm or one without tables fails
	 * before any name check.
	 */
	private SecurityDBBasic getBasic(String realm) throws JRCustomerException {
		if (realm == null || realm.length() == 0) {
			throw new JRCustomerException(630043);
		}
		SecurityDBBasic basic = SecurityDBEnv.getSecurityDBBasic(realm);
		if (basic == null) {
			throw new JRCustomerException(630044, new String[] { realm }, null);
		}
		return basic;
	}

	private static void checkName(String roleName) throws JRCustomerException {
		if (roleName == null || roleName.length() == 0) {
			// The message carries the rejected name, which can be null.
			throw new JRCustomerException(630061, new String[] { roleName }, null);
		}
	}

	/**
	 * Also used just as an existence check, with the record thrown away.
	 */
	private static RoleRecord getRecord(RoleTable roleTable, String roleName) throws NoSuchRoleException {
		RoleRecord rec = roleTable.getRole(roleName);
		if (rec == null) {
			throw new NoSuchRoleException(630005, new String[] { roleName }, null);
		}
		return rec;
	}

	public Iterator getAllRoles(String realm) throws JRCustomerException {
		return getBasic(realm).getRoleTable().getAllRolesName().iterator();
	}

	public Properties getRoleProperties(String realm, String roleName) throws NoSuchRoleException, JRCustomerException {
		RoleTable roleTable = getBasic(realm).getRoleTable();
		checkName(roleName);
		RoleRecord rec = getRecord(roleTable, roleName);
		Properties props = new Properties();
		props.setProperty("role_name", roleName);
		props.setProperty("role_description", rec.getDescription() == null ? "" : rec.getDescription());
		// Type 1 gives "true"; every other type gives "false".
		props.setProperty(TAG_ROLE_DB_TYPE, String.valueOf(rec.getType() == 1));
		props.setProperty(TAG_ROLE_DB_BUILDIN, String.valueOf(rec.isBuiltin()));
		return props;
	}

	public Iterator getSubRoles(String realm, String roleName) throws NoSuchRoleException, JRCustomerException {
		SecurityDBBasic basic = getBasic(realm);
		checkName(roleName);
		getRecord(basic.getRoleTable(), roleName);
		return basic.getRoleProfileTable().getSubRoles(roleName).iterator();
	}

	public void addRole(String realm, Properties props) throws RoleExistsException, JRCustomerException {
		RoleTable roleTable = getBasic(realm).getRoleTable();
		String roleName = props.getProperty("role_name");
		checkName(roleName);
		if (roleTable.getRole(roleName) != null) {
			throw new RoleExistsException(roleName);
		}
		int type = 0;
		try {
			// A missing or non-numeric type throws NumberFormatException, is only logged, and the
			// role is stored with type 0. So "true" from getRoleProperties also gives 0.
			type = Integer.parseInt(props.getProperty(TAG_ROLE_DB_TYPE));
		} catch (NumberFormatException e) {
			ServiceLogger.logError(e, 3);
		}
		// Roles added here are never built-in.
		if (roleTable.addRecord(roleName, false, props.getProperty("role_description", ""), type) == null) {
			throw new JRCustomerException(630067);
		}
	}

	/**
	 * Removes the role with its sub and parent roles, users, groups, permissions and privileges.
	 */
	public void removeRole(String realm, String roleName) throws NoSuchRoleException, JRCustomerException {
		SecurityDBBasic basic = getBasic(realm);
		checkName(roleName);
		getRecord(basic.getRoleTable(), roleName);
		// The role row goes first; if that fails, no dependent rows are touched.
		if (!basic.getRoleTable().deleteRole(roleName)) {
			throw new JRCustomerException(630066);
		}
		// principal type 2 is a role; a role without any of these rows is no error
		basic.getRoleProfileTable().deleteRecordByRoleName(roleName);
		basic.getRoleProfileTable().deleteRecord(roleName);
		basic.getUserProfileTable().deleteRecordByRoleName(roleName);
		basic.getRgProfileTable().deleteRecordByRoleName(roleName);
		basic.getAclEntryTable().deleteRecord(roleName, (byte) 2);
		basic.getExAclEntrTable().deleteRecord(roleName, (byte) 2);
	}

	/**
	 * An existing link is left as it is.
	 */
	public void addSubRole(String realm, String roleName, String subRoleName) throws NoSuchRoleException, RoleExistsException, JRCustomerException {
		SecurityDBBasic basic = getBasic(realm);
		checkName(roleName);
		checkName(subRoleName);
		getRecord(basic.getRoleTable(), roleName);
		// Both roles must exist before a link between them is written.
		getRecord(basic.getRoleTable(), subRoleName);
		RoleProfileTable profiles = basic.getRoleProfileTable();
		if (profiles.getRecord(roleName, subRoleName) != null) {
			return;
		}
		if (profiles.addRecord(roleName, subRoleName) == null) {
			throw new JRCustomerException(630067);
		}
	}

	public void removeSubRole(String realm, String roleName, String subRoleName) throws NoSuchRoleException, JRCustomerException {
		SecurityDBBasic basic = getBasic(realm);
		checkName(roleName);
		checkName(subRoleName);
		getRecord(basic.getRoleTable(), roleName);
		getRecord(basic.getRoleTable(), subRoleName);
		// A false from the delete, for example when there is no link, is reported as 630066.
		if (!basic.getRoleProfileTable().deleteRecord(roleName, subRoleName)) {
			throw new JRCustomerException(630066);
		}
	}

	public boolean isEnableEdit() {
		return true;
	}
}
