/*
 * Wraps LDAP directory access, role-map storage and the LDAP synchronization schedule behind one
 * manager. Settings come from an LDAPEnvironments object, and a single LDAPConnection built from
 * it does every directory lookup, while LDAPData stores role maps and the scheduled task id. The
 * constructor reads the enable flags and the import group type, connects only when LDAP support is
 * enabled, and loads the last synchronization result from an XML file under
 * ServerEnv.propertiesPath. Property edits and saves go through reloadSettings, which refreshes
 * the environment and then reconnects or disconnects. Schedule methods pass taskId to the HTTP
 * report server.
 */
package jet.server.jrc.security.ldap;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.NamingException;
import javax.xml.parsers.ParserConfigurationException;

import jet.JSvrResource;
import jet.server.ServerEnv;
import jet.server.api.RptServer;
import jet.server.api.RptServerException;
import jet.server.api.admin.cfg.SynchronizationResult;
import jet.server.api.http.HttpUtil;
import jet.server.jrc.security.ldap.intf.LDAPConnection;
import jet.server.jrc.security.ldap.intf.LDAPManager;
import jet.server.jrc.security.ldap.intf.LDAPUser;
import jet.server.jrc.security.ldap.intf.RoleMap;
import jet.server.log.ServiceLogger;

import org.xml.sax.SAXException;

public class LDAPManagerImpl implements LDAPManager {

    private LDAPEnvironments environments;
    /**
     * A single connection object is kept for the manager's lifetime; reloadSettings and
     * isConnect(LDAPEnvironments) reuse it through reconnect rather than creating a new one.
     */
    private LDAPConnection connection;
    /**
     * Holds the last synchronization result; it is loaded at construction and replaced only after
     * exportSynResultToXMLFile writes successfully.
     */
    private SynchronizationResult synResult;
    /**
     * Empty or null means no scheduled task exists; deleteSynSchedule sets it to null, so every
     * schedule method checks both cases.
     */
    String taskId = "";
    boolean ldapEnabled = false;
    /**
     * Read only in the constructor; reloadSettings does not re-read it, so changing the property
     * takes effect only in a new manager.
     */
    boolean noneImportedEnabled = false;
    String importGroupType = "role";
    /**
     * Shared across instances and filled lazily the first time a schedule is submitted.
     */
    static Class taskClass;


    public LDAPManagerImpl() {
        environments = new LDAPEnvironments();
        String status = environments.getProperty("enableLDAPSupport");

        // The comparison is case-sensitive, so "TRUE" leaves support disabled, and a missing
        // property keeps the default false.
        if (status != null) ldapEnabled = status.equals("true");

        status = environments.getProperty("enableNoneImportedLDAPSupport");
        if (status != null) noneImportedEnabled = status.equals("true");

        connection = new LDAPConnectionImpl(environments);
        taskId = LDAPData.getTaskID();

        String importGptStr = environments.getProperty("importGroupType");
        if (importGptStr == null || importGptStr.length() == 0) importGptStr = "role";
        importGroupType = importGptStr;

        // The boolean result of connect is ignored here; callers learn the connection state later
        // through isConnect.
        if (ldapEnabled) {
            connection.connect();
        }

        // A missing or unreadable file yields an empty SynchronizationResultImpl, so synResult is
        // never null after construction.
        synResult = loadSynResult(ServerEnv.propertiesPath + "LDAPSynResult.xml");
    }

    /**
     * Re-reads settings after a change. If enableLDAPSupport is absent after the refresh,
     * ldapEnabled keeps its previous value because it is assigned only when the property exists.
     */
    private void reloadSettings() {
        environments.refresh();

        String status = environments.getProperty("enableLDAPSupport");

        if (status != null) ldapEnabled = status.equals("true");

        String importGptStr = environments.getProperty("importGroupType");
        if (importGptStr == null || importGptStr.length() == 0) importGptStr = "role";
        importGroupType = importGptStr;

        if (ldapEnabled) {
            connection.reconnect(environments);
        } else {
            connection.disconnect();
        }
    }

    public boolean editProperty(String index, String value) {
        // Settings are reloaded only when LDAPData reports that the edit was stored; a failed edit
        // leaves the live connection untouched.
        if (LDAPData.editLDAPProperties(index, value)) {
            reloadSettings();
            return true;
        }
        return false;
    }


    public Hashtable getLDAPProperties() {
        return environments.getLDAPProperties();
    }

    /**
     * identify whether ldap groups are imported as roles
     */
    public boolean isImportToRole() {
        return importGroupType.equalsIgnoreCase("role");
    }

    public boolean isLDAPEnable() {
        return ldapEnabled;
    }


    public boolean isEnableNoneImportedLDAPSupport() {
        return noneImportedEnabled;
    }


    public boolean isConnect() {
        if (!ldapEnabled) return false;
        // Calls connect on every check, so each call may open or test a connection rather than
        // read a cached state.
        return connection.connect();
    }


    /**
     * replace the current LDAPEnvironments with the given one and, if LDAP support is
     * enabled in it, test the LDAP server connection using it
     *
     * @param environment
     */
    public boolean isConnect(LDAPEnvironments environment) {
        // The stored environment is replaced even when the method returns false, but ldapEnabled
        // and importGroupType are not updated from it.
        this.environments = environment;
        String status = environment.getProperty("enableLDAPSupport");
        boolean connectStatus = false;
        if (status != null) connectStatus = status.equals("true");
        if (!connectStatus) return false;
        return connection.reconnect(environment);  //connection reconnects
    }

    public boolean savePropertiese(Hashtable env) {
        // Same pattern as editProperty: reload and reconnect happen only after the new properties
        // were accepted.
        if (environments.replaceProperties(env)) {
            reloadSettings();
            return true;
        }
        return false;
    }


    public boolean isValidLdapUser(String userName, String password) {
        if (!ldapEnabled) return false;
        return connection.isValidLDAPUser(userName, password);
    }

    /**
     * test ldap user is valid or not for the specific ldap server
     *
     * @param userDN
     * @param password
     * @param host
     */
    public boolean isValidLdapUserByDN(String userDN, String password, String host) {


        if (!ldapEnabled) return false;
        return connection.isValidLDAPUserByDN(userDN, password, host);// if success, return true; else return false
    }

    /**
     * get LDAP user by username
     *
     * @param userName
     * @throws NamingException
     */
    public LDAPUser getLDAPUser(String userName) throws NamingException {
        if (!ldapEnabled) throw new NamingException("LDAP support disable!");
        return connection.getLDAPUser(userName);
    }

    /**
     * get LDAP Group by DN
     *
     * @param groupDN
     * @throws NamingException
     */
    public Vector[] getLDAPGroup(String groupDN) throws NamingException {
        if (!ldapEnabled) throw new NamingException("LDAP support disable!");
        return connection.getLDAPGroup(groupDN);
    }



    public Vector getAllLDAPUsers() throws NamingException {
        Vector results = new Vector();
        if (!ldapEnabled) throw new NamingException("LDAP support disable!");
        // Copies the values of the connection's user table into a new Vector; the order follows
        // Hashtable enumeration, and each value is cast to LDAPUser.
        Enumeration users = connection.getAllLDAPUsers().elements();
        
        while (users.hasMoreElements()) {
            results.addElement((LDAPUser) users.nextElement());
        }

        return results;
    }

    public Vector getAllLDAPGroups() throws NamingException {
        Vector results = new Vector();
        if (!ldapEnabled) throw new NamingException("LDAP support disable!");

        // Unlike getAllLDAPUsers, the values are copied without a cast.
        Enumeration groups = connection.getAllLDAPGroups().elements();
        while (groups.hasMoreElements()) {
            results.addElement(groups.nextElement());
        }

        return results;
    }


    /**
     * get all users from ldap server
     *
     * @throws NamingException
     */
    public Hashtable getAllLDAPUsersHT() throws NamingException {
        if (!ldapEnabled) throw new NamingException("LDAP support disable!");
        // Returns the connection's table itself rather than a copy.
        return connection.getAllLDAPUsers();
    }


    /**
     * get all groups from ldap server
     *
     * @throws NamingException
     */
    public Hashtable getAllLDAPGroupsHT() throws NamingException {
        if (!ldapEnabled) throw new NamingException("LDAP support disable!");
        return connection.getAllLDAPGroups();
    }


    /**
     * get all RoleMaps
     */
    public Vector getRoleMaps() {
        return LDAPData.getRoleMaps();
    }

    /**
     * @param id : asignedId value for the RoleMap obj
     */
    public RoleMap getRoleMap(String id) throws NoSuchRoleMapException{
        return LDAPData.getRoleMap(id);
    }


    /**
     * @param id         : asignedId
     * @param roleName   :value to set for RoleName attribute of RoleMap obj which has asignedId value matching the id
     * @param filterName :value to set for SearchFilter attribute of RoleMap obj which has asignedId value matching the id
     */
    public boolean editRoleMap(String id, String roleName, String filterName) throws NoSuchRoleMapException {
        // LDAPData takes the filter before the role name, so the arguments are passed in the
        // reverse order of this method's parameters.
        return LDAPData.eidtRoleMap(id, filterName, roleName);
    }


    /**
     * remove RoleMap
     *
     * @param id
     */
    public boolean removeRoleMap(String id) throws NoSuchRoleMapException {
        return LDAPData.removeRoleMap(id);
    }


    /**
     * add new RoleMap and return its new ID value, or null if it was not added
     *
     * @param roleName
     * @param filterName
     */
    public String addNewRoleMap(String roleName, String filterName) throws RoleMapExistException {
        // The id joins both hash codes and the current time; for hash codes 5 and -3 at time 1000
        // it is "RoleMap: [5-31000]". The same inputs within one millisecond give the same id.
        String id = "RoleMap: [" + roleName.hashCode() + filterName.hashCode() + System.currentTimeMillis() + "]";
        if (LDAPData.addRoleMap(id, filterName, roleName)) {
            return id;
        }
        return null;
    }


    public boolean addRoleMap(String role, String filter) throws RoleMapExistException {

        String id = "RoleMap: [" + role.hashCode() + filter.hashCode() + System.currentTimeMillis() + "]";
        // Builds the id the same way as addNewRoleMap but returns only whether LDAPData accepted
        // it.
        return LDAPData.addRoleMap(id, filter, role);
    }

    /**
     * get role's name list contains roles has the specified filter
     *
     * @param filterString
     */
    public Vector getRoleNamsByFilter(String filterString) {
        Vector results = new Vector();
        Enumeration roleMaps = getRoleMaps().elements();
        while (roleMaps.hasMoreElements()) {
            RoleMap rMap = (RoleMap) roleMaps.nextElement();
            String search = rMap.getSearchFilter();
            String role = rMap.getRoleName();
            // Each stored role map's search filter is tested against filterString on the LDAP
            // server; when LDAP is disabled isInFilter is always false, so the result is empty.
            // The same role name can be added more than once.
            if (isInFilter(search, filterString)) results.add(role);
        }

        return results;
    }

    //################test methods#########################

    /**
     * @param filterStr
     */
    public String testFilter(String filterStr) {
        // Failures are reported as a message string instead of an exception, so callers always get
        // text back.
        if (!ldapEnabled) return "LDAP support is disabled.";
        String results = "";
        try {
            results = connection.testFilter(filterStr);
        } catch (Exception e) {
            ServiceLogger.logError(e);
            results = JSvrResource.getMessage("SECURITY_ERR_57_LDAP_ROLEMAP_TEST_FAILED");
        }
        return results;
    }


    public boolean isInFilter(String filterString, String matchingString) {
        if (!ldapEnabled) {
            // Logs the numeric message code before refusing, so callers such as
            // getRoleNamsByFilter log once per role map while LDAP is disabled.
            ServiceLogger.logError(3630055, 3);
            return false;
        }
        boolean results;
        try {
            results = connection.isInFilter(filterString, matchingString);
        } catch (Exception e) {
            ServiceLogger.logError(e);
            results = false;
        }
        return results;
    }

    //###########################ScheduleService methods##################################

    /**
     * return true if the scheduled task properties exist and their "jrs.is_enabled" value is "true",
     * else return false
     */
    public boolean isLDAPScheduleEnable() {
        if (taskId != null && taskId.length() != 0) {
            RptServer httpServer = HttpUtil.getHttpRptServer();
            Properties prop = httpServer.getScheduledTask(taskId);
            if (prop == null) return false;
            String isEnable = (String) prop.get("jrs.is_enabled");
            // The comparison is case-sensitive, as with the enable flags.
            return isEnable.equals("true");
        }
        return false;
    }

    /**
     * get schedule properties obj
     */
    public Properties getSynchronizeSchedule() {
        // Unlike the other schedule methods, this one trims the id, so a whitespace-only id
        // returns null here.
        if (taskId != null && taskId.trim().length() != 0) {
            RptServer httpServer = HttpUtil.getHttpRptServer();
            return httpServer.getScheduledTask(taskId);
        }
        return null;
    }

    public boolean disableSynSchedule() {
        if (taskId != null && taskId.length() != 0) {
            RptServer httpServer = HttpUtil.getHttpRptServer();
            return httpServer.disableScheduledTask(taskId);
        }
        return false;
    }

    public boolean enableSynSchedule() {
        if (taskId != null && taskId.length() != 0) {
            RptServer httpServer = HttpUtil.getHttpRptServer();
            return httpServer.enableScheduledTask(taskId);
        }
        return false;
    }

    public boolean deleteSynSchedule() {
        if (taskId != null && taskId.length() != 0) {

            RptServer httpServer = HttpUtil.getHttpRptServer();
            // The task is removed from the server first, and only then is the stored id cleared;
            // taskId is set to null only when both steps succeed, and each failing step logs its
            // own debug code.
            if(httpServer.removeScheduledTask(taskId)){
                if(LDAPData.editTaskID("")){
                    taskId=null;
                    return true;
                }else{
                    ServiceLogger.logDebug(6630056, 6);
                }
            }else{
                ServiceLogger.logDebug(6630057, 6);
            }


        }
        return false;
    }

    public boolean exportSynResultToXMLFile(String fileName, SynchronizationResult result) {
        // writeSynInfo must build the document before writeXMLToFile writes it out.
        LDAPSynResultXMLWriter writer = new LDAPSynResultXMLWriter(result);
        try {
            writer.writeSynInfo();
            writer.writeXMLToFile(fileName);
        } catch (IOException e) {
            ServiceLogger.logError(e);
            return false;
        }
        // Replaced only after a successful write, so an IOException keeps the previous result for
        // getLastSynScheduleResult.
        synResult = result;
        return true;
    }


    private SynchronizationResult loadSynResult(String fileName) {
        LDAPSynResultXMLReader reader = new LDAPSynResultXMLReader();
        File file = new File(fileName);
        if (file.exists()) {
            try {
                // Each parse failure is logged and falls through to an empty result instead of
                // being thrown.
                return reader.ReaderFile(fileName);
            } catch (IOException e) {
                ServiceLogger.logError(e);
            } catch (SAXException e) {
                ServiceLogger.logError(e);
            } catch (ParserConfigurationException e) {
                ServiceLogger.logError(e);
            }
        }

        return new SynchronizationResultImpl();
    }

    /**
     * submit schedule:
     * if taskId is null or length() is 0,
     * submit a new scheduledTask and store its task id
     * else use taskId to update the scheduledTask
     *
     * @param taskProperties
     * @param rptScheduleStr
     */
    public boolean submitSynchronizeSchedule(Properties taskProperties, String rptScheduleStr) {
        RptServer httpServer = HttpUtil.getHttpRptServer();
        if (taskClass == null) {
            // loadClass turns a missing class into NoClassDefFoundError, so that failure surfaces
            // as an Error rather than a false return.
            taskClass = loadClass("jet.server.jrc.security.ldap.LDAPSynchronizeTask");
        }
        taskProperties.put("jrs.task_class", taskClass.getName());
        // With an existing task the same id is submitted again to update it, and the returned id
        // is ignored.
        if (taskId != null && taskId.length() != 0) {
            taskProperties.put("jrs.task_id", taskId);
            try {
                httpServer.submitScheduledTask(rptScheduleStr, taskProperties);
            } catch (RptServerException e) {
                ServiceLogger.logError(e);
                return false;
            }
            return true;
        }
        try {
            // taskId is kept in memory even when editTaskID fails to store it, so this instance
            // keeps using the new task while the method returns false.
            taskId = httpServer.submitScheduledTask(rptScheduleStr, taskProperties);
            return LDAPData.editTaskID(taskId);
        } catch (RptServerException e) {
            ServiceLogger.logError(e);
            return false;
        }
    }


    public SynchronizationResult getLastSynScheduleResult() {
        return synResult;
    }

    public Vector getLDAPGroupsNameByUser(String userName) throws NamingException {
        // This lookup does not check ldapEnabled, unlike the other directory queries.
        return connection.getLDAPUserParentGroupNames(userName);
    }

    public String getSocketTimeStr() {
        String timeStr = environments.getProperty("socketTime");
        // Defaults to "10" when the property is missing or empty; the value is returned as text
        // without parsing.
        if (timeStr == null || timeStr.length() == 0) return "10";
        return timeStr;

    }

    public String getAdminGroupName() {
        String groupName = environments.getProperty("groupAdminGroup");
        // A missing property gives an empty string, while an empty property value is returned as
        // it is.
        if (groupName == null) return "";
        return groupName;
    }


    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError so that callers need
     * no throws clause.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
