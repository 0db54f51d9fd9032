/* Stand-in for the maker's data engine expression type (not in this tree): minimal placeholder, completed by its owner part. */
package jet.dataengine.api.expression;

public interface IExpression
{
	// BEGIN GEN
    default int expressionType() { throw new UnsupportedOperationException("expressionType"); }
    default Object toExpString() { throw new UnsupportedOperationException("toExpString"); }
	// END GEN
}
