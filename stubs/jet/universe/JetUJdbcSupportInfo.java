/* Stand-in for the maker's JDBC driver support settings of a catalog connection (not in this tree): TODO. */
package jet.universe;

public class JetUJdbcSupportInfo
{

    public boolean isSupportPKey()
    {
        return false; // TODO
    }

    public boolean isSupportFKey()
    {
        return false; // TODO
    }
}
