package jet.server.jrserver.rmi.dhtml;

import java.rmi.RemoteException;
import java.util.Locale;

import jet.server.intf.dhtml.RemoteDHTMLDataInfo;
import jet.web.dhtml.DHTMLDataInfo;

/**
 * The implementation of the Remote DHTMLDataInfo interface: every call is forwarded to the
 * DHTMLDataInfo of the server.
 */
public class JRRemoteDHTMLDataInfo extends java.rmi.server.UnicastRemoteObject implements RemoteDHTMLDataInfo {
    private DHTMLDataInfo dataInfo = null;

    public JRRemoteDHTMLDataInfo(DHTMLDataInfo inDataInfo) throws java.rmi.RemoteException {
        super();
        dataInfo = inDataInfo;
    }

    public String getDisplayNameByInstName(String p0, String p1, String p2, String p3) throws RemoteException {
        return dataInfo.getDisplayNameByInstName(p0, p1, p2, p3);
    }

    public String getDisplayPattern(String p0, String p1, String p2, String p3, String p4, String p5, boolean p6, Locale p7) throws RemoteException {
        return dataInfo.getDisplayPattern(p0, p1, p2, p3, p4, p5, p6, p7);
    }

    public String[][] getFilterColumns(String p0, String p1, String p2, String p3, String p4, boolean p5) throws RemoteException {
        return dataInfo.getFilterColumns(p0, p1, p2, p3, p4, p5);
    }

    public String[] getFilterComponents(String p0, String p1, Object p2) throws RemoteException {
        return dataInfo.getFilterComponents(p0, p1, p2);
    }

    public String[] getFilterComponents(String p0, String p1, String p2) throws RemoteException {
        return dataInfo.getFilterComponents(p0, p1, p2);
    }

    public String getInputPattern(String p0, String p1, String p2, String p3, String p4, String p5, boolean p6, Locale p7) throws RemoteException {
        return dataInfo.getInputPattern(p0, p1, p2, p3, p4, p5, p6, p7);
    }

    public String[] getSortComponents(String p0, String p1, String p2) throws RemoteException {
        return dataInfo.getSortComponents(p0, p1, p2);
    }

    public String getTopNCompName(String p0, String p1, String p2, String p3) throws RemoteException {
        return dataInfo.getTopNCompName(p0, p1, p2, p3);
    }
}
