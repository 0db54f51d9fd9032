package jet.server.api.custom.security.relation;

import java.util.Iterator;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.exception.GroupExistsException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRoleException;

/**
 * Which groups have which roles.
 */
public interface RoleGroupRelationProvider {

	/** @return the names (String) of the role's groups */
	public Iterator getGroupsByRole(String realm, String roleName) throws NoSuchRoleException, JRCustomerException;

	/**
	 * GroupExistsException is thrown when the group already has the role.
	 */
	public void addGroupToRole(String realm, String roleName, String groupName)
			throws NoSuchRoleException, NoSuchGroupException, GroupExistsException, JRCustomerException;

	/**
	 * Both the role and the group must exist, or the matching NoSuch exception is thrown.
	 */
	public void removeGroupFromRole(String realm, String roleName, String groupName)
			throws NoSuchRoleException, NoSuchGroupException, JRCustomerException;

	/**
	 * False means the add and remove calls must not be made.
	 */
	public boolean isEnableEdit();
}
