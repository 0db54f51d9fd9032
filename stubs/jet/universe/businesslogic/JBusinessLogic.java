/* Stand-in for the maker's business view type (not in this tree): a business view over a catalog queriable, with its nodes, hierarchies and filters. */
package jet.universe.businesslogic;

import jet.universe.JetUQueriable;
import jet.universe.businesslogic.impl.HierarchyContainerImpl;

public interface JBusinessLogic extends BLNode, BLContainer
{
    /** The queriable the view is made over. */
    public JetUQueriable getQuery();

    public HierarchyContainerImpl getHierarchyContainer();

    /** The filters applied before the view's data is used. */
    public FilterInfo[] getPrefilterInfo();

    /** The node of that name or qualified name anywhere in the view; null when there is none. */
    public BLNode get(String name);
	// BEGIN GEN
    String getComment();
	// END GEN
}
