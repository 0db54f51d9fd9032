package jet.server.api.cluster;

/**
 * The cluster as this server sees it: the members, the admin server, the local member and the
 * load balancer used to choose a member.
 */
public interface ClusterService {
    /** @return the name of the cluster */
    public String getClusterName();

    /** @return all members of the cluster */
    public Member[] getAllMembers() throws ClusterException;

    /** @return this server's own member */
    public Member getLocalMember();

    /** @return the cluster's admin server */
    public Member getAdminMember() throws ClusterException;

    /** @return a member chosen by the default load balancer */
    public Member getMember();

    /**
     * The balancer that getMember uses.
     */
    public LoadBalancer getDefaultLoadBalancer();

    /**
     * Affects every later getMember call on this service, not just the caller's.
     */
    public void setDefaultLoadBalancer(LoadBalancer defaultLoadBalancer);

    /** Registers this server's own member in the cluster. */
    public void registerLocalMember() throws ClusterException;

    /** Removes this server's own member from the cluster. */
    public void removeLocalMember() throws ClusterException;

    /** @return true if the admin server is found to be down */
    public boolean isAdminServerCrashed();
}
