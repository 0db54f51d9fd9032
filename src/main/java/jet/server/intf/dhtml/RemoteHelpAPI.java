package jet.server.intf.dhtml;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The help pages of the DHTML service over RMI: reads a help file as text or as bytes.
 */
public interface RemoteHelpAPI extends Remote {
    /**
     * Returns the whole file in one array, so the file travels in a single RMI reply and is held
     * whole in memory.
     */
    public char[] copyText(String filename) throws IOException, RemoteException;

    /**
     * Declares both exceptions; RemoteException is an IOException, so IOException alone would also
     * keep this a valid RMI method.
     */
    public byte[] copyOctet(String filename) throws IOException, RemoteException;
}
