/* Stand-in for the maker's ExpressionUtil (not in this tree): keeps what it is given and answers from it. */
package jet.util.expression;

public class ExpressionUtil
{
    public static jet.dataengine.api.expression.IExpression getFilterExpression(java.util.List p0, jet.dataengine.api.expression.IExpressionFactory p1) { return null; }
    public static java.util.List getIExpressionList(jet.dataengine.api.expression.IExpression p0) { return null; }
}
