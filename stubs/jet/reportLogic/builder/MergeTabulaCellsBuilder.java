/* Stand-in for the maker's report action builder (not in this tree): the action to merge tabular cells on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportset.JetRptReport;
import jet.util.IntVector;

/**
 * Merges the cells of the ids p2 of the tabular p1 into the first of them in the grid, which
 * then spans them all; the others leave the tabular. Answers the merged cell.
 */
public class MergeTabulaCellsBuilder extends ActionBuilder
{
    private JetObject p1;
    private IntVector p2;

    public MergeTabulaCellsBuilder(JetRptReport p0, JetObject p1, IntVector p2)
    {
        this.p1 = p1;
        this.p2 = p2;
    }

    public Vector doAction()
    {
        JetRptTabular t = ((JetRptTabular)p1).parseTabularFrame();
        JetRptTabularCell first = null;
        int right = 0, bottom = 0;
        for(int i = 0; i < p2.size(); i++)
        {
            JetRptTabularCell c = t.getCell(p2.elementAt(i));
            right = Math.max(right, c.x.getUnit() + c.width.getUnit());
            bottom = Math.max(bottom, c.y.getUnit() + c.height.getUnit());
            if(first == null || c.getTabularCellId() < first.getTabularCellId())
                first = c;
        }
        for(int i = 0; i < p2.size(); i++)
            if(p2.elementAt(i) != first.getTabularCellId())
                t.remove(t.getCell(p2.elementAt(i)));
        first.width.setUnitValue(right - first.x.getUnit());
        first.height.setUnitValue(bottom - first.y.getUnit());
        t.parseTabularFrame();
        return result(first);
    }
}
