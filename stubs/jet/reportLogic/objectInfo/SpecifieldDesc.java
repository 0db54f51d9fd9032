/* Stand-in for the maker's report logic description of a specified group (not in this tree): a value object the report logic builds report objects from. */
package jet.reportLogic.objectInfo;

public class SpecifieldDesc implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    protected String groupName;
    protected String operator;
    protected String[] operands;

    public SpecifieldDesc(String groupName, String operator, String[] operands)
    {
        this.groupName = groupName;
        this.operator = operator;
        this.operands = operands;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public String getOperator()
    {
        return operator;
    }

    public String[] getOperands()
    {
        return operands;
    }
}
