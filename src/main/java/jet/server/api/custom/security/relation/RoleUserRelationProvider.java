package jet.server.api.custom.security.relation;

import java.util.Iterator;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.UserExistsException;

/**
 * Which users have which roles.
 */
public interface RoleUserRelationProvider {

	/** @return the names (String) of the role's users */
	public Iterator getUsersByRole(String realm, String roleName) throws NoSuchRoleException, JRCustomerException;

	/**
	 * UserExistsException is thrown when the user already has the role.
	 */
	public void addUserToRole(String realm, String roleName, String userName)
			throws NoSuchRoleException, NoSuchUserException, UserExistsException, JRCustomerException;

	/**
	 * Both the role and the user must exist, or the matching NoSuch exception is thrown.
	 */
	public void removeUserFromRole(String realm, String roleName, String userName)
			throws NoSuchRoleException, NoSuchUserException, JRCustomerException;

	/**
	 * False means the add and remove calls must not be made.
	 */
	public boolean isEnableEdit();
}
