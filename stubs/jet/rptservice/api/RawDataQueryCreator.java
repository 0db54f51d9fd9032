/* Stand-in for the maker's raw data query factory (not in this tree): makes the query of a data set on a data engine. */
package jet.rptservice.api;

import jet.dataengine.api.DSException;
import jet.dataengine.api.JDataEngine;
import jet.dataengine.api.expression.set.ISortExpression;
import jet.dataengine.api.query.JRawDataQuery;
import jet.rptservice.api.exception.JRScheduleException;

public interface RawDataQueryCreator
{
	/**
	 * @param sortExp the order of the rows; null for unsorted
	 */
	public JRawDataQuery createRawDataQuery(JDataEngine dataEngine, int queryId, ISortExpression sortExp)
		throws DSException, JRScheduleException;
}
