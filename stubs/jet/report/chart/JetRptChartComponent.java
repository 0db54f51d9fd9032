/* Stand-in for the maker's JetRptChartComponent (not in this tree): keeps what it is given and answers from it. */
package jet.report.chart;

public class JetRptChartComponent extends jet.report.JetRptObject
{

}
