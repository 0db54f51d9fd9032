/* Stand-in for the maker's design service (not in this tree): the report edits of the viewer's design actions (table columns and groups, section fields and groups, components, cross-tabs, charts, tabulars, styles and properties), the first layer of DesignService, which keeps the open report sets. */
package jet.rptservice.api.design;

import java.util.Hashtable;

import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.ReportRst;

abstract class DesignEdits
{
    /** The open report sets, by id. */
    Hashtable runs = new Hashtable();

    abstract DesignService.Run run(String rptSetId) throws JRScheduleException;

    abstract DesignService.Sheet sheet(String rptSetId, String rptName) throws JRScheduleException;

    /**
     * Called when DesignService has opened a report set (kept under its id) before it runs the
     * sheet: an answer other than null is what the opening answers, and the sheet does not run.
     */
    ReportRst opened(String rptSetId, Hashtable request) throws JRScheduleException
    {
        return null;
    }

    /** Called before DesignService runs any action, with its code and parameters. */
    void before(int action, Hashtable params) throws JRScheduleException
    {
    }

    /**
     * Runs a design action of this layer or one below (sort and filter are DesignService's own);
     * null for an action of none, which DesignService takes as a drill.
     */
    ReportRst act(int action, Hashtable params) throws JRScheduleException
    {
        return null;
    }

    /* The rest of the service is not run by this engine: nothing to answer. */

    public boolean canConvertToChart(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean canConvertToCrosstab(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean canConvertToRC(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean canSortOnGroup(String p0, String p1, String p2, String p3, String p4) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public String[] getAllAvailableBLColNamesForRsd(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public java.util.Hashtable getAllBLNames(String p0) { return null; }
    public java.util.Hashtable getAvailableDrillBLName(String p0, String p1, jet.report.JetRptObject p2) { return null; }
    public jet.rptservice.design.ResourceListInfo getAvailableRscNames(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.ResourceListInfo getAvailableRscNames(String p0, String p1, String p2) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.universe.businesslogic.JBusinessLogic getBusinessLogicFromName(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String[] getChangeByResourceNames(String p0, String p1, Object p2, String p3, String p4) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String[] getChangeByResourceNames(String p0, String p1, String p2, String p3, String p4) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String getDataSetName(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public int getDataSqlType(String p0, String p1, String p2, jet.universe.businesslogic.BLNode p3, String p4) throws jet.rptservice.api.exception.JRScheduleException { return 0; }
    public String[] getFormatTypes(String p0, String p1, jet.report.JetRptField p2) { return null; }
    public jet.universe.businesslogic.HierarchyInfo[] getHierarchy(jet.report.JetRptObject p0) { return null; }
    public String[] getMappingNamesInComponent(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String[] getMappingNamesInDataSet(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.reportLogic.objectInfo.IExpressionInfo getPreFilter(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.api.design.QueryCategory getQueryCategory(String p0, String p1, String p2) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String getRCNameForComp(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public java.util.Vector getReportUsedRCName(String p0, String p1, String p2) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public int getResourceSqlTypeForDataset(String p0, String p1, String p2, String p3, String p4) throws jet.rptservice.api.exception.JRScheduleException { return 0; }
    public java.util.List getTableDisplayNameInfomationInComponent(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public boolean isArray(String p0, String p1, String p2, String p3, String p4) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean isBaseOnBusinessLogic(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean isBlankDataComponent(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean isDbFiled(String p0, String p1, String p2) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean isMainBandedObject(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return false; }
}
