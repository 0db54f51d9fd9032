/* Stand-in for the maker's display names of a component (not in this tree): the columns a component shows, whether actions are limited to them and whether they are listed alphabetically. */
package jet.rptservice.design;

import java.util.Vector;

public class DisplayNameInformation
{
    private Vector displayNames;
    private boolean actionLimitedByDisplayName;
    private boolean alphabeticOrder;

    public DisplayNameInformation(Vector displayNames, boolean actionLimitedByDisplayName, boolean alphabeticOrder)
    {
        this.displayNames = displayNames;
        this.actionLimitedByDisplayName = actionLimitedByDisplayName;
        this.alphabeticOrder = alphabeticOrder;
    }

    /** The DisplayName of each column. */
    public Vector getDisplayNames()
    {
        return displayNames;
    }

    public boolean isActionLimitedByDisplayName()
    {
        return actionLimitedByDisplayName;
    }

    public boolean isAlphabeticOrder()
    {
        return alphabeticOrder;
    }
}
