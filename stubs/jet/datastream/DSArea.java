/* Stand-in for the maker's DSArea (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSArea extends jet.datastream.DSContainer
{
    protected Object alt;
    protected java.awt.Rectangle bounds;
    protected java.util.Vector children;
    protected int pageNum;
    protected int[][] polygon;
    protected int shapeType;

    public Object getAlt() { return alt; }
    public java.awt.Rectangle getBounds() { return bounds; }
    public java.util.Vector getChildren() { return children; }
    public int getPageNum() { return pageNum; }
    public int[][] getPolygon() { return polygon; }
    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
    public int getShapeType() { return shapeType; }
}
