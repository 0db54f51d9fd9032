/* Stand-in for the maker's box of a report (not in this tree): a drawn object of that kind. */
package jet.report;

public class JetRptGTBox extends JetRptGeometryObject
{
    private static final long serialVersionUID = 1L;
}
