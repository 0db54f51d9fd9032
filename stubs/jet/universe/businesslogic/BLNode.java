/* Stand-in for the maker's business view node type (not in this tree): a node of a business view (category, dimension, measure, detail ...). */
package jet.universe.businesslogic;

/**
 * A node of a business view. Element types: 1 business view, 3 category, 4 dimension, 5
 * measure, 6 hierarchy, 7 detail.
 */
public interface BLNode
{
    public String getName();

    public String getDisplayName();

    public String getBLQualifyName();

    public int getElementType();
	// BEGIN GEN
    String getComment();
	// END GEN
}
