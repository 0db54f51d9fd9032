package jet.web.dhtml.scene.bcfilter;

import java.math.BigDecimal;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import jet.web.dhtml.scene.Event;
import jet.web.dhtml.scene.UIScene;
import jet.web.dhtml.scene.UISceneContainer;

/**
 * One line of a pre-defined business view filter being edited: a column, a compare operator
 * (the codes of BCPreDefinedFilterScene.mapCompareOP), its values and the logic that joins it to
 * the next line (0 and, 1 or, 2 none). A blank line has no column yet.
 * <p>
 * Each value is a String[] {real value, display value, value type}. Constants are shown in the
 * column's input format (BCFilterScene.getDefaultInputFormat) and kept in a fixed real form:
 * dates as yyyy-MM-dd, times as HH:mm:ss, timestamps as yyyy-MM-dd HH:mm:ss, numbers plain.
 */
public class BCFilterConditionSubScene extends UIScene
{
	/**
	 * Indexed by the operator code; codes 0 to 2 have no text, and the default code 3 is "=".
	 */
	static final String[] COMPARE_NAMES = { "", "", "", "=", "<>", ">", ">=", "<", "<=", "between",
			"not between", "like", "not like", "in", "not in", "is null", "is not null" };

	private BCPreDefinedFilterScene parent;
	private int logic;
	private String column = "";
	private int operate = 3;
	private Vector values = new Vector();
	/**
	 * Set only by setBlank and cleared by setColumn; a blank line shows as "".
	 */
	private boolean blank = false;

	public BCFilterConditionSubScene(UISceneContainer saveIn, BCPreDefinedFilterScene parent, int logic)
	{
		super(saveIn);
		this.parent = parent;
		this.logic = logic;
	}

	/**
	 * Overrides UIScene.getParent, so the parent is the filter scene, not the container the line
	 * is registered in.
	 */
	public BCPreDefinedFilterScene getParent()
	{
		return parent;
	}

	public int getLogic()
	{
		return logic;
	}

	public void setLogic(int logic)
	{
		this.logic = logic;
	}

	public String getColumn()
	{
		return column;
	}

	public void setColumn(String column)
	{
		this.column = column;
		blank = false;
	}

	public int get_operate()
	{
		return operate;
	}

	public void setCompareOP(int operate)
	{
		this.operate = operate;
	}

	public String get_operate_typeStr()
	{
		// A code outside the table gives "" rather than an exception.
		return operate >= 0 && operate < COMPARE_NAMES.length ? COMPARE_NAMES[operate] : "";
	}

	public Vector getValues()
	{
		return values;
	}

	public void setValues(Vector values)
	{
		this.values = values;
	}

	/**
	 * Empties the line: no column, "=" and no values.
	 */
	public void setBlank()
	{
		blank = true;
		column = "";
		operate = 3;
		values = new Vector();
	}

	public boolean isBank()
	{
		return blank;
	}

	/**
	 * The column's row of the parent's column list (name, display name, SQL type, input format,
	 * handle, formula flag); null when the column is not listed.
	 */
	private String[] columnRow()
	{
		String[][] cols = parent.getColumnList();
		// Matches the column by name or by handle, so either form may be stored in column.
		for (int i = 0; cols != null && i < cols.length; i++)
			if (column.equals(cols[i][0]) || column.equals(cols[i][4]))
				return cols[i];
		return null;
	}

	public String getColumnBLHandle()
	{
		String[] row = columnRow();
		return row == null ? column : row[4];
	}

	public int getColumnSqlType()
	{
		String[] row = columnRow();
		try {
			// An unlisted column, or a type that is not an integer, counts as VARCHAR and is
			// edited as a string.
			return row == null ? Types.VARCHAR : Integer.parseInt(row[2]);
		} catch (NumberFormatException e) {
			return Types.VARCHAR;
		}
	}

	/**
	 * "number", "date", "boolean" or "string", from the column's SQL type.
	 */
	public String getColumnType()
	{
		int t = getColumnSqlType();
		if (BCFilterScene.getIsNumberType(t))
			return "number";
		if (t == Types.DATE || t == Types.TIME || t == Types.TIMESTAMP)
			return "date";
		if (t == Types.BIT || t == Types.BOOLEAN)
			return "boolean";
		return "string";
	}

	public String getColumnInputFormat()
	{
		return BCFilterScene.getDefaultInputFormat(getColumnSqlType());
	}

	private static String realPattern(int sqlType)
	{
		switch (sqlType)
		{
		case Types.DATE:
			return "yyyy-MM-dd";
		case Types.TIME:
			return "HH:mm:ss";
		case Types.TIMESTAMP:
			return "yyyy-MM-dd HH:mm:ss";
		default:
			return null;
		}
	}

	/**
	 * The real and display value of a value the user typed in the column's input format.
	 * @exception ParseException when the text does not fit the format
	 */
	public String[] getRealAndDisplayValueByInput(String input) throws ParseException
	{
		int t = getColumnSqlType();
		String real = realPattern(t);
		if (real != null)
		{
			// Dates, times and timestamps are parsed in the input format, then written in the
			// fixed real pattern.
			Date d = new SimpleDateFormat(getColumnInputFormat()).parse(input);
			return new String[] { new SimpleDateFormat(real).format(d), input };
		}
		if (BCFilterScene.getIsNumberType(t))
		{
			// Only numbers are trimmed. BigDecimal keeps the real form plain: 12,345,678.5 parses
			// to a Double whose text is 1.23456785E7, and toPlainString gives 12345678.5.
			Number n = new DecimalFormat(getColumnInputFormat()).parse(input.trim());
			return new String[] { new BigDecimal(n.toString()).toPlainString(), input };
		}
		if (t == Types.BIT || t == Types.BOOLEAN)
		{
			// Only true or false, in any case, is taken; anything else fails at offset 0. The real
			// value is lower-cased.
			if (!input.equalsIgnoreCase("true") && !input.equalsIgnoreCase("false"))
				throw new ParseException(input, 0);
			return new String[] { input.toLowerCase(), input };
		}
		return new String[] { input, input };
	}

	/**
	 * The real value as it is, and the same value in the column's input format.
	 */
	public String[] getRealAndDisplayValueByRealValue(String realValue) throws ParseException
	{
		int t = getColumnSqlType();
		String real = realPattern(t);
		if (real != null)
		{
			Date d = new SimpleDateFormat(real).parse(realValue);
			return new String[] { realValue, new SimpleDateFormat(getColumnInputFormat()).format(d) };
		}
		// A real number that is not a valid decimal fails with NumberFormatException, not
		// ParseException.
		if (BCFilterScene.getIsNumberType(t))
			return new String[] { realValue, new DecimalFormat(getColumnInputFormat()).format(new BigDecimal(realValue)) };
		return new String[] { realValue, realValue };
	}

	/**
	 * The line as text: column, operator and display values, then the logic.
	 */
	public String toDisplayString()
	{
		if (blank)
			return "";
		// For example, column AMOUNT, code 9, values 10 and 20, and logic 0 give "AMOUNT between
		// 10, 20 and".
		StringBuffer sb = new StringBuffer(column).append(' ').append(get_operate_typeStr());
		for (int i = 0; i < values.size(); i++)
			sb.append(i == 0 ? " " : ", ").append(((String[]) values.get(i))[1]);
		if (logic == 0)
			sb.append(" and");
		else if (logic == 1)
			sb.append(" or");
		return sb.toString();
	}

	public Hashtable toHashtable()
	{
		Hashtable ht = new Hashtable();
		ht.put("sceneid", getId());
		ht.put("column", column);
		ht.put("operate", String.valueOf(operate));
		ht.put("logic", String.valueOf(logic));
		// The vector itself goes in, not a copy.
		ht.put("values", values);
		ht.put("blank", String.valueOf(blank));
		return ht;
	}

	/**
	 * Edits of the line: "setColumn" (column), "setOperate" (operate), "setLogic" (logic, adding a
	 * blank line after the last one), "remove", and "selectValues", which opens the value dialog.
	 * Every edit answers with the parent's refreshed page.
	 */
	public Hashtable process(Event event) throws Exception
	{
		String type = (String) event.getParameter("type");
		if ("setColumn".equals(type))
		{
			setColumn((String) event.getParameter("column"));
			// Values typed for the old column may not fit the new one's type, so they are dropped.
			values = new Vector();
		}
		else if ("setOperate".equals(type))
			operate = Integer.parseInt((String) event.getParameter("operate"));
		else if ("setLogic".equals(type))
		{
			// A missing or non-numeric logic throws NumberFormatException.
			logic = Integer.parseInt((String) event.getParameter("logic"));
			// Joining the last line to a next one needs a line to join, so a blank one is added; 2
			// (none) adds nothing.
			if (logic != 2 && parent.isLastCondition(this))
				parent.addBlankCondition();
		}
		else if ("remove".equals(type))
			return parent.onRemoveCondition(this);
		else if ("selectValues".equals(type))
			return new BCFilterSelectValueScene(getSaveIN(), this).getUIScene(event);
		// An unknown type changes nothing and just refreshes the page.
		return parent.getReflushUI();
	}

	public Hashtable getUIScene(Event event)
	{
		return parent.getReflushUI();
	}

	public void myDestroy()
	{
		values = null;
	}
}
