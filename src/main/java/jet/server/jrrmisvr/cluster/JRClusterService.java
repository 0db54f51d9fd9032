/*
 * Adapts a RemoteClusterService to the local ClusterService interface by forwarding each call over
 * RMI. Every RemoteException is logged through ServiceLogger and then handled in one of three
 * ways. Member lists, the admin member, registration and removal rethrow it as a ClusterException.
 * The name, local member, member and default balancer getters return null, and the admin-crash
 * check returns true. Load balancers are wrapped going in each direction, so the remote service
 * and local callers each see the interface they expect.
 */
package jet.server.jrrmisvr.cluster;

import java.rmi.RemoteException;

import jet.server.api.cluster.ClusterException;
import jet.server.api.cluster.ClusterService;
import jet.server.api.cluster.LoadBalancer;
import jet.server.api.cluster.Member;
import jet.server.api.rmi.cluster.RemoteClusterService;
import jet.server.jrrmisvr.ServiceLogger;
import jet.server.jrserver.rmi.cluster.JRRemoteLoadBalancer;

public class JRClusterService implements ClusterService {
    /**
     * Set only by the constructor; if it is null, every method throws NullPointerException instead
     * of taking the RemoteException paths below.
     */
    private RemoteClusterService remoteService = null;

    public JRClusterService(RemoteClusterService service) {
        remoteService = service;
    }

    @Override
    public String getClusterName() {
        try {
            return remoteService.getClusterName();
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            return null;
        }
    }

    @Override
    public Member[] getAllMembers() throws ClusterException {
        try {
            return remoteService.getAllMembers();
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            throw new ClusterException(e);
        }
    }

    @Override
    public Member getLocalMember() {
        try {
            return remoteService.getLocalMember();
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            return null;
        }
    }

    @Override
    public Member getAdminMember() throws ClusterException {
        try {
            return remoteService.getAdminMember();
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            throw new ClusterException(e);
        }
    }

    @Override
    public LoadBalancer getDefaultLoadBalancer() {
        try {
            // Even a null remote balancer is wrapped rather than passed through, so callers get a
            // non-null JRLoadBalancer unless the call itself fails.
            return new JRLoadBalancer(remoteService.getDefaultLoadBalancer());
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            return null;
        }
    }

    @Override
    public void setDefaultLoadBalancer(LoadBalancer balancer) {
        try {
            // The local balancer is wrapped in JRRemoteLoadBalancer so it can be handed to the
            // remote service; a failure is only logged, so the caller cannot tell the default was
            // left unchanged.
            remoteService.setDefaultLoadBalancer(new JRRemoteLoadBalancer(balancer));
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
        }
    }

    @Override
    public synchronized Member getMember() {
        try {
            return remoteService.getMember();
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            return null;
        }
    }

    @Override
    public void registerLocalMember() throws ClusterException {
        try {
            remoteService.registerLocalMember();
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            throw new ClusterException(e);
        }
    }

    @Override
    public void removeLocalMember() throws ClusterException {
        try {
            remoteService.removeLocalMember();
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            throw new ClusterException(e);
        }
    }

    @Override
    public boolean isAdminServerCrashed() {
        try {
            return remoteService.isAdminServerCrashed();
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            // An unreachable remote service is reported as a crashed admin server rather than a
            // healthy one.
            return true;
        }
    }
}
