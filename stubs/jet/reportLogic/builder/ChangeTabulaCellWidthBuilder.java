/* Stand-in for the maker's report action builder (not in this tree): the action to change tabular cell width on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportset.JetRptReport;

/**
 * Gives the cell of id cellId of the tabular the width given (in the internal unit): the grid's line at
 * its right edge moves, so the cells on that line change with it and the columns after it move along.
 * Answers the cell.
 */
public class ChangeTabulaCellWidthBuilder extends ActionBuilder
{
    private JetObject tabular;
    private int cellId;
    private int width;

    public ChangeTabulaCellWidthBuilder(JetRptReport report, JetObject tabular, int cellId, int width)
    {
        this.tabular = tabular;
        this.cellId = cellId;
        this.width = width;
    }

    public Vector doAction()
    {
        JetRptTabular t = ((JetRptTabular)tabular).parseTabularFrame();
        JetRptTabularCell c = t.getCell(cellId);
        t.moveLine(true, JetRptTabular.start(c, true) + JetRptTabular.length(c, true), width - JetRptTabular.length(c, true));
        t.parseTabularFrame();
        return result(c);
    }
}
