/* Stand-in for the maker's DSArea (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSArea extends jet.datastream.DSContainer
{
    protected String alt;
    protected int pageNum;
    protected int[][] polygon;
    protected int shapeType;

    public String getAlt() { return alt; }
    public int getPageNum() { return pageNum; }
    public int[][] getPolygon() { return polygon; }
    public int getShapeType() { return shapeType; }
}
