/* Stand-in for the maker's chart data set description (not in this tree): the chart type a data set is drawn with and the Y axis (0 primary, 1 secondary) it is drawn on. */
package chart.data;

public class ChartDataSetInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private int chartType;
    private int axisInfo;

    public ChartDataSetInfo(int chartType, int axisInfo)
    {
        this.chartType = chartType;
        this.axisInfo = axisInfo;
    }

    public int getChartType()
    {
        return chartType;
    }

    public int getAxisInfo()
    {
        return axisInfo;
    }
}
