/* Stand-in for the maker's business view measure type (not in this tree): a node that shows a summarized value. */
package jet.universe.businesslogic;

public interface MeasureInfo extends BLNode, BLContainer
{
}
