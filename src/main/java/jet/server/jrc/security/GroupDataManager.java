package jet.server.jrc.security;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import jet.JSvrResource;
import jet.cs.jacl.BaseGroup;
import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.SecurityListener;
import jet.server.api.custom.security.group.GroupProvider;
import jet.server.api.exception.GroupExistsException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.intf.security.Group;
import jet.server.intf.security.SecurityWebUIController;
import jet.server.jrc.security.cache.CachedSecurityDataImpl;
import jet.server.jrc.security.custom.SecurityListenerSynImpl;
import jet.server.jrc.security.custom.db.group.GroupProviderDBImpl;
import jet.server.log.ServiceLogger;

/**
 * The logic of group management: each change is written through the realm's group provider
 * first, then the cache is brought up to date through the listener, as UserDataManager does for
 * users.
 */
public class GroupDataManager {
	private GroupProvider groupProvider;

	private CachedSecurityDataImpl cachedSecurityData;

	private SecurityListener securityListener;

	private String realmName;

	/**
	 * These flags stay true unless the controller constructor reads them from the controller.
	 */
	boolean canAddGroup = true;
	boolean canRemoveGroup = true;
	boolean canEditSubGroupRelation = true;

	/**
	 * @param controller tells which kinds of editing are enabled (10 add group, 9 remove group, 20
	 *            sub groups)
	 */
	public GroupDataManager(ExCachedSecurityDataImpl cachedSecurityData, SecurityWebUIController controller) {
		// The main constructor runs first, so the realm, provider and listener are set before the
		// flags are read.
		this(cachedSecurityData);
		canAddGroup = controller.isEditing(10);
		canRemoveGroup = controller.isEditing(9);
		canEditSubGroupRelation = controller.isEditing(20);
	}

	/**
	 * Every kind of editing is enabled.
	 */
	public GroupDataManager(ExCachedSecurityDataImpl cachedSecurityData) {
		this.cachedSecurityData = cachedSecurityData;
		this.realmName = cachedSecurityData.getRealmName();
		this.groupProvider = cachedSecurityData.getGroupProvider();
		// The listener brings the cache up to date after each change the provider accepts.
		this.securityListener = new SecurityListenerSynImpl(cachedSecurityData);
	}

	/**
	 * @return the group with its properties read again from the provider
	 * @throws NoSuchGroupException when there is no group of that name
	 */
	public synchronized Group getGroup(String name) throws NoSuchGroupException {
		// Unlike getBaseGroup, this returns the group with its properties read again. getBaseGroup
		// takes the cached group for existence checks and relation lookups.
		Group group = cachedSecurityData.getIntegrityGroup(name);
		if (group == null) {
			throw new NoSuchGroupException(630001, new String[] { name }, null);
		}
		return group;
	}

	private BaseGroup getBaseGroup(String name) throws NoSuchGroupException {
		BaseGroup group = cachedSecurityData.getGroup(name);
		if (group == null) {
			throw new NoSuchGroupException(630001, new String[] { name }, null);
		}
		return group;
	}

	/**
	 * @param type 1 for a group imported from LDAP, 0 otherwise
	 * @return error message, null when the group was added
	 */
	public synchronized String addNewGroup(String name, String description, int type) throws GroupExistsException {
		if (!canAddGroup) {
			// A disabled kind of editing gives a message, not an exception. The same holds for the
			// other changes.
			return "Can not add group when the GroupProvider isEnableEdit() method return false";
		}
		Properties props = new Properties();
		props.setProperty("group_name", name);
		// Properties refuses null, so a null description is stored as empty. The name must not be
		// null.
		props.setProperty("group_description", description == null ? "" : description);
		props.setProperty(GroupProviderDBImpl.TAG_GROUP_DB_TYPE, String.valueOf(type));
		try {
			// The provider is written first. If it fails, a message is returned and the cache is
			// not touched, so the cache never holds a group the provider refused.
			groupProvider.addGroup(realmName, props);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_02001", name);
		}
		securityListener.addPrincipal(realmName, name, 3);
		return null;
	}

	/**
	 * Removes the group and all its relations.
	 * @return error message, null when the group was removed
	 */
	public synchronized String removeGroup(String name) throws NoSuchGroupException {
		if (!canRemoveGroup) {
			return "Can not remove the group when the GroupProvider isEnableEdit() method return false";
		}
		// Throws NoSuchGroupException before the provider is asked when the group is not in the
		// cache.
		getBaseGroup(name);
		try {
			groupProvider.removeGroup(realmName, name);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_02002", name);
		}
		securityListener.removePrincipal(realmName, name, 3);
		return null;
	}

	/**
	 * Makes subGroupName a sub group of parentGroupName.
	 * @return error message, null when the relation was added
	 */
	public synchronized String addGroupIntoParentGroup(String subGroupName, String parentGroupName) throws NoSuchGroupException {
		if (!canEditSubGroupRelation) {
			return "Can not edit the group's relationship when the GroupProvider isEnableEdit() method return false";
		}
		getBaseGroup(subGroupName);
		BaseGroup parent = getBaseGroup(parentGroupName);
		// A relation already in the cache is refused before the provider call. A
		// GroupExistsException from the provider gives the same message.
		if (parent.getSubGroupNames().contains(subGroupName)) {
			return JSvrResource.getMessage("SECURITY_M_04022", new String[] { subGroupName, parentGroupName });
		}
		try {
			groupProvider.addSubGroup(realmName, parentGroupName, subGroupName);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_04009", new String[] { subGroupName, parentGroupName });
		} catch (GroupExistsException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_04022", new String[] { subGroupName, parentGroupName });
		}
		// Both ends use principal type 3, the type groups are added and removed with.
		securityListener.addRelation(realmName, parentGroupName, 3, subGroupName, 3);
		return null;
	}

	/**
	 * @return error message, null when the relation was removed
	 */
	public synchronized String removeGroupFromParentGroup(String subGroupName, String parentGroupName) throws NoSuchGroupException {
		if (!canEditSubGroupRelation) {
			return "Can not edit the group's relationship when the GroupProvider isEnableEdit() method return false";
		}
		getBaseGroup(subGroupName);
		BaseGroup parent = getBaseGroup(parentGroupName);
		// A relation missing from the cache gives a message, and the provider is not called.
		if (!parent.getSubGroupNames().contains(subGroupName)) {
			return JSvrResource.getMessage("SEUCRITY_ERR_63_GROUP_NOT_EXIST", subGroupName);
		}
		try {
			groupProvider.removeSubGroup(realmName, parentGroupName, subGroupName);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_04010", new String[] { subGroupName, parentGroupName });
		}
		securityListener.removeRelation(realmName, parentGroupName, 3, subGroupName, 3);
		return null;
	}

	/**
	 * The groups are copied into a new Vector, so the enumeration lists the groups as they were at
	 * the call. Later adds and removes do not show in it.
	 */
	public Enumeration getAllGroups() {
		Group[] groups = cachedSecurityData.getAllGroups();
		Vector v = new Vector();
		for (int i = 0; i < groups.length; i++) {
			v.add(groups[i]);
		}
		return v.elements();
	}

	public Enumeration getAllGroupNames() {
		Group[] groups = cachedSecurityData.getAllGroups();
		Vector v = new Vector();
		for (int i = 0; i < groups.length; i++) {
			v.add(groups[i].getName());
		}
		return v.elements();
	}
}
