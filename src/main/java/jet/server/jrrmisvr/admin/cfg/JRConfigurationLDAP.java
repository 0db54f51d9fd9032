/*
 * Adapts a remote LDAP configuration stub to the local ConfigurationLDAP interface by forwarding
 * each supported call to the stub held in its one field. Every forwarding method catches only
 * RemoteException, logs it through ServiceLogger and then returns a neutral value: null for
 * objects, false for booleans. Callers therefore cannot tell a transport failure from a genuine
 * null or false answer. Any other exception thrown by the stub reaches them unchanged. No state is
 * kept besides the stub, so the calls need no particular order.
 */
package jet.server.jrrmisvr.admin.cfg;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.admin.cfg.ConfigurationLDAP;
import jet.server.api.admin.cfg.SynchronizationResult;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigurationLDAP implements ConfigurationLDAP {

	/**
	 * Receives every forwarded call; it is set once by the constructor and never reassigned, so
	 * all calls on one instance reach the same remote object.
	 */
	private RemoteConfigurationLDAP remote;
	
	/**
	 * The stub is stored without a check; if it is null, the first forwarded call throws
	 * NullPointerException, which the RemoteException handlers do not catch.
	 */
	public JRConfigurationLDAP(RemoteConfigurationLDAP configLDAP) throws Exception{
		remote = configLDAP;
	}
	
	/**
	 * Returns the remote side's string for these credentials, or null when the remote call fails,
	 * so null alone does not show whether the import was refused or the call never arrived.
	 */
	public String autoImportLDAPUser(String username, String password) {
		try {
			return remote.autoImportLDAPUser(username, password);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public boolean confirmFilter(String type, String filter) {
		try {
			return remote.confirmFilter(type, filter);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	/**
	 * This method and the two schedule methods after it return the remote boolean, or false after
	 * a logged RemoteException, so a false may leave the schedule state unknown.
	 */
	public boolean deleteSynSchedule() {
		try {
			return remote.deleteSynSchedule();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	public boolean disableSynSchedule() {
		try {
			return remote.disableSynSchedule();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	public boolean enableSynSchedule() {
		try {
			return remote.enableSynSchedule();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	/**
	 * The result object travels by RMI, so if it cannot be marshalled the resulting
	 * RemoteException is logged and false is returned.
	 */
	public boolean exportSynResultToXMLFile(String fileName,
			SynchronizationResult syn) {
		try {
			return remote.exportSynResultToXMLFile(fileName, syn);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	public SynchronizationResult getLastLDAPSynchronizeScheduleResult() {
		try {
			return remote.getLastLDAPSynchronizeScheduleResult();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Vector getLDAPGroups() {
		try {
			return remote.getLDAPGroups();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Vector getLDAPUsers() {
		try {
			return remote.getLDAPUsers();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Properties getSynchronizeSchedule() {
		try {
			return remote.getSynchronizeSchedule();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}
	
	/**
	 * Turns the received Vector into an Enumeration over its elements; the Vector is a local RMI
	 * copy, so the enumeration does not follow later server changes.
	 */
	public Enumeration getUserNames() {
		try {
			return remote.getUserNames().elements();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}
	
	/**
	 * The toBeScheduled flag is passed through unchanged; this method and the three import methods
	 * after it return false both for a refused import and for a logged RemoteException.
	 */
	public boolean importAllLDAPUsersAndGroups(boolean toBeScheduled) {
		try {
			return remote.importAllLDAPUsersAndGroups(toBeScheduled);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}
	
	public boolean importLDAPGroups(boolean toBeScheduled) {
		try {
			return remote.importLDAPGroups(toBeScheduled);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	public boolean importLDAPUsers(boolean toBeScheduled) {
		try {
			return remote.importLDAPUsers(toBeScheduled);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}
	
	/**
	 * The vector of chosen groups is sent as a serialized copy, so any change the server makes to
	 * it is not seen in the caller's vector.
	 */
	public boolean importSpecifyLDAPGroups(Vector v, boolean toBeScheduled) {
		try {
			return remote.importSpecifyLDAPGroups(v, toBeScheduled);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}
	
	public boolean importSpecifyLDAPUsers(Vector v, boolean toBeScheduled) {
		try {
			return remote.importSpecifyLDAPUsers(v, toBeScheduled);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	public boolean isLDAPScheduleEnable() {
		try {
			return remote.isLDAPScheduleEnable();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	/**
	 * A false answer covers both rejected credentials and a logged RemoteException, so a lost
	 * connection reads the same as an invalid user.
	 */
	public boolean isValidLDAPUser(String username, String password) {
		try {
			return remote.isValidLDAPUser(username, password);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	public boolean isValidLDAPUserByDN(String username, String password,
			String DN) {
		try {
			return remote.isValidLDAPUserByDN(username, password, DN);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	public Vector listExistedGroups() {
		try {
			return remote.listExistedGroups();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Vector listExistedUsers() {
		try {
			return remote.listExistedUsers();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * The Properties and type string are sent as given; false after a RemoteException means the
	 * schedule may not have been stored.
	 */
	public boolean submitSynchronizeSchedule(Properties properties, String type) {
		try {
			return remote.submitSynchronizeSchedule(properties, type);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	/**
	 * Returns the remote result object, or null when the call fails, so callers must check for
	 * null before reading it.
	 */
	public SynchronizationResult synchronize() {
		try {
			return remote.synchronize();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String testRoleMap(String globalRole, String DN) {
		try {
			return remote.testRoleMap(globalRole, DN);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}
	
	public boolean checkSynchronization() {
		throw new UnsupportedOperationException();
	}

	
	public Vector getEncryptedUsers() {
		throw new UnsupportedOperationException();
	}


	public Enumeration getLdapSynchronization() {
		throw new UnsupportedOperationException();
	}

	public boolean importLDAPGroupsAndUsers() {
		throw new UnsupportedOperationException();
	}

	public boolean importLDAPRoles(boolean toBeScheduled) {
		throw new UnsupportedOperationException();
	}

	public boolean importSpecifyLDAPRoles(Vector vector, boolean toBeScheduled) {
		throw new UnsupportedOperationException();		
	}

	public boolean isConfromFilter(String filterType, String filterName) {
		throw new UnsupportedOperationException();
	}
	
	public void setEncryptedUserAuthInfo(String encrypted, String authInfo) {
		throw new UnsupportedOperationException();
	}
	public String listExistedGroupDescriptions(String groupName) {
		throw new UnsupportedOperationException();
	}
	
	public Vector listExistedGroupsName() {
		throw new UnsupportedOperationException();
	}
	
	public String listExistedUserFullName(String userName) {
		throw new UnsupportedOperationException();
	}
	
	public Vector listExistedUserNames() {
		throw new UnsupportedOperationException();
	}



}
