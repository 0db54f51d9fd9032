/* Stand-in for the maker's report action builder (not in this tree): the action to change tabular cell height on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportset.JetRptReport;

/**
 * Gives the cell of id p2 of the tabular p1 the height p3 (in the internal unit): the grid's line at
 * its bottom edge moves, so the cells on that line change with it and the rows after it move along.
 * Answers the cell.
 */
public class ChangeTabulaCellHeightBuilder extends ActionBuilder
{
    private JetObject p1;
    private int p2;
    private int p3;

    public ChangeTabulaCellHeightBuilder(JetRptReport p0, JetObject p1, int p2, int p3)
    {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    public Vector doAction()
    {
        JetRptTabular t = ((JetRptTabular)p1).parseTabularFrame();
        JetRptTabularCell c = t.getCell(p2);
        t.moveLine(false, JetRptTabular.start(c, false) + JetRptTabular.length(c, false), p3 - JetRptTabular.length(c, false));
        t.parseTabularFrame();
        return result(c);
    }
}
