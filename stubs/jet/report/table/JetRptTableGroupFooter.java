/* Stand-in for the maker's JetRptTableGroupFooter (not in this tree): keeps what it is given and answers from it. */
package jet.report.table;

public class JetRptTableGroupFooter extends jet.report.JetRptSection
{

}
