/* Stand-in for the maker's oval shape of a report (not in this tree): a drawn object of that kind. */
package jet.report;

public class JetRptOvalShape extends JetRptGeometryObject
{
    private static final long serialVersionUID = 1L;
}
