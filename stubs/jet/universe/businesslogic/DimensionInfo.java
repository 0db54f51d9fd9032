/* Stand-in for the maker's business view dimension type (not in this tree): a node that shows a field records are grouped by. */
package jet.universe.businesslogic;

public interface DimensionInfo extends BLNode, BLContainer
{
}
