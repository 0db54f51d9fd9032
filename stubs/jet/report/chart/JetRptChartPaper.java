/* Stand-in for the maker's JetRptChartPaper (not in this tree): keeps what it is given and answers from it. */
package jet.report.chart;

public class JetRptChartPaper extends jet.report.JetRptGeometryObject
{

}
