/* Stand-in for the maker's container type of the report and catalog model (not in this tree): the JetObjects that take children. */
package jet.controls;

import java.util.Vector;

/**
 * Implemented by the JetObjects that hold children; JetObject carries the children and the add
 * and remove that fulfil it.
 */
public interface JetContainable
{
    public Vector getChildren();

    public void add(JetObject child);

    public void remove(JetObject child);
}
