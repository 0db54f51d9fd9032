/* Stand-in for the maker's report logic description of a header band of a table (not in this tree): a value object the report logic builds report objects from. */
package jet.reportLogic.objectInfo;

import java.util.Vector;

public class HeaderInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    protected Vector displayInfos;
    protected int width;
    protected int height;

    public HeaderInfo(Vector displayInfos, int width, int height)
    {
        this.displayInfos = displayInfos;
        this.width = width;
        this.height = height;
    }

    public Vector getDisplayInfos()
    {
        return displayInfos;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }
    protected java.util.Properties properties = new java.util.Properties();

    /** A property of the band, set by name. */
    public void setProperty(String name, String value)
    {
        properties.setProperty(name, value);
    }
}
