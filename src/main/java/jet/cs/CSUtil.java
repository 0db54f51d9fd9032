package jet.cs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Helpers shared by the server and its clients: parsing of setting values, the query form
 * "key=value&key=value" in which tasks and properties travel and are stored, the script lines of
 * exported schedules, and file name rules.
 *
 * <p>In the query form every key and value is escaped by {@link #replWithEsc(String)}: characters
 * other than letters, digits and "-_.!~*'()/" become %XX of their bytes in the URL encoding, so the
 * separators '&', '=' and line breaks never appear inside a key or value. {@link #convertEscapes}
 * turns the escapes back.
 */
public class CSUtil
{
	/**
	 * Line separator of scripts and saved task files.
	 */
	public static final String LINE = "\r\n";

	public static final String fileSep = File.separator;

	/**
	 * Name of the launch type of a task that is run at once.
	 */
	public static final String TAG_INSTANT = "instant";

	/**
	 * Name of launch type 1, a task run once at a given time; see getLaunchTypeString.
	 */
	public static final String TAG_AT_TIME = "once";

	/**
	 * Name of launch type 8, a task run repeatedly.
	 */
	public static final String TAG_REPEAT = "repeat";

	/**
	 * Display names the publish task classes are registered under.
	 */
	public static final String P_TASK_UPDATE = "Publish to Version";

	public static final String P_TASK_DISK = "Publish to Disk";

	public static final String P_TASK_PRINT = "Publish to Printer";

	public static final String P_TASK_MAIL = "Publish to Mail";

	public static final String P_TASK_VALUE_TRIGGER = "Value Trigger";

	/**
	 * Formats a date the way Date.toString does, which is how execution dates are kept in task
	 * properties.
	 */
	public static final DateFormat commonDateFormator = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy",
		Locale.US);

	/**
	 * Names of result types; the position in the array is the type number.
	 */
	private static final String[] RESULT_TYPES = {"rst", "html", "pdf", "text", "excel", "ps", "rtf", "xml"};

	/**
	 * The charset of URL escapes and of property files; null when none is configured, in which case
	 * escapes are taken as UTF-8 and property files as ISO-8859-1.
	 */
	private static String urlEncoding = null;

	private CSUtil()
	{
	}

	// ----------------------------------------------------------------- values

	public static boolean getBoolean(String value)
	{
		return getBoolean(value, false);
	}

	/**
	 * "true", "yes", "on" and "1" are true, "false", "no", "off" and "0" false, in any case and
	 * with surrounding blanks; anything else, null included, gives the default.
	 */
	public static boolean getBoolean(String value, boolean defaultValue)
	{
		if (value == null)
			return defaultValue;
		String v = value.trim();
		// Digits are compared exactly: " 1" is true after the trim, while "01" gives the default.
		if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("on") || v.equals("1"))
			return true;
		if (v.equalsIgnoreCase("false") || v.equalsIgnoreCase("no") || v.equalsIgnoreCase("off") || v.equals("0"))
			return false;
		return defaultValue;
	}

	public static int parseInt(String value)
	{
		return parseInt(value, 0);
	}

	/**
	 * A decimal integer with surrounding blanks; null or any other text gives the default.
	 */
	public static int parseInt(String value, int defaultValue)
	{
		if (value == null)
			return defaultValue;
		try
		{
			// Integer.parseInt takes a leading sign; a value beyond the int range, such as
			// "3000000000", gives the default.
			return Integer.parseInt(value.trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	public static long parseLong(String value)
	{
		return parseLong(value, 0L);
	}

	public static long parseLong(String value, long defaultValue)
	{
		if (value == null)
			return defaultValue;
		try
		{
			return Long.parseLong(value.trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	/**
	 * Parses in the given radix, giving 0 for text that is no number. Callers also pass -1 or 0
	 * here meaning a default value, as in parseLong(value, -1); a number that is no radix is
	 * therefore taken as the default of a decimal parse.
	 */
	public static long parseLong(String value, int radix)
	{
		// A literal as in parseLong(value, -1) binds to this int overload. Values outside 2..36
		// are taken as the default of a decimal parse, so parseLong("12", -1) gives 12 and
		// parseLong("x", -1) gives -1, while parseLong("ff", 16) gives 255. A default between 2
		// and 36 cannot be passed this way because it is read as a radix.
		if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX)
			return parseLong(value, (long) radix);
		if (value == null)
			return 0L;
		try
		{
			return Long.parseLong(value.trim(), radix);
		}
		catch (NumberFormatException e)
		{
			return 0L;
		}
	}

	/**
	 * Null or text that is no number gives 0.
	 */
	public static float parseFloat(String value)
	{
		if (value == null)
			return 0f;
		try
		{
			// Float.parseFloat also accepts forms such as "1e3", "NaN" and "2f".
			return Float.parseFloat(value.trim());
		}
		catch (NumberFormatException e)
		{
			return 0f;
		}
	}

	/**
	 * True for a non-empty text of decimal digits only.
	 */
	public static boolean isNumeric(String s)
	{
		if (s == null || s.length() == 0)
			return false;
		for (int i = 0; i < s.length(); i++)
		{
			// Character.isDigit accepts digits of any script, not only '0' to '9'; a sign or a dot
			// makes the result false.
			if (!Character.isDigit(s.charAt(i)))
				return false;
		}
		return true;
	}

	/**
	 * The result type named by value: its number ("0" to "7") or its name ("rst", "html", "pdf",
	 * "text", "excel", "ps", "rtf", "xml", in any case); anything else gives the default.
	 */
	public static int getResultType(String value, int defaultValue)
	{
		if (value == null)
			return defaultValue;
		String v = value.trim();
		// The positions in RESULT_TYPES are the stored type numbers, so its order must not change.
		// Names are tried before numbers.
		for (int i = 0; i < RESULT_TYPES.length; i++)
		{
			if (RESULT_TYPES[i].equalsIgnoreCase(v))
				return i;
		}
		// -1 marks text that is no number; the text "-1" itself also gives the default.
		int type = parseInt(v, -1);
		return (type >= 0 && type < RESULT_TYPES.length) ? type : defaultValue;
	}

	/**
	 * Compares ignoring case; null sorts first.
	 */
	public static int compareIgnoreCase(String s1, String s2)
	{
		if (s1 == null)
			return s2 == null ? 0 : -1;
		if (s2 == null)
			return 1;
		return s1.compareToIgnoreCase(s2);
	}

	/**
	 * Removes one pair of double quotes around the value, as in the fields of an HTTP digest
	 * header: "\"bob\"" gives "bob". Surrounding blanks are dropped.
	 */
	public static String removeQuotes(String value)
	{
		if (value == null)
			return null;
		String v = value.trim();
		// The value needs at least two characters, so a lone '"' is returned as is.
		if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\""))
			return v.substring(1, v.length() - 1);
		return v;
	}

	/**
	 * The MD5 digest of text followed by suffix (none when null) in lower-case hex, as HTTP digest
	 * authentication uses it: getH("bob:realm:", "pwd") is MD5("bob:realm:pwd").
	 */
	public static String getH(String text, String suffix)
	{
		// A null part counts as empty; the text is hashed as its UTF-8 bytes.
		String s = (text == null ? "" : text) + (suffix == null ? "" : suffix);
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] d = md.digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuffer sb = new StringBuffer(d.length * 2);
			for (int i = 0; i < d.length; i++)
			{
				int b = d[i] & 0xff;
				// Each byte is padded to two hex digits, so the result is always 32 characters:
				// 0x0a gives "0a", not "a".
				if (b < 0x10)
					sb.append('0');
				sb.append(Integer.toHexString(b));
			}
			return sb.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			// Every Java platform is required to provide MD5.
			throw new IllegalStateException(e.getMessage());
		}
	}

	public static Vector toVector(Enumeration en)
	{
		// Null gives null, not an empty vector.
		if (en == null)
			return null;
		Vector v = new Vector();
		while (en.hasMoreElements())
			v.addElement(en.nextElement());
		return v;
	}

	// ----------------------------------------------------------------- escapes and queries

	public static String getUrlEncoding()
	{
		return urlEncoding;
	}

	private static String escapeCharset()
	{
		// Escapes fall back to UTF-8 here, while decodeFormValue falls back to ISO-8859-1.
		return urlEncoding != null ? urlEncoding : "UTF-8";
	}

	public static String replWithEsc(String s)
	{
		return replWithEsc(s, true);
	}

	/**
	 * Escapes s as %XX: ASCII characters other than letters, digits and "-_.!~*'()/" always,
	 * characters beyond ASCII as the bytes of the URL encoding when needEncode is set (without it
	 * they are kept, as for a path a browser encodes itself). Null gives null.
	 */
	public static String replWithEsc(String s, boolean needEncode)
	{
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			// '/' is kept, so an escaped path still reads as a path.
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
				|| "-_.!~*'()/".indexOf(c) >= 0)
			{
				sb.append(c);
			}
			else if (c < 0x80)
			{
				// ASCII is escaped from its char value, whatever the charset: ' ' gives "%20", '&'
				// gives "%26" and '=' gives "%3D".
				appendHex(sb, c);
			}
			else if (!needEncode)
			{
				sb.append(c);
			}
			else
			{
				// A surrogate pair is encoded as one character and a lone surrogate alone. In
				// UTF-8, 'é' gives "%C3%A9".
				int end = i + 1;
				if (Character.isHighSurrogate(c) && end < s.length() && Character.isLowSurrogate(s.charAt(end)))
					end++;
				byte[] bytes;
				try
				{
					bytes = s.substring(i, end).getBytes(escapeCharset());
				}
				catch (UnsupportedEncodingException e)
				{
					// An unknown configured charset falls back to UTF-8.
					bytes = s.substring(i, end).getBytes(StandardCharsets.UTF_8);
				}
				for (int j = 0; j < bytes.length; j++)
					appendHex(sb, bytes[j] & 0xff);
				// This skips the low surrogate that was already encoded; the loop's i++ then moves
				// past it.
				i = end - 1;
			}
		}
		return sb.toString();
	}

	private static void appendHex(StringBuffer sb, int b)
	{
		sb.append('%');
		// Character.forDigit gives lower-case letters, but escapes are written upper-case, as in
		// "%2F".
		sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)));
		sb.append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
	}

	/**
	 * Turns %XX escapes back into the bytes they stand for and reads the bytes in the URL
	 * encoding. A '%' without two hex digits stays as it is; other characters are kept.
	 */
	public static String convertEscapes(String s)
	{
		// Text without '%' comes back as the same instance.
		if (s == null || s.indexOf('%') < 0)
			return s;
		ByteArrayOutputStream out = new ByteArrayOutputStream(s.length());
		StringBuffer sb = new StringBuffer(s.length());
		int i = 0;
		while (i < s.length())
		{
			char c = s.charAt(i);
			// Both hex digits must exist: a '%' in the last two places, as in "a%4", is kept as
			// text.
			int hi = (c == '%' && i + 2 < s.length()) ? Character.digit(s.charAt(i + 1), 16) : -1;
			int lo = hi >= 0 ? Character.digit(s.charAt(i + 2), 16) : -1;
			if (hi >= 0 && lo >= 0)
			{
				// Bytes of consecutive escapes are collected and decoded together, so a character
				// of several bytes, such as "%C3%A9" in UTF-8, comes back whole.
				out.write((hi << 4) | lo);
				i += 3;
				continue;
			}
			// Pending bytes are decoded before the plain character, which keeps the order.
			flushBytes(out, sb);
			sb.append(c);
			i++;
		}
		flushBytes(out, sb);
		return sb.toString();
	}

	private static void flushBytes(ByteArrayOutputStream out, StringBuffer sb)
	{
		if (out.size() == 0)
			return;
		sb.append(bytesToString(out, escapeCharset()));
		out.reset();
	}

	/**
	 * Parses "key=value&key=value" into properties. Pairs are also split at tabs and line breaks;
	 * keys and values are trimmed and their escapes converted. A leading '?' is skipped, a pair
	 * without a key is ignored and a key without '=' is ignored. Null gives empty properties.
	 */
	public static Properties parseQuery(String query)
	{
		Properties props = new Properties();
		if (query == null)
			return props;
		String q = query.trim();
		if (q.startsWith("?"))
			q = q.substring(1);
		// Tabs and line breaks also separate pairs, so a block of one pair per line parses like a
		// query. Empty tokens are skipped.
		StringTokenizer st = new StringTokenizer(q, "\t\n\r\f&");
		while (st.hasMoreTokens())
		{
			String pair = st.nextToken();
			int pos = pair.indexOf('=');
			// When there is no '=' or '=' comes first, the pair has no key.
			if (pos <= 0)
				continue;
			String key = convertEscapes(pair.substring(0, pos).trim());
			// A key of blanks only is empty after the trim.
			if (key.length() == 0)
				continue;
			// A later pair with the same key replaces the earlier value; "a=" gives an empty
			// value.
			props.put(key, convertEscapes(pair.substring(pos + 1).trim()));
		}
		return props;
	}

	/**
	 * Parses a query string as HTTP sends it: '+' stands for a blank, a key given more than once
	 * keeps all its values. Each key maps to a String[]. A malformed escape throws
	 * IllegalArgumentException.
	 */
	public static Hashtable parseQueryString(String s)
	{
		// Unlike parseQuery, null and a pair without '=' throw here; "" gives an empty table.
		if (s == null)
			throw new IllegalArgumentException();
		Hashtable ht = new Hashtable();
		StringTokenizer st = new StringTokenizer(s, "&");
		while (st.hasMoreTokens())
		{
			String pair = st.nextToken();
			int pos = pair.indexOf('=');
			if (pos == -1)
				throw new IllegalArgumentException();
			String key = decodeFormValue(pair.substring(0, pos));
			String val = decodeFormValue(pair.substring(pos + 1));
			String[] values;
			// A repeated key grows its array by one, keeping the values in the order given.
			if (ht.containsKey(key))
			{
				String[] old = (String[]) ht.get(key);
				values = new String[old.length + 1];
				System.arraycopy(old, 0, values, 0, old.length);
				values[old.length] = val;
			}
			else
			{
				values = new String[] {val};
			}
			ht.put(key, values);
		}
		return ht;
	}

	/**
	 * Escapes of a form value are bytes in the URL encoding, or in ISO-8859-1 when none is
	 * configured, as the request body itself is read.
	 */
	private static String decodeFormValue(String s)
	{
		// ISO-8859-1 is the fallback here, whereas convertEscapes falls back to UTF-8.
		String charset = urlEncoding != null ? urlEncoding : "ISO-8859-1";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '%')
			{
				// A '%' needs two characters after it, so "a%4" throws.
				if (i + 2 >= s.length())
					throw new IllegalArgumentException();
				int hi = Character.digit(s.charAt(i + 1), 16);
				int lo = Character.digit(s.charAt(i + 2), 16);
				if (hi < 0 || lo < 0)
					throw new IllegalArgumentException();
				out.write((hi << 4) | lo);
				// Together with the loop's i++, this skips all three characters of "%XX".
				i += 2;
				continue;
			}
			if (out.size() > 0)
			{
				sb.append(bytesToString(out, charset));
				out.reset();
			}
			// Only a literal '+' becomes a blank; "%2B" decodes to '+' as a byte.
			sb.append(c == '+' ? ' ' : c);
		}
		if (out.size() > 0)
			sb.append(bytesToString(out, charset));
		return sb.toString();
	}

	private static String bytesToString(ByteArrayOutputStream out, String charset)
	{
		try
		{
			return out.toString(charset);
		}
		catch (UnsupportedEncodingException e)
		{
			// An unknown charset falls back to the platform's.
			return out.toString();
		}
	}

	/**
	 * The entries of the table as "key=value&key=value", keys and values escaped. Entries whose key
	 * or value is no String are left out, as are those with a null value.
	 */
	public static String makeNoHeadQuery(Hashtable ht)
	{
		StringBuffer sb = new StringBuffer();
		if (ht == null)
			return sb.toString();
		// Hashtable gives its keys in no fixed order, so the pairs may come in any order.
		for (Enumeration en = ht.keys(); en.hasMoreElements();)
		{
			Object key = en.nextElement();
			Object value = ht.get(key);
			if (key instanceof String && value instanceof String)
				appendQry((String) key, (String) value, sb);
		}
		return sb.toString();
	}

	/**
	 * Like makeNoHeadQuery, with the leading '?' of a URL query.
	 */
	public static String makeQuery(Hashtable ht)
	{
		// An empty or null table gives "?".
		return "?" + makeNoHeadQuery(ht);
	}

	/**
	 * The entries of the table as one task block: the start tag, one escaped "key=value" line per
	 * entry, then the end tag, each line ended by LINE.
	 */
	public static String makeQueryToRow(Hashtable ht, String startTag, String endTag)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(startTag).append(LINE);
		if (ht != null)
		{
			for (Enumeration en = ht.keys(); en.hasMoreElements();)
			{
				Object key = en.nextElement();
				Object value = ht.get(key);
				// Escaping keeps line breaks out of keys and values, so each entry stays on one
				// line.
				if (key instanceof String && value instanceof String)
					sb.append(replWithEsc((String) key)).append('=').append(replWithEsc((String) value)).append(LINE);
			}
		}
		sb.append(endTag).append(LINE);
		return sb.toString();
	}

	/**
	 * Appends "key=value" with both escaped to the query in buff, after a '&' when buff is not
	 * empty. A null value appends nothing.
	 */
	public static void appendQry(String key, String value, StringBuffer buff)
	{
		if (key == null || value == null)
			return;
		// '&' goes only between pairs, never first or last.
		if (buff.length() > 0)
			buff.append('&');
		buff.append(replWithEsc(key)).append('=').append(replWithEsc(value));
	}

	/**
	 * The elements as one line: each element's text escaped and followed by '&', so the separator
	 * never occurs inside an element. Null gives "".
	 */
	public static String VectorToURLEncodedString(Vector vec)
	{
		StringBuffer sb = new StringBuffer();
		if (vec == null)
			return sb.toString();
		for (int i = 0; i < vec.size(); i++)
		{
			Object o = vec.elementAt(i);
			// Every element, the last included, is followed by '&', and a null one is written as
			// "": {"a", null} gives "a&&", which parses back to {"a", ""}.
			sb.append(replWithEsc(o == null ? "" : o.toString())).append('&');
		}
		return sb.toString();
	}

	/**
	 * The elements of a line made by VectorToURLEncodedString, unescaped. A last element without
	 * its '&' is taken too. Null gives null.
	 */
	public static Vector parseURLEncodedStringToVector(String s)
	{
		if (s == null)
			return null;
		Vector v = new Vector();
		int start = 0;
		while (start < s.length())
		{
			// Two '&' in a row give an empty element; "" gives an empty vector.
			int end = s.indexOf('&', start);
			if (end < 0)
				end = s.length();
			v.addElement(convertEscapes(s.substring(start, end)));
			start = end + 1;
		}
		return v;
	}

	/**
	 * The elements of a header line of a parameter file (group columns, parameter order), which is
	 * written by VectorToURLEncodedString; surrounding blanks of the line are dropped.
	 */
	public static Vector parseStringToVector(String s)
	{
		if (s == null)
			return null;
		return parseURLEncodedStringToVector(s.trim());
	}

	/**
	 * The values of a parameter file, by parameter name. The file holds a block of "Key:value"
	 * lines for each parameter; its "Name:" line names it and its "Value:" line holds the value.
	 * The stream is read in the platform's charset and left open.
	 */
	public static Hashtable parseParamValues(InputStream in) throws IOException
	{
		Hashtable ht = new Hashtable();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String name = null;
		String line;
		while ((line = reader.readLine()) != null)
		{
			if (line.startsWith("Name:"))
			{
				// The name is kept as written, blanks included.
				name = line.substring("Name:".length());
			}
			else if (line.startsWith("Value:") && name != null)
			{
				ht.put(name, line.substring("Value:".length()));
				// The name is cleared, so a further Value line without its own Name line is
				// ignored. For a repeated name, the last value wins.
				name = null;
			}
		}
		return ht;
	}

	// ----------------------------------------------------------------- scripts

	/**
	 * The value of key in ht, removed from ht when remove is set, so that what is left of a table
	 * after its known keys are written can be written as well.
	 */
	public static Object getHashtableValue(Hashtable ht, String key, boolean remove)
	{
		if (ht == null || key == null)
			return null;
		return remove ? ht.remove(key) : ht.get(key);
	}

	/**
	 * Adds the script line "key=value" for key to v when include is set and ht holds the key.
	 * With remove the key is taken out of ht whether or not its line is added, so a key left out
	 * on purpose is not written later with the rest of the table.
	 */
	public static void appendScript(Vector v, Hashtable ht, String key, boolean include, boolean remove)
	{
		// The key is removed before include is tested, so an excluded key is taken out as well.
		Object value = getHashtableValue(ht, key, remove);
		// The value is written by its toString, unescaped.
		if (include && value != null)
			v.addElement(key + "=" + value);
	}

	// ----------------------------------------------------------------- tasks and dates

	public static String getDefaultTimeZone()
	{
		return TimeZone.getDefault().getID();
	}

	/**
	 * The name of a launch type: 0 (at once) gives TAG_INSTANT, 1 (at a time) TAG_AT_TIME, 8
	 * (repeatedly) TAG_REPEAT; other types give their number.
	 */
	public static String getLaunchTypeString(int type)
	{
		switch (type)
		{
			case 0:
				return TAG_INSTANT;
			case 1:
				return TAG_AT_TIME;
			case 8:
				return TAG_REPEAT;
			default:
				return String.valueOf(type);
		}
	}

	public static String toDateTimeString(Date d, TimeZone tz)
	{
		// A new formatter is made for each call; a null tz formats in the default zone.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.US);
		if (tz != null)
			f.setTimeZone(tz);
		return f.format(d);
	}

	public static String toDateTimeString(Date d, String timeZoneId)
	{
		// TimeZone.getTimeZone gives GMT for an ID it does not know.
		return toDateTimeString(d, timeZoneId == null ? null : TimeZone.getTimeZone(timeZoneId));
	}

	private static String format(String pattern, Date d)
	{
		// This formats in the JVM's default time zone with US month and day names.
		return new SimpleDateFormat(pattern, Locale.US).format(d);
	}

	public static String getWinDate(Date d)
	{
		return format("M/d/yyyy h:mm a", d);
	}

	public static String getWinDateWithSec(Date d)
	{
		return format("M/d/yyyy h:mm:ss a", d);
	}

	public static String getWinDateInHead(Date d)
	{
		return format("EEE, MMM d, yyyy h:mm a", d);
	}

	/**
	 * Sorts in time order as text.
	 */
	public static String getSortableWinDate(Date d)
	{
		return format("yyyy/MM/dd HH:mm:ss", d);
	}

	/**
	 * A duration as hours, minutes and seconds, e.g. 3723000 gives "1:02:03".
	 */
	public static String getTimeElapseString(long timeInMillis)
	{
		// Milliseconds are dropped and hours do not wrap: 90000000 gives "25:00:00".
		long s = timeInMillis / 1000;
		long h = s / 3600;
		long m = (s % 3600) / 60;
		s = s % 60;
		return h + ":" + (m < 10 ? "0" : "") + m + ":" + (s < 10 ? "0" : "") + s;
	}

	// ----------------------------------------------------------------- file names

	private static int lastSep(String path)
	{
		// Both separators count whatever the platform; the result is -1 when there is none.
		return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
	}

	/**
	 * The file name after the last '/' or '\'. Null gives null.
	 */
	public static String getFileNameOnly(String path)
	{
		if (path == null)
			return null;
		return path.substring(lastSep(path) + 1);
	}

	public static String getFileNameWithoutDir(String fullPath)
	{
		return getFileNameOnly(fullPath);
	}

	/**
	 * The extension of the file name with its dot, e.g. ".cls"; "" when the name has none.
	 */
	public static String getExtName(String fileName)
	{
		if (fileName == null)
			return "";
		int dot = fileName.lastIndexOf('.');
		// A dot before the last separator belongs to a directory, so "a.b/c" gives "". "r." gives
		// ".".
		if (dot < 0 || dot < lastSep(fileName))
			return "";
		return fileName.substring(dot);
	}

	/**
	 * The path without the extension of its file name: "/a/r.cls" gives "/a/r".
	 */
	public static String removeExtName(String fileName)
	{
		if (fileName == null)
			return null;
		return fileName.substring(0, fileName.length() - getExtName(fileName).length());
	}

	/**
	 * The file name without directory and extension: "/a/r.cls" gives "r".
	 */
	public static String getNameWithoutExt(String fileName)
	{
		return removeExtName(getFileNameOnly(fileName));
	}

	/**
	 * The name with ext (given with its dot) appended unless it already ends with it, in any case.
	 */
	public static String includeExtName(String fileName, String ext)
	{
		if (fileName == null || ext == null)
			return fileName;
		// Case is ignored, so "R.CLS" already counts as having ".cls".
		if (fileName.toLowerCase().endsWith(ext.toLowerCase()))
			return fileName;
		return fileName + ext;
	}

	/**
	 * The name with "." + ext appended unless it already has that extension.
	 */
	public static String addExt(String fileName, String ext)
	{
		if (fileName == null)
			return null;
		// ext is given without its dot: addExt("r", "pdf") gives "r.pdf".
		return includeExtName(fileName, "." + ext);
	}

	/**
	 * The directory and the file name of a path: "out/r.txt" gives {"out", "r.txt"}; a name
	 * without directory gives {".", name}.
	 */
	public static String[] getPathAndName(String fileName)
	{
		if (fileName == null)
			return new String[] {null, null};
		int pos = lastSep(fileName);
		if (pos < 0)
			return new String[] {".", fileName};
		return new String[] {fileName.substring(0, pos), fileName.substring(pos + 1)};
	}

	/**
	 * The folder and the name of a resource path: "/a/b/c" gives {"/a/b", "c"}, "/c" gives
	 * {"", "c"} and "/a/b/" gives {"/a/b", ""}. Null gives {null, null}.
	 */
	public static String[] getLogicalFolderAndName(String path)
	{
		if (path == null)
			return new String[] {null, null};
		// Only '/' separates here, unlike lastSep.
		int pos = path.lastIndexOf('/');
		if (pos < 0)
			return new String[] {"", path};
		return new String[] {path.substring(0, pos), path.substring(pos + 1)};
	}

	/**
	 * The canonical form of a path, or null when there is none.
	 */
	public static String getStdName(String path)
	{
		if (path == null)
			return null;
		try
		{
			return new File(path).getCanonicalPath();
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * src as an absolute path; a relative src is taken from base.
	 */
	public static String convertToAbsPath(File src, File base)
	{
		// With a null base, a relative src is taken from the working directory, as getAbsolutePath
		// does.
		if (src.isAbsolute() || base == null)
			return src.getAbsolutePath();
		return new File(base, src.getPath()).getAbsolutePath();
	}

	/**
	 * Joins two URL paths with one '/' between them.
	 */
	public static String addURLPath(String urlPath1, String urlPath2)
	{
		if (urlPath1 == null || urlPath1.length() == 0)
			return urlPath2;
		if (urlPath2 == null || urlPath2.length() == 0)
			return urlPath1;
		boolean end = urlPath1.endsWith("/");
		boolean start = urlPath2.startsWith("/");
		// When both sides have the slash, one is dropped: "a/" and "/b" give "a/b".
		if (end && start)
			return urlPath1 + urlPath2.substring(1);
		if (end || start)
			return urlPath1 + urlPath2;
		return urlPath1 + "/" + urlPath2;
	}

	public static String addUrlPaths(String urlPath1, String urlPath2)
	{
		return addURLPath(urlPath1, urlPath2);
	}

	/**
	 * A resource node name may not hold / \ : * ? " < > | nor be empty.
	 */
	public static boolean isValidNodeName(String name)
	{
		if (name == null || name.length() == 0)
			return false;
		for (int i = 0; i < name.length(); i++)
		{
			if ("/\\:*?\"<>|".indexOf(name.charAt(i)) >= 0)
				return false;
		}
		return true;
	}

	public static boolean isCatalogFile(String fileName)
	{
		return fileName != null && fileName.toLowerCase().endsWith(".cat");
	}

	/**
	 * A report file of its own (".cls").
	 */
	public static boolean isOrdinaryReportFile(String fileName)
	{
		return fileName != null && fileName.toLowerCase().endsWith(".cls");
	}

	/**
	 * A report file, ".cls" or the older ".clx" that holds its catalog.
	 */
	public static boolean isReportFile(String fileName)
	{
		return isOrdinaryReportFile(fileName) || (fileName != null && fileName.toLowerCase().endsWith(".clx"));
	}

	/**
	 * The catalog files and the report files in a directory, by full path.
	 */
	public static Vector[] getRptRelatedFiles(String dir)
	{
		Vector cats = new Vector();
		Vector rpts = new Vector();
		// listFiles gives null when dir is not a readable directory, and then both vectors stay
		// empty. Subfolders are not searched.
		File[] files = new File(dir).listFiles();
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				String name = files[i].getPath();
				// Only the ending of the path is tested, so a directory named "x.cls" is listed
				// too.
				if (isCatalogFile(name))
					cats.addElement(name);
				else if (isReportFile(name))
					rpts.addElement(name);
			}
		}
		return new Vector[] {cats, rpts};
	}

	// ----------------------------------------------------------------- files

	/**
	 * Deletes the directory with everything in it.
	 */
	public static void deleteUploadedFiles(String dir)
	{
		if (dir != null)
			deleteFolderTree(new File(dir));
	}

	/**
	 * Deletes the file, or the folder with everything in it.
	 */
	public static void deleteFolderTree(File f)
	{
		if (f == null)
			return;
		// listFiles is null for a plain file. Children go first because File.delete removes only
		// an empty directory.
		File[] children = f.listFiles();
		if (children != null)
		{
			for (int i = 0; i < children.length; i++)
				deleteFolderTree(children[i]);
		}
		f.delete();
	}

	/**
	 * Copies the files and folders in srcDir into destDir, which is made when missing.
	 */
	public static void copyAllFiles(String srcDir, String destDir) throws IOException
	{
		File src = new File(srcDir);
		File dest = new File(destDir);
		File[] files = src.listFiles();
		// A missing srcDir, or one that is not a directory, throws with the path as message.
		if (files == null)
			throw new IOException(srcDir);
		// Existing files of the same name in destDir are overwritten.
		dest.mkdirs();
		for (int i = 0; i < files.length; i++)
		{
			File target = new File(dest, files[i].getName());
			if (files[i].isDirectory())
			{
				copyAllFiles(files[i].getPath(), target.getPath());
			}
			else
			{
				InputStream in = new FileInputStream(files[i]);
				try
				{
					// out is opened inside in's try, so in is closed even when the target cannot
					// be opened.
					OutputStream out = new FileOutputStream(target);
					try
					{
						in.transferTo(out);
					}
					finally
					{
						out.close();
					}
				}
				finally
				{
					in.close();
				}
			}
		}
	}

	/**
	 * The text of the file in UTF-8, or null when it cannot be read.
	 */
	public static String readStringFromFile(File f)
	{
		try
		{
			InputStream in = new FileInputStream(f);
			try
			{
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public static String writeFileToString(File f)
	{
		return readStringFromFile(f);
	}

	/**
	 * Writes the text to the file in UTF-8; false when it cannot be written.
	 */
	public static boolean writeStringToFile(String s, File f)
	{
		try
		{
			Writer w = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8);
			try
			{
				// A null text writes an empty file.
				w.write(s == null ? "" : s);
			}
			finally
			{
				w.close();
			}
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
