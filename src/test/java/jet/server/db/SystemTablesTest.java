package jet.server.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import org.junit.Test;

import jet.server.ServerTestEnv;
import jet.server.api.CompletedTaskRecord;
import jet.server.api.db.DBManager;
import jet.server.api.db.Database;
import jet.server.api.db.Table;
import jet.server.api.db.Workspace;
import jet.server.db.core.ConnectorManager;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.WorkspaceImpl;
import jet.server.db.factory.HSQLDataTableFactory;
import jet.server.db.security2.AclEntryTableImpl;
import jet.server.db.security2.AclTableImpl;
import jet.server.db.security2.AclsWithResourceTableImpl;
import jet.server.db.security2.RoleTableImpl;
import jet.server.db.version.ResultVersionTableImpl;

/**
 * The system tables of the realm in the embedded HSQLDB database that bin/dbconfig.xml of the
 * report home names.
 */
public class SystemTablesTest {

  static DatabaseImpl systables() throws Exception {
    ServerTestEnv.setUp();
    Workspace ws = DBManager.getDefaultWorkspace();
    assertNotNull("the active realm's workspace of bin/dbconfig.xml", ws);
    DatabaseImpl db = (DatabaseImpl) ws.databases("systables");
    db.open();
    return db;
  }

  @Test
  public void tableIsCreatedAndItsRowsAreWrittenAndReadBack() throws Exception {
    File home = ServerTestEnv.setUp();
    DatabaseImpl db = systables();

    SchdLastExeTimeTable times = SchdLastExeTimeTableImpl.newInstance(db);
    times.updateLastExeTime("task-1", 1000L);
    times.updateLastExeTime("task-1", 2000L);
    times.updateLastExeTime("task-2", 3000L);

    assertEquals(2000L, times.getLastExeTime("task-1", -1L));
    assertEquals(3000L, times.getLastExeTime("task-2", -1L));
    assertEquals(-1L, times.getLastExeTime("task-3", -1L));
    assertTrue(db.tables().contains("SCHDLASTEXETIME_1"));
    assertTrue("the database lives in the report home",
        new File(home, "properties" + File.separator + "systable.defaultRealm.properties").exists());

    // a fresh open finds the table with its rows and columns
    db.close();
    db.open();
    Table found = db.tables("SCHDLASTEXETIME_1");
    assertEquals(2, found.fields().size());
    assertEquals(2000L, SchdLastExeTimeTableImpl.newInstance(db).getLastExeTime("task-1", -1L));
  }

  @Test
  public void updateMarksAreKeptPerItem() throws Exception {
    Database db = systables();
    UpdateDetailsTableImpl details = UpdateDetailsTableImpl.newInstance(db);
    assertFalse(details.isUpdating("OLD_TABLE_A"));
    assertTrue(details.setUpdateDetails("OLD_TABLE_A", true));
    assertTrue(details.setUpdateDetails("OLD_TABLE_B", false));
    assertTrue(details.isUpdating("OLD_TABLE_A"));
    assertFalse(details.isUpdating("OLD_TABLE_B"));
    assertTrue(details.removeUpdateDetails("OLD_TABLE_A"));
    assertFalse(details.isUpdating("OLD_TABLE_A"));
  }

  @Test
  public void completedTasksAreRecordedAndFoundAgain() throws Exception {
    Database db = systables();
    CompletedTable completed = CompletedTableImpl.newInstance(db, UpdateDetailsTableImpl.newInstance(db));
    completed.removeAllCompletedTaskRecord();
    completed.addRecord("task-9", "/c.cat", "/r.cls", "", "result", new Date(5000L), "admin", true, new long[] {1, 1}, "",
        "jet.server.schedule.jrtasks.PublishRptTask", 3, "record-9a", 1, "done", "nine");
    completed.addRecord("task-9", "/c.cat", "/r.cls", "", "result", new Date(6000L), "admin", false, null, "failed",
        "jet.server.schedule.jrtasks.PublishRptTask", 4, "record-9b", 1, "done", "nine");

    Vector records = completed.getCompletedTaskRecordsByTaskID("task-9");
    assertEquals(2, records.size());
    CompletedTaskRecord failed = completed.getCompletedTaskRecord("record-9b");
    assertFalse(failed.isSuccessful());
    assertEquals("failed", failed.getErrorMessage());
    assertEquals(6000L, failed.getCompletedTime().getTime());
    assertTrue(completed.getCompletedTaskRecord("record-9a").isSuccessful());

    assertTrue(completed.removeCompletedTaskRecord("record-9a"));
    assertEquals(1, completed.getCompletedTaskRecordsByTaskID("task-9").size());
  }

  /**
   * The HSQLDB driver, but like MySQL's and MariaDB's it names the columns of a result as they
   * were created: in lower case.
   */
  public static class LowerCaseDriver extends org.hsqldb.jdbcDriver {
    public Connection connect(String url, Properties info) throws SQLException {
      return (Connection) lowerCase(super.connect(url, info), Connection.class);
    }

    static Object lowerCase(Object target, Class type) {
      return Proxy.newProxyInstance(SystemTablesTest.class.getClassLoader(), new Class[] { type }, (proxy, m, args) -> {
        Object r;
        try {
          r = m.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
        if (m.getName().equals("getColumnName"))
          return ((String) r).toLowerCase();
        Class t = m.getReturnType();
        boolean wrap = t == Statement.class || t == PreparedStatement.class || t == ResultSet.class || t == ResultSetMetaData.class;
        return r != null && wrap ? lowerCase(r, t) : r;
      });
    }
  }

  @Test
  public void rowsAreReadByNameWhereTheDriverGivesLowerCaseColumnNames() throws Exception {
    ServerTestEnv.setUp();
    Properties info = new Properties();
    info.setProperty("driver", LowerCaseDriver.class.getName());
    info.setProperty("url", "jdbc:hsqldb:mem:lowercase");
    info.setProperty("user", "sa");
    info.setProperty("password", "");
    DatabaseImpl db = new DatabaseImpl(new WorkspaceImpl("defaultRealm"), "lowercase", info);
    db.open();
    RoleTableImpl roles = RoleTableImpl.newInstance(db, UpdateDetailsTableImpl.newInstance(db));
    roles.addRecord("auditors", false, "", 0);
    assertEquals("auditors", roles.getAllRolesName().get(0));
  }

  @Test
  public void aclRowsKeepTheirCreationTime() throws Exception {
    Database db = systables();
    UpdateDetailsTableImpl details = UpdateDetailsTableImpl.newInstance(db);
    Date created = new Date(1700000000000L);

    AclTableImpl acls = AclTableImpl.newInstance(db, details);
    int id = acls.addRecord("acl-created", "admin", created, false).getID();
    assertEquals(created, acls.getRecordByID(id).getCreateTime());
    assertEquals(created, acls.getRecordByName("acl-created").getCreateTime());

    AclsWithResourceTableImpl withResource = AclsWithResourceTableImpl.newInstance(db, details, acls);
    withResource.deleteRecord("/created/a.cat", -1);
    withResource.addRecord("/created/a.cat", -1, null, "admin", created);
    assertEquals(created, withResource.getRecord("/created/a.cat", -1).getCreateTime());
  }

  @Test
  public void aResultVersionsPropertiesNameTheVersion() throws Exception {
    ResultVersionRecordImpl version = new ResultVersionRecordImpl("v", "/c.cat", "/r.cls", "", "r.pdf", "task-5", "admin", 0,
        new Date(5000L), null, 1, false, -1, -1);
    Properties props = version.toProperties(null);
    assertEquals(version.getVersionID(), props.getProperty("jrs.version_id"));
  }

  @Test
  public void updatingAllowedPermissionsLeavesTheDenyEntry() throws Exception {
    Database db = systables();
    AclEntryTableImpl entries = AclEntryTableImpl.newInstance(db, UpdateDetailsTableImpl.newInstance(db));
    entries.deleteRecord(77);
    entries.addRecord(77, (byte) 1, "ann", true, 3);
    entries.addRecord(77, (byte) 1, "ann", false, 4);

    assertTrue(entries.updatePosPermissions(77, "ann", (byte) 1, 7));
    assertEquals(7, entries.getAclEntryRecord(77, "ann", (byte) 1, true).getPermissions());
    assertEquals(4, entries.getAclEntryRecord(77, "ann", (byte) 1, false).getPermissions());
  }

  @Test
  public void resultVersionsOfAnOldTableAreCarriedOverOnceWhenACopyFailsPartway() throws Exception {
    ServerTestEnv.setUp();
    String url = "jdbc:hsqldb:mem:oldresults";
    Class.forName("org.hsqldb.jdbcDriver");
    Connection c = DriverManager.getConnection(url, "sa", "");
    c.createStatement().execute("CREATE TABLE RESULTVERSION_1 (id BIGINT, versionNumber INTEGER, versionName VARCHAR(128),"
        + " resourceID INTEGER, creator VARCHAR(128), createdTime BIGINT, modifier VARCHAR(128), modifiedTime BIGINT,"
        + " catalogVerNum INTEGER, catalogResNum INTEGER, reportVerNum INTEGER, reportResNum INTEGER, paramFile VARCHAR(128),"
        + " resultFile VARCHAR(128), resultFmts BIGINT, launchType INTEGER, taskID VARCHAR(128), expirationTime BIGINT,"
        + " expire BIT, expireationMethod INTEGER, specifiedFolder VARCHAR(128))");
    // the second row has no name, which the new table does not take
    c.createStatement().execute("INSERT INTO RESULTVERSION_1 VALUES (1, 1, 'one', 7, 'admin', 5000, 'admin', 5000,"
        + " 1, 1, 1, 1, '', 'r1.pdf', 0, 1, 'task', 9000, false, 0, '')");
    c.createStatement().execute("INSERT INTO RESULTVERSION_1 VALUES (2, 2, NULL, 7, 'admin', 6000, 'admin', 6000,"
        + " 1, 1, 1, 1, '', 'r2.pdf', 0, 1, 'task', 9000, false, 0, '')");
    Properties info = new Properties();
    info.setProperty("driver", "org.hsqldb.jdbcDriver");
    info.setProperty("url", url);
    info.setProperty("user", "sa");
    info.setProperty("password", "");
    DatabaseImpl db = new DatabaseImpl(new WorkspaceImpl("defaultRealm"), "oldresults", info);
    db.open();
    UpdateDetailsTableImpl details = UpdateDetailsTableImpl.newInstance(db);
    ResultVersionTableImpl.newInstance(db, details);
    assertTrue("the old table stays while a row is not copied", db.tables().contains("RESULTVERSION_1"));

    // the row is mended and the server starts again
    c.createStatement().execute("UPDATE RESULTVERSION_1 SET versionName = 'two' WHERE id = 2");
    c.close();
    db.close();
    db.open();
    ResultVersionTableImpl results = ResultVersionTableImpl.newInstance(db, UpdateDetailsTableImpl.newInstance(db));
    assertEquals(2, results.queryCountValue("id", null, false));
    assertFalse(db.tables().contains("RESULTVERSION_1"));
  }

  @Test
  public void completedTasksOfAnOldTableAboveTheCapAreCarriedOver() throws Exception {
    ServerTestEnv.setUp();
    String url = "jdbc:hsqldb:mem:oldcompleted";
    Class.forName("org.hsqldb.jdbcDriver");
    try (Connection c = DriverManager.getConnection(url, "sa", "")) {
      c.createStatement().execute("CREATE TABLE COMPLETEDTABLE_1 (id INTEGER, RecordId VARCHAR(128), TaskId VARCHAR(128),"
          + " TaskClass VARCHAR(256), CatFile VARCHAR(256), RptFile VARCHAR(256), ParamFile VARCHAR(256),"
          + " ResultFile VARCHAR(512), Error VARCHAR(256), EngMsg VARCHAR(512), Submitter VARCHAR(128),"
          + " CompletedTime BIGINT, formatExists INTEGER, formatSuccessful INTEGER, VersionId INTEGER,"
          + " LaunchType INTEGER, isSuccessful BIT)");
      PreparedStatement insert = c.prepareStatement("INSERT INTO COMPLETEDTABLE_1 VALUES (?, ?, 'task', '', '/c.cat',"
          + " '/r.cls', '', 'result', '', 'done', 'admin', 5000, 1, 1, 1, 1, true)");
      // one row more than the default cap of 3000
      for (int i = 0; i <= 3000; i++) {
        insert.setInt(1, i);
        insert.setString(2, "old-" + i);
        insert.addBatch();
      }
      insert.executeBatch();
    }
    Properties info = new Properties();
    info.setProperty("driver", "org.hsqldb.jdbcDriver");
    info.setProperty("url", url);
    info.setProperty("user", "sa");
    info.setProperty("password", "");
    DatabaseImpl db = new DatabaseImpl(new WorkspaceImpl("defaultRealm"), "oldcompleted", info);
    db.open();

    CompletedTable completed = CompletedTableImpl.newInstance(db, UpdateDetailsTableImpl.newInstance(db));
    assertNotNull(completed);
    assertNull("the oldest row is trimmed", completed.getCompletedTaskRecord("old-0"));
    assertEquals("admin", completed.getCompletedTaskRecord("old-3000").getSubmitter());
    assertFalse(db.tables().contains("COMPLETEDTABLE_1"));
  }

  @Test
  public void closingTheRowsOfAnOldUserTableClosesTheirStatement() throws Exception {
    DataTable table = new HSQLDataTableFactory().createDataTable(
        ConnectorManager.newInstance().getConnector("org.hsqldb.jdbcDriver", "jdbc:hsqldb:mem:oldusers", "sa", ""));
    table.createTable("USERS", new ColumnDescImpl[] { new ColumnDescImpl("NAME", Types.VARCHAR, 32, false, true, false, true) });
    assertTrue(table.addRecord("USERS", new String[] { "NAME" }, new String[] { "'ann'" }, true));
    ResultSet rs = table.getResultSet("USERS", "NAME", "", false);
    Statement stmt = rs.getStatement();
    assertTrue(rs.next());
    assertEquals("ann", rs.getString(1));
    rs.close();
    assertTrue("closing the rows releases their statement", stmt.isClosed());
    table.close();
  }
}
