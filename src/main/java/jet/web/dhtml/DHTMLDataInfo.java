package jet.web.dhtml;

import java.util.Locale;

import jet.rptservice.api.exception.JRScheduleException;

/**
 * Data-side information of the reports a DHTML service has open (sort and filter components, patterns).
 * A location is the key of the (sub)report the components belong to; null is the main report.
 */
public interface DHTMLDataInfo {
	/**
	 * The display name of a component; its instance name when it has none.
	 */
	String getDisplayNameByInstName(String rptSetId, String rptId, String location, String instName);

	/**
	 * The pattern a column's values are shown in, in a component; "" when it has none.
	 */
	String getDisplayPattern(String sessionId, String rptSetId, String rptId, String location, String compInstName,
			String column, boolean isDataSet, Locale locale) throws JRScheduleException;

	/**
	 * The pattern a column's values are typed in, in a component; "" when it has none.
	 */
	String getInputPattern(String sessionId, String rptSetId, String rptId, String location, String compInstName,
			String column, boolean isDataSet, Locale locale) throws JRScheduleException;

	/**
	 * The columns a component can be filtered on, each as {display name, mapping name, SQL type}.
	 */
	String[][] getFilterColumns(String sessionId, String rptSetId, String rptId, String location, String compInstName,
			boolean isDataSet) throws JRScheduleException;

	/**
	 * The instance names of the components of a report that can be filtered.
	 */
	String[] getFilterComponents(String rptSetId, String rptId, String location) throws JRScheduleException;

	/**
	 * The instance names of the components of a report that can be sorted.
	 */
	String[] getSortComponents(String rptSetId, String rptId, String location) throws JRScheduleException;

	/**
	 * The instance name of the top N component an object of a sheet (by its key) belongs to; null
	 * when it belongs to none.
	 */
	String getTopNCompName(String dsId, String sessionId, String rptSetId, String rptId);
}
