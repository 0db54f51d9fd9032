/* Stand-in for the maker's line of a report (not in this tree): a drawn object of that kind. */
package jet.report;

public class JetRptLine extends JetRptGeometryObject
{
    private static final long serialVersionUID = 1L;
}
