package jet.server.jrc.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

import org.junit.Test;

import jet.server.jrc.security.custom.db.AuthenticationProviderDBImpl;
import jet.server.jrserver.JRRptServerTest;

/**
 * A user changes the password over HTTP (jrs.change_password) on the running server, as a client
 * program does: the old password must be the user's.
 */
public class PasswordChangeTest {
	/**
	 * The session cookie of the last response that set one, sent back so the requests run in one
	 * session.
	 */
	private String cookie;

	private int get(String query) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + JRRptServerTest.port + "/jrserver?"
				+ query).openConnection();
		c.setRequestProperty("User-Agent", "JReport Client");
		// Every request sends the original password; after the change succeeds no further request
		// is made.
		c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("pwuser:oldpw1".getBytes()));
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		int code = c.getResponseCode();
		if (c.getHeaderField("Set-Cookie") != null)
			cookie = c.getHeaderField("Set-Cookie").split(";")[0];
		return code;
	}

	@Test
	public void passwordChangesWithTheRightOldPasswordOnly() throws Exception {
		// The server is started before the user is added to its realm.
		JRRptServerTest.start();
		SecurityServiceTest.addUser("pwuser", "oldpw1");
		// the challenge, then the login
		assertEquals(401, get("jrs.cmd=jrs.get_subnodes&jrs.path=%2F"));
		assertEquals(200, get("jrs.cmd=jrs.get_subnodes&jrs.path=%2F"));

		// The wrong old password is tried first, so oldpw1 is still the one that works in the next
		// request.
		assertEquals(406, get("jrs.cmd=jrs.change_password&jrs.old_pswd=wrong1&jrs.new_pswd=newpw2"));
		assertEquals(200, get("jrs.cmd=jrs.change_password&jrs.old_pswd=oldpw1&jrs.new_pswd=newpw2"));
		assertTrue(SecurityServiceTest.service().isValidUser("pwuser", "newpw2"));
		assertFalse(SecurityServiceTest.service().isValidUser("pwuser", "oldpw1"));
	}

	@Test
	public void theRealmsProviderAlsoWantsTheRightOldPassword() throws Exception {
		String realm = SecurityServiceTest.realm();
		SecurityServiceTest.addUser("pwself", "oldpw1");
		AuthenticationProviderDBImpl db = new AuthenticationProviderDBImpl();
		// The provider gives a non-null message on failure and null on success.
		assertNotNull(db.changePassword(realm, "pwself", "pwself", "wrong1", "newpw2"));
		// The failed change left the old password in place.
		assertTrue(SecurityServiceTest.service().isValidUser("pwself", "oldpw1"));
		assertNull(db.changePassword(realm, "pwself", "pwself", "oldpw1", "newpw2"));
		assertTrue(SecurityServiceTest.service().isValidUser("pwself", "newpw2"));
	}
}
