/* Stand-in for the maker's database helpers (not in this tree): default name characters and date formats, and small text helpers. */
package toolkit.db;

import java.util.Vector;

public class DbTools
{
    /** The characters, besides letters and digits, allowed in names by default. */
    public static String sExtraNameChar = "";
    /** The character that quotes names by default. */
    public static String sQuoteChar = "\"";
    public static String DEF_DATE_FORMAT = "yyyy-MM-dd";
    public static String DEF_TIME_FORMAT = "HH:mm:ss";
    public static String DEF_TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Whether the vector holds the text (case ignored).
     */
    public static boolean hasTheStringInVector(String s, Vector v)
    {
        for(int i = 0; s != null && v != null && i < v.size(); i++)
            if(s.equalsIgnoreCase(String.valueOf(v.elementAt(i))))
                return true;
        return false;
    }

    /**
     * Whether both are null or both are equal.
     */
    public static boolean isStringSameNull(String a, String b)
    {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Takes the first parameter name (the name after '@' or ':', letters, digits and '_') out
     * of the text: the text before it and after it stay in text, and the name goes into name.
     * @return the name; null when the text has none
     */
    public static String getFirstParameterNameInString(StringBuffer text, StringBuffer name)
    {
        String s = text.toString();
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if(c == '@' || c == ':')
            {
                int e = i + 1;
                while(e < s.length() && (Character.isLetterOrDigit(s.charAt(e)) || s.charAt(e) == '_'))
                    e++;
                if(e == i + 1)
                    continue;
                String n = s.substring(i + 1, e);
                name.setLength(0);
                name.append(n);
                text.setLength(0);
                text.append(s.substring(0, i)).append(s.substring(e));
                return n;
            }
        }
        return null;
    }
}
