/* Stand-in for the maker's metadata of a hierarchical data set (not in this tree): the element tree of a data set and the types of its leaves. */
package jet.datasource;

/**
 * Elements are named by their path from the root; leaves (values) by the path of their element
 * and their name.
 */
public interface JRHierarchicalDatasetMetaData
{
    public String getRoot();

    public String[] getLeafNames(String elementPath);

    /** The child elements of the element. */
    public String[] getBranchNames(String elementPath);

    /** java.sql.Types of the leaf. */
    public int getLeafType(String elementPath, String leafName);

    public int getPrecision(String elementPath, String leafName);

    public int getScale(String elementPath, String leafName);

    /** java.sql.ResultSetMetaData.columnNullable ... */
    public int isNullable(String elementPath, String leafName);

    public boolean isCurrency(String elementPath, String leafName);

    public boolean isArray(String elementPath, String leafName);
}
