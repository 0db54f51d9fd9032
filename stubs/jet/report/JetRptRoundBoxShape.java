/* Stand-in for the maker's round box shape of a report (not in this tree): a drawn object of that kind. */
package jet.report;

public class JetRptRoundBoxShape extends JetRptGeometryObject
{
    private static final long serialVersionUID = 1L;
}
