package jet.server.api.http;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import jet.server.ServerTestEnv;
import jet.server.api.SendFileAuthorizor;

/**
 * The built-in check of the files the server sends: only from its own folders.
 */
public class SendFileAuthorizorFactoryTest
{
	@Test
	public void onlyFilesOfTheServersFoldersMayBeSent() throws Exception
	{
		ServerTestEnv.setUp();
		HttpUtil.initEnv(System.getProperties());
		HttpRptServer server = HttpUtil.getHttpRptServer();
		SendFileAuthorizor auth = SendFileAuthorizorFactory.getInstance();

		File temp = new File(server.getResourceManager().getTempDir());
		temp.mkdirs();
		File result = new File(temp, "sent.html");
		Files.write(result.toPath(), new byte[] { 'x' });
		assertTrue(auth.isAuthorized("admin", result.getPath(), server));
		assertTrue(auth.isAuthorized("admin", new File(server.getServerEnv().getHomePath(), "bin/server.properties").getPath(), server));

		File outside = File.createTempFile("outside", ".txt");
		outside.deleteOnExit();
		assertFalse(auth.isAuthorized("admin", outside.getPath(), server));
		// a way out of the temp folder through ".."
		String escape = temp.getCanonicalFile().toPath().relativize(outside.getCanonicalFile().toPath()).toString();
		assertTrue(escape.startsWith(".."));
		assertFalse(auth.isAuthorized("admin", temp.getPath() + File.separator + escape, server));
		assertFalse(auth.isAuthorized("admin", null, server));
	}
}
