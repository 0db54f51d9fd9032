/* Stand-in for the maker's JReportField (not in this tree): keeps what it is given and answers from it. */
package jet.thinviewer;

public class JReportField
{
    protected java.awt.Rectangle bounds;
    protected jet.datastream.DSField property;

    public void setBounds(java.awt.Rectangle p0) { this.bounds = p0; }
    public void setProperty(jet.datastream.DSField p0) { this.property = p0; }
}
