/*
 * Exports a wrapped DHTMLAction as an RMI object; the constructor exports it and stores the
 * action, and the class declares no remote methods of its own.
 */
package jet.server.jrserver.rmi.dhtml;

import jet.server.intf.dhtml.RemoteDHTMLAction;
import jet.web.dhtml.DHTMLAction;

/**
 * The implementation of Remote DHTMLAction Interface.
 */
public class JRRemoteDHTMLAction extends java.rmi.server.UnicastRemoteObject implements RemoteDHTMLAction {
    private DHTMLAction action = null;

    public JRRemoteDHTMLAction(DHTMLAction inAction) throws java.rmi.RemoteException {
        super();
        action = inAction;
    }

}
