/* Stand-in for the maker's catalog hierarchical data source table (not in this tree): TODO. */
package jet.universe;

public class JetUHDSTable extends JetUQueriable
{
}
