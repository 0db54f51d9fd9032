/* Stand-in for the maker's report logic description of a group filter (not in this tree): a value object the report logic builds report objects from. */
package jet.reportLogic.objectInfo;

public class FilterInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    protected boolean not;
    protected String function;
    protected String fieldName1;
    protected String fieldName2;
    protected String operator;
    protected String value;
    protected String more;

    public FilterInfo(boolean not, String function, String fieldName1, String fieldName2, String operator, String value, String more)
    {
        this.not = not;
        this.function = function;
        this.fieldName1 = fieldName1;
        this.fieldName2 = fieldName2;
        this.operator = operator;
        this.value = value;
        this.more = more;
    }

    public String getFunction()
    {
        return function;
    }

    public String getFieldName1()
    {
        return fieldName1;
    }

    public String getFieldName2()
    {
        return fieldName2;
    }

    public String getOperator()
    {
        return operator;
    }

    public String getValue()
    {
        return value;
    }

    public String getMore()
    {
        return more;
    }

    public boolean isNot()
    {
        return not;
    }
}
