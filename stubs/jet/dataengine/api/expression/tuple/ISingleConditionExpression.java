/* Stand-in for the maker's data engine expression type (not in this tree): the type the code names, with only the members it calls. */
package jet.dataengine.api.expression.tuple;

public interface ISingleConditionExpression extends IConditionExpression
{
    /** The operand. */
    default jet.dataengine.api.expression.IExpression getExpression() { throw new UnsupportedOperationException("getExpression"); }
}
