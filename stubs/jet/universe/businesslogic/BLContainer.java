/* Stand-in for the maker's business logic container (not in this tree): TODO. */
package jet.universe.businesslogic;

public interface BLContainer
{

    public BLNode[] getBLChildren();
}
