/* Stand-in for the maker's export helpers (not in this tree): where a picture's image lies, here the picture's own bounds. */
package jet.export.util;

public class ExportUtil
{
    public static java.awt.Rectangle getImagePos(jet.datastream.DSPicture picture) { return picture.getBounds(); }
}
