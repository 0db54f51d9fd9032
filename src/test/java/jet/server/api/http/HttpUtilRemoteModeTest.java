package jet.server.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.api.UserSession;
import jet.server.api.rmi.RemoteReportServerToolkit;
import jet.server.jrserver.JRRptServerTest;

/**
 * Remote mode: the servlets' HttpUtil with jrs.remote.host and jrs.remote.rmiport works with the
 * report server of another JVM over RMI. The report server runs in this JVM (on loopback), the
 * remote-mode side in a second JVM (HttpUtil keeps its mode for the life of a JVM).
 */
public class HttpUtilRemoteModeTest
{
	private static final String HOST = "127.0.0.1";

	/**
	 * The remote-mode side: args host, RMI port, user, password, catalog, report. Prints what it
	 * got, one line each.
	 */
	public static void main(String[] args) throws Exception
	{
		System.setProperty("jrs.remote.host", args[0]);
		System.setProperty("jrs.remote.rmiport", args[1]);
		HttpUtil.initEnv(System.getProperties());
		HttpRptServer server = HttpUtil.getHttpRptServer();
		System.out.println("remote " + HttpUtil.isRemoteServer() + " " + server.getClass().getName());
		String realm = server.getResourceManager().getRealm();
		// the report server's order: realm, user, password, the caller's session object (as its
		// HTTP session managers call it)
		UserSession refused = server.getHttpUserSessionManager().login(realm, args[2], args[3] + "-wrong", new Object());
		System.out.println("refused " + (refused == null));
		UserSession session = server.getHttpUserSessionManager().login(realm, args[2], args[3], new Object());
		System.out.println("session " + session.getID() + " " + session.getUserID());
		String result = server.runReport(args[2], args[4], args[5], new Properties());
		System.out.println("result " + result);
		System.exit(0);
	}

	private static String line(String out, String head)
	{
		String[] lines = out.split("\\r?\\n");
		for (int i = 0; i < lines.length; i++)
			if (lines[i].startsWith(head + " "))
				return lines[i].substring(head.length() + 1);
		return null;
	}

	/** In remote mode a client logs in (and is refused with a wrong password) and runs a report on the server over RMI. */
	@Test
	public void aRemoteModeClientLogsInAndRunsAReportOnTheServer() throws Exception
	{
		// the report server of this JVM, with report-server's /deploy/sales.cat and sales.cls
		JRRptServerTest.deploy();
		// (again, if a test class before this one stopped the server)
		ServerTestEnv.setUp();
		HttpUtil.initEnv(System.getProperties());
		HttpRptServer local = HttpUtil.getHttpRptServer();

		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		String boot = "";
		// the boot class path of this JVM (java.security.acl), as the build gives it
		for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments())
			if (arg.startsWith("-Xbootclasspath/a:"))
				boot = arg.substring("-Xbootclasspath/a:".length());
		ProcessBuilder pb = new ProcessBuilder(java, "-Xbootclasspath/a:" + boot, "-Djava.awt.headless=true",
			"-Djava.io.tmpdir=" + System.getProperty("java.io.tmpdir"), "-cp", System.getProperty("java.class.path"),
			HttpUtilRemoteModeTest.class.getName(), HOST, String.valueOf(ServerEnv.getActiveRMIPort()), "admin", "admin",
			"/deploy/sales.cat", "/deploy/sales.cls");
		pb.redirectErrorStream(true);
		Process p = pb.start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = p.getInputStream())
		{
			in.transferTo(out);
		}
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		String text = out.toString();
		assertEquals(text, 0, p.exitValue());
		assertTrue(text, line(text, "remote").startsWith("true jet.server.jrrmisvr.http.JRHttpRptServer"));
		assertEquals(text, "true", line(text, "refused"));

		// the session and the result are the server's
		String[] session = line(text, "session").split(" ");
		assertEquals("admin", session[1]);
		assertNotNull(local.getUserSessionManager().getUserSession(session[0]));
		String result = line(text, "result");
		assertTrue(text, new File(local.getResourceManager().getTempDir(), new File(result).getName()).isFile());
	}

	/** Without a server at the address there is no remote server (HttpUtil then refuses the logins). */
	@Test
	public void noServerAtTheAddressGivesNoRemoteServer() throws Exception
	{
		int port;
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName(HOST)))
		{
			port = s.getLocalPort();
		}
		assertNull(RemoteReportServerToolkit.getRemoteWrappedRptServer(HOST, String.valueOf(port)));
	}

	/** The bytes a request with the given Range header gets from processPartialRequest. */
	private static String partial(File f, String range) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ServletOutputStream stream = new ServletOutputStream()
		{
			public void write(int b)
			{
				out.write(b);
			}
		};
		ClassLoader loader = HttpUtilRemoteModeTest.class.getClassLoader();
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(loader, new Class[] { HttpServletRequest.class },
			(proxy, method, args) -> "getHeader".equals(method.getName()) && "Range".equals(args[0]) ? range : null);
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(loader, new Class[] { HttpServletResponse.class },
			(proxy, method, args) -> "getOutputStream".equals(method.getName()) ? stream : null);
		HttpUtil.processPartialRequest(request, response, f, null);
		return out.toString("US-ASCII");
	}

	/** A range of the last bytes gets the file's tail, and a later range request on the same file gets its bytes too. */
	@Test
	public void rangeRequestsOnAFileGetTheirBytes() throws Exception
	{
		File f = File.createTempFile("range", ".bin");
		f.deleteOnExit();
		Files.write(f.toPath(), "0123456789".getBytes("US-ASCII"));
		assertEquals("6789", partial(f, "bytes=-4"));
		assertEquals("2345", partial(f, "bytes=2-5"));
	}
}
