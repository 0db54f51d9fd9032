package jet.server.jrc.security.ldap.intf;

import java.io.Serializable;
import java.util.Vector;

/**
 * A user entry of the LDAP server: its name, its properties (full_name, email, description,
 * ldapuser_dn ...) and the names of its groups.
 */
public interface LDAPUser extends Serializable {

	/**
	 * This name is the key of the user in the user tables of LDAPConnection and LDAPManager.
	 */
	public String getName();

	/** @return the property, null if the user has none of that key */
	public String getProperty(String key);

	/** @return the names (String) of the user's groups */
	public Vector getGroupNames();
}
