/* Stand-in for the maker's JReportChartPlatform (not in this tree): keeps what it is given and answers from it. */
package jet.thinviewer;

public class JReportChartPlatform
{
    protected java.util.List compInfoForDHTML;
    protected java.util.List dHtmlDrilldownMap;
    protected java.awt.Rectangle bounds;
    protected jet.datastream.DSChartPlatform property;

    public void createChildren(jet.datastream.DSChartPlatform chart) { }
    public java.util.List getCompInfoForDHTML() { return compInfoForDHTML; }
    public java.util.List getDHtmlDrilldownMap() { return dHtmlDrilldownMap; }
    public void paint(java.awt.Graphics graphics) { }
    public void relocate() { }
    public void setBounds(java.awt.Rectangle bounds) { this.bounds = bounds; }
    public void setProperty(jet.datastream.DSChartPlatform property) { this.property = property; }
}
