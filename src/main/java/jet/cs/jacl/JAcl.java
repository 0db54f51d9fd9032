package jet.cs.jacl;

import java.security.Principal;
import java.security.acl.Acl;

/**
 * An access control list of a resource (or the extended list of privileges): allowed and denied
 * entries of users, roles and groups, checked with the roles and groups a principal inherits.
 */
public interface JAcl extends Acl {

	/** @return the allowed (or denied) entry of the principal, null if it has none */
	public JAclEntry getJAclEntry(Principal pal, boolean allowed);

	/** Drops the principal's allowed (or denied) entry. */
	public void removeJAclEntry(Principal pal, boolean allowed);

	/** Drops both entries of the principal of that name; entryType 1 user, 2 role, 3 group. */
	public void removeJAclEntry(String name, int entryType);

	/** @param roleBased true to check by the roles only, ignoring user and group entries */
	public void setRoleBased(boolean roleBased);

	/**
	 * @return the principal's effective permission of that name and policy type, its policy merged
	 *         from every source; null if it has none
	 */
	public JPermission getPolicyPermission(Principal pal, String permName, int policyType)
			throws JPermissionLinkException, JPolicyLinkException;
}
