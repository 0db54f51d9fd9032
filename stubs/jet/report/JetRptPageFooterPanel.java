/* Stand-in for the maker's page footer of a report (not in this tree): a section of that kind. */
package jet.report;

public class JetRptPageFooterPanel extends JetRptSection
{
    private static final long serialVersionUID = 1L;
}
