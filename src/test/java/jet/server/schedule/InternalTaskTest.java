package jet.server.schedule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.api.http.HttpUtil;
import jet.server.jrc.security.UserDataToolkit;

/**
 * An internal task of the scheduler: the LDAP synchronization the LDAP settings schedule runs at
 * its time through the task manager and writes its result, against an LDAP server on loopback.
 */
public class InternalTaskTest
{
	private static InMemoryDirectoryServer ldap;

	@BeforeClass
	public static void start() throws Exception
	{
		ServerTestEnv.setUp();
		if (HttpUtil.getHttpRptServer() == null)
			HttpUtil.initEnv(System.getProperties());
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		config.addAdditionalBindCredentials("cn=Directory Manager", "manager");
		// Port 0 lets the listener pick a free loopback port. Its actual port is passed on as
		// serverPort below.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("loopback", InetAddress.getLoopbackAddress(), 0, null));
		ldap = new InMemoryDirectoryServer(config);
		ldap.add("dn: dc=example,dc=com", "objectClass: top", "objectClass: domain", "dc: example");
		ldap.add("dn: ou=people,dc=example,dc=com", "objectClass: top", "objectClass: organizationalUnit", "ou: people");
		ldap.add("dn: ou=groups,dc=example,dc=com", "objectClass: top", "objectClass: organizationalUnit", "ou: groups");
		ldap.startListening();
		Hashtable env = new Hashtable();
		env.put("enableLDAPSupport", "true");
		env.put("ldapVersion", "3");
		env.put("url", "ldap://127.0.0.1");
		env.put("serverPort", String.valueOf(ldap.getListenPort()));
		env.put("rootEntry", "dc=example,dc=com");
		env.put("isUsingSSL", "false");
		env.put("directoryManagerDN", "cn=Directory Manager");
		env.put("password", "manager");
		env.put("userAN", "uid");
		env.put("userCN", "cn");
		env.put("userPassword", "userPassword");
		env.put("userDN", "ou=people");
		env.put("groupCN", "cn");
		env.put("groupMemeberType", "member");
		env.put("groupDN", "ou=groups");
		// Saving these settings turns LDAP support on against the loopback server. Its result must
		// be true for the test to go on.
		assertTrue(UserDataToolkit.getLdapManager().savePropertiese(env));
	}

	@AfterClass
	public static void stop() throws Exception
	{
		try {
			Hashtable off = new Hashtable();
			off.put("enableLDAPSupport", "false");
			UserDataToolkit.getLdapManager().savePropertiese(off);
		} finally {
			// The LDAP server shuts down even if switching LDAP support off fails.
			ldap.shutDown(true);
		}
	}

	@Test
	public void theLdapSynchronizationRunsAtItsTime() throws Exception
	{
		File result = new File(ServerEnv.propertiesPath + "LDAPSynResult.xml");
		// Any result from an earlier run is deleted, so exists() below reflects only this run.
		result.delete();
		// The next whole second plus two seconds. For example, 12 345 ms gives (12 + 2) × 1000 =
		// 14 000 ms. The schedule keeps only whole seconds, so the run cannot be due before this
		// time.
		long at = (System.currentTimeMillis() / 1000 + 2) * 1000;
		Properties schedule = SchedulingTest.once("ldap", at);
		assertTrue(HttpUtil.getHttpRptServer().getAdminService().getConfigService().getConfigurationLDAP()
			.submitSynchronizeSchedule(schedule, "admin"));
		// Right after submitting, no result exists yet, so the synchronization has not run ahead
		// of its time.
		assertFalse(result.exists());

		// Waits up to 80 × 100 ms = 8 s for the result file.
		for (int i = 0; i < 80 && !result.exists(); i++)
			Thread.sleep(100);
		// The result only counts as on time if it appeared no earlier than the scheduled moment.
		assertTrue(System.currentTimeMillis() >= at);
		String xml = new String(Files.readAllBytes(result.toPath()), "UTF-8");
		// "> 0" requires some text before the element, not only that the element is present.
		assertTrue(xml, xml.indexOf("<LDAP-synchronization-information>") > 0);
	}
}
