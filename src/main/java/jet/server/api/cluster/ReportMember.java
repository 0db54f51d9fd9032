package jet.server.api.cluster;

/**
 * A cluster member that runs reports: it has a maximum and a current number of concurrent
 * reports, which the load balancers use to choose a server.
 */
public interface ReportMember extends Member {
    /** @return the maximum number of concurrent reports allowed on this server, 0 for no limit */
    public int getMaxConcurrentReports();

    /** @return the number of reports currently being run by this server */
    public int getConcurrentReports();

    /** Overwrites the server's current concurrent report count. */
    public void setConcurrentReports(int concurrentReports);

    /**
     * Another figure a LoadBalancer can weigh besides the concurrent report counts.
     */
    public int getPerformancePriority();
}
