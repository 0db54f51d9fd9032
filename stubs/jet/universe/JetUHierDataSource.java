/* Stand-in for the maker's hierarchical data source (not in this tree): minimal placeholder, completed by its owner part. */
package jet.universe;

public class JetUHierDataSource extends JetUQueriable
{
}
