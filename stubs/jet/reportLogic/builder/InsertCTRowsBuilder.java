/* Stand-in for the maker's report action builder (not in this tree): the action to insert crosstab rows on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Inserts the row fields infos (CTHdFldInfo) into the cross-tab from the row depth on (after
 * the others when out of range), each with its title and the cells of its level; answers the
 * cross-tab.
 */
public class InsertCTRowsBuilder extends ActionBuilder
{
    private JetRptReport report;
    private JetObject crossTab;
    private Vector infos;
    private int depth;

    public InsertCTRowsBuilder(JetRptReport report, JetObject crossTab, Vector infos, int depth)
    {
        this.report = report;
        this.crossTab = crossTab;
        this.infos = infos;
        this.depth = depth;
    }

    public Vector doAction()
    {
        new CrossTabLayout(crossTab).insertHeaders(true, infos, depth);
        report.createNamingSystem();
        return result(crossTab);
    }
}
