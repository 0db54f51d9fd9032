package jet.web.dhtml.util;

import java.util.Hashtable;

/**
 * Reads request values out of a parameter table with a default.
 */
public class MapUtil
{
	/**
	 * The value of key as text; def when the table has none.
	 */
	public static String getValue(Hashtable map, String key, String def)
	{
		Object v = map.get(key);
		return v == null ? def : v.toString();
	}

	/**
	 * The value of key as text; def (as text) when the table has none or holds the empty value.
	 */
	public static String getValue(Hashtable map, String key, Object def, String empty)
	{
		Object v = map.get(key);
		// def goes through String.valueOf, so getValue(map, "page", 1, "") gives "1" when page is
		// missing or empty, and a null def gives "null".
		return v == null || v.equals(empty) ? String.valueOf(def) : v.toString();
	}
}
