/*
 * Drives the report viewer's find feature: it keeps the user's search settings, the chosen column,
 * value range and value for search-by-value, and sends them to the page as one array literal. The
 * constructor loads the table of searchable columns. buildSearchInfo then settles the selection in
 * a fixed order: column, then range groups built from that column's distinct values, then a value
 * inside the chosen range. Each step falls back to index 0 when the stored choice is no longer
 * found. setDsid and the index setters change the stored choice. refreshArray reads it back
 * through getSearchInfo, which truncates and escapes the labels.
 */
package jet.web.dhtml;

import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import jet.connect.DbValue;
import jet.datastream.DSDBField;
import jet.datastream.DSField;
import jet.datastream.DSParagraphText;
import jet.datastream.JRObjectResult;
import jet.report.JetRptDBField;
import jet.report.JetRptObject;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.DisplayName;
import jet.util.DbValueFormat;

public class Search {
	/**
	 * Each value Vector holds the column's display name at index 0, possibly null, and column
	 * entries from index 1 on; getValueFormat and updateColumnType read only the first entry at
	 * index 1.
	 */
	private Hashtable canSearchColumns = null;//可用于按值查找的列集合,Hashtable<pureColumnName, Vector<displayName, Vector<blColumnName, dsid, DisplayName>...>>
	/**
	 * Set to 50 by the constructor, so 120 distinct values give groups of 50, 50 and 20.
	 */
	private int rangeSize;//Range列表中每项value的个数
	/**
	 * Set to 180 by the constructor; getSearchInfo cuts longer range labels and values to this
	 * many characters and appends "...".
	 */
	private int maxShowLength;
	private DesignService designService=null;
	private String sessionId=null;
	private String rptSetId=null;
	private String rptId=null;
	public String encoding=null;
    boolean displayNameSort;
    int displayNameSortType;
	private String searchContent = "";//搜索关键字

	private String selectedColumn = null;
	private String selectedRange = null;
	private String selectedValue = null;
	
	private boolean contentOnly;
	private boolean matchCase;
	private boolean wholeWord;
	private boolean up;
	private boolean all;	

	private boolean rangeAll;
	/**
	 * True for numeric and date/time SQL types, recomputed by updateColumnType only when the
	 * column changes.
	 */
	private boolean numericalColumn = false;
	/**
	 * Cache keys: lastColumn stops the type lookup from repeating, and lastRangeKey stops
	 * updateRangeBounds from rebuilding groups for a range it has already handled.
	 */
	private String lastColumn = null;
	/**
	 * Smallest and largest values of the selected range as filled in by updateRangeBounds, read
	 * through getRangeStart and getRangeEnd.
	 */
	private DbValue rangeStart = null;
	private DbValue rangeEnd = null;
	private String lastRangeKey = null;
	private boolean highLight = false;
    private DbValue currentValue; 
    
	private boolean isRsdSheet(){
		// RSD sheets get no range groups and are always switched to content search in
		// buildSearchInfo.
		return DHTMLService.getInstance().getDHTMLRptSheet(sessionId,rptSetId,rptId).isRsd();
	}
	 public void clear(){
		// Resets the selection and drops the column table and service reference, so the object
		// must not be used for another search after this.
		searchContent = null;//搜索关键字
		selectedColumn = null;
		selectedRange = null;
		selectedValue = null;
		
		canSearchColumns=null;
		designService= null;
	 }
	private int rangeSize(){
		return this.rangeSize;
	}
	private void setRangeSize(int rangeSize){
		this.rangeSize=rangeSize;
	}	
	public Search(DesignService designService,DHTMLSession dhtmlsession,DHTMLRptSet dhtmlrptset,DHTMLRptSheet rptsheet)
	throws JRScheduleException{
		this.encoding=rptsheet.encoding;
		this.designService=designService;
		sessionId=dhtmlsession.getSessionId();
		rptSetId=dhtmlrptset.getRptSetId();
		rptId=rptsheet.getRptId();
		displayNameSort=dhtmlsession.isDisplayNameSort();
		displayNameSortType=dhtmlsession.getSearchDisplayNameSortType();
		setRangeSize(50);
		setMaxShowValueStringLength(180);
		try {
			this.canSearchColumns = DisplayNames.getCanSearchColumnsInfo(sessionId,rptSetId, rptId);
		} catch (Throwable tr) {}
		String[][] array = buildColumnArray();
		if (array.length != 0) {
			selectedColumn = array[0][0];
		}
		setIsContent(false);
		setIsMatchCase(false);
		setIsWholeWord(false);
		setIsUp(false);
		setIsAll(true);
		setRangeAll(true);
	}
	public void refreshColumns() {
		// Reloads the column table, keeping the current selection; buildSearchInfo later falls
		// back to index 0 if the selected column is gone.
		try {
			this.canSearchColumns = DisplayNames.getCanSearchColumnsInfo(sessionId, rptSetId, rptId);
		} catch (Throwable tr) {}
	}
	private String[][] buildColumnArray() {
		// Picks a label for each column in this order: the stored display name, the DisplayName's
		// display name, its bl display name, then the key itself. The result is optionally sorted,
		// and its order is the one that setColumnIndex indexes into.
		String key;
		Enumeration e = this.canSearchColumns.keys();
		String[][] temp = new String[this.canSearchColumns.size()][2];
		int i = 0;
		while (e.hasMoreElements()) {
			key = (String) e.nextElement();
			Vector vector = (Vector) this.canSearchColumns.get(key);  
			String originalColumnDisplayName = (String) vector.get(0); //get the original display name if any
			if (originalColumnDisplayName == null) {
				originalColumnDisplayName = ((DisplayName) ((Vector) vector.get(1)).get(2)).getDisplayName();
				if (originalColumnDisplayName == null) {
					originalColumnDisplayName = ((DisplayName) ((Vector) vector.get(1)).get(2)).getBlDisplayName();
				}
				if (originalColumnDisplayName == null) {
					originalColumnDisplayName = key;
				}
			}
			temp[i][0] = key;
			temp[i][1] = originalColumnDisplayName;
			i++;
		}
		String[][] columnArray = DHTMLUtil.buildDisplayNameListArray(temp);
		if (displayNameSort) {
			return DHTMLUtil.sortArray(columnArray,displayNameSortType);
		} else {
			return columnArray;
		}
	}

	private int indexOfColumn(String[][] columnArray, String target) {
		// Both sides go through DataTools.getString with "8859_1" before comparison, so the match
		// is on the converted strings, not on the raw input.
		target = DataTools.getString(target, "8859_1");
		for (int i = 0; i < columnArray.length; i++) {
			String temp = DataTools.getString(columnArray[i][0], "8859_1");
			if (temp.equals(target)) {
				return i;
			}
		}
		return -1;
	}

	private int indexOfString(String[] array, String target) {
		target = DataTools.getString(target, "8859_1");
		for (int i = 0; i < array.length; i++) {
			String temp = DataTools.getString(array[i], "8859_1");
			if (temp.equals(target)) {
				return i;
			}
		}
		return -1;
	}

	private int indexOfValue(List list, String target) {
		// List entries are raw DbValues; they are turned into unformatted strings, the same form
		// setValue and setValueIndex store in selectedValue, so that they compare equal.
		target = DataTools.getString(target, "8859_1");
		for (int i = 0; i < list.size(); i++) {
			DbValue value = (DbValue) list.get(i);
			String temp = DataTools.getString(formatValue(selectedColumn, value, false), "8859_1");
			if (temp.equals(target)) {
				return i;
			}
		}
		return -1;
	}

	int insertSorted(Vector vector, DbValue value, int first) {
		// A value goes in before the first element at or after index first that compares less than
		// it. An equal element means a duplicate, so nothing is added. With no smaller element it
		// is appended at the end. Example: vector [9,5,1], value 7, first 0: 9 and 5 are checked,
		// 5 compares less, and the result is [9,7,5,1] with 1 returned. The return value is the
		// slot where the value now sits or was found.
		boolean search = false;
		int size = vector.size();
		int searchIndex = first;
		for (searchIndex = first; searchIndex < size; searchIndex++) {
			int compare = ((DbValue) vector.get(searchIndex)).compareTo(value);
			if (compare == 0) {         //重复值
				search = true;
				break;
			} else if (compare < 0) {
				search = true;
				vector.add(searchIndex, value);
				break;
			}
		}
		if (!search) {
			vector.add(searchIndex, value);
		}
		return searchIndex;
	}

	void insertAllSorted(Vector v1, Vector v2) {
		// Each search starts one past the previous slot, which skips what has already been
		// checked; v2 must therefore arrive in the same order that insertSorted keeps, or later
		// values land in the wrong place.
		int first = 0;
		int size = v2.size();
		for (int i = 0; i < size; i++) {
			first = this.insertSorted(v1, (DbValue) v2.get(i), first) + 1;
		}
	}

	private Vector buildRangeGroups(String target) {
		//得到所有Range,根据rangeSize来分组
		Vector result = new Vector();
		if (isRsdSheet()) return result;
		DbValue value = null;
		try {
			Vector vTemps = new Vector();
			int intRangeSize = this.rangeSize();

			// A column key missing from the table, or any failure while fetching values, ends in
			// an empty group list rather than an exception.
			Vector inVector = (Vector) this.canSearchColumns.get(target);
			if (inVector == null) {
				throw new Exception("null");
			}
			// Starts at 1 because index 0 holds the display name. The values of every mapped
			// column entry are merged into one sorted list without duplicates.
			for (int i = 1; i < inVector.size(); i++) {
				Vector itemColumn = (Vector) inVector.get(i);
				Vector vTemp = new Vector();
				String blColumnName = (String) itemColumn.get(0);
				String dsid = (String) itemColumn.get(1);
				RptToolkit.getComponentValuesList(designService,sessionId, rptSetId, rptId,
												  dsid, blColumnName, target, 0, Integer.MAX_VALUE,
												  vTemp, true);
				insertAllSorted(vTemps, vTemp);
			}
			// Splits the merged list into full groups of rangeSize plus one shorter tail group.
			// Example with 120 values: times is 2, rest is 20, and the groups are 0-49, 50-99 and
			// 100-119.
			int count = vTemps.size();
			int times = count / intRangeSize;
			int rest = count % intRangeSize;
			for (int i = 0; i < times; i++) {
				Vector temp = new Vector();
				int idx = i * intRangeSize;
				for (int j = idx; j < idx + intRangeSize; j++) {
					value = (DbValue) vTemps.get(j);
					temp.add(value);
				}
				result.add(temp);
			}
			if (rest > 0) {
				Vector temp = new Vector();
				int idx = times * intRangeSize;
				for (int j = idx; j < idx + rest; j++) {
					value = (DbValue) vTemps.get(j);
					temp.add(value);
				}
				result.add(temp);
			}
		}catch (Exception ex) {
			result = new Vector();
		}
		return result;
	}
	
	private DbValueFormat getValueFormat(String currentColumn) {
		// Only the first format string of the first column entry is used; a missing or empty
		// format gives null, which makes formatValue fall back to the plain string form.
		DisplayName displayName = (DisplayName) ((Vector)((Vector) canSearchColumns.get(currentColumn)).get(1)).get(2);
		List dataFormat = displayName.getDataFormat();
		String format = null;
		DbValueFormat dbvalueformat = null;
		if (dataFormat != null && dataFormat.size() >= 1) {
			format = (String) dataFormat.get(0);
		}
		DHTMLSession session = DHTMLService.getInstance().getDHTMLSession(sessionId);
		Locale browserLocale =	session.getBrowserLocale();
		if (format != null) {
			if (format.equals("")) {
				dbvalueformat = null;
			} else {
				dbvalueformat = DataTools.makeDbValueFormat(displayName.getBaseSqlType(), format, browserLocale);
			}
		}
		return dbvalueformat;
	}
	
	private String formatValue(String currentColumn, DbValue value, boolean format) {
		// Passing format=false always gives the plain string, which is the form used for stored
		// values; true gives the display form used for range labels.
		DbValueFormat dbvalueformat = getValueFormat(currentColumn);
		return dbvalueformat != null && format ? DataTools.format(dbvalueformat, value, encoding)
			 : DataTools.parseValueToString(value, encoding);
	}

	private Vector formatRangeGroups(Vector vTemp, String currentColumn) {
		// Any formatting failure empties every group, not only the failing one.
		try {
			Vector s = new Vector();
			for (int i = 0; i < vTemp.size(); i++) {
				Vector group = new Vector();
				Vector temp = (Vector) vTemp.get(i);
				for (int j = 0; j < temp.size(); j++) {
					group.add(formatValue(currentColumn, (DbValue) temp.get(j), true));
				}
				s.add(group);
			}
			return s;
		}catch (Exception e) {
			return new Vector();
		}
	}
	private String[] rangeLabels(Vector vector) {
		// Each label is the group's first and last entry joined by " - ". Every group built by
		// buildRangeGroups has at least one entry, so a single-value group reads like "5 - 5".
		int size = vector.size();
		String[] result = new String[size];
		List temp = null;
		for (int i = 0; i < size; i++) {
			temp = (List) vector.get(i);
			StringBuffer buffer = new StringBuffer();
			buffer.append(temp.get(0));
			buffer.append(" - ");
			buffer.append(temp.get(temp.size() - 1));
			result[i] = buffer.toString();
		}
		return result;
	} 
	public SearchInfo getSearchInfo() {
		// Truncation and escaping happen only here, after buildSearchInfo has matched
		// selectedRange against the full labels. Example: a 200-character label becomes its first
		// 180 characters plus "...".
		SearchInfo info = buildSearchInfo();
		for (int i = 0; i < info.Ranges.length; i++) {
			if (info.Ranges[i].length() > getMaxShowValueStringLength()) {
				info.Ranges[i] = info.Ranges[i].substring(0, getMaxShowValueStringLength()) + "...";
			}
			info.Ranges[i] = DHTMLUtil.escape(info.Ranges[i]);
		}
		for (int i = 0; i < info.valueList.length; i++) {
			if (info.valueList[i].length() > getMaxShowValueStringLength()) {
				info.valueList[i] = info.valueList[i].substring(0, getMaxShowValueStringLength()) + "...";
			}
			info.valueList[i] = DHTMLUtil.escape(info.valueList[i]);
		}
		return info;
	}
	private SearchInfo buildSearchInfo() {
		// Also writes back to the fields: the selected column, range and value, and the
		// all/content flags, are corrected as a side effect.
		if (isRsdSheet()) setIsContent(true);
		SearchInfo info = new SearchInfo();
		info.Ranges = info.valueList = new String[0];
		info.content = this.searchContent;
		info.isContent = this.contentOnly;
		info.isMatchCase = this.matchCase;
		info.isUp = this.up;
		info.isWholeWord = this.wholeWord;
		info.isAll = this.all;
		info.isRangeAll = this.rangeAll;
		info.isHighLightAll = this.highLight;
		info.columnList = this.buildColumnArray();
		// With no searchable column, the call falls back to content search and stops before any
		// range work.
		if (info.columnList.length == 0) {
			info.isContent = true;
			this.contentOnly = true;
			return info;
		}
		if (this.selectedColumn == null) {
			this.selectedColumn = info.columnList[0][0];
			info.columnIndex = 0;
		} else {
			info.columnIndex = indexOfColumn(info.columnList, this.selectedColumn); //输入的index有可能出错
			if (info.columnIndex == -1) {
				info.columnIndex = 0;
			}
			this.selectedColumn = info.columnList[info.columnIndex][0];
		}
		// The raw groups are kept next to the formatted ones because the selected value must be
		// stored in unformatted form while the labels are formatted.
		Vector rangeGroups = buildRangeGroups(this.selectedColumn);
		Vector formattedRangeGroups = formatRangeGroups(rangeGroups, this.selectedColumn); 
		info.Ranges = rangeLabels(formattedRangeGroups);
		updateColumnType(this.selectedColumn);
		info.isNumericalColumn = this.isNumericalColumn();
		// A column that is neither numerical nor searched over all ranges cannot search all values
		// in a range, so all is cleared here and again further down.
		if (!this.isRangeAll() && !this.isNumericalColumn()) {
			this.setIsAll(false);
			info.isAll = this.all;
		}
		if (info.Ranges.length == 0) {
			return info;
		}
		if (this.selectedRange == null) {
			this.selectedRange = info.Ranges[0];
			info.rangeIndex = 0;
		} else {
			if (this.selectedRange == null) {
				this.selectedRange = info.Ranges[0];
			}
			info.rangeIndex = indexOfString(info.Ranges, this.selectedRange);
			// An unknown range name also switches the page to all ranges, on top of choosing the
			// first range.
			if (info.rangeIndex == -1) {
				info.rangeIndex = 0;
				info.isRangeAll = true;
			}
			this.selectedRange = info.Ranges[info.rangeIndex];
		}
		// findRangeGroup rebuilds each formatted label from the raw group ends so that it can be
		// matched against selectedRange.
		List valueList = findRangeGroup(rangeGroups, this.selectedRange); //输入的range name有可能出错 
		info.valueList = getValueList(formattedRangeGroups, this.selectedRange);   
		if (info.valueList.length == 0) {
			return info;
		}
		if (this.selectedValue == null) {
			this.selectedValue = formatValue(this.selectedColumn, (DbValue) valueList.get(0), false);
			info.valueIndex = 0;
		} else {
			// An unknown stored value points at the first entry and turns on search-all.
			info.valueIndex = indexOfValue(valueList, this.selectedValue); //输入的index有可能出错
			if (info.valueIndex == -1) {
				info.valueIndex = 0;
				info.isAll = true;
				setIsAll(true);
			}
		}
		if (!this.rangeAll && !this.numericalColumn) {
			this.all = false;
			info.isAll = this.all;
		}
		// Range bounds are needed only when searching all values inside one range of a numerical
		// column.
		if (!this.rangeAll && this.all && this.numericalColumn) {
			updateRangeBounds();
		}
		return info;
	}
	//rangeAll为false,all为true,并且将要对某列进行搜索时,更新rangeStart和rangeEnd
	private void updateRangeBounds() {
		// Runs only when the range differs from the last one handled; updateColumnType resets
		// lastRangeKey on a column change, so switching columns forces a rebuild. A single-value
		// group gives equal start and end.
		if (this.selectedRange != null && !this.selectedRange.equals(this.lastRangeKey)) {
			Vector rangeGroups = buildRangeGroups(this.selectedColumn); 
			List valueList = this.findRangeGroup(rangeGroups, this.selectedRange);
			if (valueList != null) {
				this.rangeStart = (DbValue) valueList.get(0);
				if (valueList.size() == 1) {//只有一个数值
					this.rangeEnd = this.rangeStart;
				} else {
					this.rangeEnd = (DbValue) valueList.get(valueList.size() - 1);
				}
			}
			this.lastRangeKey = this.selectedRange;
		}
	}
	//根据key找到已格式化的组,返回组内的字符串
	private String[] getValueList(Vector rangeGroups, String key) {
		// An unmatched key gives an empty array, which makes buildSearchInfo stop before choosing
		// a value.
		String[] result = new String[0];
		int size = rangeGroups.size();
		List temp = null;
		for (int i = 0; i < size; i++) {
			temp = (List) rangeGroups.get(i);
			StringBuffer buffer = new StringBuffer();
			buffer.append(temp.get(0));
			buffer.append(" - ");
			buffer.append(temp.get(temp.size() - 1));
			if (buffer.toString().equals(key)) {
				result = (String[]) temp.toArray(new String[0]);
				if (result == null) {
					result = new String[0];
				}
				break;
			}
		}
		return result;
	}
	//根据key找到rangeGroups中对应的组
	private List findRangeGroup(Vector rangeGroups, String key) {
		// Returns null when no label matches; callers check for null before use.
		List temp = null;
		int size = rangeGroups.size();
		List result = null;
		for (int i = 0; i < size; i++) {
			temp = (List) rangeGroups.get(i);
			StringBuffer buffer = new StringBuffer();
			buffer.append(formatValue(this.selectedColumn, (DbValue) temp.get(0), true));
			buffer.append(" - ");
			buffer.append(formatValue(this.selectedColumn, (DbValue) temp.get(temp.size() - 1), true));
			if (buffer.toString().equals(key)) {
				result = temp;
				break;
			}
		}
		return result;
	}
	public void setIsAll(boolean isAll) {
		this.all = isAll;
	}
	public void setIsContent(boolean isContent) {
		this.contentOnly = isContent;
	}
	public void setIsMatchCase(boolean isMatchCase) {
		this.matchCase = isMatchCase;
	}
	public void setIsWholeWord(boolean isWholeWord) {
		this.wholeWord = isWholeWord;
	}
	public void setIsUp(boolean isUp) {
		this.up = isUp;
	}
	public void setContent(String searchContent) {
		this.searchContent = searchContent;
	}
	public void setColumn(String column) {
		this.selectedColumn = column;
	}
	public void setValueRange(String valueRange) {
		this.selectedRange = valueRange;
	}
	private String formatRangeKey(DbValue s1, DbValue s2) {
		// Builds the same "first - last" label text as rangeLabels on formatted groups, so the
		// result can be matched by indexOfString.
		return formatValue(this.selectedColumn, s1, true) + " - " + formatValue(this.selectedColumn, s2, true);
	}
	public void setValue(DbValue number) {
		// Also stores the unformatted string form as selectedValue, then looks for the range
		// holding the value.
		setCurrentValue(number);
		this.setValue(DataTools.parseValueToString(number, this.encoding));
		try {
			Vector rangeGroups = this.buildRangeGroups(this.getColumn());
			String targetRangeKey = null;
			// Walks the groups with compareTo: a group matches when the value equals its first
			// entry, or when the value is greater than the first entry and not greater than the
			// last entry. The walk stops at the first group whose first entry is greater than the
			// value.
			for (int i = 0; i < rangeGroups.size(); i++) {
				List valueList = (List) rangeGroups.get(i);
				if (valueList.size() == 0) {
					continue;
				}
				DbValue first = (DbValue) valueList.get(0);
				DbValue last = (DbValue) valueList.get(valueList.size() - 1);
				int result = number.compareTo(first);
				if (result == 0) {
					targetRangeKey = formatRangeKey(first, last);
					break;
				}
				if (result > 0) {
					if (number.compareTo(last) <= 0) {
						targetRangeKey = formatRangeKey(first, last);
						break;
					}
				} else {
					break;
				}
			}
			// When no group holds the value, the range is set to null and search-all is turned on;
			// buildSearchInfo then chooses the first range.
			if (targetRangeKey == null) {
				this.setIsAll(true);
			}
			this.setValueRange(targetRangeKey);
		} catch (Exception e) {
			this.setIsAll(true);
		}
	}
	public void setValue(String value) {
		this.selectedValue = value;
	}
	public String getTarget() {
		// In by-value mode with nothing chosen, the literal "All" is returned.
		if (this.contentOnly) {
			return this.searchContent;
		} else {
			if (this.selectedValue != null) {
				return this.selectedValue;
			} else {
				return "All";
			}
		}
	}
	public boolean isUp() {
		return this.up;
	}
	public boolean isAll() {
		return this.all;
	}
	public boolean isContent() {
		return this.contentOnly;
	}
	public boolean isMatchCase() {
		return this.matchCase;
	}
	public boolean isWholeWord() {
		return this.wholeWord;
	}
	//如果初始化或者更换了column,更新columnType
	private void updateColumnType(String selectedColumn) {
		if (selectedColumn != null && !selectedColumn.equals(this.lastColumn)) {
			// Integer, floating, decimal and DATE/TIME/TIMESTAMP types all count as numerical; so
			// do values compared by order for range bounds.
			DisplayName displayName = (DisplayName) ((Vector) 
									 ((Vector) canSearchColumns.get(selectedColumn)).get(1)).get(2);
			int type = displayName.getSqlType();
			if (type == Types.TINYINT || type == Types.SMALLINT || type == Types.INTEGER
				|| type == Types.BIGINT || type == Types.FLOAT || type == Types.REAL
				|| type == Types.DOUBLE || type == Types.DECIMAL || type == Types.NUMERIC
				|| type == Types.DATE || type == Types.TIME || type == Types.TIMESTAMP) {
				this.setNumericalColumn(true);
			} else {
				this.setNumericalColumn(false);
			}
			this.lastColumn = selectedColumn;
			this.lastRangeKey = null;
		}
	}
	public String refreshArray(boolean first) {
		// The fields are positional, in this order: content flag, keyword, match case, whole word,
		// up, all, column pairs, column index, ranges, range index, values, value index,
		// range-all, numerical, highlight and first. Moving one changes what each slot means. A
		// null keyword is written as the quoted text "null".
		StringBuffer result = new StringBuffer();
		SearchInfo info = this.getSearchInfo();
		result.append("[" + info.isContent);
		result.append(",\"" + (info.content == null ? null : DHTMLUtil.escape(info.content)) + "\"");
		result.append("," + info.isMatchCase);
		result.append("," + info.isWholeWord);
		result.append("," + info.isUp);
		result.append("," + info.isAll);
		result.append(",[");
		for (int i = 0; i < info.columnList.length; i++) {
			// Column keys and labels are written without escaping here; ranges and values were
			// already escaped by getSearchInfo.
			result.append("[\"" + info.columnList[i][0] + "\",\"" + info.columnList[i][1] + "\"]");
			if (i < info.columnList.length - 1) {
				result.append(",");
			}
		}
		result.append("]," + info.columnIndex);

		result.append(",[");
		for (int i = 0; i < info.Ranges.length; i++) {
			result.append("\"" + info.Ranges[i] + "\"");
			if (i < info.Ranges.length - 1) {
				result.append(",");
			}
		}
		result.append("]," + info.rangeIndex);

		result.append(",[");
		for (int i = 0; i < info.valueList.length; i++) {
			result.append("\"" + info.valueList[i] + "\"");
			if (i < info.valueList.length - 1) {
				result.append(",");
			}
		}
		result.append("]," + info.valueIndex);
		result.append("," + info.isRangeAll);
		result.append("," + info.isNumericalColumn);
		result.append("," + info.isHighLightAll);
		result.append("," + first);

		result.append("]");
		return result.toString();
	}
	public String getColumn() {
		return this.selectedColumn;
	}
	public void setDsid(DHTMLRptSheet sheet, String dsid) throws JRScheduleException {
		// An empty dsid leaves the search unchanged. Otherwise the clicked element chooses between
		// content search on its text and by-value search on its column.
		if (dsid.length() > 0) {
			JRObjectResult element = sheet.getResultByKey(dsid);	
			JetRptObject rptobject = (JetRptObject) element.getTemplate();
			String subkey = DToolkit.getSubReportKey(sheet, element);
			if (element != null && element instanceof DSDBField) {
				if (rptobject instanceof JetRptDBField) {
					// Summary fields always use content search, even when they carry a value.
					if (((JetRptDBField) rptobject).beSummary()) {
						//即使当前的dbfield有值，也不应该按值搜索，因为其是summary 
						this.setIsContent(true);
						this.setContent(((DSField) element).getText());
						return;
					}
					String blColumnName = DisplayNames.getMappingName(sessionId,rptSetId,rptId, (DSDBField) element,DHTMLConstant.canDoSearchByValueComponentTypes);
					DbValue dbvalue = ((DSDBField) element).getValue();
					//还要判断和dbfield相连的rptdbcross(或rptdbrowmap,或xtab)的column是否存在这样一个列，
					if (blColumnName != null && blColumnName.length() > 0) {
	                    JetRptObject levelComponent = RptToolkit.getCrosstabLevelComponentBySubObject(rptobject, DHTMLConstant.canDoSearchByValueComponentTypes);
                    	// By-value search needs a crosstab-level component holding the field, and
                    	// RptToolkit.checkCanSearch must accept the column; otherwise the field's
                    	// text becomes the keyword.
                    	if (levelComponent == null || (!RptToolkit.checkCanSearch(designService,sessionId,rptSetId,rptId,subkey,levelComponent.getInstName(),blColumnName))) {
                        	this.setIsContent(true);
                        	this.setContent(((DSField) element).getText());
                        	return;
                    	}
                    	String[][] columnArray = this.buildColumnArray();
						// The field's column must also be in the searchable list. If so, the range
						// and value are picked from its value through setValue(DbValue), searching
						// only inside that range.
						if (this.indexOfColumn(columnArray, blColumnName) != -1) { 
							this.setIsContent(false);
							this.setColumn(blColumnName);
							this.setIsAll(false);
							this.setRangeAll(false);
							this.setValue(dbvalue);
						} else {
							this.setIsContent(true);
							this.setContent(((DSField) element).getText());
						}
						return;
					} else {
						this.setIsContent(true);
						this.setContent(((DSField) element).getText());
						return;
					}
				} else {
					this.setIsContent(true);
					this.setContent(((DSField) element).getText());
				}
			} else if (element != null && element instanceof DSField) {
				this.setIsContent(true);
				this.setContent(((DSField) element).getText());
			}else if(element!=null  && element instanceof DSParagraphText){
				this.setIsContent(true);
				this.setContent(((DSParagraphText) element).getText());
			}
		}
	}

	public void setColumnIndex(String columnIndex) {
		// The index is positional in the same column array that refreshArray sends; a non-numeric
		// or out-of-range string throws.
		int index = Integer.parseInt(columnIndex);
		this.selectedColumn = this.buildColumnArray()[index][0];
	}

	public void setValueRangeIndex(String rangeIndex) {
		// Rebuilds the groups for the current column; the new range label and its first raw value
		// are taken at the same index, so both lists must come from this one build.
		Vector rawRange = this.buildRangeGroups(this.selectedColumn);
		Vector range = this.formatRangeGroups(rawRange, this.selectedColumn);
		int index = Integer.parseInt(rangeIndex);
		this.selectedRange = rangeLabels(range)[index];
		this.selectedValue = formatValue(this.selectedColumn, (DbValue) ((List) rawRange.get(index)).get(0), false);
	}

	public void setValueIndex(String valueIndex) {
		List list = findRangeGroup(buildRangeGroups(this.selectedColumn), this.selectedRange);
		int index = 0;
		//在selectedRange中的第一项是类似"全部"的项
		if (this.numericalColumn) {
			index = Integer.parseInt(valueIndex) - 1;
		} else {
			index = Integer.parseInt(valueIndex);
		}
		if (index == -1) {
			index = 0;
		}
		if (list != null) {
			if (index < list.size()) {
				this.selectedValue = formatValue(this.selectedColumn, (DbValue) list.get(index), false);
				this.setCurrentValue((DbValue) list.get(index));
			}
		}
	}
	private Vector getColumnNames(String selectedColumnName) {//pureColumnName
		// Collects the bl column names of every entry after index 0, skipping nulls.
		Vector vector = (Vector) canSearchColumns.get(selectedColumnName);
		Vector temp = new Vector();	
		for (int i = 1; i < vector.size(); i++) {
			Vector v = (Vector) vector.get(i);
			String blColumnName = ((DisplayName) v.get(2)).getBlColumnName();
			if (blColumnName != null) {
				temp.add(blColumnName);
			}
		}
		return temp;
	}
	private String lastValueColumn = null;
	public boolean isSelectColumn(JetRptDBField dbfield) {
		// Fields with their own column name are matched by that name alone; the rest are matched
		// by bl column name against the selected column's entries.
		String columnName = dbfield.getColumnName(null);
		if (columnName != null && !columnName.equals("")) {
			if (!columnName.equals(this.lastValueColumn)) {
				this.lastValueColumn = columnName;
			}
			return columnName.equals(this.getColumn());
		}
		
		String blColumnName = dbfield.blColumnName.get();
		if (RptToolkit.isInVector(getColumnNames(this.getColumn()), blColumnName)) {
			return true;
		} else {
			return false;
		}
	}
	public int getMaxShowValueStringLength(){
		return maxShowLength;
	}
	public void setMaxShowValueStringLength(int maxShowLength){
		this.maxShowLength = maxShowLength;
	}
	public boolean isRangeAll() {
		return this.rangeAll;
	}
	public void setRangeAll(boolean _rangeAll) {
		this.rangeAll = _rangeAll;
	}
	//use for test
	private static String capitalizeAt(String temp, int index) {
		// Uppercases the single character at index; an index past the end returns the text
		// unchanged.
		if (index >= temp.length()) {
			return temp;
		}
		String firstWord = temp.substring(index, index + 1).toUpperCase();
		return temp.substring(0, index) + firstWord + temp.substring(index + 1, temp.length());
	}
	private static String capitalizeWords(String s) {
		String result = "";
		if (s == null || s.equals("")) {
			return result;
		}
		int index = 0;
		result = capitalizeAt(s, 0);
		while (true) {
			index = result.indexOf(" ", index);
			if (index == -1 || index == result.length() - 1) {
				break;
			}
			for (; index < result.length() - 1; index++) {
				if (result.charAt(index) != ' ') {
					result = capitalizeAt(result, index);
					break;
				}
			}
		}
		return result;
	}
	public static void main(String[] args) {
		// Prints capitalizeWords results for sample strings with repeated and trailing spaces.
		System.out.println(capitalizeWords("i am A boy Hahhah   fjk"));
		System.out.println(capitalizeWords("i am A boy Hahhah   fjk"));
		System.out.println(capitalizeWords("i am A boy Hahhah   fjk "));
		System.out.println(capitalizeWords("i'm A boy  Hahhah   fjk  "));
	}
	public boolean isNumericalColumn() {
		return this.numericalColumn;
	}
	public void setNumericalColumn(boolean _numericalColumn) {
		this.numericalColumn = _numericalColumn;
	}
	public DbValue getRangeStart() {
	    return this.rangeStart;
	}
	public DbValue getRangeEnd() {
	    return this.rangeEnd;
	}
	public boolean isHighLightAll() {
	    return this.highLight;
	}
	public void setHighLightAll(boolean _light) {
	    this.highLight = _light;
	}
	public DbValue getDbValue() {
		// Holds the value last set by setValue(DbValue) or setValueIndex; it is null until one of
		// them runs.
		return this.currentValue;
	}
	private void setCurrentValue(DbValue currentValue) {
		this.currentValue = (DbValue) currentValue.clone();
	}
}
