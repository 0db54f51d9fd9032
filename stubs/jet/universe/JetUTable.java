/* Stand-in for the maker's catalog table (not in this tree): a table of a database in a catalog. */
package jet.universe;

public class JetUTable extends JetUTableView
{
    private static final long serialVersionUID = 1L;
}
