/* Stand-in for the maker's JReportMap (not in this tree): keeps what it is given and answers from it. */
package jet.thinviewer;

public class JReportMap
{
    protected jet.datastream.DSMap property;

    public void add(jet.thinviewer.JReportArea p0) { }
    public java.awt.Image getMapImage(jet.datastream.DSMap p0) { return null; }
    public void setProperty(jet.datastream.DSMap p0) { this.property = p0; }
    public void setSize(int p0, int p1) { }
}
