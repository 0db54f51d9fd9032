package jet.server.api.custom.security.group;

import java.util.Iterator;
import java.util.Properties;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.exception.GroupExistsException;
import jet.server.api.exception.NoSuchGroupException;

/**
 * The groups of a realm, their properties (group_name, group_description, ...) and sub groups.
 */
public interface GroupProvider {

	/** @return the names (String) of all groups */
	public Iterator getAllGroups(String realm) throws JRCustomerException;

	/**
	 * The same keys addGroup takes, group_name and group_description among them.
	 */
	public Properties getGroupProperties(String realm, String groupName) throws NoSuchGroupException, JRCustomerException;

	/** @return the names (String) of the group's sub groups */
	public Iterator getSubGroups(String realm, String groupName) throws NoSuchGroupException, JRCustomerException;

	/**
	 * The name comes from the group_name property. GroupExistsException is thrown when it is
	 * already used.
	 */
	public void addGroup(String realm, Properties properties) throws GroupExistsException, JRCustomerException;

	/**
	 * Throws NoSuchGroupException when the group is unknown.
	 */
	public void removeGroup(String realm, String groupName) throws NoSuchGroupException, JRCustomerException;

	/**
	 * GroupExistsException is thrown when subGroupName is already a sub group of groupName.
	 */
	public void addSubGroup(String realm, String groupName, String subGroupName) throws NoSuchGroupException, GroupExistsException, JRCustomerException;

	public void removeSubGroup(String realm, String groupName, String subGroupName) throws NoSuchGroupException, JRCustomerException;

	/**
	 * False means the add, remove and sub group calls must not be made.
	 */
	public boolean isEnableEdit();
}
