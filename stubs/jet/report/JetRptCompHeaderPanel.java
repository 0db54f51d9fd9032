/* Stand-in for the maker's band of a banded object of a report (not in this tree): a section of that kind. */
package jet.report;

public class JetRptCompHeaderPanel extends JetRptSection
{
    private static final long serialVersionUID = 1L;
}
