/* Stand-in for the maker's DrillPathInfo (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.api.design;

public class DrillPathInfo
{
    protected int actionOp;
    protected java.util.Map actionValue;
    protected String[] displayNames;
    protected String[] groupNames;
    protected String[] groupPanelNames;

    public int getActionOp() { return actionOp; }
    public java.util.Map getActionValue() { return actionValue; }
    public String[] getDisplayNames() { return displayNames; }
    public String[] getGroupNames() { return groupNames; }
    public String[] getGroupPanelNames() { return groupPanelNames; }
}
