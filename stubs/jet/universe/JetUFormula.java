/* Stand-in for the maker's catalog formula (not in this tree): minimal placeholder, completed by its owner part. */
package jet.universe;

public class JetUFormula extends JetUResourceEntity
{
}
