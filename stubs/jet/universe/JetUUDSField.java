/* Stand-in for the maker's catalog user data source field (not in this tree): TODO. */
package jet.universe;

public class JetUUDSField extends JetUField
{
}
