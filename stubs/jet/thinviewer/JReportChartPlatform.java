/* Stand-in for the maker's JReportChartPlatform (not in this tree): keeps what it is given and answers from it. */
package jet.thinviewer;

public class JReportChartPlatform
{
    protected java.util.List compInfoForDHTML;
    protected java.util.List dHtmlDrilldownMap;
    protected java.awt.Rectangle bounds;
    protected jet.datastream.DSChartPlatform property;

    public void createChildren(jet.datastream.DSChartPlatform p0) { }
    public java.util.List getCompInfoForDHTML() { return compInfoForDHTML; }
    public java.util.List getDHtmlDrilldownMap() { return dHtmlDrilldownMap; }
    public void paint(java.awt.Graphics p0) { }
    public void relocate() { }
    public void setBounds(java.awt.Rectangle p0) { this.bounds = p0; }
    public void setProperty(jet.datastream.DSChartPlatform p0) { this.property = p0; }
}
