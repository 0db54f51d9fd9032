/* Stand-in for the maker's DSSection (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSSection extends jet.datastream.DSContainer
{
    protected int[][] groupPath;
    protected int groupTreeIDX;
    protected jet.dataengine.api.dbbuffer.JRecord record;
    public int groupLevel;

    public int[][] getGroupPath() { return groupPath; }
    public int getGroupTreeIDX() { return groupTreeIDX; }
    public jet.dataengine.api.dbbuffer.JRecord getRecord() { return record; }
}
