/* Stand-in for the maker's column display settings of a report (not in this tree): the display name of a column and whether it may be sorted, filtered, drilled and searched, in all and per group. */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetString;

public class JetRptColAttr extends JetRptObject
{
    private static final long serialVersionUID = 1L;

    public JetString resourceName = new JetString(this, "ResourceName");
    public JetString displayName = new JetString(this, "DisplayName");
    public JetBoolean sort = new JetBoolean(this, "Sort");
    public JetBoolean filter = new JetBoolean(this, "Filter");
    public JetBoolean drill = new JetBoolean(this, "Drill");
    public JetBoolean search = new JetBoolean(this, "Search");

    /** The settings per group; null when there are none. */
    public JetRptColGrpOptionList getGroupOptions()
    {
        java.util.Vector v = getChildren();
        for(int i = 0; i < v.size(); i++)
            if(v.elementAt(i) instanceof JetRptColGrpOptionList)
                return (JetRptColGrpOptionList)v.elementAt(i);
        return null;
    }

    /** Replaces the settings per group. */
    public void setGroupOptions(JetRptColGrpOptionList list)
    {
        JetRptColGrpOptionList old = getGroupOptions();
        if(old != null)
            remove(old);
        if(list != null)
            add(list);
    }
}
