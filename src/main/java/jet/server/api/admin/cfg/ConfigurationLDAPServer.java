package jet.server.api.admin.cfg;

import java.util.Hashtable;
import java.util.Vector;

import jet.server.jrc.security.ldap.NoSuchRoleMapException;
import jet.server.jrc.security.ldap.RoleMapExistException;

/**
 * The LDAP server settings: the connection, where users and groups are found in the directory,
 * and the map from directory roles to the realm's roles.
 */
public interface ConfigurationLDAPServer {
    public boolean isLdapEnable();
    /**
     * setEnableLDAPProviders is a separate switch from this one; setting one does not set the
     * other.
     */
    public void setLdapEnable(boolean enable);
    public void setEnableLDAPProviders(boolean enable);
    public boolean isEnableNoneImportedLDAPSupport();
    public boolean isFirstUseLocal();
    public void setFirstUseLocal(boolean firstUse);
    public boolean isImportUserUponAuthentication();
    public void setImportUserUponAuthentication(boolean enable);

    /**
     * The URL is a string and the port is a separate int from getLADPServerPort.
     */
    public String getLDAPURL();
    public void setLDAPURL(String value);
    public int getLADPServerPort();
    public void setLADPServerPort(int value);
    public String getLDAPVersion();
    public void setLDAPVersion(String version);
    public String getRoot();
    public void setRoot(String value);
    public String getDirectoryManagerDN();
    public void setDirectoryManagerDN(String value);
    public String getPassword();
    public void setPassword(String value);
    public String getUserPassword();
    public void setUserPassword(String value);
    public String getAdminGroup();
    public void setAdminGroup(String value);
    public String[] getUseServerList();

    public boolean isEncryptionInLayer();
    public void setEncryptionInLayer(boolean enable);
    public String getEncryptionType();
    public void setEncryptionType(String style);
    /**
     * setEncryptedPort has an int and a String form; the getter always returns an int.
     */
    public int getEncryptedPort();
    public void setEncryptedPort(int port);
    public void setEncryptedPort(String port);

    public String getUserDistinguishName();
    public void setUserDistinguishName(String value);
    public String getUserCommonName();
    public void setUserCommonName(String value);
    public String getUserAttributeName();
    public void setUserAttributeName(String value);
    public String getUserFilter();
    public void setUserFilter(String value);
    public String getGroupDistinguishName();
    public void setGroupDistinguishName(String value);
    public String getGroupCommonName();
    public void setGroupCommonName(String value);
    public String getGroupFilter();
    public void setGroupFilter(String value);
    public String getGroupMemberType();
    public void setGroupMemberType(String value);
    public String getImportGroupType();
    public void setImportGroupType(String value);

    public Vector getUserNames();
    public String getUserFullNames(String userName);
    public Vector getGroupNames();
    public String getGroupDescriptions(String groupName);
    public Vector getRootUsers();
    public Vector queryUsers(Hashtable properties);
    public Vector queryGroups(Hashtable properties);

    /**
     * getProperties gives the current settings as a Hashtable. isConnection(Hashtable) tests a
     * given set of settings, so candidate values can be tried against the server before they are
     * set.
     */
    public Hashtable getProperties();
    public void saveProperties();
    public void getDefauleSettingValue(String type);
    public void runAtServerRestart();

    /** @return true if the configured LDAP server can be reached */
    public boolean isConnection();

    /** @return true if an LDAP server with these settings can be reached */
    public boolean isConnection(Hashtable properties);

    public Vector getAllRoleMaps();
    /**
     * Both create methods declare RoleMapExistException for a directory role that is already
     * mapped. editRoleMap and removeRoleMap instead declare NoSuchRoleMapException for a role that
     * has no map.
     */
    public String createRoleMap(String DNRole, String globalRole) throws RoleMapExistException;
    public boolean createNewRoleMap(String DNRole, String globalRole) throws RoleMapExistException;
    /**
     * Takes the old global role as well as the new one.
     */
    public boolean editRoleMap(String DNRole, String oldGlobalRole, String globalRole) throws NoSuchRoleMapException;
    public boolean removeRoleMap(String DNRole) throws NoSuchRoleMapException;
}
