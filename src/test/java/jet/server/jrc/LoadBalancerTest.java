package jet.server.jrc;

import static org.junit.Assert.assertEquals;

import java.io.File;

import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.api.cluster.ReportMember;

import org.junit.Test;

/**
 * How the admin server's member manager picks the member a report runs on.
 */
public class LoadBalancerTest
{
    /**
     * Each call takes the next port, so no two members made in one run share a host and port.
     */
    private static int port = 1100;

    /** A member on its own port of this host: type 1 is the admin, 0 a member; max 0 is no limit. */
    private static JRReportMember member(JRMemberManager manager, String name, int type, int running, int max)
        throws Exception
    {
        JRReportMember m = new JRReportMember(type, max, name, String.valueOf(port++));
        m.setConcurrentReports(running);
        manager.registerMember(m);
        return m;
    }

    private static JRMemberManager manager() throws Exception
    {
        ServerTestEnv.setUp();
        // The receiver starts with no members; the members here come only from registerMember.
        return new JRMemberManager(new JRClusterReceiver(new ReportMember[0]));
    }

    /**
     * The least loaded member under its limit; on a tie the asking member, else a member that is
     * not the admin.
     */
    @Test
    public void leastLoadedMemberUnderItsLimit() throws Exception
    {
        JRMemberManager manager = manager();
        manager.setLoadBalancer(new JRLoadBalancer());
        member(manager, "admin1", 1, 1, 0);
        JRReportMember m1 = member(manager, "m1", 0, 1, 0);
        JRReportMember m2 = member(manager, "m2", 0, 0, 1);

        // m2 runs 0 reports against 1 each for admin1 and m1, and its limit of 1 is not reached.
        assertEquals("m2", manager.selectMember("admin1"));

        m2.setConcurrentReports(1);
        // The count set on the member reaches the manager through modifyConcurrentReports; the
        // next selection depends on it.
        manager.modifyConcurrentReports(m2);
        // m2 is at its limit of 1: a tie of admin1 and m1 goes to the asking member
        assertEquals("admin1", manager.selectMember("admin1"));
        assertEquals("m1", manager.selectMember("m1"));
        // asked by the full member: not the admin
        assertEquals("m1", manager.selectMember("m2"));

        m1.setConcurrentReports(5);
        manager.modifyConcurrentReports(m1);
        // With m1 at 5 and m2 full, admin1 at 1 is the least loaded and is picked although it is
        // the admin.
        assertEquals("admin1", manager.selectMember("m2"));
    }

    /** A member of weight 2 counts as half as loaded; a member without a weight weighs 1. */
    @Test
    public void weightsDivideTheLoad() throws Exception
    {
        JRMemberManager manager = manager();
        ExProperties weights = new ExProperties();
        weights.setProperty("big", "2");
        JRWeightLoadBalancer.save(weights);
        try
        {
            manager.setLoadBalancer(new JRWeightLoadBalancer());
            member(manager, "admin1", 1, 2, 0);
            JRReportMember big = member(manager, "big", 0, 3, 0);
            // Load is running reports over weight: admin1 2 / 1 = 2, big 3 / 2 = 1.5, so big wins.
            assertEquals("big", manager.selectMember("admin1"));

            big.setConcurrentReports(5);
            manager.modifyConcurrentReports(big);
            // big is now 5 / 2 = 2.5, above admin1's 2.
            assertEquals("admin1", manager.selectMember("admin1"));
        }
        finally
        {
            // The weight file outlives the test unless deleted, and a later balancer would read
            // big's weight of 2.
            new File(ServerEnv.getClusterWeightPropName()).delete();
        }
    }
}
