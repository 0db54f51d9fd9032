/* Stand-in for the maker's string list property (not in this tree): a list of texts of its owner, some of them selected by index. */
package jet.controls;

import java.util.Vector;

import jet.util.IntVector;

public class JetStringList extends JetProperty
{
    private static final long serialVersionUID = 1L;

    private Vector list = new Vector();
    private IntVector selected = new IntVector();

    public JetStringList(JetObject owner, String name)
    {
        super(owner, name);
        value = list;
    }

    public Vector getList()
    {
        return list;
    }

    /** The indexes of the selected texts, in the order they were selected. */
    public IntVector getSelectedItems()
    {
        return selected;
    }

    public boolean isSelected(int index)
    {
        return selected.contains(index);
    }
}
