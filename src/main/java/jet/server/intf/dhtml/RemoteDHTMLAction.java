package jet.server.intf.dhtml;

import java.rmi.Remote;

/**
 * A DHTML action as a client of the remote DHTML service holds it; it offers no remote operations.
 */
public interface RemoteDHTMLAction extends Remote {
}
