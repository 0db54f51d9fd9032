/* Stand-in for the maker's catalog resource container (not in this tree): a catalog resource that holds other resources. */
package jet.universe;

/**
 * A resource with resources below it (a connection, a queriable).
 */
public class JetUResourceContainer extends JetUResourceEntity
{
    private static final long serialVersionUID = 1L;
}
