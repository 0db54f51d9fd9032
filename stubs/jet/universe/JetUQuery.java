/* Stand-in for the maker's catalog query (not in this tree): minimal placeholder, completed by its owner part. */
package jet.universe;

public class JetUQuery extends JetUQueriable
{
}
