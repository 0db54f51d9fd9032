/* Stand-in for the maker's data source type (not in this tree): TODO. */
package jet.datasource;

public class JRHierarchicalDataSource
{

    public Object getHierarchicalDataset(String s)
    {
        return null; // TODO
    }
}
