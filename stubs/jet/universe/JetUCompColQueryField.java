/* Stand-in for the maker's catalog query computed column (not in this tree): TODO. */
package jet.universe;

public class JetUCompColQueryField extends JetUQueryField
{

    public JetUDBTreeNode copy()
    {
        return null; // TODO
    }
}
