/* Stand-in for the maker's design service (not in this tree): the states of a report (undo and redo, renamed sheets, parameters, reruns), the layer of DesignService above its browsing. */
package jet.rptservice.api.design;

import java.util.Hashtable;

import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.ReportRst;

abstract class DesignStates extends DesignBrowse
{
    /**
     * Runs a design action of this layer or one below (sort and filter are DesignService's own);
     * null for an action of none, which DesignService takes as a drill.
     */
    ReportRst act(int action, Hashtable params) throws JRScheduleException
    {
        return super.act(action, params);
    }

    /* The rest of the service is not run by this engine: nothing to answer. */

    public boolean canRedo(String p0) { return false; }
    public boolean canUndo(String p0) { return false; }
    public java.util.Vector getParameter(java.util.Hashtable p0) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.bean.ReportInfo[] getRuntimeReportSheetInfo(String p0) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.ReportRst openReRunReport(java.util.Hashtable p0) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.ReportRst resumeRunReport(int p0, String p1) { return null; }
    public jet.rptservice.design.ReportRst resumeRunReport(int p0, java.util.Hashtable p1) { return null; }
    public jet.rptservice.design.ReportRst runReportForRsd(String p0) { return null; }
    public void saveRSD(String p0, boolean p1, String p2) throws jet.rptservice.api.exception.JRScheduleException { }
}
