/* Stand-in for the maker's report logic crosstab info (not in this tree): TODO. */
package jet.reportLogic.objectInfo;

public class CTSpecialFldInfo
{
}
