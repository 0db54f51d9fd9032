/* Stand-in for the maker's ExportUtil (not in this tree): keeps what it is given and answers from it. */
package jet.export.util;

public class ExportUtil
{
    public static java.awt.Rectangle getImagePos(jet.datastream.DSPicture p0) { return null; }
}
