package jet.server.jrserver.rmi.dhtml;

import jet.server.intf.dhtml.RemoteDHTMLDataInfo;
import jet.web.dhtml.DHTMLDataInfo;

/**
 * The implementation of the Remote DHTMLDataInfo interface: exports one DHTMLDataInfo of the server.
 */
public class JRRemoteDHTMLDataInfo extends java.rmi.server.UnicastRemoteObject implements RemoteDHTMLDataInfo {
    private DHTMLDataInfo dataInfo = null;

    public JRRemoteDHTMLDataInfo(DHTMLDataInfo inDataInfo) throws java.rmi.RemoteException {
        super();
        dataInfo = inDataInfo;
    }

}
