/*
 * Declares the user-account storage operations: adding a user with every UserRecord attribute and
 * deleting by name. Password, general attributes and audit flags each have their own update.
 * Lookups return one user, the admin user, or all users and names. No method declares a checked
 * exception, so outcomes are reported through return values.
 */
package jet.server.db.security2;

import java.util.Date;
import java.util.Vector;

/**
 *    provide all OPs supported by db table of users
 */
public interface UserTable {
	
	/**
	 * Parameter order matches the full UserRecord constructor one for one.
	 */
	UserRecord addRecord( String name, 
			   String fullName, 
			   String description, 
			   String email, 
			   Date createTime,
			   String password,
			   boolean builtin, 
			   boolean enableNullPS,
			   int     minPSLength, 
			   Date    lastModifyTime,
			   boolean neverExpire,
			   int     expireTime,
			   boolean accountDisable,
			   boolean accessedEventSuc,
			   boolean accessedEventFail,
			   boolean managementEventSuc,
			   boolean managementEventFail,
			   boolean noAudit,
			   int authType,
			   int ldapType
			  );
	
	boolean deleteRecord(String name);
	
	// update password of a specified user
	boolean updatePassword(String name, String ps);
	
	/**
	 * Covers neither the password, creation time, builtin flag nor the audit flags; the password
	 * and audit flags have their own methods.
	 */
	boolean updateAttibutes(String name, 
				String fullName, 
				String description, 
				String email, 
				boolean enableNullPS, 
				int minPSLength, 
				Date lastModifyTime, 
				boolean neverExpire,
				int expireTime,
				boolean accountDisable,
				int authType,
				int ldapType );
	
	// query the record of a user by user name
	UserRecord getUserRecordbyUN(String name);
		
	UserRecord getAdminUser();
	
	Vector getAllUsers();
	Vector getAllUsersName();
	
	public boolean updataEvent(String name,
							boolean AccessedEventSuc, 
							boolean AccessedEventFail,
							boolean ManagementEventSuc,
							boolean ManagementEventFail,
							boolean NoAudit);
	
	// release resources if necessary
	void close();

}
