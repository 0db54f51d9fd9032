package jet.server.api.custom.security.relation;

import java.util.Iterator;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.UserExistsException;

/**
 * Which users are in which groups.
 */
public interface GroupUserRelationProvider {

	/** @return the names (String) of the group's users */
	public Iterator getSubUsers(String realm, String groupName) throws NoSuchGroupException, JRCustomerException;

	/**
	 * UserExistsException is thrown when the user is already in the group.
	 */
	public void addUserToGroup(String realm, String groupName, String userName)
			throws NoSuchGroupException, NoSuchUserException, UserExistsException, JRCustomerException;

	/**
	 * Both the group and the user must exist, or the matching NoSuch exception is thrown.
	 */
	public void removeUserFromGroup(String realm, String groupName, String userName)
			throws NoSuchGroupException, NoSuchUserException, JRCustomerException;

	/**
	 * False means the add and remove calls must not be made.
	 */
	public boolean isEnableEdit();
}
