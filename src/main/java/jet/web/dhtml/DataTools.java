package jet.web.dhtml;

import java.io.UnsupportedEncodingException;
import java.sql.Types;
import java.util.Locale;

import jet.connect.DbValue;
import jet.util.DbValueFormat;

/**
 * Value and type helpers of the DHTML viewer.
 */
public class DataTools {
	/**
	 * The kind of a SQL type as the client's data trees mark it: 'n' number, 'd' date or time, 'b'
	 * boolean, 's' text, 'u' anything else.
	 */
	public static char getDataType(int sqlType) {
		// BIT counts as boolean, not number. Types not listed, such as NCHAR, NVARCHAR or CLOB,
		// give 'u'.
		switch (sqlType) {
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
		case Types.BIGINT:
		case Types.FLOAT:
		case Types.REAL:
		case Types.DOUBLE:
		case Types.NUMERIC:
		case Types.DECIMAL:
			return 'n';
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
			return 'd';
		case Types.BIT:
		case Types.BOOLEAN:
			return 'b';
		case Types.CHAR:
		case Types.VARCHAR:
		case Types.LONGVARCHAR:
			return 's';
		default:
			return 'u';
		}
	}

	/**
	 * The text as it reads after going through the encoding: characters the encoding cannot hold
	 * become '?', so two texts compare alike in that encoding. null gives "".
	 */
	public static String getString(String text, String encoding) {
		if (text == null)
			return "";
		try {
			// A round trip through the bytes, e.g. "é" in US-ASCII comes back as "?".
			return new String(text.getBytes(encoding), encoding);
		} catch (UnsupportedEncodingException e) {
			// An encoding name the platform does not know leaves the text unchanged.
			return text;
		}
	}

	public static DbValueFormat makeDbValueFormat(int sqlType, String pattern, Locale locale) {
		return new DbValueFormat(sqlType, pattern, locale);
	}

	public static String format(DbValueFormat format, DbValue value, String encoding) {
		return format.format(value);
	}

	/**
	 * The value as plain text; "" for no value or a null value.
	 */
	public static String parseValueToString(DbValue value, String encoding) {
		return value == null || value.isNull() ? "" : value.toString();
	}
}
