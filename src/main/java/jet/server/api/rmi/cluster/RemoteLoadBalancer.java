package jet.server.api.rmi.cluster;

import java.rmi.Remote;
import java.rmi.RemoteException;

import jet.server.api.cluster.Member;

/**
 * The remote form of jet.server.api.cluster.LoadBalancer.
 */
public interface RemoteLoadBalancer extends Remote
{
	/**
	 * The sender and the candidate array travel together in one RMI call, and the choice is made
	 * on the server side.
	 */
	public Member selectMember(Member sender, Member[] members) throws RemoteException;
}
