/* Stand-in for the maker's node of a table of contents (not in this tree): an entry of a result, where it lies (page, x and y in the report's unit) and the entries under it; keeps what it is given and answers from it. */
package jet.datastream;

public class TOCNode extends util.Node
{
    protected String img;
    protected String name;
    protected int nodeCount;
    protected String nodeDisplayValue;
    protected util.Node[] nodes = new util.Node[0];
    protected int objType;
    protected int page;
    protected String value;
    protected int x;
    protected int y;

    /**
     * An entry: the name of what it is of (a group's, say), its value and the value's text, its
     * image (the file name, "" for the one of its object type), its object type and where it lies.
     */
    public TOCNode(String name, String value, String nodeDisplayValue, String img, int objType, int page, int x, int y)
    {
        this.name = name;
        this.value = value;
        this.nodeDisplayValue = nodeDisplayValue;
        this.img = img;
        this.objType = objType;
        this.page = page;
        this.x = x;
        this.y = y;
    }

    /** Adds an entry under this one, after the others. */
    public void add(TOCNode node)
    {
        util.Node[] more = new util.Node[nodes.length + 1];
        System.arraycopy(nodes, 0, more, 0, nodes.length);
        more[nodes.length] = node;
        nodes = more;
        nodeCount = nodes.length;
    }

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
