/* Stand-in for the maker's report parameter description (not in this tree): a parameter's name, type, format, options and value, checked against its type. */
package jet.formula;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import jet.connect.DbValue;
import jet.exception.InvalidParameterException;

public class ParamDesc implements Serializable, Cloneable
{
	private static final long serialVersionUID = 1L;

	/** beColumn value of a parameter whose options are shown with their own texts (getShowValues). */
	public static final int SHOW_VALUES = 4;

	public String name = null;
	/** One of "String", "Number", "Currency", "Boolean", "Date", "Time", "DateTime", "Parameters". */
	public String type = "String";
	public String promptText = null;
	/** The value as text, as the user gave it. */
	public String value = null;
	public String stringFormat = null;

	protected String format = "";
	/** Lower and upper limit as texts; used when there are two. */
	protected Vector limit = null;
	/** The values a user chooses from, as texts. */
	protected Vector values = null;
	/** The texts shown for the values when beColumn is SHOW_VALUES. */
	protected Vector valueOptions = null;
	protected int operation = 0;
	protected int defaultIndex = -1;
	/** How the options are got: 0 typed in; other values from a column, SHOW_VALUES with own texts. */
	protected int beColumn = 0;
	protected String binding = null;
	protected boolean distinct = false;
	protected boolean required = false;
	protected boolean referedBy = false;
	protected boolean referOther = false;
	/** A description of a report parameter; the engine stand-in makes no other kind. */
	protected boolean parameter = true;
	protected boolean useCurrentDate = false;
	protected boolean useCurrentDateWhenBlank = false;
	protected boolean hideWhenSingleValue = false;
	protected String importSql = null;
	protected String encoding = null;

	public ParamDesc()
	{
	}

	public ParamDesc(String name, String type, String promptText, Vector limit, Vector values,
		String format, int operation, int defaultIndex)
	{
		this.name = name;
		this.type = type == null ? "String" : type;
		this.promptText = promptText;
		this.limit = limit;
		this.values = values;
		this.format = format == null ? "" : format;
		this.operation = operation;
		this.defaultIndex = defaultIndex;
	}

	public String getName()
	{
		return name;
	}

	public String getFormat()
	{
		return format;
	}

	public Vector getLimit()
	{
		return limit;
	}

	public Vector getValues()
	{
		return values;
	}

	public Vector getShowValues()
	{
		return valueOptions == null ? new Vector() : (Vector) valueOptions.clone();
	}

	public int getOperation()
	{
		return operation;
	}

	public int getDefaultIndex()
	{
		return defaultIndex;
	}

	public int getBeColumn()
	{
		return beColumn;
	}

	/** Whether the options come from a column rather than being typed in. */
	public boolean isColumn()
	{
		return beColumn != 0;
	}

	public boolean isDistinct()
	{
		return distinct;
	}

	public boolean isRequired()
	{
		return required;
	}

	/** Whether another parameter's options depend on this one. */
	public boolean isReferedBy()
	{
		return referedBy;
	}

	/** Whether this parameter's options depend on another one. */
	public boolean isReferOther()
	{
		return referOther;
	}

	public boolean IsParameters()
	{
		return parameter;
	}

	public String getImportSql()
	{
		return importSql;
	}

	public boolean isUseCurrentDate()
	{
		return useCurrentDate;
	}

	public boolean isUseCurrentDateWhenBlank()
	{
		return useCurrentDateWhenBlank;
	}

	public boolean isHideParameterWhenSingleValueReturn()
	{
		return hideWhenSingleValue;
	}

	public void setEncoding(String encoding)
	{
		this.encoding = encoding;
	}

	/** The values to choose from, as shown; an empty list when there are none. */
	public Vector getDisplayValues(Locale locale)
	{
		return values == null ? new Vector() : (Vector) values.clone();
	}

	/** The lower and upper limit, as shown; an empty list when there is none. */
	public Vector getDisplayLimit(Locale locale)
	{
		return limit == null ? new Vector() : (Vector) limit.clone();
	}

	/**
	 * Sets the value from its text after checking it against the type and format (and the limits
	 * when there are two); an empty text means no value.
	 */
	public void setValue(String text, Locale locale) throws InvalidParameterException
	{
		Object v = parse(text, locale);
		if (v != null && limit != null && limit.size() >= 2) {
			Object min = parse((String) limit.elementAt(0), locale);
			Object max = parse((String) limit.elementAt(1), locale);
			if ((min != null && compare(v, min) < 0) || (max != null && compare(v, max) > 0))
				throw new InvalidParameterException("Value " + text + " of parameter " + name
					+ " is outside " + limit.elementAt(0) + " - " + limit.elementAt(1));
		}
		value = text;
	}

	/** Sets the lower and upper limit after checking both against the type and format. */
	public void setLimit(Vector limit, Locale locale) throws InvalidParameterException
	{
		checkAll(limit, locale);
		this.limit = limit;
	}

	/** Sets the values to choose from after checking each against the type and format. */
	public void setValues(Vector values, Locale locale) throws InvalidParameterException
	{
		checkAll(values, locale);
		this.values = values;
	}

	private void checkAll(Vector texts, Locale locale) throws InvalidParameterException
	{
		if (texts == null)
			return;
		for (int i = 0; i < texts.size(); i++)
			parse((String) texts.elementAt(i), locale);
	}

	/**
	 * The value at the given time: for a date, time or date-time parameter that instant; for
	 * another type its value, or null when it has none or it does not parse.
	 */
	public DbValue getDynamicValue(long date, Locale locale)
	{
		if (isDateType())
			return new Value(toDateObject(new Date(date)));
		try {
			return new Value(parse(value, locale));
		} catch (InvalidParameterException e) {
			return new Value(null);
		}
	}

	/** A value as text: dates and numbers in the parameter's format when it has one. */
	public String getDisplayValue(DbValue v, Locale locale)
	{
		if (v == null || v.isNull())
			return "";
		Object o = v.getObject();
		Locale l = locale == null ? Locale.getDefault() : locale;
		if (format != null && format.length() > 0) {
			if (o instanceof Date)
				return new SimpleDateFormat(format, l).format((Date) o);
			if (o instanceof Number)
				return new DecimalFormat(format, new DecimalFormatSymbols(l)).format(o);
		}
		return v.toString();
	}

	private boolean isDateType()
	{
		return "Date".equals(type) || "Time".equals(type) || "DateTime".equals(type);
	}

	private Date toDateObject(Date d)
	{
		if ("Date".equals(type))
			return new java.sql.Date(d.getTime());
		if ("Time".equals(type))
			return new Time(d.getTime());
		return new Timestamp(d.getTime());
	}

	/**
	 * The text as an object of the parameter's type (BigDecimal, Boolean, a java.sql date, or
	 * the text); null for a null or empty text.
	 */
	Object parse(String text, Locale locale) throws InvalidParameterException
	{
		if (text == null || text.length() == 0)
			return null;
		Locale l = locale == null ? Locale.getDefault() : locale;
		String t = text.trim();
		boolean formatted = format != null && format.length() > 0;
		try {
			if ("Number".equals(type) || "Currency".equals(type)) {
				if (formatted) {
					DecimalFormat df = new DecimalFormat(format, new DecimalFormatSymbols(l));
					df.setParseBigDecimal(true);
					ParsePosition pos = new ParsePosition(0);
					Object n = df.parse(t, pos);
					if (n != null && pos.getIndex() == t.length())
						return n;
				}
				return new BigDecimal(t);
			}
			if ("Boolean".equals(type)) {
				if (t.equalsIgnoreCase("true") || t.equalsIgnoreCase("false"))
					return Boolean.valueOf(t);
				throw new IllegalArgumentException(t);
			}
			if (isDateType()) {
				if (formatted) {
					SimpleDateFormat sdf = new SimpleDateFormat(format, l);
					sdf.setLenient(false);
					ParsePosition pos = new ParsePosition(0);
					Date d = sdf.parse(t, pos);
					if (d != null && pos.getIndex() == t.length())
						return toDateObject(d);
				}
				if ("Date".equals(type))
					return java.sql.Date.valueOf(t);
				if ("Time".equals(type))
					return Time.valueOf(t);
				return Timestamp.valueOf(t);
			}
		} catch (IllegalArgumentException e) {
			// NumberFormatException too
		}
		if ("String".equals(type) || "Parameters".equals(type) || type == null)
			return text;
		throw new InvalidParameterException("Invalid " + type + " value for parameter " + name
			+ ": " + text + (formatted ? " (format " + format + ")" : ""));
	}

	private static int compare(Object a, Object b)
	{
		if (a instanceof Date && b instanceof Date)
			return ((Date) a).compareTo((Date) b);
		if (a instanceof Comparable && a.getClass() == b.getClass())
			return ((Comparable) a).compareTo(b);
		return String.valueOf(a).compareTo(String.valueOf(b));
	}

	public Object clone()
	{
		try {
			ParamDesc copy = (ParamDesc) super.clone();
			if (limit != null)
				copy.limit = (Vector) limit.clone();
			if (values != null)
				copy.values = (Vector) values.clone();
			if (valueOptions != null)
				copy.valueOptions = (Vector) valueOptions.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	/** A value of this parameter's type, as getDynamicValue answers it. */
	private static class Value extends DbValue
	{
		private static final long serialVersionUID = 1L;
		private final Object object;

		Value(Object object)
		{
			this.object = object;
			nullFlag = object == null;
		}

		public Object getObject()
		{
			return object;
		}

		public int getSqlType()
		{
			if (object instanceof java.sql.Date)
				return java.sql.Types.DATE;
			if (object instanceof Time)
				return java.sql.Types.TIME;
			if (object instanceof Timestamp)
				return java.sql.Types.TIMESTAMP;
			if (object instanceof BigDecimal)
				return java.sql.Types.DECIMAL;
			if (object instanceof Boolean)
				return java.sql.Types.BIT;
			if (object instanceof String)
				return java.sql.Types.VARCHAR;
			return java.sql.Types.NULL;
		}
	}
}
