/* Stand-in for the maker's group option (not in this tree): the field and order a group sorts by, and the branch it prints in. */
package jet.util;

import java.io.Serializable;

public class GroupOption implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String sortBy;
    /** As jet.dataengine.groupengine.GroupModel numbers the orders. */
    public int sortOrder;
    public String branchName;

    public GroupOption(String sortBy, int sortOrder, String branchName)
    {
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        this.branchName = branchName;
    }
}
