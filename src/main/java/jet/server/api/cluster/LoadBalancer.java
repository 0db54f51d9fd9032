package jet.server.api.cluster;

/**
 * Chooses the member of a cluster that runs a request.
 */
public interface LoadBalancer
{
	/**
	 * @param localMember the member that got the request
	 * @param members the members that can run it
	 * @return the chosen member
	 */
	public Member selectMember(Member localMember, Member[] members);
}
