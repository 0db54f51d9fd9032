/* Stand-in for the maker's column tree of a user data source (not in this tree): names the root the columns hang under. */
package toolkit.db;

public class ColumnInfoTree
{
    /** The name of the root of a user data source's columns. */
    public static String strRoot = "Root";
}
