package jet.server.intf.dhtml;

import java.rmi.Remote;

/**
 * The DHTML writer over RMI (writes the pages of one report sheet); it offers no remote operations yet.
 */
public interface RemoteDHTMLWriter extends Remote {
}
