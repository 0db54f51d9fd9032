/* Stand-in for the maker's report action builder (not in this tree): the action to change tabular cell height on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportset.JetRptReport;

/**
 * Gives the cell of id cellId of the tabular the height given (in the internal unit): the grid's line at
 * its bottom edge moves, so the cells on that line change with it and the rows after it move along.
 * Answers the cell.
 */
public class ChangeTabulaCellHeightBuilder extends ActionBuilder
{
    private JetObject tabular;
    private int cellId;
    private int height;

    public ChangeTabulaCellHeightBuilder(JetRptReport report, JetObject tabular, int cellId, int height)
    {
        this.tabular = tabular;
        this.cellId = cellId;
        this.height = height;
    }

    public Vector doAction()
    {
        JetRptTabular t = ((JetRptTabular)tabular).parseTabularFrame();
        JetRptTabularCell c = t.getCell(cellId);
        t.moveLine(false, JetRptTabular.start(c, false) + JetRptTabular.length(c, false), height - JetRptTabular.length(c, false));
        t.parseTabularFrame();
        return result(c);
    }
}
