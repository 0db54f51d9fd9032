/* Stand-in for the maker's report helpers (not in this tree): TODO. */
package jet.rptservice.util;

public class ReportTools
{
}
