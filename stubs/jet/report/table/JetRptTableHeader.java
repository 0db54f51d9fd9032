/* Stand-in for the maker's JetRptTableHeader (not in this tree): keeps what it is given and answers from it. */
package jet.report.table;

public class JetRptTableHeader extends jet.report.JetRptSection
{

}
