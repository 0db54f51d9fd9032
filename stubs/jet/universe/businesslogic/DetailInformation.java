/* Stand-in for the maker's business view detail type (not in this tree): a node that shows a field of single records. */
package jet.universe.businesslogic;

public interface DetailInformation extends BLNode
{
}
