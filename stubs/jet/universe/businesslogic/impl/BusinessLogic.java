/* Stand-in for the maker's business logic (not in this tree): TODO. */
package jet.universe.businesslogic.impl;

public class BusinessLogic
{

    public String getQualifyName()
    {
        return null; // TODO
    }

    public Object getHierarchyContainer()
    {
        return null; // TODO
    }
}
