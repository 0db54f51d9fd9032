package jet.server.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.jrc.JRDataService;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.tools.migration.SecurityMigratorV6;
import jet.server.userman.GroupImpl;
import jet.server.userman.SharedPasswordRealm;

/**
 * The security migrator run as its usage tells: an old report home's realm folder (users and
 * groups in files) carried into the system tables of the report home of the tests.
 */
public class SecurityMigratorV6Test {

  @Test
  public void usersAndGroupsOfAnOldRealmFolderAreCarriedOver() throws Exception {
    if (MigrationBV52toV6Test.ranInOwnJvm(getClass()))
      return;
    File newHome = ServerTestEnv.setUp();

    // the old realm folder, written by the old realm classes
    File oldHome = Files.createTempDirectory("oldhome").toFile();
    ServerEnv.realmsPath = new File(oldHome, "realm").getPath() + File.separator;
    SharedPasswordRealm realm = new SharedPasswordRealm("defaultRealm");
    realm.createUser("ann", "annpass");
    ((GroupImpl) realm.makeGroup("sales")).addMember(realm.getUser("ann"));
    realm.save();

    SecurityMigratorV6.main(new String[] {oldHome.getPath(), newHome.getPath(), "true"});

    JRDataService data = UserDataToolkit.getDataService("defaultRealm");
    assertEquals("ann", data.getUserTable().getUserRecordbyUN("ann").getName());
    assertNotNull(data.getRoleTable().getRole("sales"));
    assertNotNull(data.getUserProfileTable().getRecord("ann", "sales"));
  }
}
