/* Stand-in for the maker's designer message bundle lookup (not in this tree): answers every lookup with the key and its arguments. */
package jet;

public class JResource
{
    public static String getMessage(String key)
    {
        return key;
    }

    public static String getMessage(String key, String arg)
    {
        return key + " " + arg;
    }

    public static String getMessage(String key, String[] args)
    {
        StringBuffer sb = new StringBuffer(key);
        for(int i = 0; args != null && i < args.length; i++)
            sb.append(' ').append(args[i]);
        return sb.toString();
    }
}
