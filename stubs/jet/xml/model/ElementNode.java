/* Stand-in for the maker's XML structure model (not in this tree): an element of the structure of an XML document, with its attributes and child elements. */
package jet.xml.model;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An element: its name, its child elements (ElementNode) in order, its attributes
 * (AttValuesNode by name), and an object attached to it (the catalog field made for it).
 */
public class ElementNode implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Separates the element names of a path. */
    public static String pathDelimer = "/";

    protected String name;
    protected ElementNode parent;
    protected Vector children = new Vector();
    protected Hashtable attributs = new Hashtable();
    protected Object object;

    public ElementNode(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public Vector getChildren()
    {
        return children;
    }

    public Hashtable getAttributs()
    {
        return attributs;
    }

    public void addAttribute(AttValuesNode att)
    {
        attributs.put(att.getName(), att);
    }

    public void appendChild(ElementNode child)
    {
        child.parent = this;
        children.addElement(child);
    }

    public ElementNode findChildByName(String childName)
    {
        for(int i = 0; i < children.size(); i++)
            if(((ElementNode)children.elementAt(i)).getName().equals(childName))
                return (ElementNode)children.elementAt(i);
        return null;
    }

    /** Whether the element holds no elements and no attributes (a value). */
    public boolean isLeaf()
    {
        return children.isEmpty() && attributs.isEmpty();
    }

    public Object getObject()
    {
        return object;
    }

    public void setObject(Object object)
    {
        this.object = object;
    }

    /** The path from the root: the names joined by pathDelimer, starting with it. */
    public String getFullPath()
    {
        return getFullPath(this);
    }

    public static String getFullPath(ElementNode node)
    {
        return node.parent == null ? pathDelimer + node.name : getFullPath(node.parent) + pathDelimer + node.name;
    }
}
