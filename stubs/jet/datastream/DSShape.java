/* Stand-in for the maker's DSShape (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSShape extends jet.datastream.JRVisiableResult
{
    protected int bottomAttachIndex;
    protected int topAttachIndex;

    public int getBottomAttachIndex() { return bottomAttachIndex; }
    public int getTopAttachIndex() { return topAttachIndex; }
}
