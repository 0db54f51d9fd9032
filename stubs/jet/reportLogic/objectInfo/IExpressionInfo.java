/* Stand-in for the maker's report logic expression info (not in this tree): TODO. */
package jet.reportLogic.objectInfo;

import jet.dataengine.api.expression.IExpression;

public class IExpressionInfo
{

    public String getName();

    public String getDisplayName();

    public String getDescription();

    public IExpression getIExp();

    protected String name;
    protected String displayName;
    protected String description;
    protected IExpression iExp;

    public void setName(String s);

    public void setDisplayName(String s);

    public void setDescription(String s);

    public void setIExp(IExpression iExpression);
}
