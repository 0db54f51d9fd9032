/* Stand-in for the maker's chart paper (not in this tree): the plotting area of a chart, with its scales and perspective. */
package jet.report;

import jet.controls.JetNumber;

public class JetRptChartCoordinatepaper extends JetRptGeometryObject
{
    private static final long serialVersionUID = 1L;

    public JetNumber xscale = new JetNumber(this, "XScale", 100);
    public JetNumber yscale = new JetNumber(this, "YScale", 100);
    public JetNumber zscale = new JetNumber(this, "ZScale", 100);
    public JetNumber perspective = new JetNumber(this, "Perspective");

    /**
     * Puts the paper back to its default: scales of 100, no perspective, and the middle of the
     * platform (from an eighth of its width and height, five eighths wide, three quarters high).
     */
    public void resetDefault(JetRptChartPlatform platform)
    {
        xscale.set(100);
        yscale.set(100);
        zscale.set(100);
        perspective.set(0);
        x.setUnitValue(platform.width.getUnit() / 8);
        y.setUnitValue(platform.height.getUnit() / 8);
        width.setUnitValue(platform.width.getUnit() * 5 / 8);
        height.setUnitValue(platform.height.getUnit() * 3 / 4);
    }
}
