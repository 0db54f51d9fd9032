/* Stand-in for the maker's JetRptTableGroupHeader (not in this tree): keeps what it is given and answers from it. */
package jet.report.table;

public class JetRptTableGroupHeader extends jet.report.JetRptSection
{

}
