/* Stand-in for the maker's chart rendering helpers (not in this tree): measures text in a font. */
package chart.util;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

public class ChartRenderTools
{
    /** The bounds of the text drawn in the font (no device needed). */
    public static Rectangle2D getStringBounds(String text, Font font)
    {
        return font.getStringBounds(text, new FontRenderContext(null, true, true));
    }
}
