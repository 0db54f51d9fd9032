/* Stand-in for the maker's util (not in this tree): TODO. */
package jet.util;

public class GroupOption
{

    public Object sortBy;
    public Object sortOrder;
    public Object branchName;


}
