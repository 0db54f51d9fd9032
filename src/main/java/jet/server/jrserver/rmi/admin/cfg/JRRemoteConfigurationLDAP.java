package jet.server.jrserver.rmi.admin.cfg;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.admin.cfg.ConfigurationLDAP;
import jet.server.api.admin.cfg.SynchronizationResult;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP;

/**
 * Exports the LDAP configuration over RMI: every call is forwarded to it.
 */
public class JRRemoteConfigurationLDAP extends UnicastRemoteObject implements RemoteConfigurationLDAP {

	/**
	 * The delegate for every call, assigned once in the constructor. Concurrent RMI calls reach it
	 * without locking here.
	 */
	private ConfigurationLDAP configuration;

	public JRRemoteConfigurationLDAP(ConfigurationLDAP configuration) throws RemoteException {
		super();
		this.configuration = configuration;
	}

	public String autoImportLDAPUser(String groupName_2, String lastName_3) throws RemoteException {
		return configuration.autoImportLDAPUser(groupName_2, lastName_3);
	}

	public boolean confirmFilter(String baseDN_12, String filter_13) throws RemoteException {
		return configuration.confirmFilter(baseDN_12, filter_13);
	}

	public boolean deleteSynSchedule() throws RemoteException {
		return configuration.deleteSynSchedule();
	}

	public boolean disableSynSchedule() throws RemoteException {
		return configuration.disableSynSchedule();
	}

	public boolean enableSynSchedule() throws RemoteException {
		return configuration.enableSynSchedule();
	}

	/**
	 * SynchronizationResult travels by value in both directions. The one passed in is the client's
	 * copy, and the one returned by synchronize is a copy of the server's.
	 */
	public boolean exportSynResultToXMLFile(String xmlPathName_14, SynchronizationResult result_15) throws RemoteException {
		return configuration.exportSynResultToXMLFile(xmlPathName_14, result_15);
	}

	public Vector getLDAPGroups() throws RemoteException {
		return configuration.getLDAPGroups();
	}

	public Vector getLDAPUsers() throws RemoteException {
		return configuration.getLDAPUsers();
	}

	public SynchronizationResult getLastLDAPSynchronizeScheduleResult() throws RemoteException {
		return configuration.getLastLDAPSynchronizeScheduleResult();
	}

	/**
	 * The returned Properties is a copy. Changing it on the client has no effect until it is sent
	 * back through submitSynchronizeSchedule.
	 */
	public Properties getSynchronizeSchedule() throws RemoteException {
		return configuration.getSynchronizeSchedule();
	}

	/**
	 * The remote interface returns a Vector while the delegate yields an Enumeration, so the
	 * elements are copied into a Vector that RMI can marshal. The copy is a snapshot taken at call
	 * time, and an empty enumeration gives an empty Vector.
	 */
	public Vector getUserNames() throws RemoteException {
		Vector names = new Vector();
		for (Enumeration e = configuration.getUserNames(); e.hasMoreElements();)
			names.addElement(e.nextElement());
		return names;
	}

	/**
	 * deleteBefImp is forwarded unchanged. What is deleted before the import is decided by the
	 * delegate.
	 */
	public boolean importAllLDAPUsersAndGroups(boolean deleteBefImp) throws RemoteException {
		return configuration.importAllLDAPUsersAndGroups(deleteBefImp);
	}

	public boolean importLDAPGroups(boolean deleteBefImp) throws RemoteException {
		return configuration.importLDAPGroups(deleteBefImp);
	}

	public boolean importLDAPUsers(boolean deleteBefImp) throws RemoteException {
		return configuration.importLDAPUsers(deleteBefImp);
	}

	public boolean importSpecifyLDAPGroups(Vector groups_4, boolean deleteBefImp) throws RemoteException {
		return configuration.importSpecifyLDAPGroups(groups_4, deleteBefImp);
	}

	public boolean importSpecifyLDAPUsers(Vector users_5, boolean deleteBefImp) throws RemoteException {
		return configuration.importSpecifyLDAPUsers(users_5, deleteBefImp);
	}

	public boolean isLDAPScheduleEnable() throws RemoteException {
		return configuration.isLDAPScheduleEnable();
	}

	public boolean isValidLDAPUser(String groupName_6, String lastName_7) throws RemoteException {
		return configuration.isValidLDAPUser(groupName_6, lastName_7);
	}

	public boolean isValidLDAPUserByDN(String baseDN_8, String groupName_9, String lastName_10) throws RemoteException {
		return configuration.isValidLDAPUserByDN(baseDN_8, groupName_9, lastName_10);
	}

	public Vector listExistedGroups() throws RemoteException {
		return configuration.listExistedGroups();
	}

	public Vector listExistedUsers() throws RemoteException {
		return configuration.listExistedUsers();
	}

	public boolean submitSynchronizeSchedule(Properties schedule_11, String eventClientInfo_12) throws RemoteException {
		return configuration.submitSynchronizeSchedule(schedule_11, eventClientInfo_12);
	}

	public SynchronizationResult synchronize() throws RemoteException {
		return configuration.synchronize();
	}

	public String testRoleMap(String accName_13, String orgId_14) throws RemoteException {
		return configuration.testRoleMap(accName_13, orgId_14);
	}

}
