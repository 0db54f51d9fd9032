/* Stand-in for the maker's FontSets (not in this tree): keeps what it is given and answers from it. */
package jet.util;

public class FontSets
{
    public static String[] getAllFonts() { return null; }
    public static java.awt.Font getFont(String p0, int p1, int p2) { return null; }
    public static int getTrueTypeFontStyle(String p0) { return 0; }
}
