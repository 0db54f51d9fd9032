/* Stand-in for the maker's report logic factory (not in this tree): TODO. */
package jet.reportLogic.objectLogic;

public class ObjectLogicFactory
{
}
