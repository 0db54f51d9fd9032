/* Stand-in for the maker's DSCrossTab (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSCrossTab extends jet.datastream.DSContainer
{
    protected java.util.Vector colHeaderVector;
    protected java.util.Vector gridInfos;
    protected int rowDepth;

    public java.util.Vector getColHeaderVector() { return colHeaderVector; }
    public java.util.Vector getGridInfos() { return gridInfos; }
    public int getRowDepth() { return rowDepth; }
    public void getTotalColBlockNum() { }
    public void getTotalRowBlockNum() { }
}
