/* Stand-in for the maker's group header of a report: printed before each group (not in this tree): a section of that kind. */
package jet.report;

public class JetRptGroupHeaderPanel extends JetRptSection
{
    private static final long serialVersionUID = 1L;

    /** A new group header is named "GroupHeader". */
    public JetRptGroupHeaderPanel()
    {
        setInstName("GroupHeader");
    }
}
