/* Stand-in for the maker's report logic object info (not in this tree): TODO. */
package jet.reportLogic.objectInfo;

public class SpecifieldDesc
{
}
