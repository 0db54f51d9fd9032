/*
 * Adapts a RemoteRstResultInfo stub to the local RstResultInfo interface and converts each remote
 * sheet entry into a local JRReportSheetInfo adapter.
 */
package jet.server.jrrmisvr;

import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.RptServerException;
import jet.server.api.RstResultInfo;
import jet.server.api.rmi.RemoteReportSheetInfo;
import jet.server.api.rmi.RemoteRstResultInfo;

public class JRRstResultInfo implements RstResultInfo {

    private RemoteRstResultInfo remote = null;

    public JRRstResultInfo(RemoteRstResultInfo remote) {
        this.remote = remote;
    }

    public Vector getReportSheetInfos() throws RptServerException {
        try {
            Vector res = new Vector();
            Vector temp = remote.getReportSheetInfos();
            // A null Vector from the stub yields an empty Vector, never null.
            if (null != temp) {
                int size = temp.size();
                for (int i = 0; i < size; i++) {
                    // Each element must be a RemoteReportSheetInfo; any other type throws
                    // ClassCastException, which is not caught.
                    res.addElement(new JRReportSheetInfo((RemoteReportSheetInfo) temp.elementAt(i)));
                }
            }
            return res;
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
            throw new RptServerException(ex);
        }
    }
}
