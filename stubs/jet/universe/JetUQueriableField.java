/* Stand-in for the maker's field of a catalog queriable (not in this tree): TODO. */
package jet.universe;

public class JetUQueriableField extends JetUField
{
}
