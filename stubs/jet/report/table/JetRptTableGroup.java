/* Stand-in for the maker's report table part (not in this tree): TODO. */
package jet.report.table;

public class JetRptTableGroup extends jet.report.JetRptObject
{
}
