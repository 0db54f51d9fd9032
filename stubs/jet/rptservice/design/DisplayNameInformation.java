/* Stand-in for the maker's DisplayNameInformation (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.design;

public class DisplayNameInformation
{
    protected java.util.Vector displayNames;
    protected boolean actionLimitedByDisplayName;
    protected boolean alphabeticOrder;

    public java.util.Vector getDisplayNames() { return displayNames; }
    public boolean isActionLimitedByDisplayName() { return actionLimitedByDisplayName; }
    public boolean isAlphabeticOrder() { return alphabeticOrder; }
}
