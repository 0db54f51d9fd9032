/* Stand-in for the maker's catalog where portion (not in this tree): TODO. */
package jet.universe;

public class JetUWherePortion extends JetUResourceEntity
{
}
