/* Stand-in for the maker's group of a report (not in this tree): a group of records of a report, its group field, order, top N and specified groups, whether its data is shown, holding its header, footer and details. */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetNumber;
import jet.controls.JetString;
import jet.controls.JetVector;

/**
 * A group: the field records are grouped by ("GroupBy"), the group order, top N (keeping the
 * others under othersName), the sort within the group, and the specified groups (a name, an
 * operator and its operands each; specOpNum tells how many operands each has).
 */
public class JetRptGroupPanel extends JetRptBreakContainer
{
    private static final long serialVersionUID = 1L;

    public JetString groupBy = new JetString(this, "GroupBy");
    public JetString groupOrder = new JetString(this, "GroupOrder", "Ascending");
    public JetNumber groupType = new JetNumber(this, "GroupType");
    public JetBoolean needTopN = new JetBoolean(this, "NeedTopN");
    public JetNumber topN = new JetNumber(this, "TopN", 5);
    public JetBoolean keepOthers = new JetBoolean(this, "KeepOthers");
    public JetString othersName = new JetString(this, "OthersName", "Others");
    public JetVector sortBy = new JetVector(this, "SortBy");
    public JetVector sortOrder = new JetVector(this, "SortOrder");
    public JetVector specNames = new JetVector(this, "SpecNames");
    public JetVector specOperators = new JetVector(this, "SpecOperators");
    public JetVector specOprands = new JetVector(this, "SpecOprands");
    public JetVector specOpNum = new JetVector(this, "SpecOpNum");
    /** Whether the group's data (its rows under its header) is shown: the group is expanded. */
    public JetBoolean isExpandData = new JetBoolean(this, "isExpandData", true);
    /** The business view column the group is made on; empty when it is made on a field. */
    public jet.controls.JetString blColumnName = new jet.controls.JetString(this, "BLColumnName");
    /** The block of the group the engine writes next, counted from 0. */
    public jet.controls.JetNumber currentBlockIndex = new jet.controls.JetNumber(this, "CurrentBlockIndex");

    /** The column the group is made on: its "GroupBy" property. */
    public String getGroupBy(Object locale)
    {
        jet.controls.JetProperty p = nameToProperty("GroupBy");
        return p == null || p.getObject() == null ? null : p.getObject().toString();
    }
}
