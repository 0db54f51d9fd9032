/* Stand-in for the maker's report logic description of a top N option of a group (not in this tree): a value object the report logic builds report objects from. */
package jet.reportLogic.objectInfo;

public class AdvanceOption implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    protected int selectN;
    protected String selectType;
    protected boolean keepOthers;
    protected String otherName;
    protected String parameterNameForSelectN;

    public AdvanceOption()
    {
    }

    public void setSelectN(int selectN)
    {
        this.selectN = selectN;
    }

    public void setSelectType(String selectType)
    {
        this.selectType = selectType;
    }

    public void setKeepOthers(boolean keepOthers)
    {
        this.keepOthers = keepOthers;
    }

    public void setOtherName(String otherName)
    {
        this.otherName = otherName;
    }

    public void setParameterNameForSelectN(String parameterNameForSelectN)
    {
        this.parameterNameForSelectN = parameterNameForSelectN;
    }

    public int getSelectN()
    {
        return selectN;
    }

    public String getSelectType()
    {
        return selectType;
    }

    public String getOtherName()
    {
        return otherName;
    }
}
