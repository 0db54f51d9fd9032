package jet.server.api.rmi.admin.cfg;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.cfg.ConfigurationLDAPServer.
 */
public interface RemoteConfigurationLDAPServer extends Remote
{
	/**
	 * Besides RemoteException, the role-map calls throw checked exceptions of their own. A client
	 * gets these as serialized copies and must catch them apart from link failures.
	 */
	public String createRoleMap(String roleName, String mappedName) throws java.rmi.RemoteException, jet.server.jrc.security.ldap.RoleMapExistException;

	public boolean editRoleMap(String roleName, String mappedName, String newMappedName) throws java.rmi.RemoteException, jet.server.jrc.security.ldap.NoSuchRoleMapException;

	public String getAdminGroup() throws java.rmi.RemoteException;

	public java.util.Vector getAllRoleMaps() throws java.rmi.RemoteException;

	public void getDefauleSettingValue(String settingName) throws java.rmi.RemoteException;

	public String getDirectoryManagerDN() throws java.rmi.RemoteException;

	public String getGroupCommonName() throws java.rmi.RemoteException;

	public String getGroupDescriptions(String groupName) throws java.rmi.RemoteException;

	public String getGroupDistinguishName() throws java.rmi.RemoteException;

	public String getGroupFilter() throws java.rmi.RemoteException;

	public String getGroupMemberType() throws java.rmi.RemoteException;

	public java.util.Vector getGroupNames() throws java.rmi.RemoteException;

	public String getImportGroupType() throws java.rmi.RemoteException;

	/**
	 * The port is an int here, while RemoteConfigurationRMI passes its port as a String.
	 */
	public int getLADPServerPort() throws java.rmi.RemoteException;

	public String getLDAPURL() throws java.rmi.RemoteException;

	public String getLDAPVersion() throws java.rmi.RemoteException;

	public String getPassword() throws java.rmi.RemoteException;

	/**
	 * The returned table is a serialized copy, so editing it changes nothing on the server. Each
	 * value has to go back through its setter.
	 */
	public java.util.Hashtable getProperties() throws java.rmi.RemoteException;

	public String getRoot() throws java.rmi.RemoteException;

	public java.util.Vector getRootUsers() throws java.rmi.RemoteException;

	/**
	 * The array comes back as a copy, so writing into it does not change the server's list.
	 */
	public String[] getUseServerList() throws java.rmi.RemoteException;

	public String getUserAttributeName() throws java.rmi.RemoteException;

	public String getUserCommonName() throws java.rmi.RemoteException;

	public String getUserDistinguishName() throws java.rmi.RemoteException;

	public String getUserFilter() throws java.rmi.RemoteException;

	public String getUserFullNames(String userName) throws java.rmi.RemoteException;

	public java.util.Vector getUserNames() throws java.rmi.RemoteException;

	public String getUserPassword() throws java.rmi.RemoteException;

	public boolean isConnection() throws java.rmi.RemoteException;

	/**
	 * Unlike the no-argument form, this overload is given a property table. Since arguments are
	 * copied over RMI, the server sees the table as it stood at the call.
	 */
	public boolean isConnection(java.util.Hashtable properties) throws java.rmi.RemoteException;

	public boolean isEnableNoneImportedLDAPSupport() throws java.rmi.RemoteException;

	public boolean isEncryptionInLayer() throws java.rmi.RemoteException;

	public boolean isImportUserUponAuthentication() throws java.rmi.RemoteException;

	public boolean isLdapEnable() throws java.rmi.RemoteException;

	/**
	 * The conditions table is copied to the server, and the result Vector comes back as a new
	 * object on every call.
	 */
	public java.util.Vector queryGroups(java.util.Hashtable conditions) throws java.rmi.RemoteException;

	public java.util.Vector queryUsers(java.util.Hashtable conditions) throws java.rmi.RemoteException;

	public boolean removeRoleMap(String roleName) throws java.rmi.RemoteException, jet.server.jrc.security.ldap.NoSuchRoleMapException;

	public void saveProperties() throws java.rmi.RemoteException;

	public void setAdminGroup(String value) throws java.rmi.RemoteException;

	public void setDirectoryManagerDN(String value) throws java.rmi.RemoteException;

	public void setEnableLDAPProviders(boolean value) throws java.rmi.RemoteException;

	public void setEncryptionInLayer(boolean value) throws java.rmi.RemoteException;

	public void setGroupCommonName(String value) throws java.rmi.RemoteException;

	public void setGroupDistinguishName(String value) throws java.rmi.RemoteException;

	public void setGroupFilter(String value) throws java.rmi.RemoteException;

	public void setGroupMemberType(String value) throws java.rmi.RemoteException;

	public void setImportGroupType(String value) throws java.rmi.RemoteException;

	public void setImportUserUponAuthentication(boolean value) throws java.rmi.RemoteException;

	public void setLADPServerPort(int port) throws java.rmi.RemoteException;

	public void setLDAPURL(String value) throws java.rmi.RemoteException;

	public void setLDAPVersion(String value) throws java.rmi.RemoteException;

	public void setLdapEnable(boolean value) throws java.rmi.RemoteException;

	public void setPassword(String value) throws java.rmi.RemoteException;

	public void setRoot(String value) throws java.rmi.RemoteException;

	public void setUserAttributeName(String value) throws java.rmi.RemoteException;

	public void setUserCommonName(String value) throws java.rmi.RemoteException;

	public void setUserDistinguishName(String value) throws java.rmi.RemoteException;

	public void setUserFilter(String value) throws java.rmi.RemoteException;

	public void setUserPassword(String value) throws java.rmi.RemoteException;
}
