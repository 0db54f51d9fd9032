/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

import jet.web.dhtml.Search;

import jet.controls.JetString;

public class JetRptColAttr extends JetRptObject
{

    public JetString resourceName = new JetString(this, "ResourceName");
    public JetString displayName = new JetString(this, "DisplayName");
    public JetString sort = new JetString(this, "Sort");
    public JetString filter = new JetString(this, "Filter");
    public JetString drill = new JetString(this, "Drill");
    public JetString search = new JetString(this, "Search");
    protected JetRptColGrpOptionList groupOptions;

    public void setGroupOptions(JetRptColGrpOptionList jetRptColGrpOptionList)
    {
        this.groupOptions = jetRptColGrpOptionList;
    }

    public JetRptColGrpOptionList getGroupOptions()
    {
        return groupOptions;
    }
}
