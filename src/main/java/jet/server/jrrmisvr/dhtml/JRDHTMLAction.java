/*
 * Wraps the RemoteDHTMLAction given to the constructor so it can be used as a local DHTMLAction.
 */
package jet.server.jrrmisvr.dhtml;

import jet.server.intf.dhtml.RemoteDHTMLAction;
import jet.web.dhtml.DHTMLAction;

public class JRDHTMLAction implements DHTMLAction {

    private RemoteDHTMLAction remoteAction = null;

    public JRDHTMLAction(RemoteDHTMLAction action) {
        remoteAction = action;
    }

}
