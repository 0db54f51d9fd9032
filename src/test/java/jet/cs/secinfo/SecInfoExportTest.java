package jet.cs.secinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.Vector;

import org.junit.Test;

import jet.server.api.admin.SecurityAdminService;
import jet.server.api.http.HttpUtil;
import jet.server.intf.security.SecurityProvider;
import jet.server.jrc.security.SecurityServiceTest;

/**
 * The security information export of the servlet command jrs.get.securityInfo (users, roles and
 * groups of the realm as the security admin service lists them) read back.
 */
public class SecInfoExportTest {

	/**
	 * Looks a principal up by name; null when none matches.
	 */
	private static Object find(Vector principals, String name) {
		for (int i = 0; i < principals.size(); i++)
			if (((java.security.Principal) principals.get(i)).getName().equals(name))
				return principals.get(i);
		return null;
	}

	@Test
	public void exportedSecurityInformationIsReadBack() throws Exception {
		SecurityServiceTest.addUser("xena", "xenapass");
		SecurityProvider sp = SecurityServiceTest.provider();
		// The provider answers null on success.
		assertNull(sp.addNewRole("readers", ""));
		assertNull(sp.addNewGroup("exporters", ""));
		assertNull(sp.addUserToGroup("xena", "exporters"));
		assertNull(sp.addGroupToRole("exporters", "readers"));
		assertNull(sp.addUserToParentRole("xena", "readers"));

		SecurityAdminService admin = HttpUtil.getHttpRptServer().getAdminService().getSecurityAdminService();
		String realm = admin.getCurRealm();
		// Users, roles and groups, in that order. The reader answers its arrays in the same order.
		Vector[] info = {admin.getAllUser(realm, "admin"), admin.getAllRoles(realm, "admin"), admin.getAllGroups(realm, "admin")};
		StringWriter xml = new StringWriter();
		new SecInfoXMLWriter(info).writeXMLToWriter(xml);

		SecInfoXMLReader reader = new SecInfoXMLReader();
		// The writer's text is read back from its UTF-8 bytes.
		reader.ReaderInputStream(new ByteArrayInputStream(xml.toString().getBytes("UTF-8")));
		Vector[] read = reader.getUsersAndRoles();
		assertEquals(info[0].size(), read[0].size());
		assertEquals(info[1].size(), read[1].size());
		assertEquals(info[2].size(), read[2].size());

		BaseUserImpl xena = (BaseUserImpl) find(read[0], "xena");
		assertNotNull(xena);
		assertEquals("xena@example.com", xena.getEmail());
		assertTrue(xena.getGroupNames().contains("exporters"));
		assertTrue(xena.getParentRoleNames().contains("readers"));
		// everyone was never added here, yet the export lists it among xena's roles.
		assertTrue(xena.getParentRoleNames().contains("everyone"));
		BaseRoleImpl readers = (BaseRoleImpl) find(read[1], "readers");
		// Links are checked from both ends: the role lists the user and the group, and the group
		// lists the user and the role.
		assertTrue(readers.getSubUserNames().contains("xena"));
		assertTrue(readers.getGroupNames().contains("exporters"));
		BaseGroupImpl exporters = (BaseGroupImpl) find(read[2], "exporters");
		assertTrue(exporters.getUserNames().contains("xena"));
		assertTrue(exporters.getRoleNames().contains("readers"));
	}
}
