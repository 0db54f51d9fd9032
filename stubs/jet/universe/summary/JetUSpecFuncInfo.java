/* Stand-in for the maker's catalog special function (not in this tree): TODO. */
package jet.universe.summary;

public class JetUSpecFuncInfo
{

    public String getOtherName()
    {
        return null; // TODO
    }

    public Object getType()
    {
        return null; // TODO
    }

    public String getDesc()
    {
        return null; // TODO
    }

    protected String otherName;
    protected String desc;

    public void setOtherName(String s)
    {
        this.otherName = s;
    }

    public void setDesc(String s)
    {
        this.desc = s;
    }
}
