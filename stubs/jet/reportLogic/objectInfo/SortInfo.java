/* Stand-in for the maker's report logic description of a sort of a group (not in this tree): a value object the report logic builds report objects from. */
package jet.reportLogic.objectInfo;

public class SortInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    protected String sortBy;
    protected int sortOrder;

    public SortInfo(String sortBy, int sortOrder)
    {
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
    }

    public String getSortBy()
    {
        return sortBy;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }
}
