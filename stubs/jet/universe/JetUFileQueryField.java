/* Stand-in for the maker's catalog file query field (not in this tree): TODO. */
package jet.universe;

public class JetUFileQueryField extends JetUQueryField
{
}
