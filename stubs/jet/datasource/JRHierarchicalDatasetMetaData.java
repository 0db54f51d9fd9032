/* Stand-in for the maker's data source type (not in this tree): TODO. */
package jet.datasource;

public class JRHierarchicalDatasetMetaData
{

    public String getRoot()
    {
        return null; // TODO
    }

    public int getLeafType(String s, String s1)
    {
        return 0; // TODO
    }

    public int getPrecision(String s, String s1)
    {
        return 0; // TODO
    }

    public int getScale(String s, String s1)
    {
        return 0; // TODO
    }

    public int isNullable(String s, String s1)
    {
        return 0; // TODO
    }

    public boolean isCurrency(String s, String s1)
    {
        return false; // TODO
    }

    public boolean isArray(String s, String s1)
    {
        return false; // TODO
    }

    public String[] getLeafNames(String s)
    {
        return null; // TODO
    }

    public String[] getBranchNames(String s)
    {
        return null; // TODO
    }
}
