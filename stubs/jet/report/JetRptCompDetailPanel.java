/* Stand-in for the maker's band of a banded object of a report (not in this tree): the detail of a banded object, a detail section. */
package jet.report;

public class JetRptCompDetailPanel extends JetRptDetailPanel
{
    private static final long serialVersionUID = 1L;
}
