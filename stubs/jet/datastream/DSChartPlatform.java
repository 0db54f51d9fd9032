/* Stand-in for the maker's DSChartPlatform (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSChartPlatform extends jet.datastream.JRVisiableResult
{
    protected java.awt.Rectangle bounds;
    protected java.util.Vector children;
    protected Object dataLoader;
    protected int objectType;
    protected jet.datastream.DSTemplatible template;
    protected int xGroupIndex;
    protected int zGroupIndex;

    public java.awt.Rectangle getBounds() { return bounds; }
    public java.util.Vector getChildren() { return children; }
    public Object getDataLoader() { return dataLoader; }
    public int getObjectType() { return objectType; }
    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
    public int getXGroupIndex() { return xGroupIndex; }
    public int getZGroupIndex() { return zGroupIndex; }
    public void resetBounds() { }
}
