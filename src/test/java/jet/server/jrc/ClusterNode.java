package jet.server.jrc;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.api.cluster.Member;
import jet.server.api.cluster.ReportMember;
import jet.server.rmi.RemoteObjectFactory;

/**
 * One cluster server, run in a JVM of its own by the cluster tests: it joins the cluster as the
 * server's ServerEnv.startClusterService does, on loopback with the RMI registry of its start,
 * prints "READY <rmi port>" and answers commands on its input:
 * "load N" (its running reports), "select" (the member a report goes to), "members", "admin"
 * (whether it is the admin), "quit".
 * Arguments: role (admin or member), server name, the admin's RMI port (members only).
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
    }
}
