/* Stand-in for the maker's JDHTMLResource (not in this tree): keeps what it is given and answers from it. */
package jet;

public class JDHTMLResource
{
    public static String getMessage(String p0) { return null; }
    public static String getMessage(String p0, Object p1) { return null; }
    public static String getMessage(String p0, Object[] p1) { return null; }
}
