/* Stand-in for the maker's ASCII properties table (not in this tree): a java.util.Properties, which already reads and writes the escaped ASCII file form. */
package jet.util;

import java.util.Properties;

public class AsciiProperties extends Properties
{
    /**
     * A table with the entries of the given one; null for null.
     */
    public static AsciiProperties create(Properties props)
    {
        if (props == null)
            return null;
        AsciiProperties ascii = new AsciiProperties();
        ascii.putAll(props);
        return ascii;
    }
}
