/* Stand-in for the maker's data engine expression type (not in this tree): minimal placeholder, completed by its owner part. */
package jet.dataengine.api.expression.tuple;

import jet.dataengine.api.expression.IExpression;

public interface ITupleExpression extends IExpression
{
	// BEGIN GEN
    default int expressionType() { throw new UnsupportedOperationException("expressionType"); }
	// END GEN
}
