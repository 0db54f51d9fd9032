package jet.server.jrserver.rmi.dhtml;

import java.rmi.RemoteException;

import jet.server.intf.dhtml.RemoteDHTMLToolkit;
import jet.web.dhtml.DHTMLToolkit;

/**
 * The implementation of the Remote DHTMLToolkit interface: every call is forwarded to the
 * DHTMLToolkit of the server.
 */
public class JRRemoteDHTMLToolkit extends java.rmi.server.UnicastRemoteObject implements RemoteDHTMLToolkit {
    /**
     * The delegate for every call. It is set once, in the constructor.
     */
    private DHTMLToolkit toolkit = null;

    /**
     * super() exports this object at once, on an anonymous port.
     */
    public JRRemoteDHTMLToolkit(DHTMLToolkit inToolkit) throws java.rmi.RemoteException {
        super();
        toolkit = inToolkit;
    }

    /**
     * The StringBuffer is serialized to the caller. The whole page travels as one copy, and edits
     * on the client never come back.
     */
    public StringBuffer getMainPage(String mode) throws RemoteException {
        return toolkit.getMainPage(mode);
    }

    public StringBuffer getConnectFrame(String sessionId, String reportSetId, int width) throws RemoteException {
        return toolkit.getConnectFrame(sessionId, reportSetId, width);
    }

    /**
     * The position and size arguments are passed unchecked, in this order.
     */
    public StringBuffer getConnectFrame(String sessionId, String reportSetId, int width, int top, int left, int widthBr, int height) throws RemoteException {
        return toolkit.getConnectFrame(sessionId, reportSetId, width, top, left, widthBr, height);
    }
}
