/* Stand-in for the maker's report footer: printed once at the end (not in this tree): a section of that kind. */
package jet.report;

public class JetRptReportFooterPanel extends JetRptSection
{
    private static final long serialVersionUID = 1L;
}
