/* Stand-in for the maker's special function of a catalog summary (not in this tree): how a summary's groups are formed specially (by string, date and time, value change or number ranges). */
package jet.universe.summary;

import jet.controls.JetObject;

/**
 * A special function below a summary: the name of the group collecting the others and a
 * description. getType tells the kind: 1 string, 2 date and time, 3 value change, 4 number.
 */
public abstract class JetUSpecFuncInfo extends JetObject
{
    private static final long serialVersionUID = 1L;

    protected String otherName;
    protected String desc;

    public abstract int getType();

    public String getOtherName()
    {
        return otherName;
    }

    public void setOtherName(String otherName)
    {
        this.otherName = otherName;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }
}
