package jet.server.jrc;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.ReportEnv;
import jet.cs.ExProperties;
import jet.jetc.ReportLoader;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.api.CompletedTaskRecord;
import jet.server.api.RptServer;
import jet.server.api.cluster.Member;
import jet.server.api.cluster.ReportMember;
import jet.server.api.http.HttpUtil;
import jet.server.rmi.RemoteObjectFactory;
import jet.universe.JetUUniverse;

/**
 * One cluster server, run in a JVM of its own by the cluster tests: it joins the cluster as the
 * server's ServerEnv.startClusterService does, on loopback with the RMI registry of its start,
 * prints "READY <rmi port>" and answers commands on its input, each answer on a line of its own
 * after "= ": "load N" (its running reports), "select" (the member a report goes to), "members",
 * "admin" (whether it is the admin), "name" (its own), "quit".
 * Arguments: role (admin or member), server name, the admin's RMI port (members only).
 * With the arguments "server admin [its RMI port]" or "server member <admin's RMI port> [name]" it
 * starts a whole report server instead, with a cluster licence and the settings of its role, named
 * by the start as given (a member given no name, and the admin, as the start names a server given
 * none); it also answers "run" (runs a report as a job of the cluster and answers the engine
 * status of its completed record), "publish" (runs it as a job that publishes it to an RST version
 * and answers the engine status and the version id of its completed record) and "stop" (stops the
 * server).
 */
public class ClusterNode
{
    public static void main(String[] args)
    {
        try
        {
            run(args);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        System.exit(0);
    }

    private static void run(String[] args) throws Exception
    {
        if (args[0].equals("server"))
            startServer(args);
        else
            joinCluster(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;)
        {
            String[] cmd = line.trim().split(" ");
            JRClusterService cs = ServerEnv.clusterServ;
            if (cmd[0].equals("load"))
            {
                ReportMember local = (ReportMember) cs.getLocalMember();
                local.setConcurrentReports(Integer.parseInt(cmd[1]));
                cs.getMemberManager().modifyConcurrentReports(local);
                answer("OK");
            }
            else if (cmd[0].equals("select"))
                answer(cs.getMember().getServerName());
            else if (cmd[0].equals("members"))
            {
                StringBuffer sb = new StringBuffer();
                Member[] members = cs.getAllMembers();
                for (int i = 0; i < members.length; i++)
                    sb.append(i == 0 ? "" : ",").append(members[i].getServerName());
                answer(sb);
            }
            else if (cmd[0].equals("admin"))
                answer(cs.getLocalMember().isAdmin());
            else if (cmd[0].equals("name"))
                answer(cs.getLocalMember().getServerName());
            else if (cmd[0].equals("run"))
                answer(runReport(false));
            else if (cmd[0].equals("publish"))
                answer(runReport(true));
            else if (cmd[0].equals("stop"))
            {
                HttpUtil.getHttpRptServer().shutdown();
                answer("OK");
            }
            else if (cmd[0].equals("quit"))
                break;
        }
    }

    private static void answer(Object answer)
    {
        System.out.println("= " + answer);
    }

    private static void joinCluster(String[] args) throws Exception
    {
        boolean admin = args[0].equals("admin");
        String name = args[1];

        ServerTestEnv.setUp();
        // the registry ServerTestEnv's start opened, on a free loopback port
        int port = ServerEnv.getActiveRMIPort();
        int adminPort = admin ? port : Integer.parseInt(args[2]);

        ServerEnv.backupService = new JRBackupService(false);
        if (!admin)
            RemoteObjectFactory.register("BackupService", ServerEnv.backupService);
        JRClusterService cluster = new JRClusterService(admin, false, "127.0.0.1", adminPort, port, name,
            new ReportMember[0], null, ServerEnv.getClusterHeartBeatInterval(), ServerEnv.getClusterHeartBeatMaxRetries());
        ServerEnv.clusterServ = cluster;
        if (admin)
            cluster.setAdminServerPrepared();
        else
            cluster.registerLocalMember();
        System.out.println("READY " + port);
    }

    /** A report server of the cluster, with its settings in server.properties and a cluster licence. */
    private static void startServer(String[] args) throws Exception
    {
        File home = ServerTestEnv.setUp();
        ExProperties props = ServerEnv.getServerProps();
        props.setProperty("cluster.heart_beat.interval", "1000");
        if (args[1].equals("admin"))
        {
            props.setProperty("loadbalance.type", "1");
            if (args.length > 2)
            {
                // a restart on the RMI port of the admin before it: the registry moves there
                RemoteObjectFactory.quit();
                props.setProperty("server.rmi.port", args[2]);
            }
        }
        else
        {
            props.setProperty("cluster.server.admin", "false");
            props.setProperty("cluster.admin.rmi.host", "127.0.0.1");
            props.setProperty("cluster.admin.rmi.port", args[2]);
            if (args.length > 3)
                ServerEnv.setLogName(args[3]);
        }
        props.save(new File(home, "bin/server.properties").getPath(), null);
        ReportEnv.clusteringServers = 2;
        ServerEnv.reloadServEnv();
        HttpUtil.initEnv(System.getProperties());
        System.out.println("READY " + ServerEnv.getActiveRMIPort());
    }

    private static boolean deployed;

    /**
     * Runs report /pub/sales.cls as a job and answers the engine status of its completed record;
     * with toVersion the job publishes the report to an RST version, and the answer adds the
     * record's version id.
     */
    private static String runReport(boolean toVersion) throws Exception
    {
        RptServer server = HttpUtil.getHttpRptServer();
        if (!deployed)
        {
            File dir = Files.createTempDirectory("pub").toFile();
            JetUUniverse catalog = new JetUUniverse("sales");
            catalog.setFullFileName(new File(dir, "sales.cat"));
            catalog.SaveNoParseFml();
            JetRptReportSet set = new JetRptReportSet();
            set.add(new JetRptReport("Quarter"));
            ReportLoader.save(set, "sales", new File(dir, "sales.cls").getPath());
            Hashtable h = new Hashtable();
            h.put("jrs.node_name", "pub");
            server.getResourceManager().addFolder("admin", "/", h);
            String[][] nodes = { { "2", "jrs.catalog", "sales.cat" }, { "0", "jrs.report", "sales.cls" } };
            for (int i = 0; i < nodes.length; i++)
            {
                h = new Hashtable();
                h.put("jrs.node_type", nodes[i][0]);
                h.put(nodes[i][1], new File(dir, nodes[i][2]).getPath());
                h.put("jrs.node_name", nodes[i][2]);
                server.getResourceManager().addResource("admin", "/pub", h);
            }
            deployed = true;
        }
        Properties p = new Properties();
        p.put("jrs.task_class", "jet.server.schedule.jrtasks.PublishRptTask");
        p.put("jrs.catalog", "/pub/sales.cat");
        p.put("jrs.report", "/pub/sales.cls");
        p.put("jrs.launch_type", "0");
        if (toVersion)
        {
            p.put("jrs.to_version", "true");
            p.put("jrs.to_version_rst", "true");
        }
        String id = server.submitScheduledTask("admin", p);
        for (int i = 0; i < 300; i++)
        {
            Vector done = server.getCompletedTaskTable().getCompletedTaskRecordsByTaskID(id);
            if (!done.isEmpty())
            {
                CompletedTaskRecord record = (CompletedTaskRecord) done.get(0);
                return record.getEngineStatus() + (toVersion ? " " + record.getVersionID() : "");
            }
            Thread.sleep(100);
        }
        return "not completed";
    }
}
