/* Stand-in for the maker's hierarchy list of a business view (not in this tree): holds the hierarchies of a business view. */
package jet.universe.businesslogic.impl;

import java.util.Vector;

import jet.universe.JetUDBTreeNode;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.HierarchyInfo;

public class HierarchyContainerImpl extends JetUDBTreeNode
{
    private static final long serialVersionUID = 1L;

    public HierarchyContainerImpl()
    {
        setResourceName("Hierarchies");
    }

    /**
     * @exception BLDupleNameException when a hierarchy of that name is there
     */
    public void addHierarchy(Hierarchy h) throws BLDupleNameException
    {
        if(getChild(Hierarchy.class, h.getName()) != null)
            throw new BLDupleNameException("The hierarchy " + h.getName() + " exists.");
        add(h);
    }

    public HierarchyInfo[] getAllHierarchies()
    {
        Vector v = getChildren(Hierarchy.class);
        return (HierarchyInfo[])v.toArray(new HierarchyInfo[v.size()]);
    }

    /**
     * The hierarchies that run through the dimension of that name.
     */
    public HierarchyInfo[] getHierarchies(String dimensionName)
    {
        Vector v = getChildren(Hierarchy.class);
        Vector hits = new Vector();
        for(int i = 0; i < v.size(); i++)
        {
            String[] dims = ((Hierarchy)v.elementAt(i)).getDimensions();
            for(int k = 0; k < dims.length; k++)
                if(dims[k].equalsIgnoreCase(dimensionName) || dims[k].toLowerCase().endsWith("." + dimensionName.toLowerCase()))
                {
                    hits.addElement(v.elementAt(i));
                    break;
                }
        }
        return (HierarchyInfo[])hits.toArray(new HierarchyInfo[hits.size()]);
    }
}
