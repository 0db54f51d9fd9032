/* Stand-in for the maker's chart legend of a report sheet (not in this tree): a legend with its placement. */
package jet.report.chart;

import jet.controls.JetNumber;

public class JetRptChartLegend extends jet.report.JetRptChartLegend
{
    private static final long serialVersionUID = 1L;

    /** The placement, in the designer's unit. */
    public JetNumber placement = new JetNumber(this, "Placement");
}
