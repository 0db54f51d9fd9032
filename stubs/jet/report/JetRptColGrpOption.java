/* Stand-in for the maker's column group option of a report (not in this tree): whether a column may be sorted within one group. */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetString;

public class JetRptColGrpOption extends JetRptObject
{
    private static final long serialVersionUID = 1L;

    public JetString groupName = new JetString(this, "GroupName");
    public JetBoolean sortOn = new JetBoolean(this, "SortOn");

    public void setGroupName(String name)
    {
        groupName.set(name);
    }

    public void setSortOn(boolean on)
    {
        sortOn.set(on);
    }
}
