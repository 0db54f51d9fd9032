/*
 * Lazily loads the report sheet descriptions for a result path on first request and wraps each
 * ReportInfo as a JRReportSheetInfo. The loaded flag makes later calls return the cached Vector
 * without reloading.
 */
package jet.server.jrserver;

import java.util.Vector;

import jet.bean.ReportInfo;
import jet.server.api.RptServerException;
import jet.server.api.RstResultInfo;
import jet.server.log.ServiceLogger;
import jet.server.schedule.jrtasks.JRTUtil;

public class JRRstResultInfo implements RstResultInfo {
    private String path = null;

    private Vector reportSheetInfos = null;

    private boolean loaded = false;

    public JRRstResultInfo(String path) {
        this.path = path;
    }

    public Vector getReportSheetInfos() throws RptServerException{
        loadReportSheetInfos();

        return reportSheetInfos;
    }

    private void loadReportSheetInfos() throws RptServerException{
        if (!loaded) {
            Vector tmpReportSheetInfos = null;
            try {
                // If this fails, loaded stays false, so the next call retries the load.
                tmpReportSheetInfos = JRTUtil.getRstResultInfos(path);
            }
            catch (Exception e) {
                ServiceLogger.logError(e);
                throw new RptServerException(e);
            }

            // A null or empty result leaves reportSheetInfos null, but loaded is still set.
            // Callers therefore get null, not an empty Vector, every time after.
            if (tmpReportSheetInfos != null && tmpReportSheetInfos.size() > 0) {
                int infosSize = tmpReportSheetInfos.size();
                reportSheetInfos = new Vector(infosSize);

                for (int i = 0; i < infosSize; i++) {
                    ReportInfo ri = (ReportInfo)tmpReportSheetInfos.elementAt(i);
                    reportSheetInfos.addElement(new JRReportSheetInfo(ri));
                }
            }

            loaded = true;
        }
    }
}
