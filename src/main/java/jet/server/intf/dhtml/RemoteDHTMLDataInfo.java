package jet.server.intf.dhtml;

import java.rmi.Remote;

/**
 * The DHTML data information over RMI (sort and filter data of the open reports); it offers no remote operations yet.
 */
public interface RemoteDHTMLDataInfo extends Remote {
}
