/* Stand-in for the maker's report action builder (not in this tree): the action to set crosstab agg field width on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptCTAggField;
import jet.reportset.JetRptReport;

/**
 * Sets the width of the aggregate fields (of every summary) of the cell of the row level rowLevel and
 * column level columnLevel of the cross-tab to width (in the internal unit); answers the cross-tab.
 */
public class SetCTAggFieldWidthBuilder extends ActionBuilder
{
    private JetObject crossTab;
    private int rowLevel;
    private int columnLevel;
    private int width;

    public SetCTAggFieldWidthBuilder(JetRptReport report, JetObject crossTab, int rowLevel, int columnLevel, int width)
    {
        this.crossTab = crossTab;
        this.rowLevel = rowLevel;
        this.columnLevel = columnLevel;
        this.width = width;
    }

    public Vector doAction()
    {
        Vector cells = new CrossTabLayout(crossTab).cells(true, rowLevel);
        for(int i = 0; i < cells.size(); i++)
            if(((JetRptCTAggField)cells.elementAt(i)).ydepth.get() == columnLevel)
                ((JetRptCTAggField)cells.elementAt(i)).width.setUnitValue(width);
        return result(crossTab);
    }
}
