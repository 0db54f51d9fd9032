package jet.server.db.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import org.junit.Test;

import jet.server.ServerTestEnv;
import jet.server.db.resource.NodeRecord;
import jet.server.db.resource.NodeTableImpl;

/**
 * What the system tables rest on: aggregates over no rows and over some, and identity values that
 * go on after the stored ones.
 */
public class TableImplTest {

  /**
   * A database of its own in the report home, so its connections can be dropped without touching
   * the other tests' ones.
   */
  private static DatabaseImpl database(String name) throws Exception {
    File home = ServerTestEnv.setUp();
    Properties info = new Properties();
    info.setProperty("driver", "org.hsqldb.jdbcDriver");
    info.setProperty("url", "jdbc:hsqldb:file:" + new File(home, "properties" + File.separator + name).getPath());
    info.setProperty("user", "sa");
    info.setProperty("password", "");
    DatabaseImpl db = new DatabaseImpl(new WorkspaceImpl("defaultRealm"), name, info);
    db.open();
    return db;
  }

  private static NodeRecord node(int id, String name, int parent, int acl) {
    // The date is 1000 ms times the id, so each node gets its own date.
    return new NodeRecord(id, name, "admin", new Date(1000L * id), parent, (byte) 1, acl, "d", false, null, false);
  }

  @Test
  public void aggregatesOverNoRowsAndOverRows() throws Exception {
    NodeTableImpl nodes = NodeTableImpl.newInstance(database("aggregates"), null);

    // With the last argument true an empty table gives null; with false it gives
    // Integer.MIN_VALUE, and the count gives 0.
    assertNull(nodes.queryMaxValue("id", null, true));
    assertEquals(Integer.MIN_VALUE, nodes.queryMaxValue("id", null, false).intValue());
    assertEquals(0, nodes.queryCountValue("id", null, false));

    assertTrue(nodes.addRecord(node(4, "a", -1, 7)));
    assertTrue(nodes.addRecord(node(9, "b", 4, -1)));
    assertTrue(nodes.addRecord(node(6, "c", 4, 8)));

    assertEquals(9, nodes.queryMaxValue("id", null, true).intValue());
    assertEquals(4, nodes.queryMinValue("id", null, false).intValue());
    // 4 + 9 + 6 = 19.
    assertEquals(19, nodes.querySumValue("id", null, true).intValue());
    // Nodes 9 and 6 have parent 4; node 4 has parent -1.
    assertEquals(2, nodes.queryCountValue("id", "WHERE parentID = 4", false));
    // the nodes with an ACL, by ACL id
    assertEquals(2, nodes.getAllNodeIDWithAclID().size());
    // Node 9's ACL of -1 leaves it out, so the keys are ACLs 7 and 8, and 8 maps to node 6.
    assertEquals(Integer.valueOf(6), nodes.getAllNodeIDWithAclID().get(Integer.valueOf(8)));
  }

  @Test
  public void newIdsGoOnAfterTheStoredOnes() throws Exception {
    DatabaseImpl db = database("ids");
    NodeTableImpl nodes = NodeTableImpl.newInstance(db, null);
    int first = nodes.nextRecordID();
    assertTrue(nodes.addRecord(node(first, "x", -1, -1)));
    int second = nodes.nextRecordID();
    // Ids handed out one after another follow on without a gap.
    assertEquals(first + 1, second);
    assertTrue(nodes.addRecord(node(second, "y", first, -1)));
    // Id 40 is stored directly, past the ids handed out so far.
    assertTrue(nodes.addRecord(node(40, "z", first, -1)));

    // a new connection to the database knows nothing of the ids given so far: it starts after
    // the greatest stored one
    db.getConnector().destroy();
    db.close();
    db.open();
    NodeTableImpl reopened = NodeTableImpl.newInstance(db, null);
    // 41 is the greatest stored id, 40, plus one.
    assertEquals(41, reopened.nextRecordID());
  }
}
