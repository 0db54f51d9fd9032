package jet.server.api.custom.security.group;

import java.util.Hashtable;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.exception.NoSuchGroupException;

/**
 * The privileges of the groups of a realm.
 */
public interface GroupPrivilegeProvider {

	/** @return group name -> privilege names (String[]) */
	public Hashtable getGroupPrivileges(String realm) throws JRCustomerException;

	/**
	 * Replaces the group's whole privilege list, not adding to it.
	 */
	public void setGroupPrivileges(String realm, String groupName, String[] privileges) throws NoSuchGroupException, JRCustomerException;

	/**
	 * False means the server must not call setGroupPrivileges.
	 */
	public boolean isEnableEdit();
}
