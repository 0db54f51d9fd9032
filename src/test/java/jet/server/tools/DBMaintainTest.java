package jet.server.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipFile;

import org.junit.Test;

import jet.server.ServerTestEnv;
import jet.server.api.db.DBManager;
import jet.server.api.db.Database;
import jet.server.db.SchdLastExeTimeTable;
import jet.server.db.SchdLastExeTimeTableImpl;
import jet.server.db.UpdateDetailsTableImpl;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.transfer.SystablesTransferHelp;

/**
 * What DBMaintain does once the licence check (ServerEnv.checkDBEnv) has passed: a backup of the
 * systables database of the active realm to a zip, and the restore of such a zip.
 */
public class DBMaintainTest {

  private static Database systables() throws Exception {
    ServerTestEnv.setUp();
    Database db = DBManager.getDefaultWorkspace().databases("systables");
    ((DatabaseImpl) db).open();
    return db;
  }

  @Test
  public void backupWritesTheTablesToAZip() throws Exception {
    File home = ServerTestEnv.setUp();
    Database db = systables();
    SchdLastExeTimeTableImpl.newInstance(db).updateLastExeTime("backup-task", 4242L);
    UpdateDetailsTableImpl.newInstance(db).setUpdateDetails("BACKUP_ITEM", true);

    // -B0systables:<zip>
    File zip = new File(home, "backup" + File.separator + "systables.zip");
    db.setProperty("backup-type", "DB");
    try {
      assertTrue(db.backup(zip.getPath()));
    }
    finally {
      db.setProperty("backup-type", null);
    }

    ZipFile z = new ZipFile(zip);
    try {
      Properties manifest = new Properties();
      InputStream in = z.getInputStream(z.getEntry("MANIFEST"));
      manifest.load(in);
      in.close();
      assertEquals("BAK_DB", manifest.getProperty("type"));
      assertEquals("defaultRealm", manifest.getProperty("realm"));
      assertEquals("systables", manifest.getProperty("database"));
      assertTrue(manifest.getProperty("tableset").indexOf("SCHDLASTEXETIME_1;") >= 0);
      assertTrue(manifest.getProperty("tableset").indexOf("UPDATEDETAILS_1;") >= 0);
      assertNotNull(z.getEntry("defaultRealm/"));

      String rows = read(z.getInputStream(z.getEntry("defaultRealm/SCHDLASTEXETIME_1.dat")));
      assertTrue(rows, rows.indexOf("\"backup-task\",4242;") >= 0);
    }
    finally {
      z.close();
    }
  }

  @Test
  public void restoreBringsBackTheRowsAndTheHistoryFiles() throws Exception {
    File home = ServerTestEnv.setUp();
    Database db = systables();
    SchdLastExeTimeTable times = SchdLastExeTimeTableImpl.newInstance(db);
    times.updateLastExeTime("kept-task", 7L);
    File history = new File(home, "history");
    history.mkdirs();
    FileOutputStream out = new FileOutputStream(new File(history, "result.txt"));
    out.write("result".getBytes());
    out.close();

    // -Bsystables:<zip>: the tables and the history files
    File zip = new File(home, "backup" + File.separator + "full.zip");
    assertTrue(db.backup(zip.getPath()));

    times.deleteRecord("kept-task");
    times.updateLastExeTime("later-task", 8L);
    new File(history, "result.txt").delete();

    assertTrue(db.restore(zip.getPath()));
    assertEquals(7L, times.getLastExeTime("kept-task", -1L));
    assertEquals("a restore empties the table first", -1L, times.getLastExeTime("later-task", -1L));
    assertTrue(new File(history, "result.txt").exists());
  }

  @Test
  public void textWithCommasComesBackUnchanged() throws Exception {
    File home = ServerTestEnv.setUp();
    Database db = systables();
    SchdLastExeTimeTable times = SchdLastExeTimeTableImpl.newInstance(db);
    times.updateLastExeTime("a,,b", 1L);
    times.updateLastExeTime(",lead", 2L);
    File zip = new File(home, "backup" + File.separator + "commas.zip");
    assertTrue(db.backup(zip.getPath()));
    times.deleteRecord("a,,b");
    times.deleteRecord(",lead");

    assertTrue(db.restore(zip.getPath()));
    assertEquals(1L, times.getLastExeTime("a,,b", -1L));
    assertEquals(2L, times.getLastExeTime(",lead", -1L));
  }

  @Test
  public void textWithAQuoteBeforeACommaComesBackUnchanged() throws Exception {
    File home = ServerTestEnv.setUp();
    Database db = systables();
    SchdLastExeTimeTable times = SchdLastExeTimeTableImpl.newInstance(db);
    times.updateLastExeTime("say \"hi\", then", 3L);
    File zip = new File(home, "backup" + File.separator + "quotes.zip");
    assertTrue(db.backup(zip.getPath()));
    times.deleteRecord("say \"hi\", then");

    assertTrue(db.restore(zip.getPath()));
    assertEquals(3L, times.getLastExeTime("say \"hi\", then", -1L));
  }

  @Test
  public void aFullBackupNeedsNoHistoryFolder() throws Exception {
    File home = ServerTestEnv.setUp();
    Database db = systables();
    File noHistory = new File(home, "no-history");
    System.setProperty("history_dir", noHistory.getPath());
    DatabaseImpl copy = new DatabaseImpl(db.getWorkspace(), "systables", db.getProperties());
    try {
      copy.setTransferHelp(new SystablesTransferHelp());
    }
    finally {
      System.getProperties().remove("history_dir");
    }
    File zip = new File(home, "backup" + File.separator + "nohistory.zip");
    assertTrue(copy.backup(zip.getPath()));
    assertFalse(noHistory.exists());
    ZipFile z = new ZipFile(zip);
    assertNotNull(z.getEntry("MANIFEST"));
    z.close();
  }

  @Test(expected = java.io.IOException.class)
  public void aZipOfAnotherDatabaseIsNotRestored() throws Exception {
    File home = ServerTestEnv.setUp();
    Database db = systables();
    SchdLastExeTimeTableImpl.newInstance(db);
    File zip = new File(home, "backup" + File.separator + "other.zip");
    db.setProperty("backup-type", "DB");
    try {
      assertTrue(db.backup(zip.getPath()));
    }
    finally {
      db.setProperty("backup-type", null);
    }

    DatabaseImpl other = new DatabaseImpl(db.getWorkspace(), "profiling", db.getProperties());
    other.setTransferHelp(new SystablesTransferHelp());
    other.restore(zip.getPath());
  }

  private static String read(InputStream in) throws Exception {
    StringBuffer sb = new StringBuffer();
    byte[] b = new byte[1024];
    int n;
    while ((n = in.read(b)) > 0) {
      sb.append(new String(b, 0, n));
    }
    in.close();
    return sb.toString();
  }
}
