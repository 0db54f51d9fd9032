package jet.server.jrc.security.ldap;

import java.util.Hashtable;
import java.util.Vector;

import jet.server.jrc.security.ldap.intf.LDAPUser;

/**
 * User read from LDAP. Identity depends only on the name, so equals and hashCode agree.
 */
public class LDAPUserImpl implements LDAPUser {

	private Vector groups;

	private Hashtable properties;
	
	private String name;

	public LDAPUserImpl() {
		groups = new Vector();
		properties = new Hashtable(10);
		// Placeholder name, so hashCode and toString work before setName is called.
		name = "temp_user";
	}

	/**
	 * Creates a user with the given name.
	 */
	public LDAPUserImpl(String userName) {
		groups = new Vector();
		properties = new Hashtable(10);
		name = userName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.jrc.security.ldap.intf.LDAPUser#getProperty(java.lang.String)
	 */
	public String getProperty(String key) {
		String temp = (String) this.properties.get(key);
		// A missing property is returned as an empty string, never null.
		return temp == null ? "":temp;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.jrc.security.ldap.intf.LDAPUser#getGroupNames()
	 */
	public Vector getGroupNames() {
		// Returns the live list, so changes made by callers affect this user.
		return this.groups;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.jrc.security.ldap.intf.LDAPUser#getName()
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * To define when "equals" function will return true
	 * If the user from LDAP server has the same USER-NAME with the user of jrs.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof LDAPUser) {
			// Compares against any LDAPUser by name, and is case-sensitive.
			return ((LDAPUser) obj).getName().equals(this.name);
		}
		return false;
	}

	public String toString() {
		return new StringBuffer().append("LDAP User[ ").append(name).append(" ]").toString();
	}

	public int hashCode() {
		return this.name.hashCode();
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProperties(String key, String value) {
		this.properties.put(key, value);
	}

	public void addGroup(String group) {
		// Keeps group names unique.
		if (!this.groups.contains(group))
			groups.add(group);
	}

	public void removeGroup(String group) {
		if (this.groups.contains(group))
			groups.remove(group);
	}
}
