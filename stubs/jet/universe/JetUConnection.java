/* Stand-in for the maker's catalog connection (not in this tree): minimal placeholder, completed by its owner part. */
package jet.universe;

public class JetUConnection extends JetUResourceEntity
{
}
