/* Stand-in for the maker's report table part (not in this tree): TODO. */
package jet.report.table;

public class JetRptTableColumn extends jet.report.JetRptObject
{
}
