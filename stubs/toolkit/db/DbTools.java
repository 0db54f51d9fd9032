/* Stand-in for the maker's SQL toolkit (not in this tree): TODO. */
package toolkit.db;

import java.util.Vector;

public class DbTools
{

    public Object sExtraNameChar;
    public String sQuoteChar;
    public static final int DEF_DATE_FORMAT = 2;
    public static final int DEF_TIME_FORMAT = 3;
    public static final int DEF_TIMESTAMP_FORMAT = 4;

    public static boolean hasTheStringInVector(String s, Vector vector)
    {
        return false; // TODO
    }

    public static String getFirstParameterNameInString(StringBuffer stringBuffer, StringBuffer stringBuffer1)
    {
        return null; // TODO
    }
}
