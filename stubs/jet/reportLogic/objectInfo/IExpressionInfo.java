/* Stand-in for the maker's report logic description of a named filter expression (not in this tree): a value object the report logic builds report objects from. */
package jet.reportLogic.objectInfo;

import jet.dataengine.api.expression.IExpression;

public class IExpressionInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    protected String name;
    protected String displayName;
    protected String description;
    protected IExpression iExp;

    public IExpressionInfo()
    {
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setIExp(IExpression iExp)
    {
        this.iExp = iExp;
    }

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getDescription()
    {
        return description;
    }

    public IExpression getIExp()
    {
        return iExp;
    }
    /** What went wrong when the filter was read; null when nothing did. */
    protected Throwable exception;

    public IExpressionInfo(String name)
    {
        this.name = name;
    }

    public Throwable getException()
    {
        return exception;
    }
}
