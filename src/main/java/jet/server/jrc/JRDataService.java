/*
 * Opens and owns the per-realm database named systables, which backs the report server's node,
 * version, security and scheduling tables. init finds or registers that HSQLDB-backed database in
 * the realm's workspace and opens it. It then builds every table object against it, most of them
 * sharing one update-details table, and may restore a backup for the active realm. The getters
 * hand those table objects to callers, and setSchdulingService wires the completed table locally
 * or fetches it over RMI in a cluster. quit closes the tables and shuts HSQLDB down; clearMem also
 * drops references and closes the database, and destroy also removes the database from the
 * workspace configuration.
 */
package jet.server.jrc;

import java.io.File;
import java.io.IOException;
import java.rmi.NoSuchObjectException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import jet.server.ServerEnv;
import jet.server.api.CompletedTaskTable;
import jet.server.api.ResultVersionTable;
import jet.server.api.RptServerException;
import jet.server.api.VersionAmountLimitTable;
import jet.server.api.db.Database;
import jet.server.api.db.Workspace;
import jet.server.db.CompletedTable;
import jet.server.db.CompletedTableImpl;
import jet.server.db.Connector;
import jet.server.db.SchdLastExeTimeTable;
import jet.server.db.SchdLastExeTimeTableImpl;
import jet.server.db.UpdateDetailsTableImpl;
import jet.server.db.VersionController;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.WorkspaceImpl;
import jet.server.db.core.WorkspaceManager;
import jet.server.db.resource.AliasTable;
import jet.server.db.resource.AliasTableImpl;
import jet.server.db.resource.DynamicNodeTable;
import jet.server.db.resource.DynamicNodeTableImpl;
import jet.server.db.resource.FolderTableImpl;
import jet.server.db.resource.NodeTableImpl;
import jet.server.db.resource.ResourceMapTable;
import jet.server.db.resource.ResourceMapTableImpl;
import jet.server.db.resource.ResourceNodeTableImpl;
import jet.server.db.resource.VersionNodeTableImpl;
import jet.server.db.security2.AclEntryTable;
import jet.server.db.security2.AclEntryTableImpl;
import jet.server.db.security2.AclTable;
import jet.server.db.security2.AclTableImpl;
import jet.server.db.security2.AclsWithResourceTable;
import jet.server.db.security2.AclsWithResourceTableImpl;
import jet.server.db.security2.ExtendAclEntryTable;
import jet.server.db.security2.ExtendAclEntryTableImpl;
import jet.server.db.security2.GUProfileTable;
import jet.server.db.security2.GUProfileTableImpl;
import jet.server.db.security2.GroupProfileTable;
import jet.server.db.security2.GroupProfileTableImpl;
import jet.server.db.security2.GroupTable;
import jet.server.db.security2.GroupTableImpl;
import jet.server.db.security2.RGProfileTable;
import jet.server.db.security2.RGProfileTableImpl;
import jet.server.db.security2.RoleProfileTable;
import jet.server.db.security2.RoleProfileTableImpl;
import jet.server.db.security2.RoleTable;
import jet.server.db.security2.RoleTableImpl;
import jet.server.db.security2.UserProfileTable;
import jet.server.db.security2.UserProfileTableImpl;
import jet.server.db.security2.UserTable;
import jet.server.db.security2.UserTableImpl;
import jet.server.db.transfer.SystablesTransferHelp;
import jet.server.db.version.CatalogVersionTableImpl;
import jet.server.db.version.DynamicResultVersionTableImpl;
import jet.server.db.version.ReportVersionTableImpl;
import jet.server.db.version.ResultVersionTableImpl;
import jet.server.intf.jrs.DataService;
import jet.server.intf.version.CatalogVersionTable;
import jet.server.intf.version.DynamicResultVersionTable;
import jet.server.intf.version.ReportVersionTable;
import jet.server.intf.version.ResultVersionTableNew;
import jet.server.jrserver.JRCompletedTaskTable;
import jet.server.jrserver.JRResourceManager;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.trigger.TriggerTableImpl;

/**
 * The table getters return null until init has run, through either the realm constructor or the
 * local constructor.
 */
public class JRDataService implements DataService {
    /**
     *latestversionnode update time
     */
    private UpdateDetailsTableImpl updateDetailsTable = null;
    /**
     * Base node table; init builds the folder, resource-node and version-node tables on top of it,
     * so it has to exist before them.
     */
    private NodeTableImpl nodeTable = null;
    private FolderTableImpl folderTable = null;

    /**
     * resournode table
     */
    private ResourceNodeTableImpl resourceNodeTable = null;

    /**
     * alias table
     */
    private AliasTable aliasTable = null;

    /**
     * versionnode table
     */
    private VersionNodeTableImpl versionNodeTable = null;

    /**
     * task History Table
     */
    private CompletedTaskTable completedTaskTable = null;
    private ResultVersionTable resultVersionTable = null;

    /**
     * max version table
     */
    private VersionAmountLimitTable versionAmountLimitTable = null;
    /**
     * schedule tasks table
     */
    private CompletedTable completedTable = null;
    /**
     * catalog version table
     */
    private CatalogVersionTable catalogVersionTable = null;
    private ReportVersionTable reportVersionTable = null;
    private ResultVersionTableNew resultVersionTableNew = null;

    /**
     *user table
     */
    private UserTable userTable = null;
    /**
     * user profile table
     */
    private UserProfileTable userProfileTable = null;
    /**
     * role table
     */
    private RoleTable roleTable = null;
    /**
     * acl table
     */

    private AclTable aclTable = null;
    /**
     * acl entry table
     */
    private AclEntryTable aclEntryTable = null;
    /**
     * role profile table
     */
    private RoleProfileTable roleProfileTable = null;
    /**
     * group table
     */
    private GroupTable groupTable = null;// group table;
    /**
     * group profile table
     */
    private GroupProfileTable groupProfileTable = null;//group profile table;
    /**
     * role-group relation mapping table
     */
    private RGProfileTable rgProfileTable = null;// rolegroup mapping table;
    /**
     * user-group relation mapping table
     */
    private GUProfileTable guProfileTable = null;// usergroup mapping table;
    /**
     * extended acl entry table
     */
    private ExtendAclEntryTable extendAclEntryTable = null;
    /**
     * dynamic Node Table
     */
    private DynamicNodeTable dynamicNodeTable = null;
    /**
     * dynamic Version Node Table
     */
    private DynamicResultVersionTable dynamicResultVersionTable = null;
    /**
     * resource map Table
     */
    private ResourceMapTable resourceMapTable = null;
    /**
     * trigger record last executetime table
     */
    private SchdLastExeTimeTable schdLastExeTimeTable = null;

    /**
     * special Node and aclentry relation map table
     */
    private AclsWithResourceTable aclsWithResourceTable = null;

    /**
     * Set to true only at the end of a successful init. quit does nothing while it is false, and
     * the finally block in init uses it to close the database and connector after a failure.
     */
    private boolean initialized = false;
    /**
     * whether the tables are held locally rather than fetched from a remote server
     */
    private boolean local = false;
    /**
     * current service's hostname
     */
    private String host = null;
    /**
     * current service's port
     */
    private int port;

    /**
     * The systables database for this realm, taken from the workspace or made by createDatabase.
     * It is cast to DatabaseImpl wherever it is opened or closed or asked for its connector.
     */
    private Database database = null;
    /**
     * JDBC connector taken from the opened database. shutdownHsqldb uses it, and it is destroyed
     * after a failed init or in clearMem.
     */
    private Connector connector;
    /**
     * this instance's domain
     */
    private String realm = null;

    /**
     * Leaves every field unset; no tables are built, because init is not called here.
     */
    public JRDataService() {

    }

    /**
     * Builds the tables for the given realm at once; local stays false and host and port are left
     * unset.
     */
    public JRDataService(String realm) throws Exception {
        init(realm);
    }

    /**
     * Only a local service opens the database, and it does so for the active realm. A non-local
     * instance only stores host and port, which setSchdulingService uses to fetch the completed
     * table, and its table getters stay null.
     */
    public JRDataService(boolean local, String host, int port) throws Exception {
        this.local = local;
        this.host = host;
        this.port = port;
        if (this.local) {
            String curRealm = ServerEnv.getActiveRealm();
            init(curRealm);
        }
    }

    /**
     * Sets up the database first, then creates the tables in dependency order, then runs the
     * optional restore. A failure anywhere in table creation is logged and rethrown after the
     * database is closed.
     */
    private void init(String realm) throws Exception {
        this.realm = realm;
        // The properties directory must exist because the HSQLDB URL built in createDatabase
        // places its files under that path.
        File filePath = new File(ServerEnv.propertiesPath);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        Workspace ws = WorkspaceManager.getInstance().workspaces(realm);
        // When the realm has no workspace yet, this creates one, attaches a new systables database
        // to it, then registers the workspace and persists the configuration.
        if (ws == null) {
            WorkspaceImpl impl = new WorkspaceImpl(realm);
            database = createDatabase(impl);
            WorkspaceManager.getInstance().append(impl);
            WorkspaceManager.getInstance().saveConfig();
        } else {
            // For an existing workspace, its systables database is reused; if it has none, one is
            // added and the configuration is saved.
            database = ws.databases("systables");
            if (database == null) {
                database = createDatabase(ws);
                WorkspaceManager.getInstance().saveConfig();
            }
        }
        if (database instanceof DatabaseImpl) {
            DatabaseImpl impl = (DatabaseImpl) database;
            // Only a DatabaseImpl gets the systables transfer helper, and it is attached before
            // the database is opened.
            impl.setTransferHelp(new SystablesTransferHelp());
        }
        // An SQLException from open is only logged, so init carries on, fetching the connector and
        // creating the tables.
        try {
            ((DatabaseImpl) this.database).open();
        } catch (SQLException e) {
            ServiceLogger.logError(e);
        }
        connector = ((DatabaseImpl) database).getConnector();
        try {
            // The update-details table is created first because most later tables take it as a
            // constructor argument. The folder, resource-node and version-node tables also need
            // nodeTable, so this order must be kept.
            updateDetailsTable = UpdateDetailsTableImpl.newInstance(database);
            nodeTable = NodeTableImpl.newInstance(database, updateDetailsTable);
            folderTable = FolderTableImpl.newInstance(database, nodeTable, updateDetailsTable);

            resourceNodeTable = ResourceNodeTableImpl.newInstance(database, nodeTable, updateDetailsTable);

            versionNodeTable = VersionNodeTableImpl.newInstance(database, nodeTable, updateDetailsTable);

            aliasTable = AliasTableImpl.newInstance(database);
            catalogVersionTable = CatalogVersionTableImpl.newInstance(database, updateDetailsTable);
            reportVersionTable = ReportVersionTableImpl.newInstance(database, updateDetailsTable);

            resultVersionTableNew = ResultVersionTableImpl.newInstance(database, updateDetailsTable);
            //init dynamicNodeTable
            dynamicNodeTable = DynamicNodeTableImpl.newInstance(database);
            //init dynamicResultVersionTable
            dynamicResultVersionTable = DynamicResultVersionTableImpl.newInstance(database);
            //init resourceMapTable
            resourceMapTable = ResourceMapTableImpl.newInstance(database);

            //security
            userTable = UserTableImpl.newInstance(database, updateDetailsTable);
            userProfileTable = UserProfileTableImpl.newInstance(database, updateDetailsTable);
            roleTable = RoleTableImpl.newInstance(database, updateDetailsTable);
            aclTable = AclTableImpl.newInstance(database, updateDetailsTable);
            aclEntryTable = AclEntryTableImpl.newInstance(database, updateDetailsTable);
            roleProfileTable = RoleProfileTableImpl.newInstance(database, updateDetailsTable);
            groupTable = GroupTableImpl.newInstance(database);
            groupProfileTable = GroupProfileTableImpl.newInstance(database);
            rgProfileTable = RGProfileTableImpl.newInstance(database);
            guProfileTable = GUProfileTableImpl.newInstance(database);
            extendAclEntryTable = ExtendAclEntryTableImpl.newInstance(database, updateDetailsTable);

            completedTable = CompletedTableImpl.newInstance(database, updateDetailsTable);

            // The trigger table is set up against this database, but no reference to it is kept
            // here.
            TriggerTableImpl.newInstance(database);

            //trigger tasks last execute time table
            schdLastExeTimeTable = SchdLastExeTimeTableImpl.newInstance(database);
            // Takes aclTable as an argument, so it must come after that table is created.
            aclsWithResourceTable = AclsWithResourceTableImpl.newInstance(database, updateDetailsTable, aclTable);

            //only for the active realm, then do restore
            if (realm.equalsIgnoreCase(ServerEnv.getActiveRealm())) {
                //restore the systables
                String backup = System.getProperty("restore.systables");
                // Reached only when this realm equals the active realm, ignoring case. A non-blank
                // path in the restore.systables system property starts a restore; an empty or
                // whitespace-only value is ignored.
                if (backup != null && backup.trim().length() > 0) {
                    // The optional restore-type system property is passed on to the database as a
                    // property of the same name before the restore runs.
                    String type = System.getProperty("restore-type");
                    if (type != null) {
                        database.setProperty("restore-type", type);
                    }
                    // An SQL or I/O failure during the restore is only printed, not rethrown, so
                    // init still completes and marks itself initialized.
                    try {
                        database.restore(backup);
                        //give the restore time to complete
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            ServiceLogger.logError(e, 3);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The property is removed whether or not the restore succeeded, so a later
                    // init in the same JVM does not restore again.
                    System.getProperties().remove("restore.systables");
                }
            }

            // Set only after every table exists, so the finally block can tell a partial setup
            // from a complete one.
            this.initialized = true;
            ServiceLogger.logDebug(4640002, new String[]{realm, "systables"}, 4);
        } catch (Exception e) {
            ServiceLogger.logError(e);
            // After rethrowing, the finally block still sees initialized as false and closes the
            // database and destroys the connector.
            throw e;
        } finally {
            if (!this.initialized) {
                if (database != null) {
                    ((DatabaseImpl) database).close();
                }
                if (this.connector != null) {
                    connector.destroy();
                }
            }
        }
    }

    /**
     * Must be called before getCompletedTaskTable is useful, because that table is only created
     * here.
     */
    public void setSchdulingService(JRSchedulingService schdulingService,
                                    JRResourceManager jrResourceManager) throws Exception {
        // Only a local instance holds a CompletedTableImpl to set up with the history directory
        // and the scheduling service.
        if (this.local) {
            ((CompletedTableImpl) completedTable).setHistoryDir(jrResourceManager.getHistDir());
            ((CompletedTableImpl) completedTable).setSchedulingService(schdulingService);
        }

        // With a cluster license, the local service exports its completed table over RMI on an
        // anonymous port and registers it as CompletedTable. A non-local instance instead looks
        // that name up on host and port and replaces its own reference with the result.
        if (ServerEnv.hasClusterLicense()) {
            if (this.local) {
                UnicastRemoteObject.exportObject(this.completedTable, 0);
                RemoteObjectFactory.register("CompletedTable", this.completedTable);
            } else {
                this.completedTable = (CompletedTable) RemoteObjectFactory.getRemoteObject(host, port, "CompletedTable");
            }
        }

        // Wraps whichever completed table is held at this point, local or remote, together with
        // the resource manager.
        this.completedTaskTable = new JRCompletedTaskTable(this.completedTable, jrResourceManager);
    }

    public VersionController getVersionController() {
        return null;
    }

    public CompletedTaskTable getCompletedTaskTable() {
        return this.completedTaskTable;
    }

    public ResultVersionTable getResultVersionTable() {
        return this.resultVersionTable;
    }

    public VersionAmountLimitTable getVersionAmountLimitTable() {
        return this.versionAmountLimitTable;
    }

    public CompletedTable getCompletedTable() {
        return this.completedTable;
    }

    /**
     * Closes all tables opened by init() (the completed table, exported for the cluster, is
     * unexported first) and shuts HSQLDB down. It does nothing if init did not
     * complete, so it is safe to call more than once only while initialized stays true once, since
     * quit itself does not reset the flag; clearMem does.
     */
    public void quit() {
        if (this.initialized) {
            if (this.local) {
                if (ServerEnv.hasClusterLicense()) {
                    try {
                        UnicastRemoteObject.unexportObject(this.completedTable, true);
                    } catch (NoSuchObjectException e) {
                        ServiceLogger.logError(e, 3);
                    }
                }
                ((CompletedTableImpl) this.completedTable).close();
            }
            // All tables are closed before HSQLDB is shut down at the end, and updateDetailsTable
            // is closed after the tables that were created with it.
            folderTable.close();
            resourceNodeTable.close();
            versionNodeTable.close();
            nodeTable.close();
            aclTable.close();
            aclEntryTable.close();
            userTable.close();
            userProfileTable.close();
            roleTable.close();
            roleProfileTable.close();
            extendAclEntryTable.close();
            ((AliasTableImpl) aliasTable).close();
            ((CatalogVersionTableImpl) catalogVersionTable).close();
            ((ReportVersionTableImpl) reportVersionTable).close();
            ((ResultVersionTableImpl) resultVersionTableNew).close();
            ((DynamicNodeTableImpl) dynamicNodeTable).close();
            ((DynamicResultVersionTableImpl) dynamicResultVersionTable).close();
            ((ResourceMapTableImpl) resourceMapTable).close();
            ((SchdLastExeTimeTableImpl) schdLastExeTimeTable).close();
            aclsWithResourceTable.close();
            groupTable.close();
            groupProfileTable.close();
            rgProfileTable.close();
            guProfileTable.close();
            updateDetailsTable.close();
            shutdownHsqldb();
        }
    }

    /**
     * Closes everything, then detaches the systables database from the realm's workspace, removes
     * that workspace from the manager and saves the configuration. The next init for this realm
     * therefore starts with a new workspace and database. It relies on the realm's workspace still
     * being registered.
     */
    public void destroy() {
        quit();
        WorkspaceManager wm = WorkspaceManager.getInstance();
        WorkspaceImpl ws = (WorkspaceImpl) wm.workspaces(realm);
        ws.remove(database);
        wm.remove(ws);
        wm.saveConfig();
        clearMem();

    }

    public void publishResultToVersion(String parentPath, String name, String versionName,
                                       String versionTitle, String versionOwner,
                                       Properties props,
                                       String isAcl) throws RptServerException {

    }

    /**
     * Borrows a connection from the connector, passing a limit of 10 * 1000, and issues SHUTDOWN
     * COMPACT only if the product name contains HSQL. That command closes HSQLDB and compacts its
     * files; other databases are left running. SQL errors are logged, not thrown.
     */
    private void shutdownHsqldb() {
        if (connector != null) {
            try {
                Connection conn = connector.getConnection(10 * 1000);
                Statement stmt = conn.createStatement();
                if (conn.getMetaData().getDatabaseProductName().indexOf("HSQL") != -1) {
                    stmt.execute("SHUTDOWN COMPACT");
                }
                stmt.close();
                conn.close();
            } catch (SQLException e) {
                ServiceLogger.logError(e);
            }
        }
    }

    public CatalogVersionTable getCatalogVersionTable() {
        return this.catalogVersionTable;
    }

    public ReportVersionTable getReportVersionTable() {
        return this.reportVersionTable;
    }

    public ResultVersionTableNew getResultVersionTableNew() {
        return this.resultVersionTableNew;
    }

    public AliasTable getAliasTable() {
        return aliasTable;
    }

    public DynamicNodeTable getDynamicNodeTable() {
        return dynamicNodeTable;
    }

    public DynamicResultVersionTable getDynamicResultVersionTable() {
        return this.dynamicResultVersionTable;
    }

    public ResourceMapTable getResourceMapTable() {
        return this.resourceMapTable;
    }

    public FolderTableImpl getFolderTable() {
        return this.folderTable;
    }

    public ResourceNodeTableImpl getResourceNodeTable() {
        return this.resourceNodeTable;
    }

    public VersionNodeTableImpl getVersionNodeTable() {
        return this.versionNodeTable;
    }

    public NodeTableImpl getNodeTable() {
        return this.nodeTable;
    }

    public AclTable getAclTable() {
        return this.aclTable;
    }

    public RoleProfileTable getRoleProfileTable() {
        return this.roleProfileTable;
    }

    public RoleTable getRoleTable() {
        return this.roleTable;
    }

    public UserProfileTable getUserProfileTable() {
        return this.userProfileTable;
    }

    public UserTable getUserTable() {
        return this.userTable;
    }

    public AclEntryTable getAclEntryTable() {
        return this.aclEntryTable;
    }

    public GroupTable getGroupTable() {
        return this.groupTable;
    }

    public GroupProfileTable getGroupProfileTable() {
        return this.groupProfileTable;
    }

    public RGProfileTable getRGProfileTable() {
        return this.rgProfileTable;
    }

    public GUProfileTable getGUProfileTable() {
        return this.guProfileTable;
    }

    /**
     * Only changes where the completed table is looked up and whether it counts as local. It opens
     * and closes nothing, so calling it after construction builds no tables.
     */
    public void setAdmin(boolean local, String host, int port) {
        this.local = local;
        this.host = host;
        this.port = port;
    }


    /**
     * Runs quit, drops the version, completed, dynamic, resource-map and schedule table
     * references, and resets initialized and local so that quit does nothing afterwards. It then
     * closes the database and destroys the connector. The node and security table fields keep
     * their references.
     */
    public void clearMem() {
        quit();
        this.catalogVersionTable = null;
        this.reportVersionTable = null;
        // The result version table gets its own clearMem before its reference is dropped.
        if (this.resultVersionTableNew != null) {
            ((ResultVersionTableImpl) this.resultVersionTableNew).clearMem();
        }
        this.resultVersionTableNew = null;
        this.resultVersionTable = null;
        this.versionAmountLimitTable = null;
        this.completedTaskTable = null;
        this.completedTable = null;
        this.dynamicNodeTable = null;
        this.dynamicResultVersionTable = null;
        this.resourceMapTable = null;
        this.schdLastExeTimeTable = null;
        this.initialized = false;
        this.local = false;
        if (database != null) {
            ((DatabaseImpl) database).close();
        }
        if (connector != null) {
            connector.destroy();
        }
    }

    /**
     * Creates a database named systables for HSQLDB's JDBC driver and adds it to the workspace;
     * persisting the configuration is left to the caller. The workspace name follows
     * propertiesPath and the systable. prefix with no separator added. For example, path
     * /srv/props/ and name main give jdbc:hsqldb:/srv/props/systable.main.
     */
    private Database createDatabase(Workspace ws) {
        Database database = new DatabaseImpl(ws, "systables");
        database.setProperty("driver", "org.hsqldb.jdbcDriver");
        database.setProperty("user", "sa");
        database.setProperty("password", "");

        StringBuffer str = new StringBuffer();
        str
                .append("jdbc:hsqldb:")
                .append(ServerEnv.propertiesPath)
                .append("systable.")
                .append(ws.getName());

        // substring(0) returns the buffer's whole content as a String.
        database.setProperty("url", str.substring(0));

        ((WorkspaceImpl) ws).append(database);
        return database;
    }

    public ExtendAclEntryTable getExtendAclEntryTable() {
        return extendAclEntryTable;
    }

    public SchdLastExeTimeTable getSchdLastExeTimeTable() {
        return this.schdLastExeTimeTable;
    }

    public AclsWithResourceTable getAclsWithResourceTable() {
        return this.aclsWithResourceTable;
    }

    /**
     * Replaces the instance created in init; quit closes whichever instance is held at that time.
     */
    public void setAclsWithResourceTable(
            AclsWithResourceTable aclsWithResourceTable) {
        this.aclsWithResourceTable = aclsWithResourceTable;
    }


    public Database getDatabase() {
        return this.database;
    }
}
