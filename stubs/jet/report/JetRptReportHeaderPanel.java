/* Stand-in for the maker's report header: printed once at the start (not in this tree): a section of that kind. */
package jet.report;

public class JetRptReportHeaderPanel extends JetRptSection
{
    private static final long serialVersionUID = 1L;
}
