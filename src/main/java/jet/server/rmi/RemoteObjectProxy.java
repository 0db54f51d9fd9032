package jet.server.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The one object a server binds in its RMI registry: it hands out the server's other remote
 * objects by name to callers whose authentication data matches the server's.
 */
public interface RemoteObjectProxy extends Remote
{
    /**
     * The remote object registered under the name, or null when there is none or the
     * authentication data does not match.
     */
    Remote getRemoteObject(String name, Object authInfo) throws RemoteException;
}
