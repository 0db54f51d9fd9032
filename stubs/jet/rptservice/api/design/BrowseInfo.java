/* Stand-in for the maker's BrowseInfo (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.api.design;

/**
 * A group value of a component's groups as go-to, up and down show it: its branch (the group
 * below its parent it is in), the depth of its group, that group's name and number, its place in
 * the tree ({branches}, {node indexes}, a column a level) and the value.
 */
public class BrowseInfo
{
    protected int branchIndex;
    protected int groupIndex;
    protected String groupName;
    protected int groupNo;
    protected int[][] groupNodeIndex;
    protected jet.connect.DbValue value;

    public BrowseInfo(int branchIndex, int groupIndex, String groupName, int groupNo, int[][] groupNodeIndex, jet.connect.DbValue value)
    {
        this.branchIndex = branchIndex;
        this.groupIndex = groupIndex;
        this.groupName = groupName;
        this.groupNo = groupNo;
        this.groupNodeIndex = groupNodeIndex;
        this.value = value;
    }

    public int getBranchIndex() { return branchIndex; }
    public int getGroupIndex() { return groupIndex; }
    public String getGroupName() { return groupName; }
    public int getGroupNo() { return groupNo; }
    public int[][] getGroupNodeIndex() { return groupNodeIndex; }
    public jet.connect.DbValue getValue() { return value; }
}
