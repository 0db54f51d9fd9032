package jet.server.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Test;

import jet.server.ServerEnv;
import jet.server.userman.GroupImpl;
import jet.server.userman.SharedPasswordRealm;

/**
 * The security migrator run as its usage tells, in a JVM of its own: an old report home's realm
 * folder (users and groups in files) carried into the system tables of a new report home.
 */
public class SecurityMigratorV6Test {

  /** An old home whose realm has the user in the group, written by the old realm classes. */
  private static File oldHome(String user, String group) throws Exception {
    File oldHome = Files.createTempDirectory("oldhome").toFile();
    String realmsPath = ServerEnv.realmsPath;
    // Swapped so the realm is saved under the old home. It is restored in finally even if the save
    // fails.
    ServerEnv.realmsPath = new File(oldHome, "realm").getPath() + File.separator;
    try {
      SharedPasswordRealm realm = new SharedPasswordRealm("defaultRealm");
      // Each user's password is the name plus "pass", e.g. annpass.
      realm.createUser(user, user + "pass");
      ((GroupImpl) realm.makeGroup(group)).addMember(realm.getUser(user));
      realm.save();
    } finally {
      ServerEnv.realmsPath = realmsPath;
    }
    return oldHome;
  }

  /** A new home: a copy of home/. */
  private static File newHome() throws Exception {
    Path to = Files.createTempDirectory("newhome");
    Path from = new File("home").toPath();
    try (Stream<Path> all = Files.walk(from)) {
      // Only files are copied, with their folders made as needed, so empty folders of home/ are
      // not carried over.
      for (Path p : (Iterable<Path>) all::iterator)
        if (!Files.isDirectory(p))
          Files.copy(p, Files.createDirectories(to.resolve(from.relativize(p)).getParent()).resolve(p.getFileName()),
              StandardCopyOption.REPLACE_EXISTING);
    }
    return to.toFile();
  }

  /** The rows the query gives in the realm's system tables of the home, one text per row. */
  private static List<String> rows(File home, String sql, String... values) throws Exception {
    Class.forName("org.hsqldb.jdbcDriver");
    List<String> rows = new ArrayList<String>();
    // The home's file database for defaultRealm, user sa, empty password.
    try (Connection c = DriverManager.getConnection("jdbc:hsqldb:file:" + home + "/properties/systable.defaultRealm", "sa", "")) {
      PreparedStatement query = c.prepareStatement(sql);
      for (int i = 0; i < values.length; i++)
        query.setString(i + 1, values[i]);
      ResultSet rs = query.executeQuery();
      while (rs.next())
        rows.add(rs.getString(1));
      // Shuts the file database down, so the next call opens it fresh from disk.
      c.createStatement().execute("SHUTDOWN");
    }
    return rows;
  }

  @Test
  public void twoMigrationsFillTheirOwnHomesAndEnd() throws Exception {
    // A different user and group per run, so a row in the wrong home shows up in the checks.
    String[][] realms = { { "ann", "sales" }, { "bob", "audit" } };
    File[] homes = new File[2];
    // one after the other, as a user runs them
    for (int i = 0; i < 2; i++) {
      File oldHome = oldHome(realms[i][0], realms[i][1]);
      homes[i] = newHome();
      List<String> cmd = new ArrayList<String>();
      cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
      for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments())
        if (arg.startsWith("-Xbootclasspath"))
          cmd.add(arg);
      cmd.add("-cp");
      cmd.add(System.getProperty("java.class.path"));
      cmd.add("jet.server.tools.migration.SecurityMigratorV6");
      cmd.add(oldHome.getPath());
      cmd.add(homes[i].getPath());
      cmd.add("true");
      Process migration = new ProcessBuilder(cmd).inheritIO().start();
      // The wait is at most 120 s. destroyForcibly ends a migration still running; the assert then
      // fails.
      boolean ended = migration.waitFor(120, TimeUnit.SECONDS);
      migration.destroyForcibly();
      assertTrue("the migration ends", ended);
    }
    for (int i = 0; i < 2; i++) {
      // Both names are asked for, but only the home's own user may come back.
      assertEquals(realms[i][0], String.join(",", rows(homes[i], "SELECT NAME FROM USERS_3 WHERE NAME = ? OR NAME = ?", "ann", "bob")));
      // The old group is now a role with the user in it.
      assertEquals(realms[i][0], String.join(",", rows(homes[i], "SELECT USER_NAME FROM USERPROFILES_2 WHERE ROLE_NAME = ?", realms[i][1])));
    }
  }
}
