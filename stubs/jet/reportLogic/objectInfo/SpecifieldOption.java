/* Stand-in for the maker's report logic description of a specified groups of a group (not in this tree): a value object the report logic builds report objects from. */
package jet.reportLogic.objectInfo;

import java.util.Vector;

public class SpecifieldOption implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    protected String otherName;
    protected Vector specifieldDescs;

    public SpecifieldOption(String otherName, Vector specifieldDescs)
    {
        this.otherName = otherName;
        this.specifieldDescs = specifieldDescs;
    }

    public String getOtherName()
    {
        return otherName;
    }

    public Vector getSpecifieldDescs()
    {
        return specifieldDescs;
    }
}
