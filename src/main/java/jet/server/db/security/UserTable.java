package jet.server.db.security;

import java.util.Date;

/**
 * The users of a realm of the older servers, read when they are carried over.
 */
public interface UserTable
{
	/**
	 * Adds a user with its account, password, expiry and audit settings. Many arguments share a
	 * type, so their order must be kept.
	 */
	public UserRecord addRecord(String name, String fullName, String description, String email, Date createTime,
			String password, boolean builtin, boolean enableNullPS, int minPSLength, Date lastModifyTime,
			boolean neverExpire, int expireTime, boolean accountDisable, boolean accessEventSuc, boolean accessEventFail,
			boolean managementEventSuc, boolean managementEventFail, boolean noAudit, int authType, int ldapType);

	/**
	 * @return the user, or null
	 */
	public UserRecord getUserRecordbyUN(String name);

	public void close();
}
