/* Stand-in for the maker's report action builder (not in this tree): the action to insert crosstab columns on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Inserts the column fields infos (CTHdFldInfo) into the cross-tab from the column depth on
 * (after the others when out of range), each with its title and the cells of its level; answers
 * the cross-tab.
 */
public class InsertCTColumnsBuilder extends ActionBuilder
{
    private JetRptReport report;
    private JetObject crossTab;
    private Vector infos;
    private int depth;

    public InsertCTColumnsBuilder(JetRptReport report, JetObject crossTab, Vector infos, int depth)
    {
        this.report = report;
        this.crossTab = crossTab;
        this.infos = infos;
        this.depth = depth;
    }

    public Vector doAction()
    {
        new CrossTabLayout(crossTab).insertHeaders(false, infos, depth);
        report.createNamingSystem();
        return result(crossTab);
    }
}
