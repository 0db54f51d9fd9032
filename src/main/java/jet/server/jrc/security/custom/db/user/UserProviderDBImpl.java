package jet.server.jrc.security.custom.db.user;

import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.user.UserProvider;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.UserExistsException;
import jet.server.db.security2.UserRecord;
import jet.server.db.security2.UserTable;
import jet.server.jrc.security.custom.db.SecurityDBBasic;
import jet.server.jrc.security.custom.db.SecurityDBEnv;
import jet.server.util.ServerUtil;

/**
 * The users of a realm in its user table. Passwords are stored encoded (ServerUtil.encode), an
 * empty one as the encoded marker "NullPassword.jinfonet"; getUserProperties hands them out
 * decoded. An LDAP user (type 1) is given out with user_db_ldapType "true", any other with "false".
 */
public class UserProviderDBImpl implements UserProvider {

	/** What an empty password is stored as, encoded. */
	private static final String NULL_PASSWORD = "NullPassword.jinfonet";

	/**
	 * Every public method resolves the realm first, so an empty or unknown realm is reported
	 * before any problem with the user name. An unknown realm's error carries the realm name.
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

	public Iterator getAllUsers(String realm) throws JRCustomerException {
		return getBasic(realm).getUserTable().getAllUsersName().iterator();
	}

	/**
	 * The realm is checked before the user name. An unknown user gives NoSuchUserException rather
	 * than the general customer exception.
	 */
	public Properties getUserProperties(String realm, String userName) throws NoSuchUserException, JRCustomerException {
		UserTable userTable = getBasic(realm).getUserTable();
		if (userName == null || userName.length() == 0) {
			throw new JRCustomerException(630046);
		}
		UserRecord rec = userTable.getUserRecordbyUN(userName);
		if (rec == null) {
			throw new NoSuchUserException(630003, new String[] { userName }, null);
		}
		// A record without a password gives "" and is not decoded. The stored marker also decodes
		// to "", so a password whose text equals the marker comes out the same as an empty one.
		String password = rec.getPassword() == null ? "" : ServerUtil.decode(rec.getPassword());
		if (password.equals(NULL_PASSWORD)) {
			password = "";
		}
		Properties props = new Properties();
		props.setProperty("user_name", userName);
		props.setProperty("user_password", password);
		props.setProperty("user_fullname", text(rec.getFullName()));
		props.setProperty("user_description", text(rec.getDescription()));
		props.setProperty("user_email", text(rec.getEmail()));
		// The times are put as Date objects, not strings, so getProperty returns null for them and
		// readers must use get. addUser's date() reads them back the same way.
		if (rec.getCreateTime() != null) {
			props.put("user_create_time", rec.getCreateTime());
		}
		if (rec.getLastModifyTime() != null) {
			props.put("user_last_modify_time", rec.getLastModifyTime());
		}
		props.setProperty("user_db_buildin", String.valueOf(rec.isBuiltin()));
		props.setProperty("user_enable_null_pwd", String.valueOf(rec.isEnableNullPS()));
		props.setProperty("user_min_pwd_length", String.valueOf(rec.getMinPSLength()));
		props.setProperty("user_never_expire", String.valueOf(rec.isNeverExpire()));
		props.setProperty("user_expire_time", String.valueOf(rec.getExpireTime()));
		props.setProperty("user_disabled_account", String.valueOf(rec.isAccountDisable()));
		props.setProperty("user_db_access_event_suc", String.valueOf(rec.isAccessedEventSuc()));
		props.setProperty("user_db_access_event_fail", String.valueOf(rec.isAccessedEventFail()));
		props.setProperty("user_db_management_event_suc", String.valueOf(rec.isManagementEventSuc()));
		props.setProperty("user_db_management_event_fail", String.valueOf(rec.isManagementEventFail()));
		props.setProperty("user_db_noAudit", String.valueOf(rec.isNoAudit()));
		// Only auth type 1 gives "true". Every other type gives "false".
		props.setProperty("user_db_ldapType", String.valueOf(rec.getAuthType() == 1));
		return props;
	}

	/**
	 * Takes the properties UserDataManager writes; the audit flags default to true, except
	 * user_db_noAudit.
	 */
	public void addUser(String realm, Properties props) throws UserExistsException, JRCustomerException {
		UserTable userTable = getBasic(realm).getUserTable();
		String name = props.getProperty("user_name");
		if (name == null || name.length() == 0) {
			throw new JRCustomerException(630046);
		}
		// The name must be free before the add. The table's own null result below covers any other
		// failure.
		if (userTable.getUserRecordbyUN(name) != null) {
			throw new UserExistsException(630083, new String[] { name }, null);
		}
		// A missing or empty password is stored as the encoded marker, so the stored password is
		// never empty.
		String password = props.getProperty("user_password", "");
		if (password.length() == 0) {
			password = NULL_PASSWORD;
		}
		// One timestamp is the default for both the create time and the last modify time, so a new
		// user without given times has them equal.
		Date now = new Date(System.currentTimeMillis());
		int type = ldapType(props);
		// Defaults apply for absent keys: built-in always false, min length 0, expire time 30,
		// audit flags true except user_db_noAudit. The LDAP type goes into both last arguments.
		UserRecord rec = userTable.addRecord(name, props.getProperty("user_fullname", ""), props.getProperty("user_description", ""),
				props.getProperty("user_email", ""), date(props, "user_create_time", now), ServerUtil.encode(password), false,
				flag(props, "user_enable_null_pwd", false), number(props, "user_min_pwd_length", 0),
				date(props, "user_last_modify_time", now), flag(props, "user_never_expire", false),
				number(props, "user_expire_time", 30), flag(props, "user_disabled_account", false),
				flag(props, "user_db_access_event_suc", true), flag(props, "user_db_access_event_fail", true),
				flag(props, "user_db_management_event_suc", true), flag(props, "user_db_management_event_fail", true),
				flag(props, "user_db_noAudit", false), type, type);
		if (rec == null) {
			throw new JRCustomerException(630067);
		}
	}

	/**
	 * Writes the attributes and the audit flags of the user named by user_name; the password and
	 * the create time stay.
	 */
	public void setUser(String realm, Properties props) throws NoSuchUserException, JRCustomerException {
		UserTable userTable = getBasic(realm).getUserTable();
		String name = props.getProperty("user_name");
		if (name == null || name.length() == 0) {
			throw new JRCustomerException(630046);
		}
		UserRecord rec = userTable.getUserRecordbyUN(name);
		if (rec == null) {
			throw new NoSuchUserException(630003, new String[] { name }, null);
		}
		// An absent flag or number keeps the record's value. An absent full name, description or
		// email is written as "", the last modify time becomes now, and a missing user_db_ldapType
		// makes the user non-LDAP (0).
		int type = ldapType(props);
		if (!userTable.updateAttibutes(name, props.getProperty("user_fullname", ""), props.getProperty("user_description", ""),
				props.getProperty("user_email", ""), flag(props, "user_enable_null_pwd", rec.isEnableNullPS()),
				number(props, "user_min_pwd_length", rec.getMinPSLength()),
				date(props, "user_last_modify_time", new Date(System.currentTimeMillis())),
				flag(props, "user_never_expire", rec.isNeverExpire()), number(props, "user_expire_time", rec.getExpireTime()),
				flag(props, "user_disabled_account", rec.isAccountDisable()), type, type)) {
			throw new JRCustomerException(630067);
		}
		// The attributes are written first. If the event update fails, they stay written and only
		// the error reports it.
		if (!userTable.updataEvent(name, flag(props, "user_db_access_event_suc", rec.isAccessedEventSuc()),
				flag(props, "user_db_access_event_fail", rec.isAccessedEventFail()),
				flag(props, "user_db_management_event_suc", rec.isManagementEventSuc()),
				flag(props, "user_db_management_event_fail", rec.isManagementEventFail()),
				flag(props, "user_db_noAudit", rec.isNoAudit()))) {
			throw new JRCustomerException(630067);
		}
	}

	/**
	 * Removes the user with its roles, groups, permissions and privileges.
	 */
	public void removeUser(String realm, String userName) throws NoSuchUserException, JRCustomerException {
		SecurityDBBasic basic = getBasic(realm);
		if (userName == null || userName.length() == 0) {
			throw new JRCustomerException(630046);
		}
		// The existence check comes first, so a missing user gives NoSuchUserException rather than
		// a failed delete.
		if (basic.getUserTable().getUserRecordbyUN(userName) == null) {
			throw new NoSuchUserException(630003, new String[] { userName }, null);
		}
		// Only this delete's result counts. The related rows below are removed after it, and their
		// results are ignored.
		if (!basic.getUserTable().deleteRecord(userName)) {
			throw new JRCustomerException(630066);
		}
		// principal type 1 is a user; a user without any of these rows is no error
		basic.getUserProfileTable().deleteRecord(userName);
		basic.getGuProfileTable().deleteRecordByUserName(userName);
		basic.getAclEntryTable().deleteRecord(userName, (byte) 1);
		basic.getExAclEntrTable().deleteRecord(userName, (byte) 1);
	}

	/**
	 * Always true, so callers may add, change and remove users of this provider.
	 */
	public boolean isEnableEdit() {
		return true;
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	/** "1" or "true" is an LDAP user. */
	private static int ldapType(Properties props) {
		// The match ignores case for "true" and not for "1". A missing key or any other value,
		// such as "yes", gives 0.
		String type = props.getProperty("user_db_ldapType", "0");
		return (type.equals("1") || type.equalsIgnoreCase("true")) ? 1 : 0;
	}

	private static boolean flag(Properties props, String key, boolean dflt) {
		String value = props.getProperty(key);
		// A present value other than "true" in any case gives false, not the default. For example,
		// "yes" gives false.
		return value == null ? dflt : value.equalsIgnoreCase("true");
	}

	private static int number(Properties props, String key, int dflt) {
		try {
			// A missing key makes parseInt throw NumberFormatException, so it gets the default, as
			// do "" and "abc".
			return Integer.parseInt(props.getProperty(key));
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static Date date(Properties props, String key, Date dflt) {
		Object value = props.get(key);
		// Only a Date object counts. A date given as a string is ignored, and the default is used.
		return value instanceof Date ? (Date) value : dflt;
	}
}
