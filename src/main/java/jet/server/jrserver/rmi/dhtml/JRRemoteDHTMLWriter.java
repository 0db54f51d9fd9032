package jet.server.jrserver.rmi.dhtml;

import jet.server.intf.dhtml.RemoteDHTMLWriter;
import jet.web.dhtml.DHTMLWriter;

/**
 * The implementation of the Remote DHTMLWriter interface: exports one DHTMLWriter of the server.
 */
public class JRRemoteDHTMLWriter extends java.rmi.server.UnicastRemoteObject implements RemoteDHTMLWriter {
    private DHTMLWriter writer = null;

    public JRRemoteDHTMLWriter(DHTMLWriter inWriter) throws java.rmi.RemoteException {
        super();
        writer = inWriter;
    }

}
