/* Stand-in for the maker's catalog view (not in this tree): TODO. */
package jet.universe;

public class JetUView extends JetUTableView
{
}
