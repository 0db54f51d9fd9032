/* Stand-in for the maker's chart definition (not in this tree): TODO. */
package chart;

import java.util.List;

public class ChartDefinition
{

    protected boolean bVData;
    protected String category;
    protected String series;
    protected boolean detail;

    public Map getY1Datasets()
    {
        return null; // TODO
    }

    public void setBVData(boolean value)
    {
        this.bVData = value;
    }

    public void clearDataSets()
    {
        // TODO
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String s)
    {
        this.category = s;
    }

    public String getSeries()
    {
        return series;
    }

    public void setSeries(String s)
    {
        this.series = s;
    }

    public void setDetail(boolean value)
    {
        this.detail = value;
    }

    public boolean isDetail()
    {
        return detail;
    }

    public void addType(String s, boolean value, int value2)
    {
        // TODO
    }

    public void addType(String s, List list, boolean value, int value3)
    {
        // TODO
    }

    public void changeType(String s, String s1, boolean value)
    {
        // TODO
    }

    public void removeType(String s, boolean value)
    {
        // TODO
    }
}
