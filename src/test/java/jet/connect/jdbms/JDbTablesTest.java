package jet.connect.jdbms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import jet.connect.DbBigInt;
import jet.connect.DbChar;
import jet.connect.DbInteger;
import jet.connect.DbValue;
import jet.util.DbValueComparer;

/**
 * The file-based table store: a table written, selected with a where and read back, and a table
 * file of an older layout brought to the new one.
 */
public class JDbTablesTest {

  /**
   * Columns are set from index 1, and the count passed includes that slot. The value arrays below
   * are therefore read at 1 to 3, and the extra Size column stands for the next layout.
   */
  private static JDbTableDesc desc(File dir, String name, boolean withSize) {
    JDbTableDesc desc = new JDbTableDesc(dir.getPath(), name, withSize ? 4 : 3);
    desc.setColumnDesc(1, "Report", Types.CHAR, 255, 0, 0, false);
    desc.setColumnDesc(2, "Amount", Types.INTEGER, 0, 10, 0, false);
    if (withSize) {
      desc.setColumnDesc(3, "Size", Types.BIGINT, 0, 10, 1, false);
    }
    return desc;
  }

  private static DbValueComparer column(String name, DbValue value, int operator) {
    DbValueComparer c = new DbValueComparer();
    c.columnName = name;
    c.value = value;
    c.operator = operator;
    return c;
  }

  /**
   * The result set's value array is the buffer that insert writes as a new row.
   */
  private static void add(JResultSet rs, String report, int amount) throws Exception {
    DbValue[] values = rs.getValueArray();
    ((DbChar) values[1]).set(report);
    ((DbInteger) values[2]).set(amount);
    rs.insert();
  }

  /**
   * nextRecord answers -1 once no row is left.
   */
  private static List select(JDbConnection con, JDbWhere where) throws Exception {
    List found = new ArrayList();
    JResultSet rs = con.select(where);
    while (rs.nextRecord() != -1) {
      DbValue[] values = rs.getValueArray();
      found.add(((DbChar) values[1]).get() + "=" + ((DbInteger) values[2]).get());
    }
    return found;
  }

  @Test
  public void tableIsWrittenSelectedWithAWhereAndReadBack() throws Exception {
    File dir = Files.createTempDirectory("jdbms").toFile();
    JDbTables.createTable(desc(dir, "reports.jtb", false));

    JDbConnection con = JDbConnection.connect(dir, "reports.jtb");
    JResultSet rs = con.select(null);
    add(rs, "a.cls", 3);
    add(rs, "b.cls", 5);
    add(rs, "c.cls", 8);
    con.disconnect();

    // read back from the file
    con = JDbConnection.connect(dir, "reports.jtb");
    assertEquals(3, con.getRecords());
    JDbWhere where = new JDbWhere();
    JDbWhere amounts = new JDbWhere();
    // Amount > 4 and <= 8 and Report != a.cls. a=3 fails the range, so b=5 and c=8 remain.
    amounts.addExpr(column("Amount", new DbInteger(4), DbValueComparer.GREATER), JDbWhere.AND,
        column("Amount", new DbInteger(8), DbValueComparer.LESS_EQUAL));
    where.addExpr(amounts, JDbWhere.AND, column("Report", new DbChar("a.cls"), DbValueComparer.NOT_EQUAL));
    assertEquals("[b.cls=5, c.cls=8]", select(con, where).toString());

    // update one row, delete another; the deleted row keeps its slot but is no longer selected
    JDbWhere isB = new JDbWhere();
    // The column is named in lower case here, yet b's row is found.
    isB.addExpr(column("report", new DbChar("b.cls"), DbValueComparer.EQUAL), JDbWhere.EXPR, null);
    rs = con.select(isB);
    assertTrue(rs.nextRecord() != -1);
    ((DbInteger) rs.getValueArray()[2]).set(50);
    rs.update();
    JDbWhere isC = new JDbWhere();
    isC.addExpr(column("Report", new DbChar("c.cls"), DbValueComparer.EQUAL), JDbWhere.EXPR, null);
    con.select(isC).deleteAll();
    // Committed before disconnecting; the reopened table must show both the update and the delete.
    con.commit();
    con.disconnect();

    con = JDbConnection.connect(dir, "reports.jtb");
    assertEquals("[a.cls=3, b.cls=50]", select(con, null).toString());
    // The deleted row still counts: three slots, two selected rows.
    assertEquals(3, con.getRecords());
    con.disconnect();
  }

  @Test
  public void anOlderTableFileIsBroughtToTheNewLayout() throws Exception {
    File dir = Files.createTempDirectory("jdbms").toFile();
    JDbTables.createTable(desc(dir, "limits.jtb", false));
    JDbConnection con = JDbConnection.connect(dir, "limits.jtb");
    add(con.select(null), "a.cls", 3);
    add(con.select(null), "b.cls", 4);
    con.disconnect();

    // the next version adds a column
    JDbTableDesc newer = desc(dir, "limits.jtb", true);
    // isUpgraded turns true only once createTable meets the existing file with fewer columns.
    assertFalse(newer.isUpgraded());
    JDbTables.createTable(newer);
    assertTrue(newer.isUpgraded());
    assertTrue("the old file is kept", new File(dir, "limits.jtb.version1").exists());

    con = JDbConnection.connect(dir, "limits.jtb");
    JResultSet rs = con.select(null);
    assertEquals(4, rs.getValueArray().length);
    assertEquals("[a.cls=3, b.cls=4]", select(con, null).toString());
    rs = con.select(null);
    rs.nextRecord();
    // Rows written under the old layout have null in the added column.
    assertTrue("the new column starts empty", rs.getValueArray()[3].isNull());
    ((DbBigInt) rs.getValueArray()[3]).set(99L);
    rs.update();
    con.disconnect();

    con = JDbConnection.connect(dir, "limits.jtb");
    rs = con.select(null);
    rs.nextRecord();
    assertEquals(99L, ((DbBigInt) rs.getValueArray()[3]).get());
    con.disconnect();
  }

  @Test
  public void theIndexKeepsItsRecordsAndCountsWhenReopened() throws Exception {
    File dir = Files.createTempDirectory("jdbms").toFile();
    IndexFile index = new IndexFile(dir.getPath(), "t.idx");
    index.addRecord("a", 0);
    index.addRecord("b", 1);
    index.addRecord("c", 0);
    index.deleteByID("a");
    index.addRecord("d", 1);
    index.deleteByID("d");
    index.close();

    index = new IndexFile(dir.getPath(), "t.idx");
    assertEquals("deleting d leaves c alone", 0, index.getTableIDByID("c"));
    assertEquals(-1, index.getTableIDByID("d"));
    // the records of each table are not next to each other in the file
    index.addRecord("e", 1);
    index.addRecord("f", 0);
    index.close();
    index = new IndexFile(dir.getPath(), "t.idx");
    assertEquals(2, index.getRecordCountByTableID(0));
    assertEquals(2, index.getRecordCountByTableID(1));
    index.close();
  }

  @Test
  public void aCopiedHeaderLeavesTheTargetsRecordsAlone() throws Exception {
    File dir = Files.createTempDirectory("jdbms").toFile();
    JDbTables.createTable(desc(dir, "copy.jtb", false));
    JDbConnection con = JDbConnection.connect(dir, "copy.jtb");
    add(con.select(null), "a.cls", 3);
    con.disconnect();

    File table = new File(dir, "copy.jtb");
    File target = new File(dir, "copy.jtbtemp");
    RandomAccessFile raf = new RandomAccessFile(table, "r");
    // The file's first int is taken as the header length in bytes.
    int header = raf.readInt();
    raf.close();
    // The target is header plus 8 bytes of 7. The copy must replace the header bytes only and keep
    // the length.
    byte[] records = new byte[header + 8];
    Arrays.fill(records, (byte) 7);
    Files.write(target.toPath(), records);

    JDbTableDesc.copyTableHeader(table, target);
    byte[] copied = Files.readAllBytes(target.toPath());
    assertEquals(header + 8, copied.length);
    assertEquals(Arrays.toString(Arrays.copyOfRange(Files.readAllBytes(table.toPath()), 0, header)),
        Arrays.toString(Arrays.copyOfRange(copied, 0, header)));
    assertEquals("[7, 7, 7, 7, 7, 7, 7, 7]", Arrays.toString(Arrays.copyOfRange(copied, header, header + 8)));
  }
}
