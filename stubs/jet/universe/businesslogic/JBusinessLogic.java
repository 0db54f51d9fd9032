/* Stand-in for the maker's business logic (not in this tree): TODO. */
package jet.universe.businesslogic;

import jet.api.FilterInfo;

public interface JBusinessLogic
{

    public String getName();

    public Object getHierarchyContainer();

    public String getBLQualifyName();

    public Object getQuery();

    public BLNode[] getBLChildren();

    public jet.universe.businesslogic.FilterInfo[] getPrefilterInfo();

    public BLNode get(String s);
}
