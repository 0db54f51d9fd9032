/*
 * Maps users to roles by combining a per-realm UserProfileTable in the database with role
 * membership derived from LDAP. getUsersByRole merges the table's users for a role with the LDAP
 * users whose filtered role names contain it. It also writes each LDAP-only user into the table,
 * so a read updates the database. addUserToRole and removeUserFromRole act on the table alone.
 * Each public method checks the realm, then the realm's SecurityDBBasic, then the role and the
 * user, in that order, so the error names the first bad argument.
 */
package jet.server.jrc.security.custom.ldap.relation;

import java.util.Iterator;
import java.util.Vector;

import javax.naming.NamingException;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.relation.RoleUserRelationProvider;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.UserExistsException;
import jet.server.db.security2.UserProfileRecord;
import jet.server.db.security2.UserProfileTable;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrc.security.custom.db.SecurityDBBasic;
import jet.server.jrc.security.custom.db.SecurityDBEnv;
import jet.server.jrc.security.ldap.intf.LDAPManager;
import jet.server.jrc.security.ldap.intf.LDAPUser;
import jet.server.log.ServiceLogger;

public class RoleUserRelationProviderLDAPImpl implements
		RoleUserRelationProvider
{
	/**
	 * Fetched once per instance and used only for the LDAP side of the lookup.
	 */
	private LDAPManager ldapManager = UserDataToolkit.getLdapManager();

	public RoleUserRelationProviderLDAPImpl()
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.custom.security.relation.RoleUserRelationProvider#getUsersByRole(java.lang.String,
	 *      java.lang.String)
	 */
	public Iterator getUsersByRole(String realmName, String roleName)
			throws NoSuchRoleException, JRCustomerException
	{
		// The realm must be valid before its database can be looked up.
		if (realmName == null || realmName.length() == 0)
			throw new JRCustomerException(
					630043);

		//Get the SecurityDBBasic instance of the realm and then get the
		// UserProfileTable
		SecurityDBBasic securityDB = SecurityDBEnv
				.getSecurityDBBasic(realmName);
		// A realm without a security database is reported by name.
		if (securityDB == null)
			throw new JRCustomerException(
					630044,
					new String[]
					{ realmName }, null);

		if (roleName == null || roleName.length() == 0)
		{
			throw new JRCustomerException(630061,
					new String[] { roleName }, null);
		}

		UserProfileTable userTable = securityDB.getUserProfileTable();
		// The table rows for the role give the starting list and fix its order.
		Vector records = userTable.getSubUsers(roleName);
		Vector userNames = new Vector();
		
		for (int i = 0; i < records.size(); i++)
			userNames.add(((UserProfileRecord) records.elementAt(i))
					.getUserName());

		// For example, with the table holding [a] and LDAP reporting [a, b] for the role, the
		// result is [a, b] and a record (b, role) is written. The next call then finds b in the
		// table.
		Iterator ldapUserIt = this.getLdapUserNamesByRole(roleName);
		while(ldapUserIt.hasNext())
		{
			String userName = (String)ldapUserIt.next();
			// The contains check keeps each name once and writes a record only for users not
			// already listed.
			if(!userNames.contains(userName))
			{
				userNames.add(userName);
				//Add the detail of user - role mapping info into DB tables.
				userTable.addRecord(userName, roleName);
			}
		}
		return userNames.iterator();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.custom.security.relation.RoleUserRelationProvider#addUserToRole(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public void addUserToRole(String realmName, String roleName, String userName)
			throws NoSuchRoleException, NoSuchUserException,
			UserExistsException, JRCustomerException
	{
		if (realmName == null || realmName.length() == 0)
			throw new JRCustomerException(
					630043);

		//Get the SecurityDBBasic instance of the realm and then get the
		// UserProfileTable
		SecurityDBBasic securityDB = SecurityDBEnv
				.getSecurityDBBasic(realmName);
		if (securityDB == null)
			throw new JRCustomerException(
					630044,
					new String[]
					{ realmName }, null);

		if (roleName == null || roleName.length() == 0)
		{
			throw new JRCustomerException(
					630061,
					new String[]
					{ roleName }, null);
		}

		if (userName == null || userName.length() == 0)
			throw new JRCustomerException(
					630062);

		UserProfileTable userTable = securityDB.getUserProfileTable();
		// An existing pair raises UserExistsException. Otherwise a record is added, and a null
		// result from addRecord is reported as an error naming the user and role.
		UserProfileRecord record = userTable.getRecord(userName, roleName);
		if (record != null)
		{
			throw new UserExistsException(630084,
					new String[]
					{ userName, roleName }, null);
		}
		else
		{
			//Add the detail of user - role mapping info into DB tables.
			record = userTable.addRecord(userName, roleName);
			if (record == null)
				throw new JRCustomerException(
						630063,
						new String[]
						{ userName, roleName }, null);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.custom.security.relation.RoleUserRelationProvider#removeUserFromRole(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public void removeUserFromRole(String realmName, String roleName,
			String userName) throws NoSuchRoleException, NoSuchUserException,
			JRCustomerException
	{
		if (realmName == null || realmName.length() == 0)
			throw new JRCustomerException(
					630043);

		//Get the SecurityDBBasic instance of the realm and then get the
		// UserProfileTable
		SecurityDBBasic securityDB = SecurityDBEnv
				.getSecurityDBBasic(realmName);
		if (securityDB == null)
			throw new JRCustomerException(
					630044,
					new String[]
					{ realmName }, null);

		if (roleName == null || roleName.length() == 0)
		{
			throw new JRCustomerException(
					630061,
					new String[]
					{ roleName }, null);
		}

		if (userName == null || userName.length() == 0)   
			throw new JRCustomerException(
					630062);

		UserProfileTable userTable = securityDB.getUserProfileTable();

		// A false result from deleteRecord, such as for a pair that is not stored, is turned into
		// an error naming the user and role.
		if (userTable.deleteRecord(userName, roleName) == false)
		{
			throw new JRCustomerException(
					630064,
					new String[]
					{ userName, roleName }, null);
		}
	}

	public boolean isEnableEdit()
	{
		// Editing is allowed because changes go to the database table, not to LDAP.
		return true;
	}

	/**
	 * Collects the names of all LDAP users whose roles include the given role.
	 * 
	 * @param roleName
	 */
	private Iterator getLdapUserNamesByRole(String roleName)
	{
		// Returns LDAP user names in directory order for users whose role names contain roleName.
		Vector userNames = new Vector();

		Vector ldapUsers = new Vector();
		try
		{
			// On NamingException the error is only logged and the list stays empty, so
			// getUsersByRole then returns only the database users.
			ldapUsers = ldapManager.getAllLDAPUsers();
		}
		catch (NamingException e)
		{
			ServiceLogger.logError(e);
		}

		for (int i = 0; i < ldapUsers.size(); i++)
		{
			LDAPUser user = (LDAPUser) ldapUsers.elementAt(i);
			String userName = user.getName();
			// One role lookup is made per LDAP user, so the number of calls grows with the number
			// of users in the directory.
			Vector roles = ldapManager.getRoleNamsByFilter(userName);
			if (roles.contains(roleName))
				userNames.add(userName);
		}

		return userNames.iterator();
	}

}
