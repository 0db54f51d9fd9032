/* Stand-in for the maker's catalog view (not in this tree): a view of a database in a catalog. */
package jet.universe;

public class JetUView extends JetUTableView
{
    private static final long serialVersionUID = 1L;
}
