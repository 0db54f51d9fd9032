package jet.server.jrc;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.api.cluster.Member;
import jet.server.api.cluster.ReportMember;
import jet.server.rmi.RemoteObjectFactory;

/**
 * One cluster server, run in a JVM of its own by the cluster tests: it joins the cluster as the
 * server does (ServerEnv.startClusterService, then JRRptServer.start), on loopback with its own
 * RMI port, and answers commands on its input:
 * "load N" (its running reports), "select" (the member a report goes to), "members", "admin"
 * (whether it is the admin), "quit".
 * Arguments: role (admin, backup or member), server name, admin RMI port, its own RMI port, then
 * the predefined servers as name:port:priority.
 */
public class ClusterNode
{
    public static void main(String[] args) throws Exception
    {
        String role = args[0];
        String name = args[1];
        int adminPort = Integer.parseInt(args[2]);
        int port = Integer.parseInt(args[3]);
        boolean admin = role.equals("admin");
        boolean backup = role.equals("backup");

        File home = ServerTestEnv.setUp();
        ServerEnv.getServerProps().setProperty("cluster.heart_beat.interval", "300");
        ServerEnv.getServerProps().setProperty("cluster.heart_beat.max_retries", "2");
        RemoteObjectFactory.init(port, home.getPath());

        ReportMember[] predefined = new ReportMember[args.length - 4];
        for (int i = 4; i < args.length; i++)
        {
            String[] p = args[i].split(":");
            predefined[i - 4] = new JRReportMember(p[0], "127.0.0.1", p[1], Integer.parseInt(p[2]));
        }

        if (!admin)
        {
            ServerEnv.backupService = new JRBackupService(backup);
            RemoteObjectFactory.register("BackupService", ServerEnv.backupService);
        }
        JRClusterService cluster = new JRClusterService(admin, backup, "127.0.0.1", adminPort, port, name,
            predefined, null, ServerEnv.getClusterHeartBeatInterval(), ServerEnv.getClusterHeartBeatMaxRetries());
        ServerEnv.clusterServ = cluster;
        if (admin)
            cluster.setAdminServerPrepared();
        else
            cluster.registerLocalMember();
        System.out.println("READY");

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
                System.out.println("OK");
            }
            else if (cmd[0].equals("select"))
                System.out.println(cs.getMember().getServerName());
            else if (cmd[0].equals("members"))
            {
                StringBuffer sb = new StringBuffer();
                Member[] members = cs.getAllMembers();
                for (int i = 0; i < members.length; i++)
                    sb.append(i == 0 ? "" : ",").append(members[i].getServerName());
                System.out.println(sb);
            }
            else if (cmd[0].equals("admin"))
                System.out.println(cs.getLocalMember().isAdmin());
            else if (cmd[0].equals("quit"))
                break;
        }
        System.exit(0);
    }
}
