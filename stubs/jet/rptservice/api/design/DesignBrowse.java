/* Stand-in for the maker's design service (not in this tree): moving through a report (search value lists, drill paths, browse levels, detail reports, top-N filters), the layer of DesignService above its report edits. */
package jet.rptservice.api.design;

import java.util.Hashtable;

import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.ReportRst;

abstract class DesignBrowse extends DesignEdits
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

    public boolean canGoDown(String p0, String p1, String p2, String p3, int p4, int[][] p5) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean canGoUp(String p0, String p1, String p2, String p3, int p4, int[][] p5) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean canReset(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public Object[] getAllPreFilterInfo(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public java.util.List getCurrentValueListForComp(String p0, String p1, String p2, String p3, int p4, int p5, String p6) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.api.design.DrillPathInfo getDrillPathInfo(String p0, String p1, Object p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.api.design.DrillPathInfo getDrillPathInfo(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.api.design.BrowseInfo[] getGoDownBranches(String p0, String p1, String p2, String p3, int p4, int[][] p5) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.api.design.BrowseInfo[] getGoDownValues(String p0, String p1, String p2, String p3, int p4, int[][] p5, int p6) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.api.design.BrowseInfo[] getGoToValues(String p0, String p1, String p2, String p3, int p4, int[][] p5, int p6) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.api.design.BrowseInfo[] getGoUpValues(String p0, String p1, String p2, String p3, int p4, int[][] p5) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.api.design.BrowseInfo[] getLogicRootGroup(String p0, String p1, String p2, String p3, int p4) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public java.util.List getOriginalValueListForComp(String p0, String p1, String p2, String p3, int p4, int p5, String p6) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.universe.businesslogic.impl.Dimension getRefDataElement(String p0, String p1, String p2, String p3, String p4) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public java.util.Vector getRptDbFieldMappingNames(String p0, String p1, String p2) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.report.JetRptSortContainer getSortContainerForBrowseAction(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public java.util.Vector[] getValueList(String p0, String p1, String p2, boolean p3, String p4) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public java.util.List getValueListForDataset(String p0, String p1, String p2, String p3, int p4, int p5, String p6) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public boolean hasNextRecordForDetail(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean hasPrevRecordForDetail(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean isFormula(String p0, String p1, String p2) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean isNoRecordForDetailDataContainer(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public jet.rptservice.design.ReportRst nextRecordForDetail(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.ReportRst openDetailReport(java.util.Hashtable p0) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.ReportRst openLinkReport(java.util.Hashtable p0) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.ReportRst prevRecordForDetail(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { return null; }
}
