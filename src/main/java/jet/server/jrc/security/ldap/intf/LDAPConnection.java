package jet.server.jrc.security.ldap.intf;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.NamingException;

import jet.server.jrc.security.ldap.LDAPEnvironments;

/**
 * A connection to the LDAP server through JNDI: binds, lookups of users and groups and filter
 * tests.
 */
public interface LDAPConnection {

	/** @return true if connected */
	public boolean connect();

	/** Connects again with other settings. */
	public boolean reconnect(LDAPEnvironments env);

	/**
	 * Like connect and reconnect, reports its outcome as a boolean instead of throwing.
	 */
	public boolean disconnect();

	/** @return true if the user of that name binds with the password */
	public boolean isValidLDAPUser(String userName, String password);

	/** @return true if the user binds with the password under the DN */
	public boolean isValidLDAPUserByDN(String userName, String userDN, String password);

	/**
	 * The lookups from here on declare NamingException, so a failed search can reach the caller
	 * instead of becoming false.
	 */
	public LDAPUser getLDAPUser(String userName) throws NamingException;

	/** @return the group's members: [0] the users, [1] the sub groups */
	public Vector[] getLDAPGroup(String groupDN) throws NamingException;

	/** @return user name -> LDAPUser */
	public Hashtable getAllLDAPUsers() throws NamingException;

	/** @return group name -> LDAPGroup */
	public Hashtable getAllLDAPGroups() throws NamingException;

	/** @return the names of the groups the user is in */
	public Vector getLDAPUserParentGroupNames(String userName) throws NamingException;

	/** @return the entries the filter matches, as text */
	public String testFilter(String filter) throws NamingException;

	/** @return true if the filter matches the entry */
	public boolean isInFilter(String filter, String user) throws NamingException;
}
