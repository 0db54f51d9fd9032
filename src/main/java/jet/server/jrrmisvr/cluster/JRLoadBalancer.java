/*
 * Presents a RemoteLoadBalancer as a local LoadBalancer by forwarding selectMember over RMI.
 */
package jet.server.jrrmisvr.cluster;

import java.rmi.RemoteException;

import jet.server.api.cluster.LoadBalancer;
import jet.server.api.cluster.Member;
import jet.server.api.rmi.cluster.RemoteLoadBalancer;
import jet.server.jrrmisvr.ServiceLogger;

public class JRLoadBalancer implements LoadBalancer {
	private RemoteLoadBalancer remoteBalancer = null;

	public JRLoadBalancer(RemoteLoadBalancer balancer){
		remoteBalancer = balancer;
	}
	
	@Override
	public Member selectMember(Member sender, Member[] members){
		try{
			return remoteBalancer.selectMember(sender, members);
		} catch(RemoteException e){
			ServiceLogger.logError(e);
			// A logged RemoteException yields null, so callers must treat null as no member
			// selected.
			return null;
		}
			
    }
}
