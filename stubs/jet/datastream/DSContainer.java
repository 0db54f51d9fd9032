/* Stand-in for the maker's result container (not in this tree): a visible result object that holds others. */
package jet.datastream;

import java.util.Vector;

public class DSContainer extends JRVisiableResult implements DSContainable
{
    protected Vector children = new Vector();

    public Vector getChildren()
    {
        return children;
    }

    /** Adds a child and makes this its parent. */
    public void add(JRObjectResult child)
    {
        child.setParent(this);
        children.addElement(child);
    }
}
