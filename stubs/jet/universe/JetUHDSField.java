/* Stand-in for the maker's catalog hierarchical data source field (not in this tree): TODO. */
package jet.universe;

public class JetUHDSField extends JetUField
{
}
