package jet.server.jrc.security;

import java.util.Enumeration;

import jet.JSvrResource;
import jet.server.api.exception.GroupExistsException;
import jet.server.api.exception.InUseException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.intf.security.Group;
import jet.util.MiscTools;

/**
 * Checks group changes (names, groups still in use) before GroupDataManager makes them.
 */
public class GroupManagerImpl {
	private GroupDataManager groupDataManager;

	public GroupManagerImpl(GroupDataManager groupDataManager) {
		this.groupDataManager = groupDataManager;
	}

	public Group getGroup(String name) throws NoSuchGroupException {
		return groupDataManager.getGroup(name);
	}

	/**
	 * The name follows the rules of user names (UserManager.isValidName).
	 * @return error message, null when the group was added
	 */
	public String addNewGroup(String name, String description, int type) throws GroupExistsException {
		// The empty default means the ":" check and the stored description never see null.
		if (description == null) {
			description = "";
		}
		// A name of only spaces is refused. Other names are passed on as given, without trimming.
		if (name == null || name.trim().length() == 0) {
			return JSvrResource.getMessage("SECURITY_ERR_73_GROUP_NAME_NULL");
		}
		if (!UserManager.isValidName(name)) {
			return JSvrResource.getMessage("SVR_121") + name + JSvrResource.getMessage("SVR_122");
		}
		// A description may not contain ":".
		if (MiscTools.containChar(description, ":")) {
			return JSvrResource.getMessage("SVR_24", (Object) "\":\"");
		}
		return groupDataManager.addNewGroup(name, description, type);
	}

	/**
	 * A group that still has users, sub groups or roles is in use.
	 * @return error message, null when the group was removed
	 */
	public String removeGroup(String name) throws InUseException, NoSuchGroupException {
		Group group = getGroup(name);
		// Users, sub groups or roles keep a group in use, and this case throws instead of
		// returning a message. Parent groups do not count, so a group that is only someone's sub
		// group can be removed.
		if (group.getMembersCount() > 0 || group.getRoleNames().size() > 0) {
			throw new InUseException(630040, new String[] { name }, null);
		}
		return groupDataManager.removeGroup(name);
	}

	/**
	 * A group cannot be its own sub group.
	 * @return error message, null when the relation was added
	 */
	public String addGroupIntoParentGroup(String subGroupName, String parentGroupName) throws NoSuchGroupException {
		// Only a group made its own sub group is checked here; it gets the same message as a
		// provider failure. subGroupName must not be null.
		if (subGroupName.equals(parentGroupName)) {
			return JSvrResource.getMessage("SECURITY_M_04009", new String[] { subGroupName, parentGroupName });
		}
		return groupDataManager.addGroupIntoParentGroup(subGroupName, parentGroupName);
	}

	public String removeGroupFromParentGroup(String subGroupName, String parentGroupName) throws NoSuchGroupException {
		return groupDataManager.removeGroupFromParentGroup(subGroupName, parentGroupName);
	}

	public Enumeration getAllGroups() {
		return groupDataManager.getAllGroups();
	}

	public Enumeration getAllGroupNames() {
		return groupDataManager.getAllGroupNames();
	}
}
