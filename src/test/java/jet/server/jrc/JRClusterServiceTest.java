package jet.server.jrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Cluster servers joining an admin server, a report going to the least loaded one, and the
 * backup server taking over: each server runs in a JVM of its own (ClusterNode), on loopback with
 * its own RMI port.
 */
public class JRClusterServiceTest
{
    private final List nodes = new ArrayList();

    /** A cluster server in a JVM of its own. */
    private class Node
    {
        final Process process;
        final BufferedReader out;
        final PrintWriter in;

        Node(String... args) throws IOException
        {
            List cmd = new ArrayList();
            cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
            cmd.add("-Xbootclasspath/a:" + System.getProperty("jdk.boot.class.path.append", ""));
            cmd.add("-Djava.awt.headless=true");
            cmd.add("-Djava.rmi.server.hostname=127.0.0.1");
            cmd.add("-cp");
            cmd.add(System.getProperty("java.class.path"));
            cmd.add(ClusterNode.class.getName());
            for (int i = 0; i < args.length; i++)
                cmd.add(args[i]);
            ProcessBuilder pb = new ProcessBuilder(cmd);
            pb.redirectError(ProcessBuilder.Redirect.INHERIT);
            process = pb.start();
            nodes.add(this);
            out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            in = new PrintWriter(process.getOutputStream(), true);
            waitFor("READY");
        }

        void waitFor(String line) throws IOException
        {
            for (String l; (l = out.readLine()) != null;)
                if (l.equals(line))
                    return;
            throw new IOException("the node ended before " + line);
        }

        String ask(String command) throws IOException
        {
            in.println(command);
            for (String l; (l = out.readLine()) != null;)
                if (!l.startsWith(" ") && l.length() > 0 && !l.contains(":"))
                    return l;
            throw new IOException("the node ended");
        }
    }

    private static int freePort() throws IOException
    {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
        {
            return s.getLocalPort();
        }
    }

    @After
    public void stopNodes()
    {
        for (int i = 0; i < nodes.size(); i++)
            ((Node) nodes.get(i)).process.destroyForcibly();
    }

    /** A member joins the admin server; a report goes to it while the admin is the busier one. */
    @Test
    public void memberJoinsAndTakesTheReport() throws Exception
    {
        String adminPort = String.valueOf(freePort());
        String memberPort = String.valueOf(freePort());
        Node admin = new Node("admin", "admin1", adminPort, adminPort, "admin1:" + adminPort + ":0");
        new Node("member", "member1", adminPort, memberPort);

        assertEquals("admin1,member1", admin.ask("members"));
        assertEquals("OK", admin.ask("load 3"));
        assertEquals("member1", admin.ask("select"));
        assertEquals("OK", admin.ask("load 0"));
        assertEquals("admin1", admin.ask("select"));
    }

    /** The backup server of the predefined list becomes the admin server when the admin stops. */
    @Test
    public void backupTakesOverWhenTheAdminStops() throws Exception
    {
        String adminPort = String.valueOf(freePort());
        String backupPort = String.valueOf(freePort());
        String list1 = "admin1:" + adminPort + ":0", list2 = "backup1:" + backupPort + ":1";
        Node admin = new Node("admin", "admin1", adminPort, adminPort, list1, list2);
        Node backup = new Node("backup", "backup1", adminPort, backupPort, list1, list2);
        assertEquals("false", backup.ask("admin"));

        admin.process.destroyForcibly().waitFor();
        long end = System.currentTimeMillis() + 20000;
        String isAdmin;
        while (!(isAdmin = backup.ask("admin")).equals("true") && System.currentTimeMillis() < end)
            Thread.sleep(200);
        assertEquals("true", isAdmin);
        assertTrue(backup.ask("members").startsWith("backup1"));
    }
}
