/* Stand-in for the maker's catalog database column (not in this tree): TODO. */
package jet.universe;

public class JetUDBField extends JetUField
{

    public int getSqlType()
    {
        return 0; // TODO
    }
}
