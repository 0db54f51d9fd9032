/* Stand-in for the maker's JReportMap (not in this tree): keeps what it is given and answers from it. */
package jet.thinviewer;

public class JReportMap
{
    protected jet.datastream.DSMap property;

    public void add(jet.thinviewer.JReportArea area) { }
    public java.awt.Image getMapImage(jet.datastream.DSMap map) { return null; }
    public void setProperty(jet.datastream.DSMap property) { this.property = property; }
    public void setSize(int width, int height) { }
}
