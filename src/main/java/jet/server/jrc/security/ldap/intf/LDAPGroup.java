package jet.server.jrc.security.ldap.intf;

import java.io.Serializable;
import java.util.Vector;

/**
 * A group entry of the LDAP server: its name, its properties (description, group_dn ...), its
 * users and sub groups.
 */
public interface LDAPGroup extends Serializable {

	/**
	 * This name is the key of the group in the group tables of LDAPConnection and LDAPManager.
	 */
	public String getName();

	/** @return the property, null if the group has none of that key */
	public String getProperty(String key);

	/** @return the names (String) of the group's users */
	public Vector getUserNames();

	/** @return the names (String) of the group's sub groups */
	public Vector getSubGroupNames();

	/** @return a value that changes whenever the group's users change */
	public int getUsersFlag();

	/** @return a value that changes whenever the group's sub groups change */
	public int getSubGroupsFlag();
}
