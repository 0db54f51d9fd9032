package jet.server.userman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.intf.security.SecurityService;
import jet.server.intf.security.User;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrc.security.custom.db.SecurityDBEnv;

/**
 * An old file-based realm copied by OldDataLoader (oldHome newHome) into the system tables of the
 * new home, where the realm's security service finds its users and their groups (now roles).
 */
public class OldDataLoaderTest {

	private static void write(File file, String... lines) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), Arrays.asList(lines));
	}

	@Test
	public void oldRealmIsLoadedIntoTheNewHome() throws Exception {
		File newHome = ServerTestEnv.setUp();
		File oldHome = Files.createTempDirectory("oldhome").toFile();
		File realmDir = new File(oldHome, "realm" + File.separator + "sales");
		write(new File(realmDir, "realm.properties"), "name=sales", "scheme=0");
		write(new File(realmDir, "bob" + File.separator + "account.properties"), "name=bob", "fullname=Bob Stone",
				"email=bob@example.com", "group.count=1", "group.0=staff", "password.name=bobpass1",
				"password.NeverExpire=true", "password.MinLength=6");
		write(new File(realmDir, "staff.grp"), "class=jet.server.userman.GroupImpl", "name=staff", "child.count=1",
				"child.0=bob");

		OldDataLoader.main(new String[] {oldHome.getPath(), newHome.getPath()});

		assertTrue("the realm is made in the new home", new File(ServerEnv.realmsPath + "sales" + File.separator + "realm.properties").exists());
		// the realm comes up as the start brings up each realm
		SecurityDBEnv.addOriginalDBGetter("sales");
		UserDataToolkit.initRealm("sales");
		SecurityService ss = UserDataToolkit.getSecurityService("sales");
		assertNotNull(ss);

		User bob = ss.getUser("bob");
		assertEquals("Bob Stone", bob.getFullName());
		assertEquals("bob@example.com", bob.getEmail());
		assertEquals("bobpass1", ss.getPassword("bob"));
		assertTrue(ss.getRolesNameByUser("bob").contains("staff"));
		assertTrue(ss.getRolesNameByUser("bob").contains("everyone"));
		// the old realm's required administrator comes along, in the role administrators
		assertEquals("admin", ss.getPassword("admin"));
		assertTrue(ss.getRolesNameByUser("admin").contains("administrators"));
		assertTrue(ss.isAdminUser("admin"));
	}

	@Test
	public void aGroupFileThatCannotBeWrittenFailsTheSave() throws Exception {
		File dir = Files.createTempDirectory("realm").toFile();
		try {
			// the folder of the group file is missing
			new GroupImpl("staff").save(new File(dir, "sales" + File.separator + "staff.grp").getPath());
			throw new AssertionError("the group was not saved");
		} catch (Exception expected) {
			assertTrue(expected instanceof IOException);
		}
		dir.delete();
	}
}
