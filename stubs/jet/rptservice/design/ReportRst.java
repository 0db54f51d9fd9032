/* Stand-in for the maker's result of a design service call (not in this tree): the report set and sheet a call worked on, its error code and what went wrong. */
package jet.rptservice.design;

import jet.dataengine.api.dbbuffer.JRecord;

public class ReportRst
{
    private String reportId;
    private String rptSheetName;
    private int errorCode;
    private Exception exception;
    private JRecord curRecordForDetailReport;

    /**
     * @param errorCode 0 when the call went well
     * @param exception what went wrong; null when nothing did
     */
    public ReportRst(String reportId, String rptSheetName, int errorCode, Exception exception)
    {
        this.reportId = reportId;
        this.rptSheetName = rptSheetName;
        this.errorCode = errorCode;
        this.exception = exception;
    }

    public String getReportId()
    {
        return reportId;
    }

    public String getRptSheetName()
    {
        return rptSheetName;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public Exception getException()
    {
        return exception;
    }

    /** The master record a detail report was opened for; null for any other call. */
    public JRecord getCurRecordForDetailReport()
    {
        return curRecordForDetailReport;
    }
}
