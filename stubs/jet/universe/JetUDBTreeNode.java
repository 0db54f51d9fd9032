/* Stand-in for the maker's catalog tree node (not in this tree): a named node of a catalog that finds its children by resource name. */
package jet.universe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;

/**
 * A node of a catalog. Its resource name is its "Name" property and its instance name; children
 * are found by resource name, ignoring case.
 */
public class JetUDBTreeNode extends JetObject implements JetContainable
{
    private static final long serialVersionUID = 1L;

    public JetUName name = new JetUName(this);

    public String getResourceName()
    {
        String n = name.get();
        return n != null ? n : getInstName();
    }

    public void setResourceName(String s)
    {
        name.set(s);
    }

    /**
     * Adds child, first giving it its resource name as instance name when it has none.
     */
    public void add(JetObject child)
    {
        if(child instanceof JetUDBTreeNode && child.getInstName() == null)
            child.setInstName(((JetUDBTreeNode)child).getResourceName());
        super.add(child);
    }

    /**
     * The children of that type, in order.
     */
    public Vector getChildren(Class type)
    {
        Vector v = new Vector();
        Vector c = getChildren();
        for(int i = 0; i < c.size(); i++)
            if(type.isInstance(c.elementAt(i)))
                v.addElement(c.elementAt(i));
        return v;
    }

    /**
     * The child of that type and resource name (case ignored); null when there is none.
     */
    public JetUDBTreeNode getChild(Class type, String resourceName)
    {
        if(resourceName == null)
            return null;
        Vector c = getChildren();
        for(int i = 0; i < c.size(); i++)
        {
            Object o = c.elementAt(i);
            if(type.isInstance(o) && o instanceof JetUDBTreeNode
               && resourceName.equalsIgnoreCase(((JetUDBTreeNode)o).getResourceName()))
                return (JetUDBTreeNode)o;
        }
        return null;
    }

    /**
     * Removes the child if it is one; whether it was.
     */
    boolean removeChild(JetObject child)
    {
        if(child == null || !getChildren().contains(child))
            return false;
        remove(child);
        return true;
    }

    /**
     * The nearest ancestor of that type; null when there is none.
     */
    JetObject getAncestor(Class type)
    {
        JetObject o = (JetObject)getParent();
        while(o != null && !type.isInstance(o))
            o = (JetObject)o.getParent();
        return o;
    }

    /**
     * Whether the other node is the same resource: the same class and resource name (case
     * ignored), the same property values, and equal children in the same order.
     */
    public boolean isEqual(JetUDBTreeNode other)
    {
        if(other == null || other.getClass() != getClass())
            return false;
        if(!String.valueOf(getResourceName()).equalsIgnoreCase(String.valueOf(other.getResourceName())))
            return false;
        for(Enumeration e = getProperties().keys(); e.hasMoreElements();)
        {
            String key = (String)e.nextElement();
            JetProperty p = nameToProperty(key);
            JetProperty q = other.nameToProperty(key);
            if(q == null || !String.valueOf(p.getObject()).equals(String.valueOf(q.getObject())))
                if(!"Name".equals(key))
                    return false;
        }
        Vector a = getChildren(JetUDBTreeNode.class);
        Vector b = other.getChildren(JetUDBTreeNode.class);
        if(a.size() != b.size())
            return false;
        for(int i = 0; i < a.size(); i++)
            if(!((JetUDBTreeNode)a.elementAt(i)).isEqual((JetUDBTreeNode)b.elementAt(i)))
                return false;
        return true;
    }

    /**
     * A deep copy of node and its subtree, with no parent.
     */
    static JetUDBTreeNode copyOf(JetUDBTreeNode node)
    {
        JetObject parent = node.parent;
        node.parent = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(node);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            JetUDBTreeNode copy = (JetUDBTreeNode)in.readObject();
            in.close();
            return copy;
        } catch(IOException e) {
            throw new IllegalStateException("Cannot copy " + node.getResourceName() + ": " + e);
        } catch(ClassNotFoundException e) {
            throw new IllegalStateException("Cannot copy " + node.getResourceName() + ": " + e);
        } finally {
            node.parent = parent;
        }
    }
}
