/* Stand-in for the maker's report logic table info (not in this tree): TODO. */
package jet.reportLogic.objectInfo;

public class TableInfo
{
}
