/* Stand-in for the maker's report action builder (not in this tree): the action to insert crosstab aggregations on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Inserts the summaries infos (CTSumFldInfo) into the cross-tab from the index on (after the
 * others when out of range), each an aggregate info and its field in every cell; answers the
 * cross-tab.
 */
public class InsertCTAggregationsBuilder extends ActionBuilder
{
    private JetRptReport report;
    private JetObject crossTab;
    private Vector infos;
    private int index;

    public InsertCTAggregationsBuilder(JetRptReport report, JetObject crossTab, Vector infos, int index)
    {
        this.report = report;
        this.crossTab = crossTab;
        this.infos = infos;
        this.index = index;
    }

    public Vector doAction()
    {
        new CrossTabLayout(crossTab).insertSums(infos, index);
        report.createNamingSystem();
        return result(crossTab);
    }
}
