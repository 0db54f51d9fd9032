package jet.server.jrc.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import jet.cs.jacl.JPermissionImpl;
import jet.cs.jacl.JPolicy;
import jet.cs.jacl.JPrivilege;

/**
 * The permissions the server's commands need, as the permission checks of the HTTP commands and
 * of the customized authenticators read them.
 */
public class JSPermissionImplTest {

	@Test
	public void commandsAreTurnedIntoThePermissionsTheyNeed() {
		// run and view need "Run Report" and "View Result", which both became execute
		assertEquals(Arrays.asList(JPermissionImpl.EXECUTE), JSPermissionImpl.parseCmds("jrs.run_vw"));
		assertEquals(Arrays.asList(JPermissionImpl.READ), JSPermissionImpl.parseCmds("jrs.get_cat_rpts"));
		assertEquals(Arrays.asList(JPermissionImpl.VISIBLE), JSPermissionImpl.parseCmds("node_visible"));
		assertEquals(Arrays.asList(JPermissionImpl.SCHEDULE), JSPermissionImpl.parseCmds("jrs.submit_schedule"));
		assertEquals(Arrays.asList(JPermissionImpl.DEPLOY_REPORT), JSPermissionImpl.parseCmds("jrs.privilege_publish_report"));
		assertTrue(JSPermissionImpl.parseCmds("jrs.no_such_command").isEmpty());
		assertTrue(JSPermissionImpl.parseCmds(null).isEmpty());

		JPermissionImpl[] all = {JPermissionImpl.VISIBLE, JPermissionImpl.READ, JPermissionImpl.WRITE, JPermissionImpl.EXECUTE,
			JPermissionImpl.SCHEDULE, JPermissionImpl.DELETE, JPermissionImpl.GRANT, JPermissionImpl.CREATE_ANALYSIS_REPORT};
		for (int i = 0; i < all.length; i++)
			assertEquals(Arrays.asList(all[i]), JSPermissionImpl.parseCmds(JSPermissionImpl.getCmd(all[i])));
	}

	@Test
	public void aRowPermissionWithoutPolicyIntersectsToTheOtherPolicy() throws Exception {
		JPolicy rows = SecurityServiceTest.policy(null);
		JPermissionImpl all = new JPermissionImpl(JPrivilege.READ, JPermissionImpl.RLS_TYPE, null);
		assertSame(rows, all.intersect(new JPermissionImpl(JPrivilege.READ, JPermissionImpl.RLS_TYPE, rows)).getPolicy());
	}
}
