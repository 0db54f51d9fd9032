/* Stand-in for the maker's DSChartPlatform (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSChartPlatform extends jet.datastream.JRVisiableResult
{
    protected chart.ChartDefinition chartDefinition;
    protected java.util.Vector children;
    protected jet.datastream.DSChartPlatform dataLoader;
    protected int xGroupIndex;
    protected int zGroupIndex;

    public chart.ChartDefinition getChartDefinition() { return chartDefinition; }
    public java.util.Vector getChildren() { return children; }
    public jet.datastream.DSChartPlatform getDataLoader() { return dataLoader; }
    public int getXGroupIndex() { return xGroupIndex; }
    public int getZGroupIndex() { return zGroupIndex; }
    public void resetBounds() { }
}
