/* Stand-in for the maker's report logic sort info (not in this tree): TODO. */
package jet.reportLogic.objectInfo;

public class SortInfo
{
}
