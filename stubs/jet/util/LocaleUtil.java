/* Stand-in for the maker's locale helper (not in this tree): the id of a locale, its language and country joined by "_" (as in "en_US"). */
package jet.util;

import java.util.Locale;

public class LocaleUtil
{
	public static String getLocaleId(Locale locale)
	{
		return locale.toString();
	}
}
