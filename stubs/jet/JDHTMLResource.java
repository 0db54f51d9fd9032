/* Stand-in for the maker's DHTML message bundle lookup (not in this tree): answers every lookup with the key and its arguments. */
package jet;

public class JDHTMLResource
{
    public static String getMessage(String key) { return JSvrResource.format(key, null); }
    public static String getMessage(String key, Object arg) { return JSvrResource.format(key, new Object[] {arg}); }
    public static String getMessage(String key, Object[] args) { return JSvrResource.format(key, args); }
}
