package jet.server.intf.dhtml;

import java.rmi.Remote;

/**
 * The DHTML toolkit over RMI (the viewer's tools for one client service); it offers no remote operations yet.
 */
public interface RemoteDHTMLToolkit extends Remote {
}
