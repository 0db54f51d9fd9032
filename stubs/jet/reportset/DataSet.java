/* Stand-in for the maker's report set data set (not in this tree): TODO. */
package jet.reportset;

import jet.universe.JetUResourceEntity;

public interface DataSet
{

    public String getDataSourceName()
    {
        return null; // TODO
    }

    public String getQueryName()
    {
        return null; // TODO
    }

    public boolean isHDS()
    {
        return false; // TODO
    }

    public JetUResourceEntity getResourceByName(Object o)
    {
        return null; // TODO
    }

    public String getRefMappingName(String s)
    {
        return null; // TODO
    }
}
