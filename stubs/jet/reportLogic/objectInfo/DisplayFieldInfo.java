/* Stand-in for the maker's report logic field info (not in this tree): TODO. */
package jet.reportLogic.objectInfo;

public class DisplayFieldInfo
{
}
