/* Stand-in for the maker's catalog resource that holds other resources (not in this tree): TODO. */
package jet.universe;

public class JetUResourceContainer extends JetUResourceEntity
{
}
