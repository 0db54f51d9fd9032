/* Stand-in for the maker's DSSubReport (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSSubReport extends jet.datastream.DSContainer
{
    protected String blockedInstName;
    protected int totalBlockNum;

    public String getBlockedInstName() { return blockedInstName; }
    public int getTotalBlockNum() { return totalBlockNum; }
}
