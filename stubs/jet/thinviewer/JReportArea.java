/* Stand-in for the maker's JReportArea (not in this tree): keeps what it is given and answers from it. */
package jet.thinviewer;

public class JReportArea
{
    protected java.awt.Rectangle bounds;
    protected jet.datastream.DSArea property;

    public void add(jet.thinviewer.JReportField p0) { }
    public void setBounds(java.awt.Rectangle p0) { this.bounds = p0; }
    public void setProperty(jet.datastream.DSArea p0) { this.property = p0; }
}
