/* Stand-in for the maker's DrillPathInfo (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.api.design;

/**
 * A component's drill state after an action: the action's code, each group's name (the group
 * panel), the field it shows now and its display name, and by group index (Integer) the value
 * drilled on (a DbValueComparer).
 */
public class DrillPathInfo
{
    protected int actionOp;
    protected java.util.Map actionValue;
    protected String[] displayNames;
    protected String[] groupNames;
    protected String[] groupPanelNames;

    public DrillPathInfo(int actionOp, String[] groupPanelNames, String[] groupNames, String[] displayNames, java.util.Map actionValue)
    {
        this.actionOp = actionOp;
        this.groupPanelNames = groupPanelNames;
        this.groupNames = groupNames;
        this.displayNames = displayNames;
        this.actionValue = actionValue;
    }

    public int getActionOp() { return actionOp; }
    public java.util.Map getActionValue() { return actionValue; }
    public String[] getDisplayNames() { return displayNames; }
    public String[] getGroupNames() { return groupNames; }
    public String[] getGroupPanelNames() { return groupPanelNames; }
}
