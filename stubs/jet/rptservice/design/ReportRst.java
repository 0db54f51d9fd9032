/* Stand-in for the maker's ReportRst (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.design;

public class ReportRst
{
    protected Object curRecordForDetailReport;
    protected int errorCode;
    protected jet.rptservice.api.exception.JRScheduleException exception;
    protected String reportId;
    protected String rptSheetName;

    public Object getCurRecordForDetailReport() { return curRecordForDetailReport; }
    public int getErrorCode() { return errorCode; }
    public jet.rptservice.api.exception.JRScheduleException getException() { return exception; }
    public String getReportId() { return reportId; }
    public String getRptSheetName() { return rptSheetName; }
}
