/* Stand-in for the maker's catalog on-demand query (not in this tree): TODO. */
package jet.universe;

public class JetUDemandQuery extends JetUQuery
{
}
