/* Stand-in for the maker's FontSets (not in this tree): the fonts of the local graphics environment. */
package jet.util;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

public class FontSets
{
    /** The family names of the fonts this machine has. */
    public static String[] getAllFonts() { return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(); }

    /** The font of a face name; a leading '*' (a TrueType face) is dropped. */
    public static Font getFont(String p0, int p1, int p2) { return new Font(p0.startsWith("*") ? p0.substring(1) : p0, p1, p2); }

    /** The style a TrueType face name ("*Name Bold Italic") carries. */
    public static int getTrueTypeFontStyle(String p0)
    {
        String n = p0.toLowerCase();
        return (n.indexOf("bold") >= 0 ? Font.BOLD : 0) | (n.indexOf("italic") >= 0 ? Font.ITALIC : 0);
    }
}
