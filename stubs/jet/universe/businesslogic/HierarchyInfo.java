/* Stand-in for the maker's business logic hierarchy (not in this tree): TODO. */
package jet.universe.businesslogic;

public interface HierarchyInfo
{

    public void removeDimension(String s);
}
