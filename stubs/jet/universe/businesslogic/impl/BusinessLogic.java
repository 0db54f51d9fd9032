/* Stand-in for the maker's business view (not in this tree): a business view over a catalog queriable: its categories, dimensions, measures and details, hierarchies and filters. */
package jet.universe.businesslogic.impl;

import java.util.Vector;

import jet.universe.JetUQueriable;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.FilterInfo;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * A business view: the top category of its nodes, kept below the queriable it is made over.
 */
public class BusinessLogic extends Category implements JBusinessLogic
{
    private static final long serialVersionUID = 1L;

    private HierarchyContainerImpl hierarchies = new HierarchyContainerImpl();
    private Vector prefilters = new Vector();

    public BusinessLogic(String name)
    {
        setResourceName(name);
        add(hierarchies);
    }

    public int getElementType()
    {
        return 1;
    }

    public JetUQueriable getQuery()
    {
        Object p = getParent();
        return p instanceof JetUQueriable ? (JetUQueriable)p : null;
    }

    public HierarchyContainerImpl getHierarchyContainer()
    {
        return hierarchies;
    }

    public FilterInfo[] getPrefilterInfo()
    {
        return (FilterInfo[])prefilters.toArray(new FilterInfo[prefilters.size()]);
    }

    public void addPrefilter(FilterInfo filter)
    {
        prefilters.addElement(filter);
    }

    public BLNode get(String name)
    {
        return find(this, name);
    }

    static BLNode find(DataElement e, String name)
    {
        BLNode[] kids = e.getBLChildren();
        for(int i = 0; i < kids.length; i++)
        {
            if(kids[i].getName().equalsIgnoreCase(name) || kids[i].getBLQualifyName().equalsIgnoreCase(name))
                return kids[i];
            if(kids[i] instanceof DataElement)
            {
                BLNode n = find((DataElement)kids[i], name);
                if(n != null)
                    return n;
            }
        }
        return null;
    }
}
