package jet.server.jrc;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Cluster servers joining an admin server and a report going to the least loaded one: each server
 * runs in a JVM of its own (ClusterNode), on loopback with its own RMI port.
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
                if (!l.startsWith(" ") && l.length() > 0 && !l.contains(":"))
                    return l;
            throw new IOException("the node ended");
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
        Node admin = new Node("admin", "admin1");
        new Node("member", "member1", admin.port);

        assertEquals("admin1,member1", admin.ask("members"));
        assertEquals("OK", admin.ask("load 3"));
        assertEquals("member1", admin.ask("select"));
        assertEquals("OK", admin.ask("load 0"));
        assertEquals("admin1", admin.ask("select"));
    }
}
