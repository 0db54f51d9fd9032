/* Stand-in for the maker's ReportInformation (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.design;

public class ReportInformation
{
    protected Object description;
    protected String displayName;
    protected int status;
    protected boolean burstingReport;

    public Object getDescription() { return description; }
    public String getDisplayName() { return displayName; }
    public int getStatus() { return status; }
    public boolean isBurstingReport() { return burstingReport; }
}
