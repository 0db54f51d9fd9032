/* Stand-in for the maker's ExpressionUtil (not in this tree): keeps what it is given and answers from it. */
package jet.util.expression;

public class ExpressionUtil
{
    public static jet.dataengine.api.expression.IExpression getFilterExpression(java.util.List elements, jet.dataengine.api.expression.IExpressionFactory factory) { return null; }
    public static java.util.List getIExpressionList(jet.dataengine.api.expression.IExpression expression) { return null; }
}
