/* Stand-in for the maker's DesignService (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.api.design;

public class DesignService
{
    protected String reportId;
    public static final int ACTION_FILTER = 25;
    public static final int ACTION_SORT = 12;

    public void activeReportSheet(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { }
    public boolean canConvertToChart(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean canConvertToCrosstab(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean canConvertToRC(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean canGoDown(String p0, String p1, String p2, String p3, int p4, int[][] p5) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean canGoUp(String p0, String p1, String p2, String p3, int p4, int[][] p5) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean canRedo(String p0) { return false; }
    public boolean canReset(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean canSortOnGroup(String p0, String p1, String p2, String p3, String p4) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean canUndo(String p0) { return false; }
    public void closeReport(String p0) throws jet.rptservice.api.exception.JRScheduleException { }
    public jet.rptservice.design.ReportRst closeReportSheets(String p0, String[] p1) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.ReportRst doAction(int p0, java.util.Hashtable p1) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.ReportRst exportTo(java.util.Hashtable p0) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String[] getAllAvailableBLColNamesForRsd(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public java.util.Hashtable getAllBLNames(String p0) { return null; }
    public Object[] getAllPreFilterInfo(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public java.util.Hashtable getAvailableDrillBLName(String p0, String p1, jet.report.JetRptObject p2) { return null; }
    public jet.rptservice.design.ResourceListInfo getAvailableRscNames(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.ResourceListInfo getAvailableRscNames(String p0, String p1, String p2) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.universe.businesslogic.JBusinessLogic getBusinessLogicFromName(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String getCSSFileName(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException, jet.rptservice.exception.JRSInvalidParameterException { return null; }
    public String[] getChangeByResourceNames(String p0, String p1, Object p2, String p3, String p4) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String[] getChangeByResourceNames(String p0, String p1, String p2, String p3, String p4) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.datastream.Communicator getCommunicator(String p0, String p1) { return null; }
    public java.util.List getCurrentValueListForComp(String p0, String p1, String p2, String p3, int p4, int p5, String p6) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String getDataSetName(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public int getDataSqlType(String p0, String p1, String p2, jet.universe.businesslogic.BLNode p3, String p4) throws jet.rptservice.api.exception.JRScheduleException { return 0; }
    public jet.rptservice.design.DisplayNameInformation getDisplayNameInfomationInComponent(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.DisplayNameInformation getDisplayNameInfomationInDataSet(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.api.design.DrillPathInfo getDrillPathInfo(String p0, String p1, Object p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.api.design.DrillPathInfo getDrillPathInfo(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String[] getFormatTypes(String p0, String p1, jet.report.JetRptField p2) { return null; }
    public jet.rptservice.api.design.BrowseInfo[] getGoDownBranches(String p0, String p1, String p2, String p3, int p4, int[][] p5) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.api.design.BrowseInfo[] getGoDownValues(String p0, String p1, String p2, String p3, int p4, int[][] p5, int p6) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.api.design.BrowseInfo[] getGoToValues(String p0, String p1, String p2, String p3, int p4, int[][] p5, int p6) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.api.design.BrowseInfo[] getGoUpValues(String p0, String p1, String p2, String p3, int p4, int[][] p5) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.universe.businesslogic.HierarchyInfo[] getHierarchy(jet.report.JetRptObject p0) { return null; }
    public jet.dataengine.api.expression.IExpressionFactory getIExpFactory(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.dataengine.api.expression.IExpression getIExpressionForBrowseAction(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.api.design.BrowseInfo[] getLogicRootGroup(String p0, String p1, String p2, String p3, int p4) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String[] getMappingNamesInComponent(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String[] getMappingNamesInDataSet(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.report.JetRptObject getObjectByInstName(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public java.util.List getOriginalValueListForComp(String p0, String p1, String p2, String p3, int p4, int p5, String p6) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public java.util.Vector getParameter(java.util.Hashtable p0) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.reportLogic.objectInfo.IExpressionInfo getPreFilter(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.api.design.QueryCategory getQueryCategory(String p0, String p1, String p2) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String getRCNameForComp(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.universe.businesslogic.impl.Dimension getRefDataElement(String p0, String p1, String p2, String p3, String p4) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.reportset.JetRptReport getReport(String p0, String p1, Object p2) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.reportset.JetRptReport getReport(String p0, String p1, String p2) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String getReportId() { return reportId; }
    public jet.rptservice.design.ReportInformation getReportInfo(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.reportset.JetRptReportSet getReportSetById(String p0) { return null; }
    public java.util.Hashtable getReportSheetInfo(String p0) { return null; }
    public java.util.Vector getReportUsedRCName(String p0, String p1, String p2) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public int getResourceSqlTypeForDataset(String p0, String p1, String p2, String p3, String p4) throws jet.rptservice.api.exception.JRScheduleException { return 0; }
    public java.util.Vector getRptDbFieldMappingNames(String p0, String p1, String p2) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.bean.ReportInfo[] getRuntimeReportSheetInfo(String p0) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.report.JetRptSortContainer getSortContainerForBrowseAction(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public Object[] getSubEngineKeyword(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public java.util.List getTableDisplayNameInfomationInComponent(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public java.util.Vector[] getValueList(String p0, String p1, String p2, boolean p3, String p4) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public java.util.List getValueListForDataset(String p0, String p1, String p2, String p3, int p4, int p5, String p6) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public boolean hasNextRecordForDetail(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean hasPrevRecordForDetail(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean isArray(String p0, String p1, String p2, String p3, String p4) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean isBaseOnBusinessLogic(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean isBlankDataComponent(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean isDbFiled(String p0, String p1, String p2) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean isFormula(String p0, String p1, String p2) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean isMainBandedObject(String p0, String p1, String p2, String p3) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean isNoRecordForDetailDataContainer(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public jet.rptservice.design.ReportRst nextRecordForDetail(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.ReportRst openDetailReport(java.util.Hashtable p0) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.ReportRst openLinkReport(java.util.Hashtable p0) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.ReportRst openReRunReport(java.util.Hashtable p0) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.ReportRst openReport(java.util.Hashtable p0) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.ReportRst openReportSheets(String p0, String[] p1, int p2, java.util.Hashtable p3) { return null; }
    public jet.rptservice.design.ReportRst openReportSheets(String p0, String[] p1, int p2, java.util.Map p3) { return null; }
    public jet.rptservice.design.ReportRst prevRecordForDetail(String p0, String p1) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public void removeReportSheets(String p0, String[] p1) throws jet.rptservice.api.exception.JRScheduleException { }
    public jet.rptservice.design.ReportRst resumeRunReport(int p0, String p1) { return null; }
    public jet.rptservice.design.ReportRst resumeRunReport(int p0, java.util.Hashtable p1) { return null; }
    public jet.rptservice.design.ReportRst runReportForRsd(String p0) { return null; }
    public void saveRSD(String p0, boolean p1, String p2) throws jet.rptservice.api.exception.JRScheduleException { }
}
