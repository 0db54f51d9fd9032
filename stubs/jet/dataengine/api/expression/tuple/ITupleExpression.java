/* Stand-in for the maker's data engine expression type (not in this tree): the type the code names, with only the members it calls. */
package jet.dataengine.api.expression.tuple;

import jet.dataengine.api.expression.IExpression;

public interface ITupleExpression extends IExpression
{
    /** The operator that joins the operands. */
    default jet.dataengine.api.expression.tuple.op.IBinaryLogicOperator getOperator() { throw new UnsupportedOperationException("getOperator"); }

    /** The first operand. */
    default jet.dataengine.api.expression.IExpression getExpression1() { throw new UnsupportedOperationException("getExpression1"); }

    /** The second operand. */
    default jet.dataengine.api.expression.IExpression getExpression2() { throw new UnsupportedOperationException("getExpression2"); }
}
