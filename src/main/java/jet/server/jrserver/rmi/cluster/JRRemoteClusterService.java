package jet.server.jrserver.rmi.cluster;

import java.rmi.RemoteException;

import jet.server.api.cluster.ClusterException;
import jet.server.api.cluster.ClusterService;
import jet.server.jrrmisvr.cluster.JRLoadBalancer;

/**
 * The implementation of the RemoteClusterService interface.
 */
public class JRRemoteClusterService extends java.rmi.server.UnicastRemoteObject implements jet.server.api.rmi.cluster.RemoteClusterService {
	/**
	 * Null until the constructor runs; a null service makes every method below return null or
	 * false, or do nothing, instead of throwing.
	 */
	private jet.server.api.cluster.ClusterService service = null;

	/**
	 * 
	 * @param clusterservice
	 * @throws RemoteException
	 */
	public JRRemoteClusterService(jet.server.api.cluster.ClusterService clusterservice) throws java.rmi.RemoteException {
		// Exporting through UnicastRemoteObject happens here, so the object can take remote calls
		// before the service field is assigned.
		super();
		service = clusterservice;
	}

	/**
	 * Retrieve the name of current cluster.
	 * 
	 * @return
	 * @throws RemoteException
	 * @see ClusterService#getClusterName()
	 */
	public java.lang.String getClusterName() throws java.rmi.RemoteException {
		if (service != null)
			return service.getClusterName();
		else
			return null;
	}

	/**
	 * 
	 * @return
	 * @throws RemoteException
	 * @throws ClusterException
	 * @see ClusterService#getAllMembers()
	 */
	public jet.server.api.cluster.Member[] getAllMembers() throws java.rmi.RemoteException, jet.server.api.cluster.ClusterException {
		if (service != null)
			return service.getAllMembers();
		else
			return null;
	}

	/**
	 * 
	 * @return
	 * @throws RemoteException
	 * @see ClusterService#getLocalMember()
	 */
	public jet.server.api.cluster.Member getLocalMember() throws java.rmi.RemoteException {
		if (service != null)
			return service.getLocalMember();
		else
			return null;
	}

	/**
	 * 
	 * @return
	 * @throws RemoteException
	 * @throws ClusterException
	 * @see ClusterService#getAdminMember()
	 */
	public jet.server.api.cluster.Member getAdminMember() throws java.rmi.RemoteException, jet.server.api.cluster.ClusterException {
		if (service != null)
			return service.getAdminMember();
		else
			return null;
	}

	/**
	 * Retrieve default LoadBalancer
	 * @return
	 * @throws RemoteException
	 * @see ClusterService#getDefaultLoadBalancer()
	 */
	public jet.server.api.rmi.cluster.RemoteLoadBalancer getDefaultLoadBalancer() throws java.rmi.RemoteException {
		// Each call wraps the balancer in a new exported remote object, so two calls never return
		// the same remote reference.
		if (service != null)
			return new JRRemoteLoadBalancer(service.getDefaultLoadBalancer());
		else
			return null;
	}

	/**
	 * Set default LoadBalancer
	 * @see ClusterService#setDefaultLoadBalancer(LoadBalancer)
	 * @param loadBalancer
	 * @throws RemoteException
	 */
	public void setDefaultLoadBalancer(jet.server.api.rmi.cluster.RemoteLoadBalancer loadBalancer) throws java.rmi.RemoteException {

		// The remote balancer is wrapped in a local JRLoadBalancer, so later selections made by
		// the service go back over RMI to the caller's object.
		if (service != null)
			service.setDefaultLoadBalancer(new JRLoadBalancer(loadBalancer));
	}

	/**
	 * Only this method is synchronized; the others may run at the same time on RMI threads.
	 */
	public synchronized jet.server.api.cluster.Member getMember() throws java.rmi.RemoteException {
		if (service != null)
			return service.getMember();
		else
			return null;
	}

	/**
	 * Register local member into cluster
	 * @throws RemoteException
	 * @throws ClusterException
	 */
	public void registerLocalMember() throws java.rmi.RemoteException, jet.server.api.cluster.ClusterException {
		if (service != null)
			service.registerLocalMember();
	}

	/**
	 * Remove local member from cluster
	 * @throws RemoteException
	 * @throws ClusterException
	 */
	public void removeLocalMember() throws java.rmi.RemoteException, jet.server.api.cluster.ClusterException {
		if (service != null)
			service.removeLocalMember();
	}

	/**
	 * With no service this reports false, meaning "not crashed", not an unknown state.
	 */
	public boolean isAdminServerCrashed() throws java.rmi.RemoteException {
		if (service != null) {
			return service.isAdminServerCrashed();
		} else {
			return false;
		}
	}
}
