/* Stand-in for the maker's hierarchical data source interface (not in this tree): a user's class that gives tree-shaped data sets. */
package jet.datasource;

public interface JRHierarchicalDataSource
{
    public JRHierarchicalDataset getHierarchicalDataset(String name) throws JRUserDataSourceException;
}
