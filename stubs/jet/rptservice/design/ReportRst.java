/* Stand-in for the maker's ReportRst (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.design;

public class ReportRst
{
    protected jet.dataengine.api.dbbuffer.JRecord curRecordForDetailReport;
    protected int errorCode;
    protected Exception exception;
    protected String reportId;
    protected String rptSheetName;

    public jet.dataengine.api.dbbuffer.JRecord getCurRecordForDetailReport() { return curRecordForDetailReport; }
    public int getErrorCode() { return errorCode; }
    public Exception getException() { return exception; }
    public String getReportId() { return reportId; }
    public String getRptSheetName() { return rptSheetName; }
}
