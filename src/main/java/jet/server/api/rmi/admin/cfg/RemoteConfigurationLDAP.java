package jet.server.api.rmi.admin.cfg;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.admin.cfg.SynchronizationResult;

/**
 * The remote form of jet.server.api.admin.cfg.ConfigurationLDAP.
 */
public interface RemoteConfigurationLDAP extends Remote
{
	/**
	 * Every method throws RemoteException because each call crosses RMI, so a caller has to handle
	 * a lost link as well as a false or null answer.
	 */
	public String autoImportLDAPUser(String groupName_2, String lastName_3) throws RemoteException;

	public boolean confirmFilter(String baseDN_12, String filter_13) throws RemoteException;

	public boolean deleteSynSchedule() throws RemoteException;

	public boolean disableSynSchedule() throws RemoteException;

	public boolean enableSynSchedule() throws RemoteException;

	/**
	 * RMI passes the SynchronizationResult by serialization, so the server works on a copy of the
	 * caller's object. The Vector and Properties arguments below travel the same way.
	 */
	public boolean exportSynResultToXMLFile(String xmlPathName_14, SynchronizationResult result_15) throws RemoteException;

	public Vector getLDAPGroups() throws RemoteException;

	public Vector getLDAPUsers() throws RemoteException;

	public SynchronizationResult getLastLDAPSynchronizeScheduleResult() throws RemoteException;

	public Properties getSynchronizeSchedule() throws RemoteException;

	public Vector getUserNames() throws RemoteException;

	public boolean importAllLDAPUsersAndGroups(boolean deleteBefImp) throws RemoteException;

	public boolean importLDAPGroups(boolean deleteBefImp) throws RemoteException;

	public boolean importLDAPUsers(boolean deleteBefImp) throws RemoteException;

	/**
	 * Adding to or removing from the caller's Vector after the call has no effect on the server,
	 * which got its own copy.
	 */
	public boolean importSpecifyLDAPGroups(Vector groups_4, boolean deleteBefImp) throws RemoteException;

	public boolean importSpecifyLDAPUsers(Vector users_5, boolean deleteBefImp) throws RemoteException;

	public boolean isLDAPScheduleEnable() throws RemoteException;

	public boolean isValidLDAPUser(String groupName_6, String lastName_7) throws RemoteException;

	public boolean isValidLDAPUserByDN(String baseDN_8, String groupName_9, String lastName_10) throws RemoteException;

	public Vector listExistedGroups() throws RemoteException;

	public Vector listExistedUsers() throws RemoteException;

	public boolean submitSynchronizeSchedule(Properties schedule_11, String eventClientInfo_12) throws RemoteException;

	public SynchronizationResult synchronize() throws RemoteException;

	public String testRoleMap(String accName_13, String orgId_14) throws RemoteException;
}
