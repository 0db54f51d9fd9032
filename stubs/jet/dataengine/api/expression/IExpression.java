/* Stand-in for the maker's data engine expression type (not in this tree): the type the code names, with only the members it calls. */
package jet.dataengine.api.expression;

public interface IExpression extends java.io.Serializable
{
    /** The kind of the expression (a reference 32769, a constant 32770, a list 32784 ...). */
    default int expressionType() { throw new UnsupportedOperationException("expressionType"); }

    /** The expression as text. */
    default String toExpString() { throw new UnsupportedOperationException("toExpString"); }
}
