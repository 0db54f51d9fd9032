/* Stand-in for the maker's business view element (not in this tree): a named node of a business view with a display name, description, prompt and the catalog resource it shows. */
package jet.universe.businesslogic.impl;

import java.util.Vector;

import jet.controls.JetString;
import jet.universe.JetUDBTreeNode;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * A node of a business view. Its name must be a non-empty text without '.', and is unique among
 * the nodes of its parent. refMappingName names the catalog field, formula or summary it shows.
 */
public abstract class DataElement extends JetUDBTreeNode implements BLNode
{
    private static final long serialVersionUID = 1L;

    public JetString displayName = new JetString(this, "DisplayName");
    public JetString description = new JetString(this, "Description");
    public JetString prompt = new JetString(this, "Prompt");
    public JetString refMappingName = new JetString(this, "RefMappingName");

    public String getName()
    {
        return getResourceName();
    }

    /**
     * @exception BLIlegalNameException for an empty name or one with '.'
     */
    public void setName(String name) throws BLIlegalNameException
    {
        if(name == null || name.trim().length() == 0 || name.indexOf('.') >= 0)
            throw new BLIlegalNameException("Illegal business view name: " + name);
        setResourceName(name);
    }

    public String getDisplayName()
    {
        String d = displayName.get();
        return d == null || d.length() == 0 ? getName() : d;
    }

    public void setDisplayName(String s)
    {
        displayName.set(s);
    }

    public void setDescription(String s)
    {
        description.set(s);
    }

    /** The comment of the node: its description, "" for none. */
    public String getComment()
    {
        String d = description.get();
        return d == null ? "" : d;
    }

    /** The text shown when the node is pointed at; "" for none. */
    public String getPrompt()
    {
        String p = prompt.get();
        return p == null ? "" : p;
    }

    public void setPrompt(String s)
    {
        prompt.set(s);
    }

    public String getRefMappingName()
    {
        return refMappingName.get();
    }

    public void setRefMappingName(String s)
    {
        refMappingName.set(s);
    }

    /** The handle of the node in the catalog. */
    public String getBLQualifyName()
    {
        return getQualifyName();
    }

    /** The business view the node is in; null outside one. */
    public JBusinessLogic getBusinessLogic()
    {
        Object o = this;
        while(o != null && !(o instanceof JBusinessLogic))
            o = ((JetUDBTreeNode)o).getParent();
        return (JBusinessLogic)o;
    }

    /** The node this one is in. */
    public Category getBLParent()
    {
        Object p = getParent();
        return p instanceof Category ? (Category)p : null;
    }

    /**
     * Adds a node below this one.
     * @exception BLDupleNameException when a node of that name is there
     */
    void addNode(DataElement node) throws BLDupleNameException
    {
        if(getChild(DataElement.class, node.getName()) != null)
            throw new BLDupleNameException("The business view node " + node.getName() + " exists in " + getName() + '.');
        add(node);
    }

    public BLNode[] getBLChildren()
    {
        Vector v = getChildren(BLNode.class);
        return (BLNode[])v.toArray(new BLNode[v.size()]);
    }
}
