package jet.web.dhtml;

import java.util.Locale;
import java.util.Vector;

import jet.datastream.JRObjectResult;
import jet.report.JetRptObject;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.DisplayName;
import jet.rptservice.design.DisplayNameInformation;

/**
 * The data-side information of the DHTML service in this server, read from the design service and
 * the report model of the open reports.
 */
public class DHTMLDataInfoImpl implements DHTMLDataInfo {
	private static DHTMLDataInfoImpl instance = null;

	private DHTMLService service;

	private DHTMLDataInfoImpl(DHTMLService service) {
		this.service = service;
	}

	/**
	 * The one data information of the service; the service of the first call is kept.
	 */
	public static synchronized DHTMLDataInfo getInstance(DHTMLService service) {
		// Later calls get the first instance even when they pass another service, so every reader
		// goes through the first service's design service.
		if (instance == null)
			instance = new DHTMLDataInfoImpl(service);
		return instance;
	}

	private DesignService ds() {
		return service.ds;
	}

	/**
	 * Every element must be a String, or filling the typed array fails.
	 */
	private static String[] toArray(Vector v) {
		return (String[]) v.toArray(new String[v.size()]);
	}

	public String getDisplayNameByInstName(String rptSetId, String rptId, String location, String instName) {
		try {
			// A report that cannot be read, a missing component and an empty display name all fall
			// back to the instance name.
			JetRptObject comp = RptToolkit.getComponentByName(ds().getReport(rptSetId, rptId, location), instName);
			String name = comp == null ? null : comp.getRptObjectDisplayName();
			return name == null || name.length() == 0 ? instName : name;
		} catch (JRScheduleException e) {
			return instName;
		}
	}

	private DisplayName findColumn(String rptSetId, String rptId, String location, String compInstName, String column,
			boolean isDataSet) throws JRScheduleException {
		DisplayNameInformation info = isDataSet
				? ds().getDisplayNameInfomationInDataSet(rptSetId, rptId, compInstName, location)
				: ds().getDisplayNameInfomationInComponent(rptSetId, rptId, compInstName, location);
		Vector names = info == null ? null : info.getDisplayNames();
		// A null info or name list gives no match; column is compared with the mapping name, not
		// the display name, and must not be null.
		for (int i = 0; names != null && i < names.size(); i++) {
			DisplayName n = (DisplayName) names.get(i);
			// With duplicate mapping names the first one wins.
			if (column.equals(n.getMappingName()))
				return n;
		}
		return null;
	}

	/**
	 * The first format of a column is its display format, the second its input format.
	 */
	private String pattern(String rptSetId, String rptId, String location, String compInstName, String column,
			boolean isDataSet, int which) throws JRScheduleException {
		DisplayName n = findColumn(rptSetId, rptId, location, compInstName, column, isDataSet);
		// A missing column, no formats, or too few of them give "" rather than an error.
		if (n == null || n.getDataFormat() == null || n.getDataFormat().size() <= which)
			return "";
		Object p = n.getDataFormat().get(which);
		return p == null ? "" : p.toString();
	}

	public String getDisplayPattern(String sessionId, String rptSetId, String rptId, String location,
			String compInstName, String column, boolean isDataSet, Locale locale) throws JRScheduleException {
		return pattern(rptSetId, rptId, location, compInstName, column, isDataSet, 0);
	}

	public String getInputPattern(String sessionId, String rptSetId, String rptId, String location,
			String compInstName, String column, boolean isDataSet, Locale locale) throws JRScheduleException {
		String input = pattern(rptSetId, rptId, location, compInstName, column, isDataSet, 1);
		// The input pattern falls back to the display pattern: a column with one format only
		// returns that format from both getters.
		return input.length() > 0 ? input : pattern(rptSetId, rptId, location, compInstName, column, isDataSet, 0);
	}

	public String[][] getFilterColumns(String sessionId, String rptSetId, String rptId, String location,
			String compInstName, boolean isDataSet) throws JRScheduleException {
		DisplayNameInformation info = isDataSet
				? ds().getDisplayNameInfomationInDataSet(rptSetId, rptId, compInstName, location)
				: ds().getDisplayNameInfomationInComponent(rptSetId, rptId, compInstName, location);
		// No info gives an empty array rather than null.
		Vector names = info == null ? new Vector() : info.getDisplayNames();
		Vector rows = new Vector();
		for (int i = 0; i < names.size(); i++) {
			DisplayName n = (DisplayName) names.get(i);
			if (n.isCanFilter())
				rows.add(new String[] { n.getDisplayName(), n.getMappingName(), String.valueOf(n.getSqlType()) });
		}
		return (String[][]) rows.toArray(new String[rows.size()][]);
	}

	public String[] getFilterComponents(String rptSetId, String rptId, String location) throws JRScheduleException {
		return toArray(RptToolkit.getFilterComponent(ds().getReport(rptSetId, rptId, location),
				DHTMLConstant.canDoFilterComponentTypes));
	}

	public String[] getSortComponents(String rptSetId, String rptId, String location) throws JRScheduleException {
		return toArray(RptToolkit.getSortComponent(ds().getReport(rptSetId, rptId, location),
				DHTMLConstant.canDoSortComponentTypes));
	}

	public String getTopNCompName(String dsId, String sessionId, String rptSetId, String rptId) {
		DHTMLRptSheet sheet = service.getDHTMLRptSheet(sessionId, rptSetId, rptId);
		// No open sheet, or no result at that key, gives null.
		JRObjectResult obj = sheet == null ? null : sheet.getResultByKey(dsId);
		if (obj == null)
			return null;
		// The search starts at the template of the shown object and climbs to the crosstab-level
		// component of a top N type.
		JetRptObject comp = RptToolkit.getCrosstabLevelComponentBySubObject((JetRptObject) obj.getTemplate(),
				DHTMLConstant.canDoTopNComponentTypes);
		return comp == null ? null : comp.getInstName();
	}

	/**
	 * The values of a column in a component, from start, at most count of them, each added to
	 * values as {value in the pattern (the value itself without one), value}. Returns the start
	 * the values begin at; -1 when there are none.
	 */
	public int getComponentDisplayAndRealValues(String sessionId, String rptSetId, String rptId, String location,
			String compInstName, String column, int start, int count, Vector values, String pattern, Locale locale,
			boolean current) {
		Vector raw = new Vector();
		// The toolkit fills raw; its returned start, -1 included, is passed on unchanged.
		int first = RptToolkit.getComponentValuesList(ds(), sessionId, rptSetId, rptId, location, compInstName, column,
				start, count, raw, current);
		for (int i = 0; i < raw.size(); i++) {
			Object v = raw.get(i);
			// A null value is shown and kept as "".
			String real = v == null ? "" : v.toString();
			String shown = real;
			// Only DbValue values are formatted; any other value is shown as its plain text even
			// when a pattern is given.
			if (pattern != null && pattern.length() > 0 && v instanceof jet.connect.DbValue)
				shown = new jet.util.DbValueFormat(((jet.connect.DbValue) v).getSqlType(), pattern, locale)
						.format((jet.connect.DbValue) v);
			values.add(new String[] { shown, real });
		}
		return first;
	}
}
