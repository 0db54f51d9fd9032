package jet.web.dhtml;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.info.ISortInformation;
import jet.dataengine.api.expression.set.ISortExpression;

/**
 * Reads engine expressions for the DHTML dialogs.
 */
public class DExpression {
	/**
	 * The keys of a sort expression, each as {column, DHTMLConstant.ASCENDING or DESCENDING}.
	 * @exception ConditionException when the expression is not a sort
	 */
	public static String[][] toSortConditions(IExpression expression) throws ConditionException {
		// Null is not an ISortExpression either, so a null expression throws too.
		if (!(expression instanceof ISortExpression))
			throw new ConditionException("not a sort expression: " + expression);
		ISortInformation[] infos = ((ISortExpression) expression).getSortInformationCollector().getSortInformations();
		// One row per key, in the collector's order; a sort with no keys gives an empty array.
		String[][] conditions = new String[infos.length][2];
		for (int i = 0; i < infos.length; i++) {
			conditions[i][0] = infos[i].getColumnName();
			conditions[i][1] = infos[i].isAscending() ? DHTMLConstant.ASCENDING : DHTMLConstant.DESCENDING;
		}
		return conditions;
	}
}
