/* Stand-in for the maker's catalog query field (not in this tree): TODO. */
package jet.universe;

import toolkit.db.PsqlSelColumn;

public class JetUQueryField extends JetUQueriableField
{

    public PsqlSelColumn getPsqlSelColumn()
    {
        return null; // TODO
    }
}
