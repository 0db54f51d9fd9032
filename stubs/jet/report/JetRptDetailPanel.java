/* Stand-in for the maker's detail section of a report: printed once per record (not in this tree): a section of that kind. */
package jet.report;

public class JetRptDetailPanel extends JetRptSection
{
    private static final long serialVersionUID = 1L;
}
