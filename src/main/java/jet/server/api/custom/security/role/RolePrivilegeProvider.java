package jet.server.api.custom.security.role;

import java.util.Hashtable;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.exception.NoSuchRoleException;

/**
 * The privileges of the roles of a realm.
 */
public interface RolePrivilegeProvider {

	/** @return role name -> privilege names (String[]) */
	public Hashtable getRolePrivileges(String realm) throws JRCustomerException;

	/**
	 * Replaces the role's whole privilege list, not adding to it.
	 */
	public void setRolePrivileges(String realm, String roleName, String[] privileges) throws NoSuchRoleException, JRCustomerException;

	/**
	 * False means the server must not call setRolePrivileges.
	 */
	public boolean isEnableEdit();
}
