/* Stand-in for the maker's value format (not in this tree): formats a data value by its SQL type with a number or date pattern in a locale. */
package jet.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jet.connect.DbValue;

public class DbValueFormat
{
    private String pattern;
    private Locale locale;

    public DbValueFormat(int sqlType, String pattern, Locale locale)
    {
        this.pattern = pattern;
        this.locale = locale == null ? Locale.getDefault() : locale;
    }

    /**
     * A number or date in the pattern; other values as they are; "" for no value.
     */
    public String format(DbValue value)
    {
        if (value == null || value.isNull())
            return "";
        Object o = value.getObject();
        if (o instanceof Number)
            return new DecimalFormat(pattern, new DecimalFormatSymbols(locale)).format(o);
        if (o instanceof Date)
            return new SimpleDateFormat(pattern, locale).format((Date) o);
        return value.toString();
    }
}
