/* Stand-in for the maker's JReportArea (not in this tree): keeps what it is given and answers from it. */
package jet.thinviewer;

public class JReportArea
{
    protected java.awt.Rectangle bounds;
    protected jet.datastream.DSArea property;

    public void add(jet.thinviewer.JReportField field) { }
    public void setBounds(java.awt.Rectangle bounds) { this.bounds = bounds; }
    public void setProperty(jet.datastream.DSArea property) { this.property = property; }
}
