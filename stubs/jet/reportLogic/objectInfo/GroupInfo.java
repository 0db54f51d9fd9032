/* Stand-in for the maker's report logic group info (not in this tree): TODO. */
package jet.reportLogic.objectInfo;

public class GroupInfo
{
}
