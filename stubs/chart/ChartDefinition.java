/* Stand-in for the maker's chart definition (not in this tree): the category, series and chart types of a chart, each type with the data sets it draws on the primary or secondary Y axis. */
package chart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A chart: its category and series fields, whether it shows details, whether custom fields are
 * parsed, and per Y axis a map of chart type name to the data sets drawn with that type: their
 * indexes (Integer) or the value fields they show (String).
 */
public class ChartDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String category;
    private String series;
    private boolean detail;
    private boolean bvData;
    private Map y1 = new LinkedHashMap();
    private Map y2 = new LinkedHashMap();

    /** A chart with no category or series yet. */
    public ChartDefinition()
    {
    }

    public ChartDefinition(String category, String series)
    {
        this.category = category;
        this.series = series;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public String getSeries()
    {
        return series;
    }

    public void setSeries(String series)
    {
        this.series = series;
    }

    public boolean isDetail()
    {
        return detail;
    }

    public void setDetail(boolean detail)
    {
        this.detail = detail;
    }

    public boolean isBVData()
    {
        return bvData;
    }

    public void setBVData(boolean bvData)
    {
        this.bvData = bvData;
    }

    /** The types of the primary Y axis: type name to its List of data set indexes. */
    public Map getY1Datasets()
    {
        return y1;
    }

    public Map getY2Datasets()
    {
        return y2;
    }

    public void clearDataSets()
    {
        y1.clear();
        y2.clear();
    }

    /**
     * Draws the data set of that index (-1 for none yet) with the type.
     */
    public void addType(String type, boolean secondary, int dataSetIndex)
    {
        List l = list(type, secondary);
        if(dataSetIndex >= 0 && !l.contains(Integer.valueOf(dataSetIndex)))
            l.add(Integer.valueOf(dataSetIndex));
    }

    /**
     * Draws the data sets of the indexes given (and that index) with the type.
     */
    public void addType(String type, List dataSetIndexes, boolean secondary, int dataSetIndex)
    {
        List l = list(type, secondary);
        for(int i = 0; dataSetIndexes != null && i < dataSetIndexes.size(); i++)
            if(!l.contains(dataSetIndexes.get(i)))
                l.add(dataSetIndexes.get(i));
        addType(type, secondary, dataSetIndex);
    }

    List list(String type, boolean secondary)
    {
        Map m = secondary ? y2 : y1;
        List l = (List)m.get(type);
        if(l == null)
        {
            l = new ArrayList();
            m.put(type, l);
        }
        return l;
    }

    /** Draws what the old type drew with the new one. */
    public void changeType(String oldType, String newType, boolean secondary)
    {
        Map m = secondary ? y2 : y1;
        List l = (List)m.remove(oldType);
        if(l != null && newType != null)
            m.put(newType, l);
    }

    public void removeType(String type, boolean secondary)
    {
        (secondary ? y2 : y1).remove(type);
    }

    /** Adds the type to a Y axis with no data set yet. */
    public void addType(String type, boolean secondary)
    {
        addType(type, secondary, -1);
    }

    /** The type names of the primary, then the secondary Y axis, in the order they were added. */
    public List getChartDatasetSequence()
    {
        List l = new ArrayList(y1.keySet());
        l.addAll(y2.keySet());
        return l;
    }

    /**
     * One description per type of getChartDatasetSequence: its code (see
     * ChartPropertyValues.CHART_TYPE_INTEGERS; 0 for a name that is no built-in type) and axis.
     */
    public chart.data.ChartDataSetInfo[] getChartDataSetInfos()
    {
        List types = getChartDatasetSequence();
        chart.data.ChartDataSetInfo[] infos = new chart.data.ChartDataSetInfo[types.size()];
        for(int i = 0; i < infos.length; i++)
        {
            Integer code = ChartPropertyValues.codeOf((String)types.get(i));
            infos[i] = new chart.data.ChartDataSetInfo(code == null ? 0 : code.intValue(), i < y1.size() ? 0 : 1);
        }
        return infos;
    }

    /** A copy whose types can be changed without changing this chart. */
    public ChartDefinition getCopyInstance()
    {
        ChartDefinition c = new ChartDefinition(category, series);
        c.detail = detail;
        c.bvData = bvData;
        for(java.util.Iterator it = y1.keySet().iterator(); it.hasNext();)
        {
            Object k = it.next();
            c.y1.put(k, new ArrayList((List)y1.get(k)));
        }
        for(java.util.Iterator it = y2.keySet().iterator(); it.hasNext();)
        {
            Object k = it.next();
            c.y2.put(k, new ArrayList((List)y2.get(k)));
        }
        return c;
    }

    /** The category and series fields that are set. */
    public String[] getIndexedFieldNames()
    {
        List l = new ArrayList();
        if(category != null)
            l.add(category);
        if(series != null)
            l.add(series);
        return (String[])l.toArray(new String[l.size()]);
    }

    /** Whether a type of the chart has the 3D effect. */
    public boolean is3DEffect()
    {
        List types = getChartDatasetSequence();
        for(int i = 0; i < types.size(); i++)
            if(((String)types.get(i)).endsWith(" 3D"))
                return true;
        return false;
    }
}
