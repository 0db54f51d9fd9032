/*
 * Exposes a LoadBalancer to remote callers over RMI: construction exports the object, and
 * selectMember hands the member and array to the wrapped balancer and returns its pick unchanged.
 */
package jet.server.jrserver.rmi.cluster;

/**
 * The implementation of RemoteLoadBalancer interface.
 */
public class JRRemoteLoadBalancer extends java.rmi.server.UnicastRemoteObject implements jet.server.api.rmi.cluster.RemoteLoadBalancer {
	private jet.server.api.cluster.LoadBalancer balancer = null;

	public JRRemoteLoadBalancer(jet.server.api.cluster.LoadBalancer inBalancer) throws java.rmi.RemoteException {
		super();
		balancer = inBalancer;
	}

	public jet.server.api.cluster.Member selectMember(jet.server.api.cluster.Member member, jet.server.api.cluster.Member[] members) throws java.rmi.RemoteException {
		return balancer.selectMember(member, members);
	}
}
