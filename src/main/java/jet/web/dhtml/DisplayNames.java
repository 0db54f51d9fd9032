/*
 * Builds the column name lists that DHTML actions use for a report view: which columns can be
 * filtered, sorted, jumped to or searched, and which mapping name or label belongs to a
 * data-stream field. Each public method fetches DisplayNameInformation from the shared
 * DHTMLService data source for a report, sheet, view and component, then keeps the DisplayName
 * entries whose per-action flag allows them. Filter and sort lists pass through
 * buildMappingNamesAndDisplayNames, which resolves one label per mapping name, adds a
 * getTypeString type for filtering, and is followed by an optional sort driven by session
 * settings. Missing or empty information yields null, while the goto list can come back as an
 * empty array.
 */
package jet.web.dhtml;

import com.jinfonet.util.JDLog;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.datastream.DSDBField;
import jet.report.JetRptCTAggField;
import jet.report.JetRptDBField;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.reportset.JetRptReport;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.DisplayName;
import jet.rptservice.design.DisplayNameInformation;

public class DisplayNames {

	/**
	 * Returns rows of mapping name, label and type string for the columns a filter may use;
	 * isDataField chooses the data-set lookup over the component lookup.
	 */
	public static String[][] getCanFilterMappingNamesAndDisplayNames(String sessionID, String reportID, String sheetID, String viewID, String actionInstName, boolean isDataField) throws JRScheduleException {
		DHTMLService service = DHTMLService.getInstance();
		DHTMLSession lSession = service.getDHTMLSession(sessionID);
		DisplayNameInformation displayNameInfo = null;
		if (isDataField) {
			displayNameInfo = service.ds.getDisplayNameInfomationInDataSet(reportID, sheetID, actionInstName, viewID);
		} else {
			RptToolkit.getDatasetIdByComName(service.ds, reportID, sheetID, viewID, actionInstName);
			displayNameInfo = service.ds.getDisplayNameInfomationInComponent(reportID, sheetID, actionInstName, viewID);
		}
		if (displayNameInfo == null || displayNameInfo.getDisplayNames().size() == 0) {
			return null;
		}
		// Starts true so that, when the action is not limited by display name, only the session's
		// sort setting decides whether the rows get sorted.
		boolean isAlphabeticOrder = true;
		boolean isActionlimitByDisplayName = displayNameInfo.isActionLimitedByDisplayName();
		Vector displayNames = displayNameInfo.getDisplayNames();
		Vector ndisplayNames = new Vector();
		// When limited, only entries flagged isCanFilter survive and the information's own
		// alphabetic-order flag can veto sorting; otherwise every entry is passed on unchanged.
		if (isActionlimitByDisplayName) {
			isAlphabeticOrder = displayNameInfo.isAlphabeticOrder();
			for (int i = 0; i < displayNames.size(); i++) {
				DisplayName lDisplayName = (DisplayName) displayNames.get(i);
				if (lDisplayName.isCanFilter()) {
					ndisplayNames.add(lDisplayName);
				}
			}
		} else {
			ndisplayNames = displayNames;
		}
		String[][] namearray = buildMappingNamesAndDisplayNames(ndisplayNames, true);
		// Null here means no entry survived, for example a limited action where no entry can
		// filter, because the builder returns null for an empty vector.
		if (namearray == null) {
			return null;
		}
		if (isAlphabeticOrder && lSession.isDisplayNameSort()) {
			namearray = DHTMLUtil.sortArray(namearray, lSession.getFilterDisplayNameSortType());
		}
		return namearray;
	}

	/**
	 * Same flow as the filter list, but rows have only mapping name and label, sortability is
	 * judged per entry, and the session's sort-specific ordering type is used.
	 */
	public static String[][] getCanSortMappingNamesAndDisplayNames(String sessionID, String reportID, String sheetID, String viewID, String actionInstName, boolean isDataField) throws JRScheduleException {
		DHTMLService service = DHTMLService.getInstance();
		DHTMLSession lSession = service.getDHTMLSession(sessionID);
		JetRptObject actionJRObj = null;
		actionJRObj = service.ds.getObjectByInstName(reportID, sheetID, actionInstName, viewID);
		if (actionJRObj == null)
			return null;
		DisplayNameInformation displayNameInfo = null;
		if (isDataField) {
			displayNameInfo = service.ds.getDisplayNameInfomationInDataSet(reportID, sheetID, actionInstName, viewID);
		} else {
			RptToolkit.getDatasetIdByComName(service.ds, reportID, sheetID, viewID, actionInstName);
			displayNameInfo = service.ds.getDisplayNameInfomationInComponent(reportID, sheetID, actionInstName, viewID);
		}
		if (displayNameInfo == null || displayNameInfo.getDisplayNames().size() == 0) {
			return null;
		}

		boolean isAlphabeticOrder = true;
		boolean isActionlimitByDisplayName = false;
		// A group panel decides sortability through the data source rather than the entry's own
		// isCanSort flag.
		boolean isGroup = actionJRObj != null && actionJRObj instanceof JetRptGroupPanel;
		isActionlimitByDisplayName = displayNameInfo.isActionLimitedByDisplayName();
		Vector displayNames = displayNameInfo.getDisplayNames();
		Vector ndisplayNames = new Vector();
		if (isActionlimitByDisplayName) {
			isAlphabeticOrder = displayNameInfo.isAlphabeticOrder();
			for (int i = 0; i < displayNames.size(); i++) {
				DisplayName lDisplayName = (DisplayName) displayNames.get(i);
				String blColName = lDisplayName.getMappingName();
				boolean canSort = lDisplayName.isCanSort();
				if (isGroup) {
					// Summary and formula entries are kept on a group even when canSortOnGroup
					// rejects their mapping name.
					if (service.ds.canSortOnGroup(reportID, sheetID, blColName, actionInstName, viewID) || (lDisplayName.getNameType() == DisplayName.NAME_TYPE_SUMMARY) || (lDisplayName.getNameType() == DisplayName.NAME_TYPE_FORMULA)) {
						ndisplayNames.add(lDisplayName);
					}
				} else {
					if (canSort) {
						ndisplayNames.add(lDisplayName);
					}
				}
			}
		} else {
			ndisplayNames = displayNames;
		}
		String[][] namearray = buildMappingNamesAndDisplayNames(ndisplayNames, false);
		if (namearray == null) {
			return null;
		}
		if (isAlphabeticOrder && lSession.isDisplayNameSort()) {
			namearray = DHTMLUtil.sortArray(namearray, lSession.getSortDisplayNameSortType());
		}
		return namearray;
	}

	/**
	 * Returns mapping name and display name pairs for entries flagged isCanGoto, in their stored
	 * order, with no label fallback, deduplication or sorting.
	 */
	public static String[][] getCanGotoMappingNamesAndDisplayNames(String sessionID, String reportID, String sheetID, String viewID, String actionInstName) throws JRScheduleException {

		DHTMLService service = DHTMLService.getInstance();

		JetRptObject actionJRObj = null;
		actionJRObj = service.ds.getObjectByInstName(reportID, sheetID, actionInstName, viewID);
		if (actionJRObj == null)
			return null;
		DisplayNameInformation displayNameInfo = service.ds.getDisplayNameInfomationInComponent(reportID, sheetID, actionInstName, viewID);
		if (displayNameInfo == null || displayNameInfo.getDisplayNames().size() == 0) {
			return null;
		}

		boolean isActionlimitByDisplayName = false;
		isActionlimitByDisplayName = displayNameInfo.isActionLimitedByDisplayName();

		// Unlike filter and sort, an action that is not limited by display name gets no goto list
		// at all.
		if (!isActionlimitByDisplayName) {
			return null;
		}

		Vector displayNames = displayNameInfo.getDisplayNames();
		Vector ndisplayNames = new Vector();
		for (int i = 0; i < displayNames.size(); i++) {
			DisplayName lDisplayName = (DisplayName) displayNames.get(i);
			if (lDisplayName.isCanGoto()) {
				String lValues[] = new String[2];
				String blColName = lDisplayName.getMappingName();
				String displayName = lDisplayName.getDisplayName();
				lValues[0] = blColName;
				lValues[1] = displayName;
				ndisplayNames.add(lValues);
			}
		}

		// Sized to the kept pairs so toArray fills it in place; when the action is limited but
		// nothing can goto, the result is a zero-length array, not null.
		String[][] dispNames = new String[ndisplayNames.size()][2];
		dispNames = (String[][]) ndisplayNames.toArray(dispNames);
		return dispNames;
	}

	/**
	 * Turns DisplayName entries into one row per mapping name; buildNameType adds a third column
	 * with the type string derived from the entry's SQL type.
	 */
	private static String[][] buildMappingNamesAndDisplayNames(Vector displayNames, boolean buildNameType) {
		if (displayNames == null) {
			return null;
		}
		int arraySize = displayNames.size();
		if (arraySize == 0) {
			return null;
		}
		DisplayName lDisplayName = null;
		// Keyed by mapping name, so when two entries share a mapping name the later entry's label
		// and type replace the earlier ones.
		Hashtable displayNameMap = new Hashtable();
		Hashtable mappingNameMap = null;
		if (buildNameType) {
			mappingNameMap = new Hashtable();
		}
		for (int i = 0; i < arraySize; i++) {
			lDisplayName = (DisplayName) displayNames.get(i);
			String blColName = lDisplayName.getMappingName();
			if (buildNameType) {
				int nameType = lDisplayName.getSqlType();
				String nameTypeStr = getTypeString(nameType);
				mappingNameMap.put(blColName, nameTypeStr);
			}

			// Label precedence is getDisplayName, then getBlDisplayName, then the mapping name
			// itself; an entry with mapping name A and both labels null yields the row A, A.
			String displayName = lDisplayName.getDisplayName();
			if (displayName != null) {
				displayNameMap.put(blColName, displayName);
				continue;
			} else {
				displayName = lDisplayName.getBlDisplayName();
				if (displayName != null) {
					displayNameMap.put(blColName, displayName);
					continue;
				} else {
					displayNameMap.put(blColName, blColName);
				}
			}
		}
		// Rows are built from the map returned by DHTMLUtil.buildDisplayNameList and follow
		// Hashtable enumeration order, not input order, which is why callers sort afterwards.
		Hashtable displayMap = DHTMLUtil.buildDisplayNameList(displayNameMap);
		String[][] namearray = new String[displayMap.size()][buildNameType ? 3 : 2];
		Enumeration mappingNameEnum = displayMap.keys();
		int index = 0;
		while (mappingNameEnum.hasMoreElements()) {
			namearray[index][0] = (String) mappingNameEnum.nextElement();
			namearray[index][1] = (String) displayMap.get(namearray[index][0]);
			if (buildNameType) {
				namearray[index][2] = (String) mappingNameMap.get(namearray[index][0]);
			}
			index++;
		}

		return namearray;

	}

	// maps a java.sql.Types value to the DHTML type name
	private static String getTypeString(int nameType) {
		String nameTypeStr = null;
		// For example, Types.DECIMAL gives TYPE_NUMBER and Types.TIMESTAMP gives TYPE_DATETIME,
		// while Types.DATE and Types.TIME each get their own type.
		switch (nameType) {
		case java.sql.Types.BOOLEAN:
		case java.sql.Types.BIT:
			nameTypeStr = DHTMLConstant.TYPE_BOOLEAN;
			break;
		case java.sql.Types.INTEGER:
		case java.sql.Types.TINYINT:
		case java.sql.Types.SMALLINT:
		case java.sql.Types.BIGINT:
		case java.sql.Types.DOUBLE:
		case java.sql.Types.DECIMAL:
		case java.sql.Types.REAL:
		case java.sql.Types.FLOAT:
		case java.sql.Types.NUMERIC:
			nameTypeStr = DHTMLConstant.TYPE_NUMBER;
			break;
		case java.sql.Types.DATE:
			nameTypeStr = DHTMLConstant.TYPE_DATE;
			break;
		case java.sql.Types.TIMESTAMP:
			nameTypeStr = DHTMLConstant.TYPE_DATETIME;
			break;
		case java.sql.Types.TIME:
			nameTypeStr = DHTMLConstant.TYPE_TIME;
			break;
		// These text and binary codes share the default branch, so any code not listed above, such
		// as Types.ARRAY, also becomes TYPE_STRING.
		case java.sql.Types.LONGVARCHAR:
		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
		case java.sql.Types.CLOB:
		case java.sql.Types.LONGVARBINARY:
		case java.sql.Types.BINARY:
		case java.sql.Types.BLOB:
		default:
			nameTypeStr = DHTMLConstant.TYPE_STRING;

		}

		return nameTypeStr;
	}

	/**
	 * Collects searchable columns across every subreport view of the sheet into a map from mapping
	 * name to a vector whose first slot is a label and whose remaining slots describe each
	 * component and view offering that column.
	 */
	public static Hashtable getCanSearchColumnsInfo(String sessionID, String reportID, String sheetID) throws JRScheduleException {
		DHTMLService service = DHTMLService.getInstance();
		Hashtable canSearchColumnsMap = new Hashtable();
		String[] viewIds = DHTMLService.getInstance().getSubReportKeys(reportID, sheetID);
		for (int k = 0; k < viewIds.length; k++) {
			String viewId = viewIds[k];
			// Only display names whose mapping name appears among this view's report DB field
			// mapping names are considered below.
			Vector rptDbFieldMappingNames = service.ds.getRptDbFieldMappingNames(reportID, sheetID, viewId);
			JetRptReport lReport = service.ds.getReport(reportID, sheetID, viewId);
			Vector componentNames = new Vector();
			// Fills componentNames with the names of the report's top-level components whose types
			// allow search by value.
			RptToolkit.getTopLevelComponent(componentNames, lReport, DHTMLConstant.canDoSearchByValueComponentTypes);
			for (int m = 0; m < componentNames.size(); m++) {
				String componentName = (String) componentNames.get(m);
				DisplayNameInformation displayNameInfo = service.ds.getDisplayNameInfomationInComponent(reportID, sheetID, componentName, viewId);
				if (displayNameInfo == null) {
					continue;
				}
				Vector displayNames = displayNameInfo.getDisplayNames();
				boolean isActionLimitedByDisplayName = displayNameInfo.isActionLimitedByDisplayName();
				for (int j = 0; j < displayNames.size(); j++) {
					DisplayName lDisplayName = (DisplayName) displayNames.get(j);
					String currentMappingName = lDisplayName.getMappingName();
					if (RptToolkit.isInVector(rptDbFieldMappingNames, currentMappingName)) {
						// A limited component contributes only entries flagged isCanSearch,
						// together with their display name; an unlimited one contributes every
						// matching entry without a label.
						if (isActionLimitedByDisplayName) {
							if (lDisplayName.isCanSearch()) {
								String lDisplayName1 = lDisplayName.getDisplayName();
								addSearchEntry(canSearchColumnsMap, currentMappingName, componentName, viewIds[k], lDisplayName, lDisplayName1);
							}
						} else {
							addSearchEntry(canSearchColumnsMap, currentMappingName, componentName, viewIds[k], lDisplayName, null);
						}
					}
				}
			}
		}
		return canSearchColumnsMap;
	}

	/**
	 * Appends one [componentName, view id, DisplayName] vector for the column; the parameter named
	 * sheetID receives the view id from getCanSearchColumnsInfo.
	 */
	static void addSearchEntry(Hashtable canSearchColumnsMap, String currentMappingName, String componentName, String sheetID, DisplayName lDisplayName, String lDisplayName1) {
		Vector vector = (Vector) canSearchColumnsMap.get(currentMappingName);
		if (vector == null) {
			vector = new Vector();
			// Slot 0 is reserved for the label so that component entries always start at index 1.
			vector.add(null);
		}
		// A later non-null label overwrites an earlier one, while a null label leaves slot 0 as it
		// was, possibly null.
		if (lDisplayName1 != null) {
			vector.set(0, lDisplayName1);
		}
		Vector innerVector = new Vector();
		innerVector.add(componentName);
		innerVector.add(sheetID);
		innerVector.add(lDisplayName);
		vector.add(innerVector);
		canSearchColumnsMap.put(currentMappingName, vector);
	}

	/**
	 * Linear search of the component's display names; the first entry whose BL column name equals
	 * blColumnName supplies the result, and a lookup failure prints the stack trace and returns
	 * null.
	 */
	public static String getMappinNameByBlname(String sessionID, String reportID, String sheetID, String subReportKey, String componentName, String blColumnName) {
		DHTMLService service = DHTMLService.getInstance();
		DisplayNameInformation displayNameInfo = null;
		try {
			displayNameInfo = service.ds.getDisplayNameInfomationInComponent(reportID, sheetID, componentName, subReportKey);
		} catch (JRScheduleException e1) {
			e1.printStackTrace();
			return null;
		}
		if (displayNameInfo == null) {
			return null;
		}
		Vector displayNames = displayNameInfo.getDisplayNames();
		for (int i = 0; i < displayNames.size(); i++) {
			DisplayName lDisplayName = (DisplayName) displayNames.get(i);
			String temp = lDisplayName.getBlColumnName();
			if (temp != null && temp.equals(blColumnName)) {
				return lDisplayName.getMappingName();
			}
		}
		return null;
	}

	/**
	 * Resolves a field's mapping name: the field's own non-empty column name wins, otherwise its
	 * BL column name is matched against the display names of the enclosing component.
	 */
	public static String getMappingName(String sessionID, String reportID, String sheetID, DSDBField dbField, String[] componentTypes) {
		JetRptDBField jrField = (JetRptDBField) dbField.getTemplate();
		String mName = jrField.getColumnName(dbField);
		if (mName != null && !mName.equals("")) {
			return mName;
		}

		// mapping name is empty. continue for blcolumnname.
		String blColumnName = jrField.blColumnName.get();

		if (blColumnName == null || blColumnName.equals(""))
			return null;

		if (componentTypes == null) {
			// Without explicit types, only NewTable and SectionObject components are searched for
			// the enclosing component.
			componentTypes = new String[] { "NewTable", "SectionObject" };
		}

		// No enclosing component of the given types means no display name information to consult,
		// so the result is null.
		JetRptObject displayComp = RptToolkit.getCrosstabLevelComponentBySubObject(jrField, componentTypes);
		if (displayComp == null)
			return null;
		// get displaynameinfo
		DHTMLService ds = DHTMLService.getInstance();
		// The view id comes from the field's subreport key, so the lookup reads the display names
		// of the subreport that contains the field.
		String viewID = DToolkit.getSubReportKey(ds.getDHTMLRptSheet(sessionID, reportID, sheetID), dbField);
		DisplayNameInformation disNameInfo = null;
		try {
			disNameInfo = ds.ds.getDisplayNameInfomationInComponent(reportID, sheetID, displayComp.getInstName(), viewID);
		} catch (JRScheduleException jse) {
			if (JDLog.isError(2)) {
				JDLog.error(2, jse);
			}
			return null;
		}
		if (disNameInfo == null) {
			return null;
		}
		Vector displayNames = disNameInfo.getDisplayNames();
		for (int i = 0; i < displayNames.size(); i++) {
			DisplayName lDisplayName = (DisplayName) displayNames.get(i);
			String mappingName = lDisplayName.getMappingName();
			String jrBlColumnName = lDisplayName.getBlColumnName();
			// The first match wins, and its mapping name is returned even if that name is null.
			if (jrBlColumnName != null && jrBlColumnName.equals(blColumnName)) {
				return mappingName;
			}
		}
		return null;
	}

	/**
	 * Resolves a label for a field by matching its BL column name in the enclosing component's
	 * display names, falling back to the field's column name when it has no BL column name.
	 */
	public static String getDisplayNameForDBField(String sessionID, String reportID, String sheetID, DSDBField dsDBField, String[] componentTypes) {
		JetRptDBField field = (JetRptDBField) dsDBField.getTemplate();

		String blColumnName = field.blColumnName.get();

		// A crosstab aggregate field is matched through the BL column name in its aggregation info
		// instead of its own.
		if (field instanceof JetRptCTAggField) {
			blColumnName = ((JetRptCTAggField) field).getAggInfo().blColumnName.get();
		}

		// With no BL column name there is nothing to match, so a non-empty column name is returned
		// directly, otherwise null.
		if (blColumnName == null || blColumnName.equals("")) {
			String mappingName = field.getColumnName(dsDBField);
			if (mappingName == null || mappingName.equals("")) {
				return null;
			} else {
				return mappingName;
			}
		}

		if (componentTypes == null) {
			// The default list is wider than in getMappingName, so fields inside crosstabs and
			// group panels also resolve.
			componentTypes = new String[] { "NewTable", "SectionObject", "CrossTab", "GroupPanel" };
		}

		JetRptObject displayComp = RptToolkit.getCrosstabLevelComponentBySubObject(field, componentTypes);
		if (displayComp == null) {
			return null;
		}
		DHTMLService ds = DHTMLService.getInstance();
		String viewID = DToolkit.getSubReportKey(ds.getDHTMLRptSheet(sessionID, reportID, sheetID), dsDBField);

		DisplayNameInformation disNameInfo = null;
		try {
			disNameInfo = ds.ds.getDisplayNameInfomationInComponent(reportID, sheetID, displayComp.getInstName(), viewID);
		} catch (JRScheduleException jse) {
			if (JDLog.isError(2)) {
				JDLog.error(2, jse);
			}
			return null;
		}
		if (disNameInfo == null) {
			return null;
		}

		Vector displayNames = disNameInfo.getDisplayNames();

		for (int i = 0; i < displayNames.size(); i++) {
			DisplayName lDisplayName = (DisplayName) displayNames.get(i);
			String jrBlColumnName = lDisplayName.getBlColumnName();
			// A matching entry returns its BL display name when non-empty, otherwise its mapping
			// name, so a blank label degrades to the mapping name.
			if (jrBlColumnName != null && jrBlColumnName.equals(blColumnName)) {
				String displayName = lDisplayName.getBlDisplayName();
				if (displayName != null && !displayName.equals("")) {
					return displayName;
				} else {
					return lDisplayName.getMappingName();
				}
			}
		}

		return null;
	}

}
