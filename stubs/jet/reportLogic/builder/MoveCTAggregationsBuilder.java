/* Stand-in for the maker's report action builder (not in this tree): TODO. */
package jet.reportLogic.builder;

public class MoveCTAggregationsBuilder extends ActionBuilder
{
}
