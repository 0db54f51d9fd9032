/* Stand-in for the maker's page band of a report sheet (not in this tree): a section of that kind. */
package jet.report;

public class JetRptSectionPagePanel extends JetRptSection
{
    private static final long serialVersionUID = 1L;
}
