/* Stand-in for the maker's report logic description of a crosstab summary (not in this tree): a value object the report logic builds report objects from. */
package jet.reportLogic.objectInfo;

public class CTSumFldInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    protected String fieldName;
    protected String function;
    protected String title;

    public CTSumFldInfo(String fieldName, String function, String title)
    {
        this.fieldName = fieldName;
        this.function = function;
        this.title = title;
    }

    public String getFieldName()
    {
        return fieldName;
    }

    public String getFunction()
    {
        return function;
    }

    public String getTitle()
    {
        return title;
    }

    public String blColumnName;
    /** The label of the summary. */
    public String label;

    public CTSumFldInfo()
    {
    }
}
