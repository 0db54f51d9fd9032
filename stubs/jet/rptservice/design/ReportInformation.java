/* Stand-in for the maker's information on a report sheet (not in this tree): its display name, description, status and whether it is a bursting report. */
package jet.rptservice.design;

public class ReportInformation
{
    private String displayName;
    private Object description;
    private int status;
    private boolean burstingReport;

    /**
     * @param status 0 when the sheet is open
     */
    public ReportInformation(String displayName, Object description, int status, boolean burstingReport)
    {
        this.displayName = displayName;
        this.description = description;
        this.status = status;
        this.burstingReport = burstingReport;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public Object getDescription()
    {
        return description;
    }

    public int getStatus()
    {
        return status;
    }

    public boolean isBurstingReport()
    {
        return burstingReport;
    }
}
