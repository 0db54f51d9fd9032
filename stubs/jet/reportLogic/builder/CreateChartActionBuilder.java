/* Stand-in for the maker's report action builder (not in this tree): the action to create chart on a report. */
package jet.reportLogic.builder;

import chart.ChartDefinition;
import java.util.Vector;
import jet.report.JetRptChartLegend;
import jet.report.JetRptChartPlatform;
import jet.reportLogic.objectInfo.GroupInfo;

public class CreateChartActionBuilder extends ActionBuilder
{
    private ChartDefinition p0;

    public CreateChartActionBuilder(ChartDefinition p0, GroupInfo p1, GroupInfo p2, Object p3, boolean p4)
    {
        this.p0 = p0;
    }

    public Vector doAction()
    {
        jet.report.chart.JetRptChartPlatform c = new jet.report.chart.JetRptChartPlatform();
        c.group1.add(p0.getCategory());
        if(p0.getSeries() != null)
            c.group2.set(p0.getSeries());
        c.add(new jet.report.chart.JetRptChartLegend());
        return result(c);
    }
}
