/* Stand-in for the maker's BrowseInfo (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.api.design;

public class BrowseInfo
{
    protected int branchIndex;
    protected int groupIndex;
    protected String groupName;
    protected int groupNo;
    protected int[][] groupNodeIndex;
    protected jet.connect.DbValue value;

    public int getBranchIndex() { return branchIndex; }
    public int getGroupIndex() { return groupIndex; }
    public String getGroupName() { return groupName; }
    public int getGroupNo() { return groupNo; }
    public int[][] getGroupNodeIndex() { return groupNodeIndex; }
    public jet.connect.DbValue getValue() { return value; }
}
