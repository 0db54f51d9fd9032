/* Stand-in for the maker's report logic object info (not in this tree): TODO. */
package jet.reportLogic.objectInfo;

public class CrosstableInfo
{

    protected int height;
    protected int width;
    protected int boundary;
    protected boolean inheritDataSet;
    protected boolean styleInherit;

    public void setHeight(int value)
    {
        this.height = value;
    }

    public void setWidth(int value)
    {
        this.width = value;
    }

    public void setBoundary(int value)
    {
        this.boundary = value;
    }

    public void setInheritDataSet(boolean value)
    {
        this.inheritDataSet = value;
    }

    public void setStyleInherit(boolean value)
    {
        this.styleInherit = value;
    }
}
