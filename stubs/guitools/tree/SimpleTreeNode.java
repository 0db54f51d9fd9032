/* Stand-in for the maker's tree node (not in this tree): a named node of a tree with an object and children. */
package guitools.tree;

import java.io.Serializable;
import java.util.Vector;

public class SimpleTreeNode implements Serializable
{
    private static final long serialVersionUID = 1L;

    private SimpleTreeNode parent;
    private String name;
    private Object userObject;
    private Vector children = new Vector();

    public SimpleTreeNode(SimpleTreeNode parent, String name, Object userObject)
    {
        this.name = name;
        this.userObject = userObject;
        if(parent != null)
            parent.insert(this, -1);
    }

    /**
     * Adds the child at index (-1 or out of range: at the end).
     */
    public void insert(SimpleTreeNode child, int index)
    {
        child.parent = this;
        if(index < 0 || index > children.size())
            children.addElement(child);
        else
            children.insertElementAt(child, index);
    }

    public String getName()
    {
        return name;
    }

    public Object getUserObject()
    {
        return userObject;
    }

    public Vector getChildren()
    {
        return children;
    }

    public SimpleTreeNode getParent()
    {
        return parent;
    }
}
