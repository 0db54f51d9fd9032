/* Stand-in for the maker's catalog query field bound to a column (not in this tree): TODO. */
package jet.universe;

public class JetUFldQueryField extends JetUQueryField
{

    public String getTableShowName()
    {
        return null; // TODO
    }
}
