/* Stand-in for the maker's data engine expression type (not in this tree): minimal placeholder, completed by its owner part. */
package jet.dataengine.api.expression.variable;

public interface IConstant extends IVariableExpression
{
    /** The value as text. */
    default String getValue() { throw new UnsupportedOperationException("getValue"); }
}
