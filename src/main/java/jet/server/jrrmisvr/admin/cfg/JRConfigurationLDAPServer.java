/*
 * Adapts a remote LDAP server configuration stub to the local ConfigurationLDAPServer interface:
 * each supported getter, setter and query forwards its arguments to the stub and returns the
 * stub's answer. Only RemoteException is caught. It is logged through ServiceLogger and replaced
 * by null, false or 0, while setters and other void methods just log and return, so a caller
 * cannot learn that a change was never applied. The role-map exceptions declared by the interface,
 * and any unchecked exception from the stub, pass through to the caller. Setters and
 * saveProperties are separate remote calls, and this class never invokes one from the other.
 */
package jet.server.jrrmisvr.admin.cfg;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.admin.cfg.ConfigurationLDAPServer;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer;
import jet.server.jrc.security.ldap.NoSuchRoleMapException;
import jet.server.jrc.security.ldap.RoleMapExistException;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigurationLDAPServer implements ConfigurationLDAPServer {

	/**
	 * Receives every forwarded call; it is assigned once in the constructor and shared by all
	 * methods, so concurrent callers of one instance reach the same remote object.
	 */
	private RemoteConfigurationLDAPServer remote;
	
	/**
	 * No null check is made: a null stub makes the first call throw NullPointerException, which is
	 * not a RemoteException and so is not caught.
	 */
	public JRConfigurationLDAPServer(RemoteConfigurationLDAPServer configLDAPServer) throws Exception{
		remote = configLDAPServer;
	}
	/**
	 * RoleMapExistException from the remote side is not caught and reaches the caller; a null
	 * result instead signals a logged RemoteException.
	 */
	public String createRoleMap(String DNRole, String globalRole) throws RoleMapExistException {
		try {
			return remote.createRoleMap(DNRole, globalRole);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * Sends the old global role alongside the new one. NoSuchRoleMapException propagates, while
	 * false covers both a refused edit and a transport failure.
	 */
	public boolean editRoleMap(String DNRole, String oldGlobalRole,
			String globalRole) throws NoSuchRoleMapException {
		try {
			return remote.editRoleMap(DNRole, oldGlobalRole, globalRole);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	public String getAdminGroup() {
		try {
			return remote.getAdminGroup();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * The Vector is a local RMI copy; changing it does not change the role maps held on the
	 * server.
	 */
	public Vector getAllRoleMaps() {
		try {
			return remote.getAllRoleMaps();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * Nothing comes back to the caller, and a RemoteException is logged and otherwise ignored.
	 */
	public void getDefauleSettingValue(String type) {
		try {
			remote.getDefauleSettingValue(type);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * This string getter and the ones that follow return the remote value, or null after a logged
	 * RemoteException, so null also stands for an unreachable server.
	 */
	public String getDirectoryManagerDN() {
		try {
			return remote.getDirectoryManagerDN();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getGroupCommonName() {
		try {
			return remote.getGroupCommonName();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getGroupDescriptions(String groupName) {
		try {
			return remote.getGroupDescriptions(groupName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getGroupDistinguishName() {
		try {
			return remote.getGroupDistinguishName();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getGroupFilter() {
		try {
			return remote.getGroupFilter();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getGroupMemberType() {
		try {
			return remote.getGroupMemberType();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Vector getGroupNames() {
		try {
			return remote.getGroupNames();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getImportGroupType() {
		try {
			return remote.getImportGroupType();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getLDAPVersion() {
		try {
			return remote.getLDAPVersion();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * The version string is passed as given; a failed call is only logged, so a later
	 * getLDAPVersion may still return the old value.
	 */
	public void setLDAPVersion(String version){
		try {
			remote.setLDAPVersion(version);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	/**
	 * 0 is returned when the remote call fails, so a port of 0 cannot be told apart from a failed
	 * lookup.
	 */
	public int getLADPServerPort() {
		try {
			return remote.getLADPServerPort();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	public String getLDAPURL() {
		try {
			return remote.getLDAPURL();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getPassword() {
		try {
			return remote.getPassword();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * The Hashtable is an RMI copy of the remote properties; edits to it stay local, and changes
	 * reach the server only through the setter calls.
	 */
	public Hashtable getProperties() {
		try {
			return remote.getProperties();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getRoot() {
		try {
			return remote.getRoot();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Vector getRootUsers() {
		try {
			return remote.getRootUsers();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}
	public String getUserAttributeName() {
		try {
			return remote.getUserAttributeName();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getUserCommonName() {
		try {
			return remote.getUserCommonName();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getUserDistinguishName() {
		try {
			return remote.getUserDistinguishName();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getUserFilter() {
		try {
			return remote.getUserFilter();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getUserFullNames(String userName) {
		try {
			return remote.getUserFullNames(userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Vector getUserNames() {
		try {
			return remote.getUserNames();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}
	
	public String getUserPassword() {
		try {
			return remote.getUserPassword();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}
	
	/**
	 * The array arrives as a local copy; null means a logged RemoteException.
	 */
	public String[] getUseServerList() {
		try {
			return remote.getUseServerList();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}
	
	/**
	 * This form sends no arguments; the overload below also sends a Hashtable of properties. In
	 * both forms, false covers both a refused connection and a failed RMI call.
	 */
	public boolean isConnection() {
		try {
			return remote.isConnection();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	/**
	 * The Hashtable is serialized and sent whole, so every value in it must be serializable.
	 * Otherwise marshalling fails, which surfaces as a RemoteException and a false result.
	 */
	public boolean isConnection(Hashtable properties) {
		try {
			return remote.isConnection(properties);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	public boolean isEnableNoneImportedLDAPSupport() {
		try {
			return remote.isEnableNoneImportedLDAPSupport();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	public boolean isEncryptionInLayer() {
		try {
			return remote.isEncryptionInLayer();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	public boolean isImportUserUponAuthentication() {
		try {
			return remote.isImportUserUponAuthentication();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	public boolean isLdapEnable() {
		try {
			return remote.isLdapEnable();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	/**
	 * Query properties are sent as a serialized copy, and the Vector of results comes back as a
	 * local copy, or null after a logged RemoteException. queryUsers below works the same way.
	 */
	public Vector queryGroups(Hashtable properties) {
		try {
			return remote.queryGroups(properties);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Vector queryUsers(Hashtable properties) {
		try {
			return remote.queryUsers(properties);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * NoSuchRoleMapException propagates; false covers both a refused removal and a logged
	 * RemoteException.
	 */
	public boolean removeRoleMap(String DNRole) throws NoSuchRoleMapException {
		try {
			return remote.removeRoleMap(DNRole);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	/**
	 * Like the setters, this is void: on a RemoteException nothing signals failure to the caller
	 * beyond the log entry.
	 */
	public void saveProperties() {
		try {
			remote.saveProperties();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Each setter sends one value per remote call and only logs a RemoteException. When several
	 * settings change, a failure partway through leaves some sent and others not, with no report
	 * to the caller.
	 */
	public void setAdminGroup(String value) {
		try {
			remote.setAdminGroup(value);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public void setDirectoryManagerDN(String value) {
		try {
			remote.setDirectoryManagerDN(value);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public void setEnableLDAPProviders(boolean enable) {
		try {
			remote.setEnableLDAPProviders(enable);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public void setEncryptionInLayer(boolean enable) {
		try {
			remote.setEncryptionInLayer(enable);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public void setGroupCommonName(String value) {
		try {
			remote.setGroupCommonName(value);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public void setGroupDistinguishName(String value) {
		try {
			remote.setGroupDistinguishName(value);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public void setGroupFilter(String value) {
		try {
			remote.setGroupFilter(value);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public void setGroupMemberType(String value) {
		try {
			remote.setGroupMemberType(value);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	public void setImportGroupType(String value) {
		try {
			remote.setImportGroupType(value);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	public void setImportUserUponAuthentication(boolean enable) {
		try {
			remote.setImportUserUponAuthentication(enable);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * The int is sent as given, with no range check in this method.
	 */
	public void setLADPServerPort(int value) {
		try {
			remote.setLADPServerPort(value);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public void setLdapEnable(boolean enable) {
		try {
			remote.setLdapEnable(enable);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public void setLDAPURL(String value) {
		try {
			remote.setLDAPURL(value);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public void setPassword(String value) {
		try {
			remote.setPassword(value);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public void setRoot(String value) {
		try {
			remote.setRoot(value);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}


	public void setUserAttributeName(String value) {
		try {
			remote.setUserAttributeName(value);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public void setUserCommonName(String value) {
		try {
			remote.setUserCommonName(value);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}	
	}

	public void setUserDistinguishName(String value) {
		try {
			remote.setUserDistinguishName(value);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public void setUserFilter(String value) {		
		try {
			remote.setUserFilter(value);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	public void setUserPassword(String value) {
		try {
			remote.setUserPassword(value);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	public boolean createNewRoleMap(String DNRole, String globalRole) throws RoleMapExistException {
		throw new UnsupportedOperationException();
	}
	
	public int getEncryptedPort() {
		throw new UnsupportedOperationException();
	}

	public String getEncryptionType() {
		throw new UnsupportedOperationException();
	}

	public boolean isFirstUseLocal() {
		throw new UnsupportedOperationException();
	}

	public void runAtServerRestart() {
		throw new UnsupportedOperationException();
	}

	public void setEncryptedPort(int port) {
		throw new UnsupportedOperationException();
	}

	public void setEncryptedPort(String port) {
		throw new UnsupportedOperationException();
	}

	public void setEncryptionType(String style) {
		throw new UnsupportedOperationException();
	}

	public void setFirstUseLocal(boolean firstUse) {
		throw new UnsupportedOperationException();
	}

}
