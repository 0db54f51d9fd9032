/* Stand-in for the maker's message lookup (not in this tree): TODO. */
package jet;

public class JResource
{

    public static String getMessage(String s, String s1)
    {
        return null; // TODO
    }

    public static String getMessage(String s)
    {
        return null; // TODO
    }

    public static String getMessage(String s, String[] strings)
    {
        return null; // TODO
    }
}
