/* Stand-in for the maker's data engine expression type (not in this tree): the type the code names, with only the members it calls. */
package jet.dataengine.api.expression.variable;

import jet.dataengine.api.expression.IExpression;

public interface IVariableExpression extends IExpression
{
    /** The name the variable refers to. */
    default String getName() { throw new UnsupportedOperationException("getName"); }
}
