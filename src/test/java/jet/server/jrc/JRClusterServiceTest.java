package jet.server.jrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * Cluster servers joining an admin server and a report going to the least loaded one, and report
 * servers sharing the cluster's jobs: each server runs in a JVM of its own (ClusterNode), on
 * loopback with its own RMI port.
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
        String port;

        Node(String... args) throws IOException
        {
            List cmd = new ArrayList();
            cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
            List jvmArgs = ManagementFactory.getRuntimeMXBean().getInputArguments();
            for (int i = 0; i < jvmArgs.size(); i++)
                if (((String) jvmArgs.get(i)).startsWith("-Xbootclasspath"))
                    cmd.add(jvmArgs.get(i));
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
            for (String l; (l = out.readLine()) != null;)
                if (l.startsWith("READY "))
                {
                    port = l.substring(6);
                    return;
                }
            throw new IOException("the node ended before it was ready");
        }

        String ask(String command) throws IOException
        {
            in.println(command);
            for (String l; (l = out.readLine()) != null;)
                if (l.startsWith("= "))
                    return l.substring(2);
            throw new IOException("the node ended");
        }
    }

    /** Ends the nodes: at the end of its input a node ends its JVM, which deletes its report home. */
    @After
    public void stopNodes() throws InterruptedException
    {
        for (int i = 0; i < nodes.size(); i++)
        {
            Node node = (Node) nodes.get(i);
            node.in.close();
            if (!node.process.waitFor(10, TimeUnit.SECONDS))
                node.process.destroyForcibly();
        }
    }

    /** A member joins the admin server; a report goes to it while the admin is the busier one. */
    @Test
    public void memberJoinsAndTakesTheReport() throws Exception
    {
        Node admin = new Node("admin", "admin1");
        new Node("member", "member1", admin.port);

        assertEquals("admin1,member1", admin.ask("members"));
        assertEquals("OK", admin.ask("load 3"));
        assertEquals("member1", admin.ask("select"));
        assertEquals("OK", admin.ask("load 0"));
        assertEquals("admin1", admin.ask("select"));
    }

    /**
     * Two whole report servers; the member, given no name, is named by its host and RMI port. It
     * joins the admin, the cluster's jobs run on the two in turn, and once the member stops the
     * admin runs them itself.
     */
    @Test
    public void serversShareTheJobsInTurn() throws Exception
    {
        Node admin = new Node("server", "admin");
        Node member = new Node("server", "member", admin.port);

        String[] names = admin.ask("members").split(",");
        assertEquals(2, names.length);
        assertTrue(names[1], names[1].endsWith(":" + member.port));
        String first = admin.ask("run");
        String second = admin.ask("run");
        assertEquals(new HashSet(Arrays.asList(names)), new HashSet(Arrays.asList(first, second)));

        // some heartbeats (a second apart) later the member has not taken the admin for a
        // restarted one and joined it anew
        Thread.sleep(3000);
        assertEquals(names[1], member.ask("name"));

        assertEquals("OK", member.ask("stop"));
        assertEquals(names[0], admin.ask("members"));
        assertEquals(names[0], admin.ask("run"));
        assertEquals(names[0], admin.ask("run"));
    }

    /** Jobs that publish the report to an RST version add a version on the admin and on the member alike. */
    @Test
    public void bothServersPublishToAVersion() throws Exception
    {
        Node admin = new Node("server", "admin");
        new Node("server", "member", admin.port);

        String[] names = admin.ask("members").split(",");
        HashSet ran = new HashSet();
        for (int i = 0; i < 2; i++)
        {
            String[] answer = admin.ask("publish").split(" ");
            ran.add(answer[0]);
            assertTrue(answer[0] + " added no version", Integer.parseInt(answer[1]) > 0);
        }
        assertEquals(new HashSet(Arrays.asList(names)), ran);
    }

    /**
     * An admin and two members named at their start; when the admin restarts (on its RMI port),
     * the members join the new admin under their names and take its jobs.
     */
    @Test
    public void membersKeepTheirNamesWhenTheAdminRestarts() throws Exception
    {
        Node admin = new Node("server", "admin");
        new Node("server", "member", admin.port, "B");
        new Node("server", "member", admin.port, "C");
        String adminName = admin.ask("members").split(",")[0];
        assertEquals(new HashSet(Arrays.asList(adminName, "B", "C")), new HashSet(Arrays.asList(admin.ask("members").split(","))));

        admin.in.close();
        assertTrue(admin.process.waitFor(30, TimeUnit.SECONDS));
        Node again = new Node("server", "admin", admin.port);
        HashSet all = new HashSet(Arrays.asList(adminName, "B", "C"));
        String members = null;
        for (int i = 0; i < 60 && !all.equals(new HashSet(Arrays.asList((members = again.ask("members")).split(",")))); i++)
            Thread.sleep(500);
        assertEquals(all, new HashSet(Arrays.asList(members.split(","))));
        HashSet ran = new HashSet();
        for (int i = 0; i < 3; i++)
            ran.add(again.ask("run"));
        assertEquals(all, ran);
    }
}
