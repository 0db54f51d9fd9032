/* Stand-in for the maker's XML connection of a catalog (not in this tree): TODO. */
package jet.universe;

public class JetUXMLConnection extends JetUConnection
{
}
