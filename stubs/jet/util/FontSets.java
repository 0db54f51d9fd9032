/* Stand-in for the maker's FontSets (not in this tree): the fonts of the local graphics environment. */
package jet.util;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

public class FontSets
{
    /** The family names of the fonts this machine has. */
    public static String[] getAllFonts() { return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(); }

    /** The font of a face name; a leading '*' (a TrueType face) is dropped. */
    public static Font getFont(String fontName, int style, int size) { return new Font(fontName.startsWith("*") ? fontName.substring(1) : fontName, style, size); }

    /** The style a TrueType face name ("*Name Bold Italic") carries. */
    public static int getTrueTypeFontStyle(String fontName)
    {
        String n = fontName.toLowerCase();
        return (n.indexOf("bold") >= 0 ? Font.BOLD : 0) | (n.indexOf("italic") >= 0 ? Font.ITALIC : 0);
    }
}
