/* Stand-in for the maker's data engine expression type (not in this tree): the type the code names, with only the members it calls. */
package jet.dataengine.api.expression.variable;

public interface IVariableList extends IVariableExpression
{
    default void addConstant(jet.dataengine.api.expression.variable.IConstant constant) { throw new UnsupportedOperationException("addConstant"); }

    default jet.dataengine.api.expression.variable.IVariableExpression getVariableExp(int index) { throw new UnsupportedOperationException("getVariableExp"); }

    default int size() { throw new UnsupportedOperationException("size"); }
}
