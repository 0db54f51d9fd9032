/* Stand-in for the maker's DSTableObject (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSTableObject extends jet.datastream.DSContainer
{
    protected java.util.List cells;
    protected int totalBlockNum;
    protected boolean horizontal;

    public java.util.List getCells() { return cells; }
    public int getTotalBlockNum() { return totalBlockNum; }
    public boolean isHorizontal() { return horizontal; }
}
