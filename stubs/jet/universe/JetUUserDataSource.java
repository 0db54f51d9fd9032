/* Stand-in for the maker's catalog user data source (not in this tree): TODO. */
package jet.universe;

public class JetUUserDataSource extends JetUQueriable
{

    public Object getUDSName()
    {
        return null; // TODO
    }

    public String getUDSClassName()
    {
        return null; // TODO
    }

    public String getParameter()
    {
        return null; // TODO
    }

    public String getMappingName(Object o)
    {
        return null; // TODO
    }
}
