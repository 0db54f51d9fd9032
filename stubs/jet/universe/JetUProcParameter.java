/* Stand-in for the maker's catalog stored procedure parameter (not in this tree): TODO. */
package jet.universe;

public class JetUProcParameter extends JetUResourceEntity
{

    public Object getSQLType()
    {
        return null; // TODO
    }

    public Object getIndex()
    {
        return null; // TODO
    }

    public String getSQLTypeName()
    {
        return null; // TODO
    }

    public String getValue()
    {
        return null; // TODO
    }
}
