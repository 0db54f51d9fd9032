package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The admin server's SecurityWebAdaptor as it is seen over RMI by the cluster members.
 */
public interface RemoteSecurityWebAdaptor extends Remote {
    /**
     * A lost connection surfaces as RemoteException, not as false, so the caller must decide which
     * answer to assume.
     */
    public boolean isEditing(int id) throws RemoteException;
}
