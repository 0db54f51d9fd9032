/* Stand-in for the maker's data engine expression type (not in this tree): the type the code names, with only the members it calls. */
package jet.dataengine.api.expression.variable;

public interface IConstant extends IVariableExpression
{
    /** The value as text. */
    default String getValue() { throw new UnsupportedOperationException("getValue"); }
}
