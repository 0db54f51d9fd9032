/* Stand-in for the maker's expression operator factory (not in this tree): makes condition, logic and sort operators by their codes. */
package jet.dataengine.api.expression;

import jet.dataengine.api.expression.info.ISortInformationCollector;
import jet.dataengine.api.expression.set.op.ISortOperator;
import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.tuple.op.IBinaryLogicOperator;
import jet.dataengine.api.expression.tuple.op.ISingleConditionOperator;
import jet.dataengine.api.expression.tuple.op.ITripleConditionOperator;

public interface IOperatorFactory
{
	public ISingleConditionOperator createSingleConsitionOp(int code) throws ConditionException;

	public ITripleConditionOperator createTripleConditionOp(int code) throws ConditionException;

	public IBinaryConditionOperator createBinaryConditionOp(int code) throws ConditionException;

	public IBinaryLogicOperator createBinaryLogicOp(int code) throws ConditionException;

	public ISortOperator createSortOp(ISortInformationCollector collector) throws ConditionException;
}
