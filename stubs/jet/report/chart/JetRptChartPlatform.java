/* Stand-in for the maker's chart of a report sheet (not in this tree): a chart built from a chart definition, holding its legend. */
package jet.report.chart;

public class JetRptChartPlatform extends jet.report.JetRptChartPlatform
{
    private static final long serialVersionUID = 1L;

    /** Whether the chart takes its style from the report's style. */
    public jet.controls.JetBoolean styleInherit = new jet.controls.JetBoolean(this, "StyleInherit");

    /**
     * The paper (plotting area) of the chart. A chart without one is given a flat paper, added
     * as its last child, so the result is never null.
     */
    public jet.report.JetRptChartCoordinatepaper getPaper()
    {
        java.util.Vector v = getChildren();
        for(int i = 0; i < v.size(); i++)
            if(v.elementAt(i) instanceof jet.report.JetRptChartCoordinatepaper)
                return (jet.report.JetRptChartCoordinatepaper)v.elementAt(i);
        jet.report.JetRptChartCoordinatepaper paper = new jet.report.JetRptChart2DCoordinatepaper();
        add(paper);
        return paper;
    }

    /** The legend of the chart; null when it has none. */
    public JetRptChartLegend getLegend()
    {
        java.util.Vector v = getChildren();
        for(int i = 0; i < v.size(); i++)
            if(v.elementAt(i) instanceof JetRptChartLegend)
                return (JetRptChartLegend)v.elementAt(i);
        return null;
    }
    protected chart.ChartDefinition chartDefinition;

    /** The chart the platform draws; made empty (no category or series) the first time. */
    public chart.ChartDefinition getChartDefinition()
    {
        if(chartDefinition == null)
            chartDefinition = new chart.ChartDefinition(null, null);
        return chartDefinition;
    }

    public chart.ChartDefinition getDefinition()
    {
        return getChartDefinition();
    }

    public void setChartDefinition(chart.ChartDefinition chartDefinition)
    {
        this.chartDefinition = chartDefinition;
    }
}
