/* Stand-in for the maker's report logic description of a detail band of a table (not in this tree): a value object the report logic builds report objects from. */
package jet.reportLogic.objectInfo;

import java.util.Vector;

public class DetailInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    protected Vector displayInfos;
    protected int width;
    protected int height;
    protected boolean parallel;
    protected boolean tileDetail;
    protected boolean tileHorizontal;

    public DetailInfo(Vector displayInfos, int width, int height, boolean parallel, boolean tileDetail, boolean tileHorizontal)
    {
        this.displayInfos = displayInfos;
        this.width = width;
        this.height = height;
        this.parallel = parallel;
        this.tileDetail = tileDetail;
        this.tileHorizontal = tileHorizontal;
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

    public boolean isParallel()
    {
        return parallel;
    }

    public boolean isTileDetail()
    {
        return tileDetail;
    }

    public boolean isTileHorizontal()
    {
        return tileHorizontal;
    }
}
