/* Stand-in for the maker's catalog stored procedure (not in this tree): TODO. */
package jet.universe;

public class JetUProcedure extends JetUQueriable
{
}
