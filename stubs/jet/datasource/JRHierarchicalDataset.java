/* Stand-in for the maker's hierarchical data set (not in this tree): one named data set of a hierarchical data source class. */
package jet.datasource;

public interface JRHierarchicalDataset
{
    public JRHierarchicalDatasetMetaData getMetaData();
}
