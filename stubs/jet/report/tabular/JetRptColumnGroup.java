/* Stand-in for the maker's report tabular part (not in this tree): TODO. */
package jet.report.tabular;

public class JetRptColumnGroup extends jet.report.JetRptObject
{
}
