/* Stand-in for the maker's catalog where portion (not in this tree): a named condition that queries of a data source can add to their where clause. */
package jet.universe;

import jet.controls.JetString;

/**
 * A where portion: a condition over the queriable named in hierarchy.
 */
public class JetUWherePortion extends JetUResourceEntity
{
    private static final long serialVersionUID = 1L;

    public JetString hierarchy = new JetString(this, "Hierarchy");
    public JetString condition = new JetString(this, "Condition");

    public JetUWherePortion()
    {
    }

    public JetUWherePortion(String name, String hierarchy, String condition)
    {
        setResourceName(name);
        this.hierarchy.set(hierarchy);
        this.condition.set(condition);
    }
}
