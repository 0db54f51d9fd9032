/* Stand-in for the maker's JReportField (not in this tree): keeps what it is given and answers from it. */
package jet.thinviewer;

public class JReportField
{
    protected java.awt.Rectangle bounds;
    protected jet.datastream.DSField property;

    public void setBounds(java.awt.Rectangle bounds) { this.bounds = bounds; }
    public void setProperty(jet.datastream.DSField property) { this.property = property; }
}
