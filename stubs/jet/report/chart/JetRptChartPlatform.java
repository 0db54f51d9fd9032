/* Stand-in for the maker's chart (not in this tree): TODO. */
package jet.report.chart;

public class JetRptChartPlatform extends jet.report.JetRptChartPlatform
{
}
