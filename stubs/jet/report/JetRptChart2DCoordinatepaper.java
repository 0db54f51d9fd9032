/* Stand-in for the maker's flat chart paper (not in this tree): the plotting area of a two-dimensional chart. */
package jet.report;

public class JetRptChart2DCoordinatepaper extends JetRptChartCoordinatepaper
{
    private static final long serialVersionUID = 1L;
}
