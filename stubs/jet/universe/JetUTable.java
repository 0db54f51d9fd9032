/* Stand-in for the maker's catalog table (not in this tree): TODO. */
package jet.universe;

public class JetUTable extends JetUTableView
{
}
