/* Stand-in for the maker's report logic filter info (not in this tree): TODO. */
package jet.reportLogic.objectInfo;

public class FilterInfo
{
}
