package jet.server.jrc.security.custom.ldap.user;

import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.naming.NamingException;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.user.UserProvider;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.UserExistsException;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrc.security.ldap.intf.LDAPManager;
import jet.server.jrc.security.ldap.intf.LDAPUser;

/**
 * Exposes LDAP users read-only: lookups go to the LDAP manager, and every editing method throws
 * instead.
 */
public class UserProviderLDAPImpl implements UserProvider {
	
	LDAPManager ldapManager; 
	
	public UserProviderLDAPImpl(){
		// The manager is fetched once at construction, so every call on this instance uses the
		// same one.
		ldapManager = UserDataToolkit.getLdapManager();
	}
	/**
     * Retrieve all users name by this method
     * @return Iterator of users name 
     */
	public  Iterator getAllUsers(String firstUser) throws JRCustomerException {
		// Holds user names only, in the order the LDAP manager returned them; the argument
		// firstUser is ignored.
		Vector userProps = new Vector();
		try{
			Vector vect = ldapManager.getAllLDAPUsers();
			for(int i = 0; i < vect.size(); i++){
				LDAPUser ldapUser = (LDAPUser)vect.elementAt(i);
				userProps.add(ldapUser.getName());
			}
		}catch(NamingException e){
			// Naming failures are wrapped so callers only see the provider's own exception type.
			throw new JRCustomerException(e);
		}
		return userProps.iterator();
	}

    /**
     * Retrieve properties of a user
     * @param realm Security realm
     * @param username Name of a user
     * @return Returned the specified user properties
     */
	public  Properties getUserProperties(String realm, String username)
			throws NoSuchUserException, JRCustomerException {
		Properties userProps = new Properties();
		// Null and empty names are rejected before any LDAP lookup is made.
		if(username == null || username.length() == 0)
			throw new JRCustomerException(630046);

		LDAPUser ldapUser = null;
		try{
			ldapUser = ldapManager.getLDAPUser(username);
		}catch(NamingException e){
			throw new JRCustomerException(e);
		}
		// A lookup that finds nothing returns null rather than throwing, so the missing user is
		// reported here.
		if(ldapUser == null)
			throw new NoSuchUserException(630003, new String[] { username }, null);
		
		userProps.put("user_name", username);
		userProps.put("user_fullname", ldapUser.getProperty("full_name"));
		userProps.put("user_description", ldapUser.getProperty("description"));
		userProps.put("user_email", ldapUser.getProperty("email"));
		// LDAP holds no creation time, so the current time is reported; it changes on every call.
		userProps.put("user_create_time", new Date(System.currentTimeMillis()));
		// A fixed placeholder string is stored here, not the directory password.
		userProps.put("user_password", "ldapUser");
		userProps.put("user_enable_null_pwd", String.valueOf(true));
		userProps.put("user_last_modify_time", new Date(System.currentTimeMillis()));
		userProps.put("user_never_expire", String.valueOf(true));
		// The expiry values are fixed defaults and are not read from the directory.
		userProps.put("user_expire_time", String.valueOf(30));
		userProps.put("user_min_pwd_length", String.valueOf(6));
		userProps.put("user_disabled_account", String.valueOf(false));
		return userProps;
	}

    /**
     * Adding users is not supported by the LDAP provider.
     * @param realm Security realm
     * @param uproperties Properties of an user  
     * @throws JRCustomerException Always, since editing is not supported
     */
	public  void addUser(String realm, Properties uproperties)
			throws UserExistsException, JRCustomerException {
		throw new JRCustomerException(630047,
				new String[]{"UserProviderLDAPImpl:addUser()"}, null);
	}

    /**
     * Changing users is not supported by the LDAP provider.
     * @param realm Security realm
     * @param uproperties Properties of an user 
     * @throws JRCustomerException Always, since editing is not supported
     */
	public  void setUser(String realm, Properties uproperties)
			throws NoSuchUserException, JRCustomerException {
		throw new JRCustomerException(630047,
				new String[]{"UserProviderLDAPImpl:setUser()"}, null);
	}

    /**
     * Removing users is not supported by the LDAP provider.
     * @param realm Security realm
     * @param username Name of an user  
     * @throws JRCustomerException Always, since editing is not supported
     */
	public  void removeUser(String realm, String username)
			throws NoSuchUserException, JRCustomerException {
		throw new JRCustomerException(630047,
				new String[]{"UserProviderLDAPImpl:removeUser()"}, null);
	}
	
	 /**
     * Determines whether users may be edited
     * @return always false for the LDAP provider
     */
    public  boolean isEnableEdit(){
    	return false;
    }
}
