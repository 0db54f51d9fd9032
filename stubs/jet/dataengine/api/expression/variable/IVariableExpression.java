/* Stand-in for the maker's data engine expression type (not in this tree): minimal placeholder, completed by its owner part. */
package jet.dataengine.api.expression.variable;

import jet.dataengine.api.expression.IExpression;

public interface IVariableExpression extends IExpression
{
	// BEGIN GEN
    default int expressionType() { throw new UnsupportedOperationException("expressionType"); }
    default String getName() { throw new UnsupportedOperationException("getName"); }
	// END GEN
}
