/* Stand-in for the maker's data engine expression type (not in this tree): minimal placeholder, completed by its owner part. */
package jet.dataengine.api.expression.tuple;

public interface IBinaryConditionExpression extends IConditionExpression
{
	// BEGIN GEN
    default jet.dataengine.api.expression.IExpression getExpression1() { throw new UnsupportedOperationException("getExpression1"); }
    default jet.dataengine.api.expression.IExpression getExpression2() { throw new UnsupportedOperationException("getExpression2"); }
	// END GEN
}
