/* Stand-in for the maker's data engine expression type (not in this tree): minimal placeholder, completed by its owner part. */
package jet.dataengine.api.expression.variable;

public interface IVariableList extends IVariableExpression
{
	// BEGIN GEN
    default void addConstant(jet.dataengine.api.expression.variable.IConstant p0) { throw new UnsupportedOperationException("addConstant"); }
    default jet.dataengine.api.expression.variable.IVariableExpression getVariableExp(int p0) { throw new UnsupportedOperationException("getVariableExp"); }
    default Object size() { throw new UnsupportedOperationException("size"); }
	// END GEN
}
