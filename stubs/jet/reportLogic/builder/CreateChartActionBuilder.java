/* Stand-in for the maker's report action builder (not in this tree): the action to create chart on a report. */
package jet.reportLogic.builder;

import chart.ChartDefinition;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import jet.report.JetRptChartLegend;
import jet.report.JetRptChartPlatform;
import jet.reportLogic.objectInfo.GroupInfo;

/**
 * Makes a chart of its definition: the category and series groups, and as its values the fields
 * its types draw (the names in the types' lists, primary Y axis first).
 */
public class CreateChartActionBuilder extends ActionBuilder
{
    private ChartDefinition definition;

    public CreateChartActionBuilder(ChartDefinition definition, GroupInfo categoryGroup, GroupInfo seriesGroup, Object object, boolean flag)
    {
        this.definition = definition;
    }

    public Vector doAction()
    {
        jet.report.chart.JetRptChartPlatform c = new jet.report.chart.JetRptChartPlatform();
        c.setChartDefinition(definition);
        c.group1.add(definition.getCategory());
        if(definition.getSeries() != null)
            c.group2.set(definition.getSeries());
        Vector lists = new Vector(definition.getY1Datasets().values());
        lists.addAll(definition.getY2Datasets().values());
        for(Iterator l = lists.iterator(); l.hasNext();)
            for(Iterator it = ((List)l.next()).iterator(); it.hasNext();)
            {
                Object f = it.next();
                if(f instanceof String && !c.value.get().contains(f))
                    c.value.add((String)f);
            }
        c.add(new jet.report.chart.JetRptChartLegend());
        return result(c);
    }
}
