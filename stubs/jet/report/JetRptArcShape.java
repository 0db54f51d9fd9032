/* Stand-in for the maker's arc shape of a report (not in this tree): a drawn object of that kind. */
package jet.report;

public class JetRptArcShape extends JetRptGeometryObject
{
    private static final long serialVersionUID = 1L;
}
