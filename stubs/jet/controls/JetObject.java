/* Stand-in for the maker's base object of the report and catalog model (not in this tree): a named tree node that owns typed properties. */
package jet.controls;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base of every report and catalog object: an instance name, a parent, children and a table of
 * typed properties (JetBoolean, JetNumber, JetString ...) that register themselves here when they
 * are created with this object as owner.
 */
public class JetObject implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected String instName;
    protected JetObject parent;
    protected Vector children = new Vector();
    protected Hashtable properties = new Hashtable();

    public JetObject()
    {
    }

    public JetObject(String instName)
    {
        this.instName = instName;
    }

    public String getInstName()
    {
        return instName;
    }

    public void setInstName(String instName)
    {
        this.instName = instName;
    }

    /**
     * The container that holds this object; null for a root.
     */
    public JetContainable getParent()
    {
        return parent instanceof JetContainable ? (JetContainable)parent : null;
    }

    /**
     * The live list of children; empty for an object that holds none.
     */
    public Vector getChildren()
    {
        return children;
    }

    /**
     * Appends child, moving it out of any object that held it before. Containers (JetContainable)
     * take children this way.
     */
    public void add(JetObject child)
    {
        if(child == null)
            return;
        if(child.parent != null && child.parent != this)
            child.parent.remove(child);
        if(!children.contains(child))
            children.addElement(child);
        child.parent = this;
    }

    /**
     * Inserts child at index (appended when index is out of range), moving it out of any object
     * that held it before.
     */
    public void add(JetObject child, int index)
    {
        add(child);
        if(index >= 0 && index < children.size()-1)
        {
            children.removeElement(child);
            children.insertElementAt(child, index);
        }
    }

    /**
     * Removes child; it is left without a parent.
     */
    public void remove(JetObject child)
    {
        if(child == null)
            return;
        if(children.removeElement(child) && child.parent == this)
            child.parent = null;
    }

    /**
     * The dotted path of instance names from the root down to this object, e.g. "Report.Page.Detail".
     */
    public String getQualifyName()
    {
        if(parent == null)
            return instName;
        return parent.getQualifyName()+'.'+instName;
    }

    /**
     * Table of property name to JetProperty.
     */
    public Hashtable getProperties()
    {
        return properties;
    }

    /**
     * @return the property of that name; null if this object has none
     */
    public JetProperty nameToProperty(String name)
    {
        if(name == null)
            return null;
        return (JetProperty)properties.get(name);
    }

    /**
     * Called by a property created with this object as owner. A later property of the same name
     * replaces an earlier one.
     */
    void addProperty(JetProperty prop)
    {
        if(prop.getName() != null)
            properties.put(prop.getName(), prop);
    }

    /**
     * Makes every read-only property of this object (edit flag 0) editable.
     */
    public void setEditable()
    {
        for(Enumeration e = properties.elements(); e.hasMoreElements();)
        {
            JetProperty prop = (JetProperty)e.nextElement();
            if(prop.getEditFlag() == 0)
                prop.setEditFlag(JetProperty.EDITABLE);
        }
    }

    /**
     * Releases this object: its properties and its links to children and parent are dropped. The
     * parent's list is left as it is, so a tree can be released while it is walked.
     */
    public void delete()
    {
        properties.clear();
        children.removeAllElements();
        parent = null;
    }

    /**
     * @return the topmost ancestor of obj (obj itself when it has no parent); null for null
     */
    public static JetObject getRoot(JetObject obj)
    {
        if(obj == null)
            return null;
        while(obj.parent != null)
            obj = obj.parent;
        return obj;
    }

    /**
     * Called once a tree has been built: every child is linked back to the container that holds
     * it, all the way down.
     */
    public static void afterNewTree(JetObject root)
    {
        if(root == null)
            return;
        Vector v = root.getChildren();
        for(int i = 0; i < v.size(); i++)
        {
            JetObject child = (JetObject)v.elementAt(i);
            child.parent = root;
            afterNewTree(child);
        }
    }

    public String toString()
    {
        String q = getQualifyName();
        return q != null ? q : getClass().getName();
    }
}
