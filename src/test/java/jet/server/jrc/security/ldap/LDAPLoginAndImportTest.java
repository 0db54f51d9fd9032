package jet.server.jrc.security.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import jet.cs.ExProperties;
import jet.server.api.admin.cfg.ConfigurationLDAPServer;
import jet.server.api.http.HttpUtil;
import jet.server.intf.security.Role;
import jet.server.intf.security.SecurityProvider;
import jet.server.intf.security.SecurityService;
import jet.server.jrc.security.SecurityServiceTest;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrc.security.ldap.intf.LDAPManager;
import jet.server.jrc.security.ldap.intf.LDAPUser;
import jet.server.userman.ldap.LdapConnection;
import jet.server.userman.ldap.LdapEnvironments;
import jet.server.userman.ldap.LdapGroup;

/**
 * LDAP login and import against an in-memory LDAP server on loopback, set up through the admin
 * API and through the server's LDAP manager as the LDAP settings page saves them.
 */
public class LDAPLoginAndImportTest {
	private static InMemoryDirectoryServer ldap;

	/**
	 * An ordinary base: an imported group keeps its DN, here longer than 32 characters, in the
	 * 32-character description column of the realm's tables.
	 */
	@BeforeClass
	public static void startLdap() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		config.addAdditionalBindCredentials("cn=Directory Manager", "manager");
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("loopback", InetAddress.getLoopbackAddress(), 0, null));
		ldap = new InMemoryDirectoryServer(config);
		ldap.add("dn: dc=example,dc=com", "objectClass: top", "objectClass: domain", "dc: example");
		ldap.add("dn: ou=people,dc=example,dc=com", "objectClass: top", "objectClass: organizationalUnit", "ou: people");
		ldap.add("dn: ou=groups,dc=example,dc=com", "objectClass: top", "objectClass: organizationalUnit", "ou: groups");
		ldap.add("dn: uid=carol,ou=people,dc=example,dc=com", "objectClass: top", "objectClass: person",
				"objectClass: organizationalPerson", "objectClass: inetOrgPerson", "uid: carol", "cn: Carol King", "sn: King",
				"mail: carol@example.com", "userPassword: carolpw");
		ldap.add("dn: uid=dave,ou=people,dc=example,dc=com", "objectClass: top", "objectClass: person",
				"objectClass: organizationalPerson", "objectClass: inetOrgPerson", "uid: dave", "cn: Dave Hill", "sn: Hill",
				"userPassword: davepw");
		ldap.add("dn: cn=planners,ou=groups,dc=example,dc=com", "objectClass: top", "objectClass: groupOfNames",
				"cn: planners", "member: uid=carol,ou=people,dc=example,dc=com", "member: uid=dave,ou=people,dc=example,dc=com");
		ldap.startListening();
	}

	@AfterClass
	public static void stopLdap() throws Exception {
		try {
			Hashtable off = new Hashtable();
			off.put("enableLDAPSupport", "false");
			UserDataToolkit.getLdapManager().savePropertiese(off);
		} finally {
			ldap.shutDown(true);
		}
	}

	private static Hashtable settings() {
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
		env.put("userFilter", "");
		env.put("groupCN", "cn");
		env.put("groupMemeberType", "member");
		env.put("groupDN", "ou=groups");
		env.put("groupFilter", "");
		return env;
	}

	@Test
	public void ldapUserAndGroupAreImportedAndTheUserLogsIn() throws Exception {
		String realm = SecurityServiceTest.realm();
		SecurityService ss = UserDataToolkit.getSecurityService(realm);
		SecurityProvider sp = UserDataToolkit.getSecurityProvider(realm);
		LDAPManager manager = UserDataToolkit.getLdapManager();
		// LDAP off, then set up through the admin API, switched on last
		Hashtable off = new Hashtable();
		off.put("enableLDAPSupport", "false");
		assertTrue(manager.savePropertiese(off));
		ConfigurationLDAPServer api = HttpUtil.getHttpRptServer().getAdminService().getConfigService()
				.getConfigurationLDAPServer();
		api.setLDAPURL("ldap://127.0.0.1");
		api.setLADPServerPort(ldap.getListenPort());
		api.setLDAPVersion("3");
		api.setRoot("dc=example,dc=com");
		api.setDirectoryManagerDN("cn=Directory Manager");
		api.setPassword("manager");
		api.setUserAttributeName("uid");
		api.setUserCommonName("cn");
		api.setUserPassword("userPassword");
		api.setUserDistinguishName("ou=people");
		api.setGroupCommonName("cn");
		api.setGroupMemberType("member");
		api.setGroupDistinguishName("ou=groups");
		api.setLdapEnable(true);
		assertTrue(manager.isLDAPEnable());
		assertTrue(manager.isConnect());

		LDAPUser carol = manager.getLDAPUser("carol");
		assertNotNull(carol);
		assertEquals("Carol King", carol.getProperty("full_name"));
		assertEquals("uid=carol,ou=people,dc=example,dc=com", carol.getProperty("ldapuser_dn"));
		assertNull(sp.addLDAPUser(carol, false));
		assertEquals(1, ss.getUser("carol").getAuthType());
		assertTrue(sp.getImportedLDAPUserNames().contains("carol"));

		// the imported user logs in with the LDAP password, which the realm does not keep
		assertTrue(ss.isValidUser("carol", "carolpw"));
		assertFalse(ss.isValidUser("carol", "wrongpw"));

		// the group, whose DN is longer than its 32-character column, is imported with its members
		assertTrue(HttpUtil.getHttpRptServer().getAdminService().getConfigService().getConfigurationLDAP()
				.importLDAPGroups(false));
		Role role = ss.getRole("planners");
		assertEquals(1, role.getType());
		assertEquals("cn=planners,ou=groups,dc=example,dc=com", role.getDescription());
		assertTrue(sp.getImportedLDAPRoleNames().contains("planners"));
		assertEquals(1, ss.getUser("dave").getAuthType());
		assertTrue(role.isHaveSubUser("carol"));
		assertTrue(role.isHaveSubUser("dave"));
	}

	/** The settings of the console's LDAP realm for the same directory. */
	private static ExProperties consoleSettings() {
		ExProperties p = new ExProperties();
		p.setProperty(LdapEnvironments.ENV_URL, "ldap://127.0.0.1");
		p.setProperty(LdapEnvironments.ENV_PORT, String.valueOf(ldap.getListenPort()));
		p.setProperty(LdapEnvironments.ENV_ROOT, "dc=example,dc=com");
		p.setProperty(LdapEnvironments.ENV_PRINCIPAL, "cn=Directory Manager");
		p.setProperty(LdapEnvironments.ENV_CREDENTIAL, "manager");
		p.setProperty(LdapEnvironments.ENV_GROUP_SCHEME_COMMONNAME, "cn");
		p.setProperty(LdapEnvironments.ENV_GROUP_SCHEME_MEMBERTYPE, "member");
		p.setProperty(LdapEnvironments.ENV_GROUP_SCHEME_DN, "ou=groups");
		return p;
	}

	/** The console's LDAP realm reads the same directory and lists its group names. */
	@Test
	public void consoleLdapRealmListsTheGroupNames() throws Exception {
		SecurityServiceTest.realm();
		LdapConnection conn = new LdapConnection(new LdapEnvironments(consoleSettings()));
		try {
			assertNotNull(LdapConnection.getLdapContext());
			assertEquals(Collections.singletonList("planners"), Collections.list(conn.getGroupNames()));
		} finally {
			LdapConnection.getLdapContext().close();
		}
	}

	/** A user DN that is the root itself: the users are searched from the root, past the group entry. */
	@Test
	public void consoleLdapRealmListsTheUsersUnderTheRoot() throws Exception {
		SecurityServiceTest.realm();
		ExProperties p = consoleSettings();
		p.setProperty(LdapEnvironments.ENV_USER_SCHEME_USERID, "uid");
		p.setProperty(LdapEnvironments.ENV_USER_SCHEME_COMMONNAME, "cn");
		p.setProperty(LdapEnvironments.ENV_USER_SCHEME_DN, "dc=example,dc=com");
		LdapConnection conn = new LdapConnection(new LdapEnvironments(p));
		try {
			assertEquals(new HashSet(Arrays.asList("carol", "dave")), new HashSet(Collections.list(conn.getUserNames())));
		} finally {
			LdapConnection.getLdapContext().close();
		}
	}

	/** The console's LDAP realm names the members of a group by their user ids. */
	@Test
	public void consoleLdapGroupNamesItsMembers() throws Exception {
		SecurityServiceTest.realm();
		ExProperties p = consoleSettings();
		p.setProperty(LdapEnvironments.ENV_USER_SCHEME_USERID, "uid");
		p.setProperty(LdapEnvironments.ENV_USER_SCHEME_DN, "ou=people");
		new LdapConnection(new LdapEnvironments(p));
		try {
			LdapGroup group = new LdapGroup();
			group.setAttributes(LdapConnection.getLdapContext().getAttributes("cn=planners,ou=groups"));
			assertEquals(new HashSet(Arrays.asList("carol", "dave")), new HashSet(Collections.list(group.getMemberNames())));
		} finally {
			LdapConnection.getLdapContext().close();
		}
	}

	@Test
	public void settingsAreKeptInTheLdapFileWithTheirPasswordAndRoleMaps() throws Exception {
		SecurityServiceTest.realm();
		LDAPManager manager = UserDataToolkit.getLdapManager();
		assertTrue(manager.savePropertiese(settings()));
		String id = manager.addNewRoleMap("everyone", "(uid=*)");
		assertNotNull(id);
		assertTrue(manager.editRoleMap(id, "administrators", "(uid=carol)"));

		// a fresh read of LDAPProperties.xml
		LDAPData.refresh();
		assertEquals("manager", LDAPData.getProperty("password"));
		assertEquals(String.valueOf(ldap.getListenPort()), LDAPData.getProperty("serverPort"));
		assertEquals("administrators", LDAPData.getRoleMap(id).getRoleName());
		assertEquals("(uid=carol)", LDAPData.getRoleMap(id).getSearchFilter());
		assertTrue(manager.removeRoleMap(id));
		LDAPData.refresh();
		try {
			LDAPData.getRoleMap(id);
			throw new AssertionError("the role map was removed");
		} catch (NoSuchRoleMapException expected) {
		}
	}
}
