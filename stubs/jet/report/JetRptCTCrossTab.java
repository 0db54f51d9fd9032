/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

import jet.controls.JetString;

import jet.controls.JetBoolean;

public class JetRptCTCrossTab extends JetRptDataContainer
{

    public JetString boundaryValue = new JetString(this, "BoundaryValue");
    public JetBoolean rowTotalOnTop = new JetBoolean(this, "RowTotalOnTop");
    public JetBoolean columnTotalOnLeft = new JetBoolean(this, "ColumnTotalOnLeft");
    public JetBoolean repeatRowHeader = new JetBoolean(this, "RepeatRowHeader");
    public JetBoolean verticalLayout = new JetBoolean(this, "VerticalLayout");
    public JetBoolean avoidOrphanHeader = new JetBoolean(this, "AvoidOrphanHeader");


}
