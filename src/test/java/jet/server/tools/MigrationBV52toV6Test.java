package jet.server.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.nio.file.Files;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

import jet.server.ServerTestEnv;
import jet.server.api.CompletedTaskRecord;
import jet.server.tools.migration.CompletedTableImpl;

/**
 * A v5.2 report home carried over into the report home of the tests: its realm and the completed
 * tasks of the realm's file table. The migration is a tool of its own (it resets the server's
 * settings and realms), so the test runs it in a JVM of its own.
 */
public class MigrationBV52toV6Test {

  /**
   * Outside the migration's own JVM, runs the test class in a JVM of its own and answers true;
   * inside it answers false.
   */
  static boolean ranInOwnJvm(Class test) throws Exception {
    // The child JVM carries migration.jvm, so there the test body runs in-process.
    if (System.getProperty("migration.jvm") != null)
      return false;
    List cmd = new ArrayList();
    cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
    List jvmArgs = ManagementFactory.getRuntimeMXBean().getInputArguments();
    for (int i = 0; i < jvmArgs.size(); i++)
      if (((String) jvmArgs.get(i)).startsWith("-Xbootclasspath"))
        cmd.add(jvmArgs.get(i));
    cmd.add("-Djava.awt.headless=true");
    // Marks the child, so ranInOwnJvm answers false there instead of starting another JVM.
    cmd.add("-Dmigration.jvm=true");
    cmd.add("-cp");
    cmd.add(System.getProperty("java.class.path"));
    cmd.add("org.junit.runner.JUnitCore");
    cmd.add(test.getName());
    // JUnitCore exits with 0 only if every test passed. The child's output goes to this process's
    // streams.
    assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    return true;
  }

  @Test
  public void completedTasksOfAnOldHomeAreCarriedOver() throws Exception {
    // In the parent the child has already run and checked everything; nothing more runs here.
    if (ranInOwnJvm(getClass()))
      return;
    File newHome = ServerTestEnv.setUp();

    // the old home (with its font and template folders): one realm with one completed task in its file table
    File oldHome = Files.createTempDirectory("oldhome").toFile();
    File oldRealms = new File(oldHome, "realm");
    File realm = new File(oldRealms, "defaultRealm");
    realm.mkdirs();
    new File(oldHome, "font").mkdirs();
    new File(oldHome, "template").mkdirs();
    FileOutputStream out = new FileOutputStream(new File(realm, "realm.properties"));
    out.write("name=defaultRealm\nscheme=0\n".getBytes());
    out.close();
    CompletedTableImpl old = new CompletedTableImpl(true, oldRealms.getPath() + File.separator, "defaultRealm");
    // The task id old-task, the record id record-1 and the completed time 5000 ms are checked
    // after the migration.
    old.addRecord("old-task", "/c.cat", "/r.cls", "", "result.rst", new Date(5000L), "admin", true, new long[] {0, 0},
        "", "jet.server.schedule.jrtasks.PublishRptTask", 1, "record-1", 1, "done");
    old.commit();
    old.close();

    MigrationBV52toV6 migration = new MigrationBV52toV6(oldHome.getPath(), newHome.getPath());
    // The old table is read before anything is migrated: one record.
    assertEquals(1, migration.getCompletedTableRecordVector("defaultRealm").size());
    migration.migrateResource();
    migration.migrateCompletedTable();

    Vector records = migration.dataToolkit.getDataService("defaultRealm").getCompletedTable()
        .getCompletedTaskRecordsByTaskID("old-task");
    assertEquals(1, records.size());
    CompletedTaskRecord record = (CompletedTaskRecord) records.elementAt(0);
    assertEquals("record-1", record.getCompletedRecordID());
    assertEquals("/c.cat", record.getCatalogFile());
    assertEquals("/r.cls", record.getReportFile());
    assertEquals("admin", record.getSubmitter());
    assertEquals(5000L, record.getCompletedTime().getTime());
    migration.close();
  }
}
