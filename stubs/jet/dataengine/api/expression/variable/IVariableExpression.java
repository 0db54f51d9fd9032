/* Stand-in for the maker's data engine expression type (not in this tree): minimal placeholder, completed by its owner part. */
package jet.dataengine.api.expression.variable;

import jet.dataengine.api.expression.IExpression;

public interface IVariableExpression extends IExpression
{
    /** The name the variable refers to. */
    default String getName() { throw new UnsupportedOperationException("getName"); }
}
