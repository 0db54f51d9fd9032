/* Stand-in for the maker's group of a report sheet table (not in this tree): holds its settings as properties. */
package jet.report.table;

import jet.report.JetRptObject;

public class JetRptTableGroup extends JetRptObject implements jet.controls.JetContainable
{
    private static final long serialVersionUID = 1L;
    /** The column the group is made on. */
    public jet.controls.JetString groupBy = new jet.controls.JetString(this, "GroupBy");
}
