package jet.server.jrserver.rmi.dhtml;

import java.rmi.RemoteException;
import java.util.Locale;

import jet.rptservice.api.exception.JRScheduleException;
import jet.server.intf.dhtml.RemoteDHTMLDataInfo;
import jet.web.dhtml.DHTMLDataInfo;

/**
 * The implementation of the Remote DHTMLDataInfo interface: every call is forwarded to the
 * DHTMLDataInfo of the server.
 */
public class JRRemoteDHTMLDataInfo extends java.rmi.server.UnicastRemoteObject implements RemoteDHTMLDataInfo {
    /**
     * The delegate for every call. It is set once, in the constructor.
     */
    private DHTMLDataInfo dataInfo = null;

    /**
     * super() exports this object at once, on an anonymous port. A RemoteException here means the
     * export failed.
     */
    public JRRemoteDHTMLDataInfo(DHTMLDataInfo inDataInfo) throws java.rmi.RemoteException {
        super();
        dataInfo = inDataInfo;
    }

    /**
     * No JRScheduleException is caught here. Whatever the delegate throws unchecked passes through
     * unwrapped.
     */
    public String getDisplayNameByInstName(String rptSetId, String rptId, String location, String instName)
            throws RemoteException {
        return dataInfo.getDisplayNameByInstName(rptSetId, rptId, location, instName);
    }

    public String getDisplayPattern(String sessionId, String rptSetId, String rptId, String location,
            String compInstName, String column, boolean isDataSet, Locale locale) throws RemoteException {
        try {
            return dataInfo.getDisplayPattern(sessionId, rptSetId, rptId, location, compInstName, column, isDataSet, locale);
        } catch (JRScheduleException e) {
            // The caller sees only a RemoteException. It carries the same message and keeps the
            // JRScheduleException as its cause.
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public String getInputPattern(String sessionId, String rptSetId, String rptId, String location,
            String compInstName, String column, boolean isDataSet, Locale locale) throws RemoteException {
        try {
            return dataInfo.getInputPattern(sessionId, rptSetId, rptId, location, compInstName, column, isDataSet, locale);
        } catch (JRScheduleException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Each inner array is one column entry from the delegate. The whole two-level array is
     * returned as a serialized copy.
     */
    public String[][] getFilterColumns(String sessionId, String rptSetId, String rptId, String location,
            String compInstName, boolean isDataSet) throws RemoteException {
        try {
            return dataInfo.getFilterColumns(sessionId, rptSetId, rptId, location, compInstName, isDataSet);
        } catch (JRScheduleException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Any JRScheduleException is wrapped the same way as in the pattern calls.
     */
    public String[] getFilterComponents(String rptSetId, String rptId, String location) throws RemoteException {
        try {
            return dataInfo.getFilterComponents(rptSetId, rptId, location);
        } catch (JRScheduleException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public String[] getSortComponents(String rptSetId, String rptId, String location) throws RemoteException {
        try {
            return dataInfo.getSortComponents(rptSetId, rptId, location);
        } catch (JRScheduleException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Here dsId comes first and sessionId second. This order differs from the other calls. No
     * exception is wrapped here.
     */
    public String getTopNCompName(String dsId, String sessionId, String rptSetId, String rptId) throws RemoteException {
        return dataInfo.getTopNCompName(dsId, sessionId, rptSetId, rptId);
    }
}
