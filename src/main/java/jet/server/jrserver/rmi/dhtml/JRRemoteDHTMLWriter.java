package jet.server.jrserver.rmi.dhtml;

import java.rmi.RemoteException;

import jet.JDException;
import jet.server.intf.dhtml.RemoteDHTMLWriter;
import jet.web.dhtml.DHTMLWriter;

/**
 * The implementation of the Remote DHTMLWriter interface: every call is forwarded to the
 * DHTMLWriter of the server.
 */
public class JRRemoteDHTMLWriter extends java.rmi.server.UnicastRemoteObject implements RemoteDHTMLWriter {
    /**
     * The delegate for every call. It is set once, in the constructor.
     */
    private DHTMLWriter writer = null;

    /**
     * super() exports this object at once, on an anonymous port.
     */
    public JRRemoteDHTMLWriter(DHTMLWriter inWriter) throws java.rmi.RemoteException {
        super();
        writer = inWriter;
    }

    /**
     * The whole export comes back as one byte array in a single reply. A JDException reaches the
     * caller as itself, not wrapped.
     */
    public byte[] exportReport(String sessionId, String rptSetId, String rptName) throws JDException, RemoteException {
        return writer.exportReport(sessionId, rptSetId, rptName);
    }

    public byte[] publishCss(String sessionId, String rptSetId, String rptName) throws JDException, RemoteException {
        return writer.publishCss(sessionId, rptSetId, rptName);
    }
}
