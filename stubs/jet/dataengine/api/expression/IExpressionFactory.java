/* Stand-in for the maker's data engine expression factory (not in this tree): builds the filter and sort expressions of a query. */
package jet.dataengine.api.expression;

import jet.dataengine.api.expression.set.ISortExpression;
import jet.dataengine.api.expression.set.op.ISortOperator;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.IBinaryLogicExpression;
import jet.dataengine.api.expression.tuple.ISingleConditionExpression;
import jet.dataengine.api.expression.tuple.ITripleConditionExpression;
import jet.dataengine.api.expression.tuple.ITupleExpression;
import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.tuple.op.IBinaryLogicOperator;
import jet.dataengine.api.expression.tuple.op.ISingleConditionOperator;
import jet.dataengine.api.expression.tuple.op.ITripleConditionOperator;
import jet.dataengine.api.expression.variable.IConstant;
import jet.dataengine.api.expression.variable.IFormula;
import jet.dataengine.api.expression.variable.IVariableExpression;
import jet.dataengine.api.expression.variable.IVariableList;

public interface IExpressionFactory
{
	/** A reference to a column by name. */
	public IVariableExpression createReference(String name) throws ConditionException;

	/** A reference to a formula by name. */
	public IFormula createFormula(String name) throws ConditionException;

	public IConstant createConstant(String value) throws ConditionException;

	/** An empty list of values, filled with IVariableList's own members. */
	public IVariableList createVariableList(String name) throws ConditionException;

	/** "exp op", e.g. "is null". */
	public ISingleConditionExpression createSingleConditionExp(ISingleConditionOperator op,
		IVariableExpression exp) throws ConditionException;

	/** "left op right", e.g. "=", "in" with a constant or a list on the right. */
	public IBinaryConditionExpression createBinaryConditionExp(IBinaryConditionOperator op,
		IVariableExpression left, IVariableExpression right) throws ConditionException;

	/** "exp op low high", e.g. "between". */
	public ITripleConditionExpression createTripleConditionExp(ITripleConditionOperator op,
		IVariableExpression exp, IVariableExpression low, IVariableExpression high)
		throws ConditionException;

	/** "left and/or right" of two conditions or two joined conditions. */
	public IBinaryLogicExpression createBinaryLogicExp(IBinaryLogicOperator op, ITupleExpression left,
		ITupleExpression right) throws ConditionException;

	public ISortExpression createSortExp(ISortOperator op) throws ConditionException;
}
