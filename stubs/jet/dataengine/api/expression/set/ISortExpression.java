/* Stand-in for the maker's sort expression (not in this tree): a sort of rows by the keys of its collector. */
package jet.dataengine.api.expression.set;

import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.info.ISortInformationCollector;

public interface ISortExpression extends IExpression
{
	public ISortInformationCollector getSortInformationCollector();
}
