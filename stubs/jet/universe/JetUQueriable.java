/* Stand-in for the maker's queriable catalog resource (not in this tree): minimal placeholder, completed by its owner part. */
package jet.universe;

public class JetUQueriable extends JetUResourceEntity
{
}
