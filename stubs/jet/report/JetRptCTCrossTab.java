/* Stand-in for the maker's crosstab of a report (not in this tree): a table of summaries by row and column groups, holding its header fields, aggregate fields and aggregate infos. */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetNumber;

public class JetRptCTCrossTab extends JetRptDataContainer
{
    private static final long serialVersionUID = 1L;

    public JetNumber boundaryValue = new JetNumber(this, "BoundaryValue");
    public JetBoolean rowTotalOnTop = new JetBoolean(this, "RowTotalOnTop");
    public JetBoolean columnTotalOnLeft = new JetBoolean(this, "ColumnTotalOnLeft");
    public JetBoolean repeatRowHeader = new JetBoolean(this, "RepeatRowHeader");
    public JetBoolean verticalLayout = new JetBoolean(this, "VerticalLayout");
    public JetBoolean avoidOrphanHeader = new JetBoolean(this, "AvoidOrphanHeader");
    public jet.controls.JetBoolean isTableStyle = new jet.controls.JetBoolean(this, "IsTableStyle");

    public boolean getColumnTotalOnLeft(Object locale)
    {
        return columnTotalOnLeft.get();
    }

    public boolean getRowTotalOnTop(Object locale)
    {
        return rowTotalOnTop.get();
    }
}
