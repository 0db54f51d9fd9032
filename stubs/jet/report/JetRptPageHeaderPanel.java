/* Stand-in for the maker's page header of a report (not in this tree): a section of that kind. */
package jet.report;

public class JetRptPageHeaderPanel extends JetRptSection
{
    private static final long serialVersionUID = 1L;
}
