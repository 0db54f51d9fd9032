package jet.server.jrc.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Test;

import jet.cs.jacl.JAclEntryImpl;
import jet.cs.jacl.JAclImpl;
import jet.cs.jacl.JPermissionImpl;
import jet.cs.jacl.JPolicy;
import jet.cs.jacl.JPrivilege;
import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.api.admin.SecurityAdminService;
import jet.server.api.exception.InUseException;
import jet.server.api.http.HttpUtil;
import jet.server.intf.resource.Folder;
import jet.server.intf.security.SecurityProvider;
import jet.server.intf.security.SecurityService;
import jet.server.intf.security.User;
import jet.server.jrc.JRDataService;
import jet.server.jrc.resource.ResourceTreeManagerImpl;
import jet.server.jrc.security.custom.SecurityListenerImpl;

/**
 * The security of the active realm as the server builds it: the start builds the realm's security
 * service on the report home's system tables, and the report server (HttpUtil.initEnv, as
 * JRServlet starts it) answers the service's LDAP and permission settings.
 */
public class SecurityServiceTest {

	public static String realm() throws Exception {
		ServerTestEnv.setUp();
		if (HttpUtil.getHttpRptServer() == null)
			HttpUtil.initEnv(System.getProperties());
		return ServerEnv.getActiveRealm();
	}

	public static SecurityService service() throws Exception {
		return UserDataToolkit.getSecurityService(realm());
	}

	public static SecurityProvider provider() throws Exception {
		return UserDataToolkit.getSecurityProvider(realm());
	}

	/** Adds a user who may log in with the password (never expires, no empty password). */
	public static void addUser(String name, String password) throws Exception {
		Date now = new Date();
		assertNull(provider().addNewUser(null, name, name + " full", "", name + "@example.com", now, password, false, 6, now,
				true, 30, false));
	}

	@Test
	public void logInWithRightAndWrongPassword() throws Exception {
		SecurityService ss = service();
		// the built-in administrator of a new realm
		assertTrue(ss.isValidUser("admin", "admin"));
		assertFalse(ss.isValidUser("admin", "Admin"));
		assertFalse(ss.isValidUser("nobody", "admin"));
		assertTrue(ss.isAdminUser("admin"));

		addUser("lena", "pass1234");
		assertTrue(ss.isValidUser("lena", "pass1234"));
		assertFalse(ss.isValidUser("lena", "pass12345"));
		assertFalse(ss.isAdminUser("lena"));
	}

	@Test
	public void userRoleAndGroupAreAddedAndLinked() throws Exception {
		SecurityService ss = service();
		SecurityProvider sp = provider();
		addUser("ann", "secret77");
		assertNull(sp.addNewRole("analysts", "reads the sales data"));
		assertNull(sp.addNewGroup("sales", ""));
		assertNull(sp.addUserToGroup("ann", "sales"));
		assertNull(sp.addGroupToRole("sales", "analysts"));
		assertNull(sp.addSubRoleToRole("analysts", "administrators"));

		assertEquals(Arrays.asList("ann"), ss.getUsersNameByGroup("sales"));
		assertTrue(ss.getGroupsNameByUser("ann").contains("sales"));
		List roles = Arrays.asList(ss.getAllInheritRoleNames("ann"));
		assertTrue(roles.contains("everyone"));
		assertTrue(roles.contains("analysts"));
		assertTrue(roles.contains("administrators"));
		assertTrue("a member of a sub role of administrators is an administrator", ss.isAdminUser("ann"));
		assertTrue(ss.getAllUserNamesByReferedRole("analysts").contains("ann"));

		// the links are kept in the realm's system tables
		JRDataService data = UserDataToolkit.getDataService(realm());
		assertTrue(data.getGUProfileTable().getGroupNamesByUser("ann").contains("sales"));
		assertTrue(data.getRGProfileTable().getRoleNamesByGroup("sales").contains("analysts"));
		assertTrue(data.getRoleProfileTable().getSubRoles("administrators").contains("analysts"));
		assertNotNull(data.getUserTable().getUserRecordbyUN("ann"));
	}

	@Test
	public void adminApiPutsAUserInARoleInTheDeclaredOrder() throws Exception {
		String realm = realm();
		addUser("dana", "danapass");
		SecurityAdminService admin = HttpUtil.getHttpRptServer().getAdminService().getSecurityAdminService();
		assertNull(admin.addRole(realm, "sellers", "", "admin"));
		// realm, user, role, operator
		assertNull(admin.addUserIntoRole(realm, "dana", "sellers", "admin"));
		// realm, role, operator
		assertEquals(Arrays.asList("dana"), admin.getSubUsersNameByRole(realm, "sellers", "admin"));
		assertEquals("sellers", admin.getRole(realm, "sellers", "admin").getName());
		// realm, user, operator
		assertEquals("dana", admin.getUser(realm, "dana", "admin").getName());
		// realm, user, role, operator
		assertNull(admin.removeUserFromRole(realm, "dana", "sellers", "admin"));
		assertTrue(admin.getSubUsersNameByRole(realm, "sellers", "admin").isEmpty());
		// realm, user, group, operator
		assertNull(provider().addNewGroup("clerks", ""));
		assertNull(admin.addUserIntoGroup(realm, "dana", "clerks", "admin"));
		assertEquals(Arrays.asList("dana"), service().getUsersNameByGroup("clerks"));
		assertNull(admin.removeUserFromGroup(realm, "dana", "clerks", "admin"));
		assertTrue(service().getUsersNameByGroup("clerks").isEmpty());
	}

	@Test
	public void principalsInUseAreNotRemoved() throws Exception {
		SecurityProvider sp = provider();
		addUser("otto", "ottopass");
		assertNull(sp.addNewGroup("drivers", ""));
		assertNull(sp.addUserToGroup("otto", "drivers"));
		try {
			sp.removeGroup("drivers");
			throw new AssertionError("a group with a user is in use");
		} catch (InUseException expected) {
		}
		try {
			sp.removeUser("otto", null);
			throw new AssertionError("a user in a group is in use");
		} catch (InUseException expected) {
		}
		assertTrue("a user kept for a group keeps the everyone role",
				((User) UserDataToolkit.getSecurityCache(realm()).getUser("otto")).getParentRoleNames().contains("everyone"));
		assertNotNull(UserDataToolkit.getDataService(realm()).getUserProfileTable().getRecord("otto", "everyone"));
		assertNotNull("the built-in administrator stays", sp.removeUser("admin", null));
		try {
			sp.removeRole("everyone");
			throw new AssertionError("a built-in role is in use");
		} catch (InUseException expected) {
		}

		assertTrue(sp.removeGroupInherRelation("drivers"));
		assertNull(sp.removeGroup("drivers"));
		assertNull(sp.removeUser("otto", null));
		assertNull(UserDataToolkit.getDataService(realm()).getUserTable().getUserRecordbyUN("otto"));
		assertFalse(service().isValidUser("otto", "ottopass"));
	}

	@Test
	public void invalidNamesAndPasswordsAreRefused() throws Exception {
		SecurityProvider sp = provider();
		Date now = new Date();
		assertNotNull(sp.addNewUser(null, "bad/name", "", "", "", now, "goodpass", false, 6, now, true, 30, false));
		assertNotNull(sp.addNewUser(null, "shorty", "", "", "", now, "abc", false, 6, now, true, 30, false));
		assertNotNull(sp.addNewUser(null, "colon", "a:b", "", "", now, "goodpass", false, 6, now, true, 30, false));
		assertNotNull(sp.addNewRole("", ""));
		assertNotNull(sp.addNewGroup("bad group!", ""));
		assertFalse(service().getAllUsersName().contains("shorty"));
		assertFalse(service().getAllGroupsName().contains("bad group!"));
	}

	@Test
	public void permissionIsSetAndCheckedOnAResource() throws Exception {
		String realm = realm();
		addUser("rita", "ritapass");
		addUser("sam", "sampass1");
		ResourceTreeManagerImpl tree = UserDataToolkit.getResourceManager(realm);
		Hashtable props = new Hashtable();
		props.put("jrs.node_name", "reports2024");
		Folder folder = tree.addSubFolder(tree.getRoot(), props, "admin");
		String path = folder.getAbsolutePath();

		Hashtable users = new Hashtable();
		// visible, read, write, execute, schedule, delete, grant
		users.put("rita", "1101000");
		tree.setPermissions(path, -1, new Hashtable[] {users, new Hashtable(), new Hashtable()}, "admin");

		assertTrue(tree.checkPermission(path, "rita", JPermissionImpl.READ));
		assertTrue(tree.checkPermission(path, "rita", JPermissionImpl.EXECUTE));
		assertFalse(tree.checkPermission(path, "rita", JPermissionImpl.WRITE));
		assertFalse("sam has no entry in the folder's list", tree.checkPermission(path, "sam", JPermissionImpl.READ));
		assertTrue(tree.checkPermission(path, "admin", JPermissionImpl.DELETE));
		// a client command names no version (-1), as the servlets check it through the adapter
		assertTrue(UserDataToolkit.securityAdapter.isPermissionOk(realm, "rita", path, -1, "jrs.get_subnodes"));
		assertFalse(UserDataToolkit.securityAdapter.isPermissionOk(realm, "sam", path, -1, "jrs.get_subnodes"));

		Hashtable[] stored = service().getPermissions(folder);
		assertEquals("1101000", stored[0].get("rita"));
	}

	/** A row policy that is its own copy and whose union with other policies is merged. */
	static JPolicy policy(JPolicy merged) {
		return (JPolicy) Proxy.newProxyInstance(SecurityServiceTest.class.getClassLoader(), new Class[] { JPolicy.class },
			(proxy, method, args) -> "clone".equals(method.getName()) ? proxy
				: "equals".equals(method.getName()) ? (Object) (proxy == args[0])
				: "unionJPolicies".equals(method.getName()) ? merged : null);
	}

	@Test
	public void aRolesRowPolicyStaysItsOwnAfterAUserOfTwoRolesIsResolved() throws Exception {
		String realm = realm();
		addUser("uma", "umapass1");
		SecurityProvider sp = provider();
		ExCachedSecurityDataImpl cache = UserDataToolkit.getSecurityCache(realm);
		JAclImpl acl = new JAclImpl("rows", cache);
		JPolicy merged = policy(null);
		JPolicy[] own = new JPolicy[2];
		String[] roles = { "north", "south" };
		for (int i = 0; i < roles.length; i++) {
			assertNull(sp.addNewRole(roles[i], ""));
			assertNull(sp.addUserToParentRole("uma", roles[i]));
			own[i] = policy(merged);
			JAclEntryImpl entry = new JAclEntryImpl(roles[i], cache);
			entry.setPrincipal(cache.getRole(roles[i]));
			entry.addPermission(new JPermissionImpl(JPrivilege.READ, JPermissionImpl.RLS_TYPE, own[i]));
			assertTrue(acl.addEntry(null, entry));
		}
		// uma reads the rows of both roles
		assertSame(merged, acl.getPolicyPermission(cache.getUser("uma"), JPrivilege.P_READ, JPermissionImpl.RLS_TYPE).getPolicy());
		for (int i = 0; i < roles.length; i++)
			assertSame(own[i], acl.getPolicyPermission(cache.getRole(roles[i]), JPrivilege.P_READ, JPermissionImpl.RLS_TYPE).getPolicy());
	}

	@Test
	public void cacheFollowsTheEventOfAChangeMadeElsewhere() throws Exception {
		String realm = realm();
		addUser("eve", "evepass1");
		assertNull(provider().addNewRole("auditors", ""));
		ExCachedSecurityDataImpl cache = UserDataToolkit.getSecurityCache(realm);
		assertFalse(((User) cache.getUser("eve")).getParentRoleNames().contains("auditors"));

		// another member (or a customized provider) links eve to auditors in the tables and tells
		// the realm through the server's event queue
		UserDataToolkit.getDataService(realm).getUserProfileTable().addRecord("eve", "auditors");
		new SecurityListenerImpl().addRelation(realm, "auditors", 2, "eve", 1);

		long end = System.currentTimeMillis() + 5000;
		while (!((User) cache.getUser("eve")).getParentRoleNames().contains("auditors") && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertTrue(((User) cache.getUser("eve")).getParentRoleNames().contains("auditors"));
		assertTrue(cache.getRole("auditors").getSubUserNames().contains("eve"));
		assertTrue(service().getUsersNameByRole("auditors").contains("eve"));
	}

	@Test
	public void aPrivilegeIsTakenFromEveryUserNamedEvenAfterOneWhoHasNone() throws Exception {
		addUser("pia", "piapass1");
		addUser("quinn", "quinnpass");
		SecurityProvider sp = provider();
		String analysis = "jrs.privilege_create_analysis_report";
		sp.addPrivilegedPrincipal(analysis, new Vector(Arrays.asList("quinn")), (byte) 1);
		assertTrue(sp.getPrivilegedPrincipals((byte) 1, analysis).contains("quinn"));

		// pia holds no privilege at all, quinn comes after her
		assertNull(sp.removePrivilegedPrincipals(analysis, new Vector(Arrays.asList("pia", "quinn")), (byte) 1));
		assertFalse(sp.getPrivilegedPrincipals((byte) 1, analysis).contains("quinn"));
	}

	@Test
	public void aDigestNonceIsTheDigestOfWhatItIsMadeOf() throws Exception {
		// MD5 of "abc" (RFC 1321), so nonces of other clients or times differ
		assertEquals("900150983cd24fb0d6963f7d28e17f72", ResourceProtector.getMD5("abc"));
	}

	/** A console request with the Digest credentials of the session, as a browser sends them after the challenge. */
	private static boolean digestLogin(ResourceProtector protector, HttpSession session, String authorization) {
		ClassLoader loader = SecurityServiceTest.class.getClassLoader();
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(loader, new Class[] { HttpServletRequest.class },
			(proxy, method, args) -> {
				switch (method.getName()) {
				case "getHeader": return "Authorization".equals(args[0]) ? authorization : null;
				case "getHeaderNames": return Collections.emptyEnumeration();
				case "getSession": return session;
				case "getRemoteAddr": return "127.0.0.1";
				case "getRequestURI": return "/jradmin/RequestHome";
				case "getMethod": return "GET";
				default: return null;
				}
			});
		ServletOutputStream stream = new ServletOutputStream()
		{
			public void write(int b)
			{
			}
		};
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(loader, new Class[] { HttpServletResponse.class },
			(proxy, method, args) -> "getOutputStream".equals(method.getName()) ? stream : null);
		return protector.login(request, response, new StringBuffer());
	}

	@Test
	public void aDigestLoginNeedsTheResponseMadeWithTheUsersPassword() throws Exception {
		String realm = realm();
		ResourceProtector protector = new ResourceProtector(realm);
		protector.authScheme = "Digest";
		Hashtable values = new Hashtable();
		long lastAccessed = System.currentTimeMillis();
		HttpSession session = (HttpSession) Proxy.newProxyInstance(SecurityServiceTest.class.getClassLoader(),
			new Class[] { HttpSession.class }, (proxy, method, args) -> {
				switch (method.getName()) {
				case "getLastAccessedTime": return lastAccessed;
				case "putValue": values.put(args[0], args[1]); return null;
				case "getValue": return values.get(args[0]);
				default: return null;
				}
			});
		// the challenge gives the session its nonce and opaque
		assertFalse(digestLogin(protector, session, null));
		String nonce = (String) values.get("login.nonce");
		String ha2 = ResourceProtector.getMD5("GET:/jradmin/RequestHome");
		for (String password : new String[] { "Admin", "admin" }) {
			String ha1 = ResourceProtector.getMD5("admin:" + realm + ":" + password);
			String authorization = "Digest username=\"admin\", realm=\"" + realm + "\", nonce=\"" + nonce
					+ "\", uri=\"/jradmin/RequestHome\", response=\"" + ResourceProtector.getMD5(ha1 + ":" + nonce + ":" + ha2)
					+ "\", opaque=\"" + values.get("login.opaque") + "\"";
			assertEquals("admin's password is admin", password.equals("admin"), digestLogin(protector, session, authorization));
		}
	}
}
