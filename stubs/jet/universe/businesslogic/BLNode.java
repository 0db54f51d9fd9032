/* Stand-in for the maker's business logic node (not in this tree): TODO. */
package jet.universe.businesslogic;

public interface BLNode
{

    public String getName();

    public int getElementType();

    public String getBLQualifyName();
}
