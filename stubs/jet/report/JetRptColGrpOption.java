/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

public class JetRptColGrpOption extends JetRptObject
{

    protected String groupName;
    protected boolean sortOn;

    public void setGroupName(String s)
    {
        this.groupName = s;
    }

    public void setSortOn(boolean value)
    {
        this.sortOn = value;
    }
}
