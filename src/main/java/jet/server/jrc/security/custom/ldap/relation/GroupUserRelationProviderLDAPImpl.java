/*
 * Reports which users belong to an LDAP group and refuses any change to that membership.
 * getSubUsers rejects an empty name, looks the group up through the LDAP manager, and turns a
 * missing result into NoSuchGroupException. It then returns the user names held on the group
 * entry. Both mutating methods always throw JRCustomerException.
 */
package jet.server.jrc.security.custom.ldap.relation;

import java.util.Iterator;
import java.util.Vector;

import javax.naming.NamingException;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.relation.GroupUserRelationProvider;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.UserExistsException;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrc.security.ldap.intf.LDAPGroup;
import jet.server.jrc.security.ldap.intf.LDAPManager;

public class GroupUserRelationProviderLDAPImpl implements
		GroupUserRelationProvider
{
	LDAPManager ldapManager = UserDataToolkit.getLdapManager();

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.custom.security.relation.GroupUserRelationProvider#getSubUsers(java.lang.String,
	 *      java.lang.String)
	 */
	public Iterator getSubUsers(String realmName, String groupName)
			throws NoSuchGroupException, JRCustomerException
	{
		// Validation happens before any LDAP query is made.
		if (groupName == null || groupName.length() == 0)
			throw new JRCustomerException(
					630069);

		Vector[] resultVals = null;
		try
		{
			resultVals = ldapManager.getLDAPGroup(groupName);
		}
		catch (NamingException ex)
		{
			// A directory failure is surfaced as JRCustomerException, not as NoSuchGroupException.
			throw new JRCustomerException(ex);
		}

		// An empty result vector is checked before elementAt(0) is called.
		if (resultVals == null || resultVals[0] == null
				|| resultVals[0].isEmpty()
				|| resultVals[0].elementAt(0) == null)
		{
			throw new NoSuchGroupException(630001,
					new String[]
					{ groupName }, null);
		}

		// Only the first group from the first result vector is used.
		LDAPGroup lgroup = (LDAPGroup) resultVals[0].elementAt(0);

		// The names are the members recorded on the LDAP group entry; nested groups are not
		// expanded here.
		return (lgroup.getUserNames()).iterator();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.custom.security.relation.GroupUserRelationProvider#addUserToGroup(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public void addUserToGroup(String realmName, String groupName,
			String userName) throws NoSuchGroupException, NoSuchUserException,
			UserExistsException, JRCustomerException
	{
		// Membership changes are always refused, with the method name passed for the message.
		throw new JRCustomerException(
				630047,
				new String[]
				{ "GroupUserRelationProviderLDAPImpl:addUserToGroup()" }, null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.custom.security.relation.GroupUserRelationProvider#removeUserFromGroup(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public void removeUserFromGroup(String realmName, String groupName,
			String userName) throws NoSuchGroupException, NoSuchUserException,
			JRCustomerException
	{
		throw new JRCustomerException(
				630047,
				new String[]
				{ "GroupUserRelationProviderLDAPImpl:removeUserFromGroup()" },
				null);
	}

	public boolean isEnableEdit()
	{
		// Tells callers that membership cannot be edited.
		return false;
	}

}
