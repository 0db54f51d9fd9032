/* Stand-in for the maker's business logic filter (not in this tree): TODO. */
package jet.universe.businesslogic;

public class FilterInfo
{
}
