/* Stand-in for the maker's ChartDataSetInfo (not in this tree): keeps what it is given and answers from it. */
package chart.data;

public class ChartDataSetInfo
{
    protected int axisInfo;
    protected int chartType;

    public int getAxisInfo() { return axisInfo; }
    public int getChartType() { return chartType; }
}
