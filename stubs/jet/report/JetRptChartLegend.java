/* Stand-in for the maker's chart legend (not in this tree): the legend of a chart, shown or not, and where. */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetEnumeration;

public class JetRptChartLegend extends JetRptGeometryObject
{
    private static final long serialVersionUID = 1L;

    public static final String[] LAYOUTS = {"Right", "Left", "Top", "Bottom"};

    public JetBoolean showlegend = new JetBoolean(this, "ShowLegend", true);
    public JetEnumeration layout = new JetEnumeration(this, "Layout", LAYOUTS, 0);
}
