package jet.server.jrserver.rmi.dhtml;

import jet.server.intf.dhtml.RemoteDHTMLToolkit;
import jet.web.dhtml.DHTMLToolkit;

/**
 * The implementation of the Remote DHTMLToolkit interface: exports one DHTMLToolkit of the server.
 */
public class JRRemoteDHTMLToolkit extends java.rmi.server.UnicastRemoteObject implements RemoteDHTMLToolkit {
    private DHTMLToolkit toolkit = null;

    public JRRemoteDHTMLToolkit(DHTMLToolkit inToolkit) throws java.rmi.RemoteException {
        super();
        toolkit = inToolkit;
    }

}
