/* Stand-in for the maker's sort information factory (not in this tree): makes sort keys and their collector. */
package jet.dataengine.api.expression;

import jet.dataengine.api.expression.info.ISortInformation;
import jet.dataengine.api.expression.info.ISortInformationCollector;
import jet.dataengine.api.expression.variable.IVariableExpression;

public interface IOperatorInforFactory
{
	public ISortInformationCollector createSortInfoCollector();

	/**
	 * @param column a column reference made by the expression factory
	 * @param order 1 for ascending, any other value for descending
	 * @param caseSensitive whether text keys compare with case
	 */
	public ISortInformation createSortInfo(IVariableExpression column, int order, boolean caseSensitive)
		throws ConditionException;
}
