/* Stand-in for the maker's catalog stored procedure field (not in this tree): TODO. */
package jet.universe;

public class JetUProcField extends JetUField
{
}
