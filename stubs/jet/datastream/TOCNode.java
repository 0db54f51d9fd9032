/* Stand-in for the maker's TOCNode (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class TOCNode
{
    protected String img;
    protected String name;
    protected int nodeCount;
    protected String nodeDisplayValue;
    protected util.Node[] nodes;
    protected int objType;
    protected int page;
    protected String value;
    protected int x;
    protected int y;

    public String getImg() { return img; }
    public String getName() { return name; }
    public int getNodeCount() { return nodeCount; }
    public String getNodeDisplayValue() { return nodeDisplayValue; }
    public util.Node[] getNodes() { return nodes; }
    public int getObjType() { return objType; }
    public int getPage() { return page; }
    public String getValue() { return value; }
    public int getX() { return x; }
    public int getY() { return y; }
}
