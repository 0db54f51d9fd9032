/* Stand-in for the maker's report translation bundle (not in this tree): the translated texts of one report in one locale, by category, with the bundle's encoding. */
package jet.util;

import java.util.Hashtable;
import java.util.Map;

public class NLSResourceBundle
{
    private String encoding;
    private Map[] contents;

    NLSResourceBundle(String encoding, Map[] contents)
    {
        this.encoding = encoding;
        this.contents = contents;
    }

    public String getEncoding()
    {
        return encoding;
    }

    /** The entries of a category, by NLSResourceBundleManager.IDX_CATEGORY_*. */
    Map getContents(int category)
    {
        return contents[category] == null ? new Hashtable() : contents[category];
    }

    /**
     * Splits a font setting "face,size" into its face and size; a setting without size gives the
     * face alone.
     */
    public static String[] parseFontContext(String fontContext)
    {
        int comma = fontContext.lastIndexOf(',');
        if(comma < 0)
            return new String[] {fontContext};
        return new String[] {fontContext.substring(0, comma), fontContext.substring(comma + 1)};
    }

    /** Joins a face and a size into the font setting "face,size". */
    public static String mergeFontContext(String face, String size)
    {
        return face + "," + size;
    }
}
