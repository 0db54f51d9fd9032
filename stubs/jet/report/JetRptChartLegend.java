/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

import jet.controls.JetEnumeration;

import jet.controls.JetBoolean;

public class JetRptChartLegend extends JetRptGeometryObject
{

    public JetBoolean showlegend = new JetBoolean(this, "Showlegend");
    public JetEnumeration layout = new JetEnumeration(this, "Layout");


}
