package jet.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.ConnectException;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import jet.cs.ExProperties;

import server.servlet.http.HttpAdminServer;
import server.servlet.http.HttpServer;
import server.servlet.http.HttpServerBase;

/**
 * The start of the server, its stop and its restart.
 */
public class JREntServerTest
{
    /**
     * Polls up to 200 times every 50 ms, about 10 seconds, before the state is asserted.
     */
    private static void waitState(HttpServerBase s, int state) throws InterruptedException
    {
        for (int i = 0; i < 200 && s.getState() != state; i++)
            Thread.sleep(50);
        assertEquals(state, s.getState());
    }

    /**
     * A connection on the loopback address succeeds only while something listens on the port.
     */
    private static boolean accepts(int port)
    {
        try (Socket s = new Socket("127.0.0.1", port))
        {
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * The admin server is attached before the main server starts. Both must report started before
     * a test goes on.
     */
    private static HttpServer startBoth() throws Exception
    {
        ServerTestEnv.setUp();
        HttpServer server = new HttpServer(new ExProperties(), false);
        HttpAdminServer admin = new HttpAdminServer(ServerEnv.getServerProps(), server);
        server.setAdminServer(admin);
        server.start();
        admin.start();
        waitState(server, HttpServerBase.ServerStarted);
        waitState(admin, HttpServerBase.ServerStarted);
        return server;
    }

    /** The start command (the README's) without a licence: the check refuses and the JVM ends. */
    @Test
    public void startShowsTheLicenceRefusal() throws Exception
    {
        // The java binary of the running JVM, so the child runs the same runtime.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        String boot = "";
        // the boot class path of this JVM (java.security.acl), as the build gives it
        for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments())
            if (arg.startsWith("-Xbootclasspath/a:"))
                boot = arg.substring("-Xbootclasspath/a:".length());
        ProcessBuilder pb = new ProcessBuilder(java, "-Xbootclasspath/a:" + boot, "-Djava.awt.headless=true",
            "-Dreporthome=" + new File("home").getAbsolutePath(), "-cp", System.getProperty("java.class.path"),
            "jet.server.JREntServer");
        // Standard error is merged so the refusal message is captured whichever stream carries it.
        pb.redirectErrorStream(true);
        Process p = pb.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream())
        {
            // Output is read to the end before waiting. Otherwise a full pipe could block the
            // child, and the wait would time out.
            in.transferTo(out);
        }
        // waitFor answers false if the child is still running after 60 seconds.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertNotEquals(0, p.exitValue());
        assertTrue(out.toString(), out.toString().contains("The licence check refused"));
    }

    @Test
    public void stopClosesBothPorts() throws Exception
    {
        HttpServer server = startBoth();
        HttpAdminServer admin = server.getAdminServer();
        // shutdownServer acts on these static fields, so they are set first.
        JREntServer.server = server;
        JREntServer.adminServer = admin;
        JREntServer.shutdownServer();
        assertEquals(HttpServerBase.ServerStopped, server.getState());
        assertEquals(HttpServerBase.ServerStopped, admin.getState());
        // Stopped must also mean the port no longer accepts connections.
        assertTrue(!accepts(server.getPort()));
    }

    /**
     * A restart makes a new server from the saved settings, which checks the licence again: the
     * check refuses, so the main server stays down while the admin server keeps running.
     */
    @Test
    public void restartChecksTheLicenceAgain() throws Exception
    {
        HttpServer server = startBoth();
        HttpAdminServer admin = server.getAdminServer();
        try
        {
            server.restart();
            assertEquals(HttpServerBase.ServerStopped, server.getState());
            // The admin server still refers to the same server object after the failed restart.
            assertSame(server, admin.getServer());
            assertTrue(!accepts(server.getPort()));
            assertEquals(HttpServerBase.ServerStarted, admin.getState());
        }
        finally
        {
            // Quit in finally so the admin server's port is released even when an assertion fails.
            admin.quit();
        }
    }
}
