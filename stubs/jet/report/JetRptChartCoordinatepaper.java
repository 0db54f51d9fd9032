/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

import jet.controls.JetNumber;

public class JetRptChartCoordinatepaper extends JetRptGeometryObject
{

    public JetNumber x = new JetNumber(this, "X");
    public JetNumber xscale = new JetNumber(this, "Xscale");
    public JetNumber yscale = new JetNumber(this, "Yscale");
    public JetNumber zscale = new JetNumber(this, "Zscale");
    public JetNumber perspective = new JetNumber(this, "Perspective");


}
