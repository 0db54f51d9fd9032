/* Stand-in for the maker's data engine expression type (not in this tree): minimal placeholder, completed by its owner part. */
package jet.dataengine.api.expression.tuple;

public interface IBinaryLogicExpression extends ITupleExpression
{
	// BEGIN GEN
    default jet.dataengine.api.expression.IExpression getExpression1() { throw new UnsupportedOperationException("getExpression1"); }
    default jet.dataengine.api.expression.IExpression getExpression2() { throw new UnsupportedOperationException("getExpression2"); }
    default Object getOperator() { throw new UnsupportedOperationException("getOperator"); }
	// END GEN
}
