/* Stand-in for the maker's catalog data source (not in this tree): minimal placeholder, completed by its owner part. */
package jet.universe;

public class JetUDatabase extends JetUDBTreeNode
{
}
