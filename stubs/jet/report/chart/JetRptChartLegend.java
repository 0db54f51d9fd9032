/* Stand-in for the maker's chart legend (not in this tree): TODO. */
package jet.report.chart;

import jet.controls.JetString;

public class JetRptChartLegend extends jet.report.JetRptChartLegend
{

    public JetString placement = new JetString(this, "Placement");


}
