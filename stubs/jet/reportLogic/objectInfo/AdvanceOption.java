/* Stand-in for the maker's report logic object info (not in this tree): TODO. */
package jet.reportLogic.objectInfo;

public class AdvanceOption
{

    protected int selectN;
    protected String selectType;
    protected boolean keepOthers;
    protected String otherName;

    public void setSelectN(int value)
    {
        this.selectN = value;
    }

    public void setSelectType(String s)
    {
        this.selectType = s;
    }

    public void setKeepOthers(boolean value)
    {
        this.keepOthers = value;
    }

    public void setOtherName(String s)
    {
        this.otherName = s;
    }

    protected String parameterNameForSelectN;

    public void setParameterNameForSelectN(String s)
    {
        this.parameterNameForSelectN = s;
    }
}
