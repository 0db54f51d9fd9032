/* Stand-in for the maker's group footer of a report: printed after each group (not in this tree): a section of that kind. */
package jet.report;

public class JetRptGroupFooterPanel extends JetRptSection
{
    private static final long serialVersionUID = 1L;

    /** A new group footer is named "GroupFooter". */
    public JetRptGroupFooterPanel()
    {
        setInstName("GroupFooter");
    }
}
