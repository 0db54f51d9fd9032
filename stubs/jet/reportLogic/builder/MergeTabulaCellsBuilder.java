/* Stand-in for the maker's report action builder (not in this tree): the action to merge tabular cells on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportset.JetRptReport;
import jet.util.IntVector;

/**
 * Merges the cells of the ids cellIds of the tabular into the first of them in the grid, which
 * then spans them all; the others leave the tabular. Answers the merged cell.
 */
public class MergeTabulaCellsBuilder extends ActionBuilder
{
    private JetObject tabular;
    private IntVector cellIds;

    public MergeTabulaCellsBuilder(JetRptReport report, JetObject tabular, IntVector cellIds)
    {
        this.tabular = tabular;
        this.cellIds = cellIds;
    }

    public Vector doAction()
    {
        JetRptTabular t = ((JetRptTabular)tabular).parseTabularFrame();
        JetRptTabularCell first = null;
        int right = 0, bottom = 0;
        for(int i = 0; i < cellIds.size(); i++)
        {
            JetRptTabularCell c = t.getCell(cellIds.elementAt(i));
            right = Math.max(right, c.x.getUnit() + c.width.getUnit());
            bottom = Math.max(bottom, c.y.getUnit() + c.height.getUnit());
            if(first == null || c.getTabularCellId() < first.getTabularCellId())
                first = c;
        }
        for(int i = 0; i < cellIds.size(); i++)
            if(cellIds.elementAt(i) != first.getTabularCellId())
                t.remove(t.getCell(cellIds.elementAt(i)));
        first.width.setUnitValue(right - first.x.getUnit());
        first.height.setUnitValue(bottom - first.y.getUnit());
        t.parseTabularFrame();
        return result(first);
    }
}
