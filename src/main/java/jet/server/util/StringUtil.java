package jet.server.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.cs.CSUtil;

/**
 * Helpers for strings.
 */
public class StringUtil
{
    /**
     * Decodes %XX escapes and '+' of a URL part, in the server's URL encoding (ISO-8859-1 when none
     * is set); a part that does not decode is returned as it is.
     */
    public static String URLDecode(String s)
    {
        if (s == null)
            return null;
        // ISO-8859-1 is used when no URL encoding is set.
        String enc = CSUtil.getUrlEncoding() != null ? CSUtil.getUrlEncoding() : "ISO-8859-1";
        try
        {
            // '+' becomes a space. A bad escape such as "%G1", or a trailing "%", throws
            // IllegalArgumentException, and the input is then returned as it is.
            return URLDecoder.decode(s, enc);
        }
        catch (UnsupportedEncodingException e)
        {
            return s;
        }
        catch (IllegalArgumentException e)
        {
            return s;
        }
    }

    /**
     * The parts of the string between the delimiter characters, empty parts left out.
     */
    public static String[] split(String s, String delimiters)
    {
        Vector parts = new Vector();
        // Runs of delimiters give no empty parts, so "a,,b" split by "," gives {"a", "b"}.
        StringTokenizer st = new StringTokenizer(s, delimiters);
        while (st.hasMoreTokens())
            parts.addElement(st.nextToken());
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
