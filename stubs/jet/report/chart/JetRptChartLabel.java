/* Stand-in for the maker's chart label of a report sheet (not in this tree): a title of a chart, placed North, South, West or East. */
package jet.report.chart;

public class JetRptChartLabel extends jet.report.JetRptChartLabel
{
    private static final long serialVersionUID = 1L;
	// BEGIN GEN

	// END GEN
}
