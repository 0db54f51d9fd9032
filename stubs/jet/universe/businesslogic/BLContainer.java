/* Stand-in for the maker's business view container type (not in this tree): a business view node that holds other nodes. */
package jet.universe.businesslogic;

public interface BLContainer
{
    /** The nodes directly below, in order. */
    public BLNode[] getBLChildren();
}
