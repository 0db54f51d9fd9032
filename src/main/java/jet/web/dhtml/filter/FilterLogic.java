/*
 * Converts between IExpression filters and flat lists of FilterCondition through FilterToolkit,
 * and edits those lists by column. A list reads as groups of conditions joined by AND, each group
 * closed by OR, with the final condition marked END. Column edits first drop that column's
 * conditions and repair group boundaries; merges then AND each new condition onto every remaining
 * group and join the results with OR.
 */
package jet.web.dhtml.filter;

import java.util.Vector;

import jet.JDException;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;

/**
 * 数据的过滤
 */
public class FilterLogic {
	/**
	 * 获取过滤条件的 IExpression
	 * @param cols
	 * @param operates
	 * @param values
	 * @param logics
	 * @param colTypes
	 * @throws JDException
	 * @throws ConditionException
	 */
	public static IExpression getFilterIExpression(String[] cols, String[] operates, Object[] values, String[] logics, String[] colTypes) throws JDException, ConditionException {

		if (cols == null)
			return null;// 无过滤 条件

		Vector filterConditions = new Vector();
		// The five arrays are read in parallel; each must be at least as long as cols.
		for (int i = 0; i < cols.length; i++) {
			filterConditions.add(new FilterCondition(cols[i], operates[i], values[i], logics[i], colTypes[i]));
		}

		return FilterToolkit.getFilterExpression(filterConditions);
	}

	/**
	 * Each condition becomes a five-element Vector in the order colType, col, operate, value,
	 * logic.
	 */
	public static Vector toFilterConditions(IExpression expression) throws ConditionException, JDException {
		Vector filterCons = FilterToolkit.toFilterConditions(expression);

		Vector conditions = new Vector();
		for (int i = 0; i < filterCons.size(); i++) {
			Vector condition = new Vector();
			FilterCondition filterCon = (FilterCondition) filterCons.get(i);
			condition.add(filterCon.colType);
			condition.add(filterCon.col);
			condition.add(filterCon.operate);
			condition.add(filterCon.value);
			condition.add(filterCon.logic);
			conditions.add(condition);
		}
		return conditions;
	}

	/**
	 * 移除列上所有 过滤条件
	 * @param ex
	 * @param col
	 * @throws ConditionException
	 * @throws JDException
	 */
	public static IExpression clearFilter(IExpression ex, String col) throws ConditionException, JDException {
		// 当前无过滤条件
		if (ex == null)
			return null;

		Vector oldFilters = FilterToolkit.toFilterConditions(ex);

		removeColumn(oldFilters, col);

		return FilterToolkit.getFilterExpression(oldFilters);
	}
	
	private static void removeColumn(Vector filters, String col) {
		// Walks backward so removals do not shift positions still to be visited. When a removed
		// condition closed its group and the one before it was AND, that one takes over the
		// closing OR; for example A AND, B OR, C END with B removed becomes A OR, C END.
		for (int i = filters.size() - 1; i >= 0; i--) {
			FilterCondition filter = (FilterCondition) filters.get(i);
			if (filter.col.equals(col)) {
				// 移除列上的过滤条件
				if ((filter.logic.equals(FilterCondition.OR) || filter.logic.equals(FilterCondition.END)) && i - 1 >= 0) {
					FilterCondition preFilter = (FilterCondition) filters.get(i - 1);
					if (preFilter.logic.equals(FilterCondition.AND)) {
						preFilter.logic = FilterCondition.OR;
					}
				}
				filters.remove(i);
			}
		}
		// Whatever is now last is forced to END, since removing the old last condition would leave
		// the list without one.
		if (filters.size() > 0) {
			FilterCondition oldLastFilter = (FilterCondition) filters.get(filters.size() - 1);
			oldLastFilter.logic = FilterCondition.END;
		}
	}

	/**
	 * With no existing expression the new conditions are returned as given, with no copying and no
	 * END repair.
	 */
	public static Vector addColOrConditions(IExpression ex, Vector newFilters) throws ConditionException, JDException {
		// 当前无过滤条件
		if (ex == null)
			return newFilters;
		
		Vector oldFilters = FilterToolkit.toFilterConditions(ex);
		if(newFilters == null)
			return oldFilters;
		int newFiltersSize = newFilters.size();
		if(newFiltersSize == 0)
			return oldFilters;
		
		// Only the column of the first new condition is cleared from the old list.
		removeColumn(oldFilters, ((FilterCondition) newFilters.get(0)).col);
		
		Vector result = new Vector();
		
		// Each new condition yields a full copy of the old groups with itself ANDed onto each; old
		// A AND, B END with new X, Y becomes A AND B AND X OR A AND B AND Y END.
		for(int i = 0; i < newFiltersSize; i++) {
			result.addAll(add(oldFilters, (FilterCondition) newFilters.get(i)));
		}
		
		if(result.size() > 0)
			((FilterCondition) result.get(result.size() - 1)).logic = FilterCondition.END;
		
		return result;

	}
	
	// 将新条件以 OR 追加到原有每组 AND 条件之后
	private static Vector add(Vector oldFilters, FilterCondition newFilter) {
		Vector result = new Vector();
		// With no old conditions the copy stands alone as a one-condition group closed by OR.
		if(oldFilters == null || oldFilters.size() == 0) {
			FilterCondition copyNewFilter = newFilter.copy();
			copyNewFilter.logic = FilterCondition.OR;
			result.add(copyNewFilter);
		} else {
			for (int i = 0; i < oldFilters.size(); i++) {
				FilterCondition filter = ((FilterCondition) oldFilters.get(i)).copy();
				
				if (filter.logic.equals(FilterCondition.OR) || filter.logic.equals(FilterCondition.END)) {
					filter.logic = FilterCondition.AND;
					result.add(filter);
					FilterCondition copyNewFilter = newFilter.copy();
					copyNewFilter.logic = FilterCondition.OR;
					result.add(copyNewFilter);
				} else {
					result.add(filter);
				}
			}
		}
		return result;
	}
	
	public static IExpression addContextFilter(IExpression ex, String[] cols, String[] operates, Object[] values, String[] logics, String[] colTypes)
			throws ConditionException, JDException {
		// 当前无过滤条件
		if (cols == null) 
			return ex;
		
		Vector filterConditions = new Vector();
		for (int i = 0; i < cols.length; i++) {
			filterConditions.add(new FilterCondition(cols[i], operates[i], values[i], logics[i], colTypes[i]));
		}

		return FilterToolkit.getFilterExpression(addColOrConditions(ex, filterConditions));
	}
}
