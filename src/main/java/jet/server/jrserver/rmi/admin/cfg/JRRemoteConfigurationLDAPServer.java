package jet.server.jrserver.rmi.admin.cfg;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.admin.cfg.ConfigurationLDAPServer;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer;

/**
 * Exports the LDAP server configuration over RMI: every call is forwarded to it.
 */
public class JRRemoteConfigurationLDAPServer extends UnicastRemoteObject implements RemoteConfigurationLDAPServer {

	/**
	 * The delegate for every call, assigned once in the constructor. Several RMI clients may call
	 * it at the same time, and nothing here serializes those calls.
	 */
	private ConfigurationLDAPServer configuration;

	public JRRemoteConfigurationLDAPServer(ConfigurationLDAPServer configuration) throws RemoteException {
		super();
		this.configuration = configuration;
	}

	/**
	 * RoleMapExistException is declared alongside RemoteException, so when the delegate throws it
	 * the client receives that exception itself rather than a RemoteException.
	 */
	public String createRoleMap(String roleName, String mappedName) throws RemoteException, jet.server.jrc.security.ldap.RoleMapExistException {
		return configuration.createRoleMap(roleName, mappedName);
	}

	/**
	 * NoSuchRoleMapException passes through to the client in the same way, here and in
	 * removeRoleMap. The boolean result is returned unchanged.
	 */
	public boolean editRoleMap(String roleName, String mappedName, String newMappedName) throws RemoteException, jet.server.jrc.security.ldap.NoSuchRoleMapException {
		return configuration.editRoleMap(roleName, mappedName, newMappedName);
	}

	public String getAdminGroup() throws RemoteException {
		return configuration.getAdminGroup();
	}

	public java.util.Vector getAllRoleMaps() throws RemoteException {
		return configuration.getAllRoleMaps();
	}

	public void getDefauleSettingValue(String settingName) throws RemoteException {
		configuration.getDefauleSettingValue(settingName);
	}

	public String getDirectoryManagerDN() throws RemoteException {
		return configuration.getDirectoryManagerDN();
	}

	public String getGroupCommonName() throws RemoteException {
		return configuration.getGroupCommonName();
	}

	public String getGroupDescriptions(String groupName) throws RemoteException {
		return configuration.getGroupDescriptions(groupName);
	}

	public String getGroupDistinguishName() throws RemoteException {
		return configuration.getGroupDistinguishName();
	}

	public String getGroupFilter() throws RemoteException {
		return configuration.getGroupFilter();
	}

	public String getGroupMemberType() throws RemoteException {
		return configuration.getGroupMemberType();
	}

	public java.util.Vector getGroupNames() throws RemoteException {
		return configuration.getGroupNames();
	}

	public String getImportGroupType() throws RemoteException {
		return configuration.getImportGroupType();
	}

	public int getLADPServerPort() throws RemoteException {
		return configuration.getLADPServerPort();
	}

	public String getLDAPURL() throws RemoteException {
		return configuration.getLDAPURL();
	}

	public String getLDAPVersion() throws RemoteException {
		return configuration.getLDAPVersion();
	}

	public String getPassword() throws RemoteException {
		return configuration.getPassword();
	}

	/**
	 * The Hashtable, Vectors and array returned by these getters reach the client as serialized
	 * copies. Editing them does not change the server's settings; only the setters below do.
	 */
	public java.util.Hashtable getProperties() throws RemoteException {
		return configuration.getProperties();
	}

	public String getRoot() throws RemoteException {
		return configuration.getRoot();
	}

	public java.util.Vector getRootUsers() throws RemoteException {
		return configuration.getRootUsers();
	}

	public String[] getUseServerList() throws RemoteException {
		return configuration.getUseServerList();
	}

	public String getUserAttributeName() throws RemoteException {
		return configuration.getUserAttributeName();
	}

	public String getUserCommonName() throws RemoteException {
		return configuration.getUserCommonName();
	}

	public String getUserDistinguishName() throws RemoteException {
		return configuration.getUserDistinguishName();
	}

	public String getUserFilter() throws RemoteException {
		return configuration.getUserFilter();
	}

	public String getUserFullNames(String userName) throws RemoteException {
		return configuration.getUserFullNames(userName);
	}

	public java.util.Vector getUserNames() throws RemoteException {
		return configuration.getUserNames();
	}

	public String getUserPassword() throws RemoteException {
		return configuration.getUserPassword();
	}

	public boolean isConnection() throws RemoteException {
		return configuration.isConnection();
	}

	/**
	 * This overload tests a connection with the properties the client sends, while the no-argument
	 * form passes nothing to the delegate.
	 */
	public boolean isConnection(java.util.Hashtable properties) throws RemoteException {
		return configuration.isConnection(properties);
	}

	public boolean isEnableNoneImportedLDAPSupport() throws RemoteException {
		return configuration.isEnableNoneImportedLDAPSupport();
	}

	public boolean isEncryptionInLayer() throws RemoteException {
		return configuration.isEncryptionInLayer();
	}

	public boolean isImportUserUponAuthentication() throws RemoteException {
		return configuration.isImportUserUponAuthentication();
	}

	public boolean isLdapEnable() throws RemoteException {
		return configuration.isLdapEnable();
	}

	/**
	 * The conditions table is serialized to the server, so its keys and values must be
	 * serializable. The matching entries come back to the client as a new Vector.
	 */
	public java.util.Vector queryGroups(java.util.Hashtable conditions) throws RemoteException {
		return configuration.queryGroups(conditions);
	}

	public java.util.Vector queryUsers(java.util.Hashtable conditions) throws RemoteException {
		return configuration.queryUsers(conditions);
	}

	public boolean removeRoleMap(String roleName) throws RemoteException, jet.server.jrc.security.ldap.NoSuchRoleMapException {
		return configuration.removeRoleMap(roleName);
	}

	/**
	 * None of the setters in this class call saveProperties. Storing changed values takes this
	 * separate remote call.
	 */
	public void saveProperties() throws RemoteException {
		configuration.saveProperties();
	}

	/**
	 * Each setter is a separate remote call. A group of related settings, such as URL, port, root
	 * and manager DN, is not changed atomically, so another client may see it half updated between
	 * calls.
	 */
	public void setAdminGroup(String value) throws RemoteException {
		configuration.setAdminGroup(value);
	}

	public void setDirectoryManagerDN(String value) throws RemoteException {
		configuration.setDirectoryManagerDN(value);
	}

	public void setEnableLDAPProviders(boolean value) throws RemoteException {
		configuration.setEnableLDAPProviders(value);
	}

	public void setEncryptionInLayer(boolean value) throws RemoteException {
		configuration.setEncryptionInLayer(value);
	}

	public void setGroupCommonName(String value) throws RemoteException {
		configuration.setGroupCommonName(value);
	}

	public void setGroupDistinguishName(String value) throws RemoteException {
		configuration.setGroupDistinguishName(value);
	}

	public void setGroupFilter(String value) throws RemoteException {
		configuration.setGroupFilter(value);
	}

	public void setGroupMemberType(String value) throws RemoteException {
		configuration.setGroupMemberType(value);
	}

	public void setImportGroupType(String value) throws RemoteException {
		configuration.setImportGroupType(value);
	}

	public void setImportUserUponAuthentication(boolean value) throws RemoteException {
		configuration.setImportUserUponAuthentication(value);
	}

	public void setLADPServerPort(int port) throws RemoteException {
		configuration.setLADPServerPort(port);
	}

	public void setLDAPURL(String value) throws RemoteException {
		configuration.setLDAPURL(value);
	}

	public void setLDAPVersion(String value) throws RemoteException {
		configuration.setLDAPVersion(value);
	}

	public void setLdapEnable(boolean value) throws RemoteException {
		configuration.setLdapEnable(value);
	}

	public void setPassword(String value) throws RemoteException {
		configuration.setPassword(value);
	}

	public void setRoot(String value) throws RemoteException {
		configuration.setRoot(value);
	}

	public void setUserAttributeName(String value) throws RemoteException {
		configuration.setUserAttributeName(value);
	}

	public void setUserCommonName(String value) throws RemoteException {
		configuration.setUserCommonName(value);
	}

	public void setUserDistinguishName(String value) throws RemoteException {
		configuration.setUserDistinguishName(value);
	}

	public void setUserFilter(String value) throws RemoteException {
		configuration.setUserFilter(value);
	}

	public void setUserPassword(String value) throws RemoteException {
		configuration.setUserPassword(value);
	}

}
